/*
 * Fills each order row from a SingleOrder: a rounded product image, name, attributes, price,
 * amount, a coupon label, a signed coin line and a message box. Each change in the message box is
 * forwarded to the hosting FillInOrder activity through saveEditData, so the adapter must be
 * created with that activity as its context.
 */
package com.uu.shop.home.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.bean.SingleOrder;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情填写
 */
public class FillInOrderAdapter extends BaseQuickAdapter<SingleOrder, BaseViewHolder> {

    /**
     * 留言板文字
     */
    EditText editText;
    /**
     * 优惠币转换显示使用
     */
    private BigDecimal coinDecimal;

    /**
     * data may be null; layoutResId must contain every view id that convert looks up.
     */
    public FillInOrderAdapter(int layoutResId, @Nullable List<SingleOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleOrder item) {
        // A null item leaves the row showing whatever it was bound to before.
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.car_image);

        // A corner radius of 10 and a fixed 300 by 300 size are applied after the center and
        // circle crops chained below.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
        Glide.with(getContext())
                .asBitmap()
                .load("" + item.getImageUrl())
                .centerCrop()
                .circleCrop()//进行圆形显示
                .apply(requestOptions)
                .into(imageView);

        helper.setText(R.id.car_item_title, item.getName());
        helper.setText(R.id.car_item_size, item.getGoodsAttr());
        int price = item.getGoodsPrice();
        // Price is held in hundredths: 1990 becomes 19.9 before df2 formats it.
        String numberformate = StatusBarUtils.df2.format(price / 100f);
        helper.setText(R.id.car_price, Constants.RMB + numberformate);
        helper.setText(R.id.car_num, item.getAmount());
        int num = item.getCoupons();
        int couponsType = item.getCouponsType();
        // Coupon type 0 shows a minus sign and any other type a plus; for example, 5 coupons of
        // type 0 read "-5券".
        if (couponsType == 0) {
            helper.setText(R.id.product_label, "-" + num + "券");
        } else {
            helper.setText(R.id.product_label, "+" + num + "券");
        }

        //0--减少  1--增加
        //代币抵扣

        double coin = item.getCoin();
        String coinType = item.getCoinType();
        Log.i("适配器的", "convert: " + coinType);
        // coinDecimal is overwritten on every bind, so it only holds the coin of the row bound
        // last.
        coinDecimal = new BigDecimal(coin);
        String coinText = coinDecimal.toPlainString();
        // The BigDecimal round trip gives back exactly the same double as coin, so coinValue
        // equals coin.
        double coinValue = Double.parseDouble(coinText);
        TextView coinTx = helper.getView(R.id.coin);
        // Hidden when coin is 0, so a recycled row shows no coins of the item it showed before.
        if (coin != 0) {
            coinTx.setVisibility(View.VISIBLE);
            // A null or empty coin type falls back to the minus sign, as does "0"; every other
            // value shows a plus.
            if (!TextUtils.isEmpty(coinType)) {
                if (coinType.equals("0")) {
                    coinTx.setText("-" + StatusBarUtils.df3.format(coinValue) + getContext().getResources().getString(R.string.token));
                } else {
                    coinTx.setText("+" + StatusBarUtils.df3.format(coinValue) + getContext().getResources().getString(R.string.token));
                }
            } else {
                coinTx.setText("-" + StatusBarUtils.df3.format(coinValue) + getContext().getResources().getString(R.string.token));
            }

        } else {
            coinTx.setVisibility(View.GONE);
        }

        editText = helper.getView(R.id.message_board);//留言板输入的文字
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The whole current text is sent on each change, so the activity always holds the
            // latest message rather than a difference.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((FillInOrder) getContext()).saveEditData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

}
