package com.uu.shop.pay;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.home.ui.ProductDetails;
import com.uu.shop.my.ui.MyOderPage;

import java.util.Collections;

import shopserver.Orders;

/** What the tests of paying, bank cards and my orders share: the way to an order and to my orders, as a user goes, and orders made on the server. */
public abstract class PayingTest extends ShopTest {
    protected static final String CARD = "6222020200112233445";
    protected static final String CARD_PHONE = "13900139000";
    protected static final String PAY_PASSWORD = "pay123";

    /** The status of order line id, as the server tells the app. */
    protected int status(int line) {
        return call("order/getOrderGoodsById/" + line, null).getAsJsonObject("body").get("orderStatus").getAsInt();
    }

    /**
     * Buys two of goods 1's first SKU (¥79.80) from the home page, to the default address that the
     * user has; returns the payment screen that the app opens then (not started).
     */
    protected Intent buy(MainActivity main) {
        address("张三", true);
        idleUntil("the featured goods", () -> text(main, R.id.sp_name1).length() > 0);
        click(main, R.id.image1);
        ProductDetails product = follow(ProductDetails.class);
        idleUntil("the SKU", () -> text(product, R.id.repertory).startsWith("库存"));
        click(product, R.id.immediately_purchase);
        popup().findViewById(R.id.btn_add).performClick();
        popup().findViewById(R.id.btn_notarize).performClick();
        FillInOrder order = follow(FillInOrder.class);
        idleUntil("the default address", () -> text(order, R.id.address).equals("体育西路1号"));
        click(order, R.id.submit_order);
        return next(PayDetail.class);
    }

    /** My orders, opened by the mine page's shortcut id. */
    protected MyOderPage myOrders(MainActivity main, int shortcut) {
        click(tab(main, 3), shortcut);
        return follow(MyOderPage.class);
    }

    /** The order list of the tab shown, once it holds rows rows. */
    protected RecyclerView shown(MyOderPage page, int rows) {
        ViewPager pager = page.findViewById(R.id.order_pager);
        return rows(page(pager, pager.getCurrentItem()).findViewById(R.id.order_recycler), rows);
    }

    /**
     * An order of the seeded user's in a state that the app alone doesn't make (a seller ships,
     * refunds...): two of goods 1's first SKU, as checkout would have made it.
     */
    protected Orders.Line order(int status) {
        JsonObject address = new JsonObject();
        address.addProperty("id", 0);
        address.addProperty("name", "张三");
        address.addProperty("mobile", "13700137000");
        address.addProperty("areaInfo", "{\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\"}");
        address.addProperty("address", "文三路 1 号");
        Orders.Line line = new Orders.Line();
        line.goodsId = 1;
        line.skuId = 1001;
        line.goodsName = "云南冰糖心苹果";
        line.goodsAttr = "2.5kg 75mm";
        line.thumbnailUrl = server().url() + "images/goods-1.png";
        line.goodsPrice = 3990;
        line.totalNum = 2;
        line.coupons = 500;
        line.coin = 1.5;
        line.deductStockType = 1;
        server().orders().create(PHONE, address, Collections.singletonList(line));
        line.orderStatus = status;
        return line;
    }
}
