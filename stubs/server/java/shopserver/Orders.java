/*
 * Part of the backend stand-in (see ShopServer): the orders, shared by checkout (Shopping), paying
 * and my orders (Payments) and the mine pages. State only; the endpoints live in those modules.
 * An order holds one line per SKU bought; the app lists, shows and receives lines ("order goods").
 * Payment orders gather the orders that one payment pays.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Orders {
    // a line's orderStatus, as the app's order tabs read it
    public static final int UNPAID = 0;
    public static final int TO_SHIP = 1;
    public static final int SHIPPED = 2;
    public static final int DONE = 3;
    public static final int REFUNDED = 4;
    // cancelled before it was paid: no tab shows it
    public static final int CANCELLED = -1;

    /** One SKU bought in an order. */
    public static class Line {
        public int id;
        public int goodsId;
        public int skuId;
        public String goodsName;
        public String goodsAttr;
        public String thumbnailUrl;
        public int goodsPrice;
        public int totalNum;
        public int totalPrice;
        public int coupons;
        public int couponsType;
        public double coin;
        public String coinType;
        public int orderStatus = UNPAID;
        public String buyerRemark;
        public int deductStockType;
        public String createdAt;
        public transient Order order;
    }

    /** What one checkout created for one user. */
    public static class Order {
        public int id;
        public String orderNo;
        public transient String phone;
        // the address as it was chosen: id, name, mobile, areaInfo, address
        public JsonObject userAddress;
        public int orderPrice;
        public String paymentChannelString;
        public String payTime;
        public String expressCompany;
        public String expressNo;
        public String createdAt;
        public transient List<Line> lines = new ArrayList<>();
    }

    /** The orders that one payment pays, and how far that payment got. */
    public static class PayOrder {
        public int id;
        public transient String phone;
        public transient List<Order> orders = new ArrayList<>();
        public int paymentChannel;
        public int amount;
        public String txnSeqno;
        public boolean paid;
        public boolean cancelled;
    }

    final List<Order> orders = new ArrayList<>();
    final List<PayOrder> payOrders = new ArrayList<>();
    private int nextOrder = 1;
    private int nextLine = 1;
    private int nextPayOrder = 1;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new order of phone's, to the address given, holding lines (ids, order and totals set here). */
    public Order create(String phone, JsonObject userAddress, List<Line> lines) {
        Order order = new Order();
        order.id = nextOrder++;
        order.orderNo = String.format("UU%08d", order.id);
        order.phone = phone;
        order.userAddress = userAddress;
        order.createdAt = now();
        for (Line line : lines) {
            line.id = nextLine++;
            line.order = order;
            line.createdAt = order.createdAt;
            line.totalPrice = line.goodsPrice * line.totalNum;
            order.orderPrice += line.totalPrice;
            order.lines.add(line);
        }
        orders.add(order);
        return order;
    }

    /** A new payment of phone's for orders. */
    PayOrder pay(String phone, List<Order> paid, int channel) {
        PayOrder payOrder = new PayOrder();
        payOrder.id = nextPayOrder++;
        payOrder.phone = phone;
        payOrder.orders.addAll(paid);
        payOrder.paymentChannel = channel;
        for (Order order : paid) payOrder.amount += order.orderPrice;
        payOrders.add(payOrder);
        return payOrder;
    }

    Order order(String phone, int id) {
        for (Order order : orders) {
            if (order.id == id && order.phone.equals(phone)) return order;
        }
        return null;
    }

    Line line(String phone, int id) {
        for (Order order : orders) {
            if (!order.phone.equals(phone)) continue;
            for (Line line : order.lines) {
                if (line.id == id) return line;
            }
        }
        return null;
    }

    PayOrder payOrder(String phone, int id) {
        for (PayOrder payOrder : payOrders) {
            if (payOrder.id == id && payOrder.phone.equals(phone)) return payOrder;
        }
        return null;
    }

    /** phone's lines, newest first. */
    List<Line> lines(String phone) {
        List<Line> lines = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).phone.equals(phone)) lines.addAll(orders.get(i).lines);
        }
        return lines;
    }
}
