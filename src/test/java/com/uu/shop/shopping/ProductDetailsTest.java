/*
 * Tests of the product details screen against the seeded goods. product() opens a goods item and
 * waits until its first SKU shows a stock text; details() opens it without waiting. The tests
 * check what the screen and its spec popup show, and how a chosen spec value picks the SKU. They
 * also cover quantity limits, and what add-to-cart and buy-now hand on, read from the server's
 * cart or from the order screen.
 */
package com.uu.shop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.uu.shop.R;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.home.ui.ProductDetails;
import com.youth.banner.Banner;

import org.junit.Test;

public class ProductDetailsTest extends ShoppingTestBase {
    @Test
    public void productDetailsShowTheGoodsAndItsFirstSku() {
        logIn();
        ProductDetails product = product(1);
        assertEquals("云南冰糖心苹果", text(product, R.id.product_goodsName));
        assertEquals("新品", text(product, R.id.product_label));
        assertEquals("热卖", text(product, R.id.product_label2));
        assertEquals("脆甜多汁的冰糖心苹果", text(product, R.id.describe));
        // The banner's first child is a ViewPager whose adapter holds the goods' two images.
        assertEquals(2, ((ViewPager) ((Banner) product.findViewById(R.id.product_background)).getChildAt(0)).getAdapter().getCount());
        WebView description = product.findViewById(R.id.product_webView);
        // The HTML description is loaded into the WebView with loadDataWithBaseURL, so the
        // shadow's last call holds it.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<p>产地直发，新鲜到家。</p>"));
        // The SKU's spec values are joined with a trailing space.
        assertEquals("2.5kg 75mm ", text(product, R.id.models));
        assertEquals("¥39.90", text(product, R.id.in_spot));
        assertEquals("¥49.90", text(product, R.id.original_cost));
        assertEquals("库存 20", text(product, R.id.repertory));
        assertEquals("-500券", text(product, R.id.ticket));
        // Coins are shown with three decimals, e.g. 1.5 → "+1.500".
        assertEquals("+1.500代币", text(product, R.id.ticket1));
        click(product, R.id.specification);
        // The popup's rows put each group's title before its values: row 0 title, rows 1–2 values,
        // row 3 the next title.
        RecyclerView specs = popup().findViewById(R.id.recycler);
        assertEquals("重量", text(row(specs, 0), R.id.specification_item_title));
        assertEquals("2.5kg", text(row(specs, 1), R.id.specification_item2_name));
        assertEquals("5kg", text(row(specs, 2), R.id.specification_item2_name_false));
        assertEquals("果径", text(row(specs, 3), R.id.specification_item_title));
    }

    @Test
    public void aSpecGroupWithoutValuesOrGoodsWithoutSpecsStillGetTheirSku() {
        logIn();
        JsonObject origin = new JsonObject();
        origin.addProperty("specName", "产地");
        origin.add("specValues", new JsonArray());
        // A spec group with no values is added to goods 1; its first SKU must still load (¥39.90).
        seedGoods(1).getAsJsonArray("specs").add(origin);
        assertEquals("¥39.90", text(product(1), R.id.in_spot));
        seedGoods(2).add("specs", new JsonArray());
        // Goods 2 gets no specs and an empty specSkuId, and its SKU must still load (¥59.90).
        seedGoods(2).getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("specSkuId", "");
        assertEquals("¥59.90", text(product(2), R.id.in_spot));
    }

    @Test
    public void addToCartPutsTheSkuAndQuantityInTheCart() {
        logIn();
        ProductDetails product = product(1);
        click(product, R.id.add_toCar);
        popup().findViewById(R.id.btn_add).performClick();
        popup().findViewById(R.id.btn_notarize).performClick();
        toast("添加成功");
        JsonObject line = call("cart/getCartGoods", "{\"pageNumber\":0}").getAsJsonObject("body")
                .getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals(1001, line.getAsJsonObject("goodsSku").get("id").getAsInt());
        // One tap on add makes a quantity of 2 of SKU 1001 in the cart.
        assertEquals(2, line.get("goodsNum").getAsInt());
    }

