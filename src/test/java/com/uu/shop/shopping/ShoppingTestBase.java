package com.uu.shop.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.ui.ProductDetails;

/** What the tests of product details, the cart, filling in an order and addresses share. */
public abstract class ShoppingTestBase extends ShopTest {

    /** Opens the details of goods id as the home page does, once its first SKU has come. */
    protected ProductDetails product(int goodsId) {
        ProductDetails product = details(goodsId);
        idleUntil("the SKU", () -> text(product, R.id.repertory).startsWith("库存"));
        return product;
    }

    /** Opens the details of goods id as the home page does. */
    protected ProductDetails details(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.TAG, goodsId);
        return start(new Intent(app(), ProductDetails.class).putExtra(Constants.TAG, bundle));
    }

    /** Taps view id of row position of a list (the row itself when id is the row's). */
    protected void tap(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (row.getId() == id ? row : row.findViewById(id)).performClick();
    }
}
