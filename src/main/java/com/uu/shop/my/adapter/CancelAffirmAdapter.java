/*
 * Binds the goods of one order to rows: a coin bonus tag, a rounded thumbnail, the name, the
 * attributes, the unit price, a coupon tag and the quantity. Prices arrive in cents and are
 * divided by 100 before the shared df2 format. Coin amounts use df3 and get the token suffix.
 */
package com.uu.shop.my.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.my.bean.ByOrderGoodsIdBean;
import com.uu.shop.utils.StatusBarUtils;

import java.util.List;

@SuppressLint("CheckResult")
public class CancelAffirmAdapter extends BaseQuickAdapter<ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean, BaseViewHolder> {


    public CancelAffirmAdapter(int layoutResId, @Nullable List<ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean item) {


        if (item != null) {

            AppCompatTextView id_coin = helper.getView(R.id.coin);
            double coin = item.getCoin();
            // A zero coin value hides the tag. Visibility is set in both branches because rows are
            // reused.
            if (coin != 0) { //，已经给过币
                id_coin.setVisibility(View.VISIBLE);
                // 给币数量
                id_coin.setText("+" + StatusBarUtils.df3.format(coin) + getContext().getResources().getString(R.string.token));

            }else {
                id_coin.setVisibility(View.GONE);
            }

            ImageView car_image = helper.getView(R.id.car_image);
            // The options round the corners with radius 10 and request the bitmap at 300 by 300
            // pixels.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);

            // Joining the URL to an empty string turns a null URL into the text null, so Glide
            // never gets a null value here.
            Glide.with(getContext()).asBitmap().load(item.getThumbnailUrl() + "").centerCrop().circleCrop().apply(options).into(car_image);
            // 商品名字标题
            helper.setText(R.id.car_item_title, item.getGoodsName());
            // 尺寸
            helper.setText(R.id.car_item_size, item.getGoodsAttr());
            // 获取商品单条原价格
            int goodsPrice = item.getGoodsPrice();
            // The price is stored in cents, and 1999 reaches df2 as 19.99.
            String format2 = StatusBarUtils.df2.format(goodsPrice / 100f);
            helper.setText(R.id.car_price, Constants.RMB + format2);
            int coupons = item.getCoupons();
            // 地摊券折扣
            if (item.getCouponsType() == 0) {
                // Coupon type 0 marks a discount with a minus sign, and every other type marks an
                // increase with a plus. So 5 coupons of type 1 read +5券.
                helper.setText(R.id.product_label, "-" + coupons + "券");
            } else {
                //地摊券涨价
                helper.setText(R.id.product_label, "+" + coupons + "券");
            }


            // The quantity is prefixed with X, so a total of 3 reads X3.
            helper.setText(R.id.number, "X" + item.getTotalNum());

        }


    }


}
