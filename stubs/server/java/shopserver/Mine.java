/*
 * Part of the backend stand-in (see ShopServer): the mine pages. The profile and its avatar, each
 * user's assets and records (income lists, transfers, withdrawals, coin and coupon logs), the
 * real-name check, the pay-password reset, invitations, the help page and consignments.
 *
 * Balances are computed from the records (seed section "mine", by phone): the app balance is the
 * income less what was transferred out of it (type 1 general, 2 exclusive), the coins and coupons
 * are the sums of their logs. Money moved by the ACCP account (see Accp) is a billing stand-in:
 * transfers and withdrawals stay pending (status 1) unless a test sets Accp.paid.
 */
package shopserver;

import static shopserver.Call.number;
import static shopserver.Call.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Mine {
    static final int PAGE = 10;
    // a transfer's or withdrawal's status: pending at the ACCP account, failed (money back), done
    static final int PENDING = 1;
    static final int FAILED = 2;
    static final int TRANSFERRED = 3;
    static final int WITHDRAWN = 4;
    // a consignment's status
    static final int UNDERWAY = 1;
    static final int REFUND_ASKED = 3;

    /** One user's records, newest first, as the app reads them (extra fields are the server's). */
    static class Assets {
        final Map<String, List<JsonObject>> lists = new HashMap<>();

        List<JsonObject> get(String name) {
            return lists.computeIfAbsent(name, n -> new ArrayList<>());
        }
    }

    /** A withdrawal waiting for its SMS code. */
    private static class Withdrawal {
        String phone;
        int amount;
    }

    private final ShopServer server;
    private final Map<String, Assets> assets = new HashMap<>();
    private final Map<String, Withdrawal> withdrawing = new HashMap<>();
    // token of a pay-password reset -> phone
    private final Map<String, String> resets = new HashMap<>();
    // uploaded files by name
    private final Map<String, byte[]> files = new HashMap<>();

    Mine(ShopServer server) {
        this.server = server;
        JsonObject seed = server.seed.getAsJsonObject("mine");
        for (Map.Entry<String, JsonElement> user : seed.entrySet()) {
            Assets mine = of(user.getKey());
            for (Map.Entry<String, JsonElement> list : user.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement e : list.getValue().getAsJsonArray()) mine.get(list.getKey()).add(e.getAsJsonObject());
            }
            // the ACCP account holds what was transferred to it less what was withdrawn from it
            server.accp.account(user.getKey()).balance = sum(mine.get("transfers"), TRANSFERRED, 0)
                    - sum(mine.get("withdrawals"), WITHDRAWN, 0);
        }
        server.get("getUserInfo", this::userInfo);
        server.post("updateUserInfo", this::updateUserInfo);
        server.post("file/updload", this::upload);
        server.get("file/{name}", call -> {
            byte[] bytes = files.get(call.param("name"));
            if (bytes == null) return Reply.notFound();
            String type = URLConnection.guessContentTypeFromName(call.param("name"));
            return Reply.raw(type == null ? "application/octet-stream" : type, bytes);
        });
        server.get("userAsset/getUserAsset", this::userAsset);
        server.get("config/customerServicePhone", call -> Reply.ok(server.seed.get("customerServicePhone")));
        server.get("config/customerServiceWechat", call -> Reply.ok(server.seed.get("customerServiceWechat")));
        server.post("userAsset/getSuperiorShareAmount", call -> content(call, "superiorShare"));
        server.post("userAsset/getSellerShareAmount", call -> content(call, "sellerShare"));
        server.post("userAsset/getTransferOrders", call -> content(call, "transfers"));
        server.post("userAsset/getWithdrawOrders", call -> content(call, "withdrawals"));
        server.post("userAsset/getCoinLog", call -> flow(call, "coinLog", "coinChange"));
        server.post("userAsset/getCouponLog", call -> flow(call, "couponLog", "couponChange"));
        server.post("accp/balanceToAccp", this::balanceToAccp);
        server.post("accp/withdrawal", this::withdrawal);
        server.post("accp/validationSmsForWithdraw", this::validationSmsForWithdraw);
        server.post("accp/kyc", this::kyc);
        server.get("accp/kycPage", call -> Reply.raw("text/html; charset=utf-8",
                "<html><body><h3>实名认证</h3><p>认证已提交，等待银行确认。</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.get("accp/findPasswordApply", this::findPasswordApply);
        server.post("accp/findPasswordVerify", this::findPasswordVerify);
        server.get("user/getInviteInfo", this::inviteInfo);
        server.get("getOnceToken", call -> {
            call.requireUser();
            return Reply.ok(UUID.randomUUID().toString());
        });
        server.get("index.html", call -> Reply.raw("text/html; charset=utf-8",
                server.seed.get("helpCenter").getAsString().getBytes(StandardCharsets.UTF_8)));
        server.post("order/getConsignmentQueue", this::consignments);
        server.get("order/getReleaseLog/{id}", this::releaseLog);
        server.post("order/consignmentQueueRefund", this::refund);
    }

    private Assets of(String phone) {
        return assets.computeIfAbsent(phone, p -> new Assets());
    }

    /** The sum of the amounts of the records in status (any status but FAILED when 0) of type (any when 0). */
    private static int sum(List<JsonObject> records, int status, int type) {
        int sum = 0;
        for (JsonObject r : records) {
            int s = r.get("status").getAsInt();
            if ((status == 0 ? s != FAILED : s == status) && (type == 0 || r.get("type").getAsInt() == type)) {
                sum += r.get("amount").getAsInt();
            }
        }
        return sum;
    }

    private static int sum(List<JsonObject> records) {
        int sum = 0;
        for (JsonObject r : records) sum += r.get("amount").getAsInt();
        return sum;
    }

    /** The app balance of a type: its income less what was transferred out of it and not given back. */
    private int balance(String phone, int type) {
        Assets mine = of(phone);
        return sum(mine.get(type == 1 ? "superiorShare" : "sellerShare")) - sum(mine.get("transfers"), 0, type);
    }

    private int available(String phone) {
        return server.accp.account(phone).balance - sum(of(phone).get("withdrawals"), PENDING, 0);
    }

    /** An amount in cents as the app sends it (a double); refused unless positive. */
    private static int cents(JsonObject json) {
        long cents = Math.round(json.has("amount") ? json.get("amount").getAsDouble() : 0);
        if (cents <= 0) throw Reply.refuse("请输入正确的金额");
        return (int) cents;
    }

    private static JsonObject page(List<JsonObject> all, JsonObject request) {
        JsonArray content = new JsonArray();
        for (JsonObject item : Call.page(all, request, PAGE)) content.add(item);
        JsonObject json = new JsonObject();
        json.add("content", content);
        return json;
    }

    private Reply content(Call call, String list) {
        return Reply.ok(page(of(call.requireUser().phone).get(list), call.json()));
    }

    /** A log filtered by flowType: 1 what came in, 2 what went out. */
    private Reply flow(Call call, String list, String change) {
        JsonObject json = call.json();
        int flowType = number(json, "flowType");
        List<JsonObject> flows = new ArrayList<>();
        for (JsonObject r : of(call.requireUser().phone).get(list)) {
            if (r.get(change).getAsDouble() > 0 == (flowType == 1)) flows.add(r);
        }
        return Reply.ok(page(flows, json));
    }

    private Reply userAsset(Call call) {
        String phone = call.requireUser().phone;
        Assets mine = of(phone);
        BigDecimal coin = BigDecimal.ZERO;
        for (JsonObject r : mine.get("coinLog")) coin = coin.add(r.get("coinChange").getAsBigDecimal());
        int coupon = 0;
        for (JsonObject r : mine.get("couponLog")) coupon += r.get("couponChange").getAsInt();
        JsonObject json = new JsonObject();
        json.addProperty("balance", balance(phone, 1) + balance(phone, 2));
        json.addProperty("accpBalance", server.accp.account(phone).balance);
        json.addProperty("availableBalance", available(phone));
        json.addProperty("bindCardNum", server.accp.account(phone).cards.size());
        json.addProperty("coin", coin.stripTrailingZeros().toPlainString());
        json.addProperty("coupon", coupon);
        return Reply.ok(json);
    }

    /** Moves app balance to the ACCP account: kept as a transfer, settled only when paid. */
    private Reply balanceToAccp(Call call) {
        Accounts.User user = call.requireUser();
        JsonObject json = call.json();
        int amount = cents(json);
        int type = "2".equals(text(json, "type")) ? 2 : "1".equals(text(json, "type")) ? 1 : 0;
        if (type == 0) return Reply.fail("请选择转出的余额");
        if (amount > balance(user.phone, type)) return Reply.fail("余额不足");
        JsonObject transfer = new JsonObject();
        transfer.addProperty("type", type);
        transfer.addProperty("amount", amount);
        transfer.addProperty("status", server.accp.paid ? TRANSFERRED : PENDING);
        transfer.addProperty("createdAt", Orders.now());
        of(user.phone).get("transfers").add(0, transfer);
        if (server.accp.paid) server.accp.account(user.phone).balance += amount;
        return Reply.ok("转账已提交", null);
    }

    /** A withdrawal to a bound card, checked against the pay password; an SMS code confirms it. */
    private Reply withdrawal(Call call) {
        Accounts.User user = call.requireUser();
        JsonObject json = call.json();
        int amount = cents(json);
        Accp.Account account = server.accp.account(user.phone);
        boolean bound = false;
        for (Accp.Card card : account.cards) bound |= card.id == number(json, "bankCardId");
        if (!bound) return Reply.fail("请选择银行卡");
        if (account.payPassword == null) return Reply.fail("请先设置支付密码");
        if (!account.payPassword.equals(server.accp.password(text(json, "password"), text(json, "randomKey")))) {
            return Reply.fail("支付密码错误");
        }
        if (amount > available(user.phone)) return Reply.fail("可用余额不足");
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.phone = user.phone;
        withdrawal.amount = amount;
        String txnSeqno = "W" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        withdrawing.put(txnSeqno, withdrawal);
        server.sms.send("withdraw", user.phone);
        JsonObject body = new JsonObject();
        body.addProperty("txnSeqno", txnSeqno);
        return Reply.of("N00001", "验证码已发送", body);
    }

    private Reply validationSmsForWithdraw(Call call) {
        Accounts.User user = call.requireUser();
        JsonObject json = call.json();
        Withdrawal withdrawal = withdrawing.get(text(json, "txnSeqno"));
        if (withdrawal == null || !withdrawal.phone.equals(user.phone)) return Reply.fail("提现申请不存在");
        if (!server.sms.check("withdraw", user.phone, text(json, "verifyCode"))) return Reply.fail("验证码错误");
        withdrawing.remove(text(json, "txnSeqno"));
        JsonObject record = new JsonObject();
        record.addProperty("amount", withdrawal.amount);
        record.addProperty("status", server.accp.paid ? WITHDRAWN : PENDING);
        record.addProperty("createdAt", Orders.now());
        of(user.phone).get("withdrawals").add(0, record);
        if (server.accp.paid) server.accp.account(user.phone).balance -= withdrawal.amount;
        return Reply.ok("提现已提交", null);
    }

    /** The real-name check: the details are kept, the bank's page that confirms them is answered. */
    private Reply kyc(Call call) {
        Accounts.User user = call.requireUser();
        JsonObject json = call.json();
        for (String name : new String[]{"realName", "idCard", "bankCard", "cardPhone"}) {
            if (text(json, name).isEmpty()) return Reply.fail("请将信息填写完整");
        }
        if (user.kyc) return Reply.fail("已实名认证");
        user.realName = text(json, "realName");
        user.idCard = text(json, "idCard");
        return Reply.ok(server.url() + "accp/kycPage");
    }

    /** The profile; no avatar is an empty one, which the app keeps and sends back with each update. */
    private Reply userInfo(Call call) {
        JsonObject json = ShopServer.GSON.toJsonTree(call.requireUser()).getAsJsonObject();
        if (!json.has("avatar")) json.addProperty("avatar", "");
        return Reply.ok(json);
    }

    /** Every field is replaced, as the app sends them all; an empty nickname or avatar is none. */
    private Reply updateUserInfo(Call call) {
        Accounts.User user = call.requireUser();
        JsonObject json = call.json();
        int sex = number(json, "sex");
        if (sex < 0 || sex > 2) return Reply.fail("性别有误");
        user.sex = sex;
        user.nickName = text(json, "nickName").isEmpty() ? null : text(json, "nickName");
        user.avatar = text(json, "avatar").isEmpty() ? null : text(json, "avatar");
        return Reply.ok("修改成功", null);
    }

    /** Keeps the multipart part "image" and answers the URL that serves it. */
    private Reply upload(Call call) {
        call.requireUser();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return Reply.fail("请选择图片");
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(at + 9)))) {
            int cut = part.indexOf("\r\n\r\n");
            if (cut < 0 || !part.substring(0, cut).contains("name=\"image\"") || part.length() < cut + 6) continue;
            Matcher file = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, cut));
            String name = UUID.randomUUID().toString().replace("-", "") + (file.find() && file.group(1) != null ? file.group(1) : "");
            files.put(name, part.substring(cut + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return Reply.ok(server.url() + "file/" + name);
        }
        return Reply.fail("请选择图片");
    }

    /** A reset of the pay password: an SMS code is sent, the token names the reset. */
    private Reply findPasswordApply(Call call) {
        Accounts.User user = call.requireUser();
        String token = UUID.randomUUID().toString().replace("-", "");
        resets.values().remove(user.phone);
        resets.put(token, user.phone);
        server.sms.send("payPassword", user.phone);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return Reply.ok("验证码已发送", body);
    }

    private Reply findPasswordVerify(Call call) {
        Accounts.User user = call.requireUser();
        JsonObject json = call.json();
        if (!user.phone.equals(resets.get(text(json, "token")))) return Reply.fail("请重新申请");
        if (!server.sms.check("payPassword", user.phone, text(json, "verifyCode"))) return Reply.fail("验证码错误");
        String password = server.accp.password(text(json, "password"), text(json, "randomKey"));
        if (password == null || password.isEmpty()) return Reply.fail("密码无效");
        resets.remove(text(json, "token"));
        server.accp.account(user.phone).payPassword = password;
        return Reply.ok("修改成功", null);
    }

    /** The users who registered with my code: what they bought, and what I earned from them. */
    private Reply inviteInfo(Call call) {
        Accounts.User me = call.requireUser();
        JsonArray sons = new JsonArray();
        int income = 0;
        for (Accounts.User son : server.accounts.users.values()) {
            if (!me.phone.equals(son.referrer)) continue;
            int earned = 0;
            for (JsonObject r : of(me.phone).get("superiorShare")) {
                if (son.phone.equals(text(r, "from"))) earned += r.get("amount").getAsInt();
            }
            int bought = 0;
            for (Orders.Line line : server.orders.lines(son.phone)) {
                if (line.orderStatus >= Orders.TO_SHIP && line.orderStatus <= Orders.DONE) bought += line.totalPrice;
            }
            JsonObject json = new JsonObject();
            json.addProperty("avatar", son.avatar);
            json.addProperty("mobile", son.phone.substring(0, 3) + "****" + son.phone.substring(son.phone.length() - 4));
            json.addProperty("createdAt", son.createdAt);
            json.addProperty("incomeAmount", earned);
            json.addProperty("purchaseAmount", bought);
            sons.add(json);
            income += earned;
        }
        JsonObject body = new JsonObject();
        body.addProperty("incomeAmount", income);
        body.add("sons", sons);
        return Reply.ok(body);
    }

    /** A consignment as the list shows it: what is left is what its releases have not sold. */
    private JsonObject consignment(JsonObject c) {
        int sold = 0;
        for (JsonElement e : c.getAsJsonArray("releases")) sold += e.getAsJsonObject().get("releaseNum").getAsInt();
        JsonObject json = new JsonObject();
        json.addProperty("id", c.get("id").getAsInt());
        json.addProperty("imageUrl", server.image(text(c, "imageUrl")));
        json.addProperty("total", c.get("total").getAsInt());
        json.addProperty("surplus", c.get("total").getAsInt() - sold);
        json.addProperty("status", c.get("status").getAsInt());
        json.addProperty("createdAt", text(c, "createdAt"));
        return json;
    }

    private JsonObject findConsignment(Call call, int id) {
        for (JsonObject c : of(call.requireUser().phone).get("consignments")) {
            if (c.get("id").getAsInt() == id) return c;
        }
        throw Reply.refuse("寄售记录不存在");
    }

    /** orderStatus 0: all of them, else those in that status. */
    private Reply consignments(Call call) {
        JsonObject json = call.json();
        int status = number(json, "orderStatus");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : of(call.requireUser().phone).get("consignments")) {
            if (status == 0 || c.get("status").getAsInt() == status) list.add(consignment(c));
        }
        return Reply.ok(page(list, json));
    }

    private Reply releaseLog(Call call) {
        int id;
        try {
            id = Integer.parseInt(call.param("id"));
        } catch (NumberFormatException e) {
            return Reply.fail("寄售记录不存在");
        }
        JsonArray log = new JsonArray();
        int total = 0;
        for (JsonElement e : findConsignment(call, id).getAsJsonArray("releases")) {
            total += e.getAsJsonObject().get("releaseAmount").getAsInt();
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("totalReleaseAmount", total);
            log.add(row);
        }
        return Reply.ok(log);
    }

    /** A refund can be asked while the consignment is underway and nothing of it is sold. */
    private Reply refund(Call call) {
        JsonObject c = findConsignment(call, number(call.json(), "id"));
        JsonObject shown = consignment(c);
        if (c.get("status").getAsInt() != UNDERWAY || shown.get("surplus").getAsInt() != shown.get("total").getAsInt()) {
            return Reply.fail("该寄售不能退款");
        }
        c.addProperty("status", REFUND_ASKED);
        return Reply.ok("退款申请已提交", null);
    }
}
