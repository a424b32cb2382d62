/*
 * Part of the backend stand-in (see ShopServer): paying (payment orders, the ACCP account's bank
 * card, balance and WeChat mini-program gateways, Alipay), bank cards and my orders. The gateways
 * are billing services, so they are the stand-in that Accp describes: they keep what they only
 * record (cards, the pay password) and check what they are sent (the pay password, the SMS code),
 * but they answer "unpaid" — getAccpPayResult status 4, getSoaPayResult status 4, and validationSms
 * fails after a right code — so an order stays unpaid, unless a test sets Accp.paid.
 *
 * The pay password: binding the first card sets it (the password typed in that bind); every later
 * bind, unbind, bank-card or balance payment checks it. Until a card is bound there is none, and
 * payments that need it are refused. Resetting it (accp/findPassword*) is the mine module's.
 * Each password arrives as PassGuard ciphertext with the random_key of accp/getRandom or payInit.
 *
 * SMS codes go through server.sms: a bind's to the card's phone, a bank-card payment's to the
 * card's phone, a balance payment's to the user's phone.
 */
package shopserver;

import static shopserver.Call.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Payments {
    private static final int PAGE = 10;
    // the app's Constants.smsCodeSent: accepted, an SMS code confirms it
    private static final String SMS_SENT = "N00001";

    /** A bind waiting for its SMS code. */
    private static final class Bind {
        String phone, token, bankCard, cardPhone, password;
        boolean credit;
    }

    private final ShopServer server;
    private final Orders orders;
    private final Accp accp;
    // txnSeqno -> the bind waiting for its code
    private final Map<String, Bind> binds = new HashMap<>();
    // txnSeqno -> the phone that the payment's code went to, and the channel it pays by
    private final Map<String, String> codeSentTo = new HashMap<>();
    private final Map<String, Integer> channelOf = new HashMap<>();
    // txnSeqnos handed to the WeChat mini program
    private final Set<String> handedToWeChat = new HashSet<>();
    // Alipay's outOrderNo -> the payment order
    private final Map<String, Orders.PayOrder> alipay = new HashMap<>();
    private int nextTxn = 1;

    Payments(ShopServer server) {
        this.server = server;
        this.orders = server.orders;
        this.accp = server.accp;
        server.get("pay/getChannels", call -> Reply.ok(server.seed.get("payChannels")));
        server.post("pay/createOrder", this::createPayOrder);
        server.get("pay/getPayOrderByOrderGoodsId/{id}", this::payOrderOfLine);
        server.post("pay/cancelPayOrder", this::cancelPayOrder);
        server.post("accp/payInit", this::payInit);
        server.get("accp/getRandom/{clientType}", call -> {
            call.requireUser();
            return Reply.ok(accp.newRandom());
        });
        server.get("accp/getAccpCards", call -> Reply.ok(accp.account(call.requireUser().phone).cards));
        server.post("accp/individualBindcardApply", this::bindApply);
        server.post("accp/individualBindcardVerify", this::bindVerify);
        server.post("accp/unlinkedacct", this::unbind);
        server.post("accp/bankPay", call -> sendPayCode(call, 3));
        server.post("accp/balancePay", call -> sendPayCode(call, 4));
        server.post("accp/validationSms", this::validationSms);
        server.post("accp/wgPay", this::weChatPay);
        server.post("accp/getAccpPayResult", this::accpPayResult);
        server.post("soa/aliPay", this::aliPay);
        server.post("soa/getSoaPayResult", this::aliPayResult);
        server.get("soa/cashier/{outOrderNo}", call -> Reply.raw("text/html; charset=utf-8",
                ("<p>支付宝收银台（替身）：订单 " + call.param("outOrderNo") + " 未支付</p>").getBytes(StandardCharsets.UTF_8)));
        server.post("order/getOrderGoods", this::orderLines);
        server.get("order/getOrderGoodsById/{id}", call -> Reply.ok(json(line(call, parse(call.param("id"))))));
        server.post("order/orderUpdate", this::orderUpdate);
        server.post("order/receipt", this::receipt);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private Orders.Line line(Call call, int id) {
        Orders.Line line = orders.line(call.requireUser().phone, id);
        if (line == null) throw Reply.refuse("订单不存在");
        return line;
    }

    /** A line as the app's order beans read it, with its order. */
    private JsonObject json(Orders.Line line) {
        JsonObject json = ShopServer.GSON.toJsonTree(line).getAsJsonObject();
        json.add("order", ShopServer.GSON.toJsonTree(line.order));
        return json;
    }

    private static boolean unpaid(Orders.Order order) {
        for (Orders.Line line : order.lines) {
            if (line.orderStatus != Orders.UNPAID) return false;
        }
        return true;
    }

    /** The payment order that a payment call names, if phone may still pay it. */
    private Orders.PayOrder payable(String phone, Orders.PayOrder payOrder) {
        if (payOrder == null || !payOrder.phone.equals(phone)) throw Reply.refuse("支付订单不存在");
        if (payOrder.paid) throw Reply.refuse("订单已支付");
        if (payOrder.cancelled) throw Reply.refuse("订单已取消");
        return payOrder;
    }

    private Orders.PayOrder byTxn(String phone, String txnSeqno) {
        for (Orders.PayOrder payOrder : orders.payOrders) {
            if (txnSeqno.equals(payOrder.txnSeqno)) return payable(phone, payOrder);
        }
        throw Reply.refuse("交易不存在");
    }

    private String channelName(int channel) {
        for (JsonElement e : server.seed.getAsJsonArray("payChannels")) {
            if (e.getAsJsonObject().get("id").getAsInt() == channel) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** What a gateway that answers paid does: the orders wait to be shipped. */
    private void paid(Orders.PayOrder payOrder, int channel) {
        payOrder.paid = true;
        payOrder.paymentChannel = channel;
        for (Orders.Order order : payOrder.orders) {
            order.paymentChannelString = channelName(channel);
            order.payTime = Orders.now();
            for (Orders.Line line : order.lines) line.orderStatus = Orders.TO_SHIP;
        }
    }

    private Reply createPayOrder(Call call) {
        String phone = call.requireUser().phone;
        JsonObject json = call.json();
        List<Orders.Order> paid = new ArrayList<>();
        for (String id : text(json, "orderIds").split(",")) {
            Orders.Order order = orders.order(phone, parse(id));
            if (order == null) return Reply.fail("订单不存在");
            if (!unpaid(order)) return Reply.fail("订单 " + order.orderNo + " 不是待付款订单");
            if (!paid.contains(order)) paid.add(order);
        }
        return Reply.ok(orders.pay(phone, paid, parse(text(json, "paymentChannel"))));
    }

    /** The newest payment order holding the line's order; an unpaid order that has none gets one. */
    private Reply payOrderOfLine(Call call) {
        Orders.Line line = line(call, parse(call.param("id")));
        Orders.PayOrder found = null;
        for (Orders.PayOrder payOrder : orders.payOrders) {
            if (payOrder.orders.contains(line.order)) found = payOrder;
        }
        if (found == null) {
            if (!unpaid(line.order)) return Reply.fail("订单不是待付款订单");
            List<Orders.Order> one = new ArrayList<>();
            one.add(line.order);
            found = orders.pay(line.order.phone, one, 0);
        }
        JsonArray list = new JsonArray();
        for (Orders.Order order : found.orders) {
            JsonObject o = new JsonObject();
            o.add("userAddress", order.userAddress);
            JsonArray goods = new JsonArray();
            for (Orders.Line l : order.lines) goods.add(json(l));
            o.add("orderGoodsList", goods);
            list.add(o);
        }
        JsonObject body = ShopServer.GSON.toJsonTree(found).getAsJsonObject();
        body.add("orders", list);
        return Reply.ok(body);
    }

    private Reply cancelPayOrder(Call call) {
        String phone = call.requireUser().phone;
        Orders.PayOrder payOrder = payable(phone, orders.payOrder(phone, parse(text(call.json(), "id"))));
        for (Orders.Order order : payOrder.orders) {
            if (!unpaid(order)) return Reply.fail("只能取消待付款的订单");
        }
        payOrder.cancelled = true;
        for (Orders.Order order : payOrder.orders) {
            for (Orders.Line line : order.lines) line.orderStatus = Orders.CANCELLED;
        }
        return Reply.ok("取消成功", null);
    }

    private Reply payInit(Call call) {
        String phone = call.requireUser().phone;
        Orders.PayOrder payOrder = payable(phone, orders.payOrder(phone, parse(text(call.json(), "id"))));
        payOrder.txnSeqno = String.format("LL%08d", nextTxn++);
        JsonObject body = new JsonObject();
        body.addProperty("id", payOrder.id);
        body.addProperty("txnSeqno", payOrder.txnSeqno);
        body.addProperty("random", accp.newRandom().toString());
        return Reply.ok(body);
    }

    /** Checks the pay password in a call's password and randomKey; refuses the call if it is wrong. */
    private void checkPassword(Accp.Account account, JsonObject json) {
        String password = accp.password(text(json, "password"), text(json, "randomKey"));
        if (password == null || password.isEmpty()) throw Reply.refuse("请输入支付密码");
        if (account.payPassword == null) throw Reply.refuse("请先绑定银行卡，设置支付密码");
        if (!account.payPassword.equals(password)) throw Reply.refuse("支付密码错误");
    }

    private Reply bindApply(Call call) {
        String phone = call.requireUser().phone;
        JsonObject json = call.json();
        Accp.Account account = accp.account(phone);
        Bind bind = new Bind();
        bind.phone = phone;
        bind.bankCard = text(json, "bankCard");
        bind.cardPhone = text(json, "cardPhone");
        bind.credit = "1".equals(text(json, "isCreditCard"));
        if (!bind.bankCard.matches("\\d{13,19}")) return Reply.fail("请输入正确的银行卡号");
        if (!bind.cardPhone.matches("1\\d{10}")) return Reply.fail("请输入正确的预留手机号");
        if (bind.credit && (text(json, "cvv2").isEmpty() || text(json, "validThru").isEmpty())) {
            return Reply.fail("信用卡请填写CVV2和有效期");
        }
        for (Accp.Card card : account.cards) {
            if (card.bankCard.equals(bind.bankCard)) return Reply.fail("该银行卡已绑定");
        }
        if (account.payPassword == null) {
            bind.password = accp.password(text(json, "password"), text(json, "randomKey"));
            if (bind.password == null || bind.password.isEmpty()) return Reply.fail("请输入支付密码");
        } else {
            checkPassword(account, json);
        }
        bind.token = UUID.randomUUID().toString();
        String txnSeqno = String.format("LL%08d", nextTxn++);
        binds.put(txnSeqno, bind);
        server.sms.send("bindcard", bind.cardPhone);
        JsonObject body = new JsonObject();
        body.addProperty("token", bind.token);
        body.addProperty("txnSeqno", txnSeqno);
        return Reply.ok("验证码已发送", body);
    }

    private Reply bindVerify(Call call) {
        String phone = call.requireUser().phone;
        JsonObject json = call.json();
        Bind bind = binds.get(text(json, "txnSeqno"));
        if (bind == null || !bind.phone.equals(phone) || !bind.token.equals(text(json, "token"))) {
            return Reply.fail("绑卡申请不存在");
        }
        if (!server.sms.check("bindcard", bind.cardPhone, text(json, "verifyCode"))) return Reply.fail("验证码错误");
        binds.remove(text(json, "txnSeqno"));
        accp.bind(phone, bind.bankCard, bind.cardPhone, bind.credit, bind.password);
        return Reply.ok("绑定成功", new JsonObject());
    }

    private Reply unbind(Call call) {
        JsonObject json = call.json();
        Accp.Account account = accp.account(call.requireUser().phone);
        checkPassword(account, json);
        int id = parse(text(json, "id"));
        for (Accp.Card card : account.cards) {
            if (card.id == id) {
                account.cards.remove(card);
                return Reply.ok("解绑成功", new JsonObject());
            }
        }
        return Reply.fail("银行卡不存在");
    }

    /** Bank card (3) or balance (4): checks the pay password and sends the code that validationSms takes. */
    private Reply sendPayCode(Call call, int channel) {
        String phone = call.requireUser().phone;
        JsonObject json = call.json();
        String txnSeqno = text(json, "txnSeqno");
        byTxn(phone, txnSeqno);
        Accp.Account account = accp.account(phone);
        String to = phone;
        if (channel == 3) {
            Accp.Card card = null;
            for (Accp.Card c : account.cards) {
                if (c.id == parse(text(json, "bankCardId"))) card = c;
            }
            if (card == null) return Reply.fail("请选择银行卡");
            to = card.cardPhone;
        }
        checkPassword(account, json);
        server.sms.send("pay", to);
        codeSentTo.put(txnSeqno, to);
        channelOf.put(txnSeqno, channel);
        return Reply.of(SMS_SENT, "验证码已发送", null);
    }

    private Reply validationSms(Call call) {
        String phone = call.requireUser().phone;
        JsonObject json = call.json();
        String txnSeqno = text(json, "txnSeqno");
        Orders.PayOrder payOrder = byTxn(phone, txnSeqno);
        String to = codeSentTo.get(txnSeqno);
        if (to == null || !server.sms.check("pay", to, text(json, "verifyCode"))) return Reply.fail("验证码错误");
        codeSentTo.remove(txnSeqno);
        if (!accp.paid) return Reply.fail("支付未完成，订单仍待付款");
        paid(payOrder, channelOf.get(txnSeqno));
        return Reply.ok("支付成功", null);
    }

    private Reply weChatPay(Call call) {
        JsonObject json = call.json();
        Orders.PayOrder payOrder = byTxn(call.requireUser().phone, text(json, "txnSeqno"));
        handedToWeChat.add(payOrder.txnSeqno);
        JsonObject payload = new JsonObject();
        payload.addProperty("appid", "gh_accp_pay");
        payload.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject body = new JsonObject();
        body.addProperty("payload", payload.toString());
        return Reply.ok(body);
    }

    /** 5 paid, 4 not: a payment handed to the mini program is paid only when the gateway says so. */
    private Reply accpPayResult(Call call) {
        String phone = call.requireUser().phone;
        String txnSeqno = text(call.json(), "txnSeqno");
        Orders.PayOrder payOrder = null;
        for (Orders.PayOrder p : orders.payOrders) {
            if (txnSeqno.equals(p.txnSeqno) && p.phone.equals(phone)) payOrder = p;
        }
        if (payOrder == null) return Reply.fail("交易不存在");
        if (!payOrder.paid && !payOrder.cancelled && accp.paid && handedToWeChat.contains(txnSeqno)) paid(payOrder, 1);
        JsonObject body = new JsonObject();
        body.addProperty("status", payOrder.paid ? 5 : 4);
        return Reply.ok(body);
    }

    private Reply aliPay(Call call) {
        String phone = call.requireUser().phone;
        Orders.PayOrder payOrder = payable(phone, orders.payOrder(phone, parse(text(call.json(), "payId"))));
        String outOrderNo = String.format("ALI%08d", nextTxn++);
        alipay.put(outOrderNo, payOrder);
        JsonObject body = new JsonObject();
        body.addProperty("outOrderNo", outOrderNo);
        body.addProperty("url", server.url() + "soa/cashier/" + outOrderNo);
        return Reply.ok(body);
    }

    /** 5 paid, 4 not, as accpPayResult. */
    private Reply aliPayResult(Call call) {
        String phone = call.requireUser().phone;
        Orders.PayOrder payOrder = alipay.get(text(call.json(), "outOrderNo"));
        if (payOrder == null || !payOrder.phone.equals(phone)) return Reply.fail("交易不存在");
        if (!payOrder.paid && !payOrder.cancelled && accp.paid) paid(payOrder, 2);
        JsonObject body = new JsonObject();
        body.addProperty("status", payOrder.paid ? 5 : 4);
        return Reply.ok(body);
    }

    /** One page of the user's lines, newest first; all but the cancelled ones, or those of one status. */
    private Reply orderLines(Call call) {
        String phone = call.requireUser().phone;
        JsonObject json = call.json();
        String status = text(json, "orderStatus");
        List<Orders.Line> shown = new ArrayList<>();
        for (Orders.Line line : orders.lines(phone)) {
            if (status.isEmpty() ? line.orderStatus != Orders.CANCELLED : status.equals("" + line.orderStatus)) shown.add(line);
        }
        JsonArray list = new JsonArray();
        for (Orders.Line line : Call.page(shown, json, PAGE)) list.add(json(line));
        return Reply.ok(list);
    }

    /** The remark of a line; the address of its order, which only an unpaid order may change. */
    private Reply orderUpdate(Call call) {
        JsonObject json = call.json();
        Orders.Line line = line(call, parse(text(json, "id")));
        int addressId = parse(text(json, "userAddressId"));
        JsonElement current = line.order.userAddress == null ? null : line.order.userAddress.get("id");
        if (addressId > 0 && (current == null || current.getAsInt() != addressId)) {
            if (!unpaid(line.order)) return Reply.fail("订单已支付，不能修改地址");
            Addresses.Address address = server.addresses.find(line.order.phone, addressId);
            if (address == null) return Reply.fail("地址不存在");
            line.order.userAddress = address.forOrder();
        }
        if (json.has("buyerRemark")) line.buyerRemark = text(json, "buyerRemark");
        return Reply.ok("修改成功", null);
    }

    private Reply receipt(Call call) {
        Orders.Line line = line(call, parse(text(call.json(), "id")));
        if (line.orderStatus != Orders.SHIPPED) return Reply.fail("只能确认收货已发货的订单");
        line.orderStatus = Orders.DONE;
        return Reply.ok("确认收货成功", null);
    }
}