    @Test
    public void withoutItsSkuNothingGoesToTheCart() {
        logIn();
        server().fail("goods/getUuGoodsSku", "该规格暂无商品");
        // details() rather than product(): the SKU never arrives, so waiting for a stock text
        // would never end.
        ProductDetails product = details(1);
        toast("该规格暂无商品");
        click(product, R.id.add_toCar);
        popup().findViewById(R.id.btn_notarize).performClick();
        // Confirming with no SKU leaves the server's cart empty.
        assertTrue(call("cart/getCartGoods", "{\"pageNumber\":0}").toString().contains("\"content\":[]"));
    }

    @Test
    public void buyNowOpensFillInOrderWithTheSkuAndQuantity() {
        logIn();
        ProductDetails product = product(1);
        click(product, R.id.immediately_purchase);
        popup().findViewById(R.id.btn_add).performClick();
        popup().findViewById(R.id.btn_notarize).performClick();
        FillInOrder order = follow(FillInOrder.class);
        View line = row(order.findViewById(R.id.recycler), 0);
        assertEquals("云南冰糖心苹果", text(line, R.id.car_item_title));
        assertEquals("2.5kg 75mm", text(line, R.id.car_item_size));
        assertEquals("¥39.90", text(line, R.id.car_price));
        assertEquals("2", text(line, R.id.car_num));
        assertEquals("¥79.80", text(order, R.id.submit_price));
    }

    @Test
    public void theChosenSpecValuesPickTheSku() {
        logIn();
        ProductDetails product = product(1);
        click(product, R.id.immediately_purchase);
        RecyclerView specs = popup().findViewById(R.id.recycler);
        // Picks the second value of the first group; the SKU then shown is "2|3" at ¥69.90.
        tap(specs, 2, R.id.sp2);
        idleUntil("SKU 2|3", () -> text(product, R.id.in_spot).equals("¥69.90"));
        assertEquals("¥89.90", text(product, R.id.original_cost));
        assertEquals("库存 5", text(product, R.id.repertory));
        assertEquals("+800券", text(product, R.id.ticket));
        assertEquals("-3.000代币", text(product, R.id.ticket1));
        // Row 5 is the second value of the second group, giving SKU "2|4" with no stock.
        tap(specs, 5, R.id.sp2);
        idleUntil("SKU 2|4", () -> text(product, R.id.in_spot).equals("¥79.90"));
        assertEquals("库存 0", text(product, R.id.repertory));
        popup().findViewById(R.id.btn_notarize).performClick();
        toast("库存不足");
        // An out-of-stock SKU opens no order screen.
        assertNull(nextStarted());
    }

    @Test
    public void theQuantityStaysBetweenOneAndTheStock() {
        logIn();
        // Goods 6's stock is 8, the upper bound in the toasts below.
        ProductDetails product = product(6);
        click(product, R.id.add_toCar);
        EditText quantity = popup().findViewById(R.id.purchase_quantity);
        popup().findViewById(R.id.btn_reduce).performClick();
        toast("数量最少为1");
        assertEquals("1", quantity.getText().toString());
        // Typing 20 is clamped to the stock of 8.
        quantity.setText("20");
        toast("数量最大为8");
        assertEquals("8", quantity.getText().toString());
        popup().findViewById(R.id.btn_add).performClick();
        toast("数量最大为8");
        assertEquals("8", quantity.getText().toString());
        popup().findViewById(R.id.btn_notarize).performClick();
        // The 8 go into the cart.
        toast("添加成功");
        click(product, R.id.add_toCar);
        popup().findViewById(R.id.btn_notarize).performClick();
        // With 8 already in the cart, adding one more exceeds the stock and is refused.
        toast("库存不足");
    }
}
