/*
 * Binds each cart entry to a list row. convert writes the goods name, quantity, SKU image,
 * attributes, price and checked icon into the row's views, then passes the same holder and item to
 * an optional callback set by the host screen. Rows bound after setCarAdapterConvertCallback use
 * the new callback.
 */
package com.uu.shop.shopping.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.shopping.bean.CarBean;
import com.uu.shop.utils.StatusBarUtils;

import java.util.List;

public class CarAdapter extends BaseQuickAdapter<CarBean.ContentBean, BaseViewHolder> {

    /**
     * Null until set; convert skips the hook while it is null.
     */
    private CarAdapterConvertCallback carAdapterConvertCallback;

    public CarAdapter(int layoutResId, @Nullable List<CarBean.ContentBean> data) {
        super(layoutResId, data);
    }


    public void setCarAdapterConvertCallback(CarAdapterConvertCallback carAdapterConvertCallback) {
        this.carAdapterConvertCallback = carAdapterConvertCallback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CarBean.ContentBean item) {
        ImageView serviceImage = helper.getView(R.id.car_image);
        TextView serviceTitle = helper.getView(R.id.car_item_title);
        ImageView checkedImage = helper.getView(R.id.car_item_checked);
        TextView serviceSize = helper.getView(R.id.car_item_size);
        TextView serviceColor = helper.getView(R.id.car_item_color);
        AppCompatEditText serviceNum = helper.getView(R.id.car_num);
        TextView servicePrice = helper.getView(R.id.car_price);
        // A null item leaves every view as it was, but the callback below still runs with that
        // null item.
        if (item != null) {
            int goodsNum = item.getGoodsNum();
            serviceTitle.setText(item.getGoods().getGoodsName() + "");
            // The quantity field is overwritten on each bind, so an edit that is not stored back
            // into the item is lost when the row rebinds.
            serviceNum.setText(goodsNum + "");
            // Without a SKU, the image, size and price are cleared, so a recycled row shows none
            // of another item's.
            if (item.getGoodsSku() != null) {
                int price = item.getGoodsSku().getGoodsPrice();
                Glide.with(getContext()).load(item.getGoodsSku().getImageUrl() + "").into(serviceImage);
                serviceSize.setText(item.getGoodsSku().getGoodsAttr() + "");
                // The integer price is divided by 100 before formatting: 1999 becomes 19.99f, df2
                // formats it, and Constants.RMB is put in front.
                String show = StatusBarUtils.df2.format(price / 100f);
                servicePrice.setText(Constants.RMB + show);
            } else {
                Glide.with(getContext()).clear(serviceImage);
                serviceSize.setText("");
                servicePrice.setText("");
            }
            if (item.isChecked()) {
                checkedImage.setImageResource(R.mipmap.icon_checked_true);
            } else {
                checkedImage.setImageResource(R.mipmap.icon_checked_false);
            }
        }
        // Runs after the default binding, so anything the callback sets on the row's views
        // replaces the values set above.
        if (carAdapterConvertCallback != null) {
            carAdapterConvertCallback.convert(helper, item);
        }

    }


    /**
     * Implemented by the screen to add its own per-row work on top of the adapter's binding.
     */
    public interface CarAdapterConvertCallback {

        void convert(BaseViewHolder helper, CarBean.ContentBean item);
    }
}
