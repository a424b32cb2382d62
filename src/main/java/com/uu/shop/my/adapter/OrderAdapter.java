/*
 * Binds orders to list rows. For each order, convert shows the coin bonus, order number, quantity,
 * goods name, thumbnail, attributes, total price and a coupon tag. It then chooses, from the order
 * status, the status text and which action buttons and button area are shown. Visibility is set on
 * reused rows, so each branch must set what it needs.
 */
package com.uu.shop.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.my.bean.GetOrdersBean;
import com.uu.shop.utils.StatusBarUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<GetOrdersBean, BaseViewHolder> {

    public OrderAdapter(int layoutResId, @Nullable List<GetOrdersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOrdersBean item) {

        if (item != null) {

            AppCompatTextView id_coin = helper.getView(R.id.coin);
            double coin = item.getCoin();
            // Zero coins hide the tag. Any other amount shows a plus sign, the amount through df3
            // and the token suffix.
            if (coin != 0) { //，已经给过币
                id_coin.setVisibility(View.VISIBLE);
                // 给币数量
                id_coin.setText("+" + StatusBarUtils.df3.format(coin) + getContext().getResources().getString(R.string.token));

            }else {
                id_coin.setVisibility(View.GONE);
            }

            // Prefixing the empty string turns the order number into text whatever its type.
            // getOrder must return an object here, or the bind fails.
            helper.setText(R.id.orderOn, "" + item.getOrder().getOrderNo());
            helper.setText(R.id.number, "X" + item.getTotalNum());

            // 标题
            helper.setText(R.id.order_item_name, item.getGoodsName());

            // 图片
            ImageView order_item_image = helper.getView(R.id.order_item_image);
            // Glide loads the thumbnail into the row, with the request tied to the adapter's
            // context.
            Glide.with(getContext()).load(item.getThumbnailUrl()).into(order_item_image);
            // 尺寸
            helper.setText(R.id.car_item_size, "" + item.getGoodsAttr());
            // 总金额转化成元
            float totalPrice = item.getTotalPrice();
            // The total price is in cents, so 2550 reaches df2 as 25.5 before the currency sign is
            // added.
            String format = StatusBarUtils.df2.format(totalPrice / 100f);
            helper.setText(R.id.price, Constants.RMB + format);
            // A zero coupon count hides the coupon view and any other shows it, since rows are
            // recycled. The text below is still set.
            AppCompatTextView view = helper.getView(R.id.coupons);
            view.setVisibility(item.getCoupons() == 0 ? View.GONE : View.VISIBLE);
            // 地摊券折扣
            int couponsType = item.getCouponsType();
            if (item.getCoupons() == 0){
                helper.getView(R.id.coupons).setVisibility(View.GONE);
            }
            // 地摊券折扣
            if (couponsType == 0) {
                // Type 0 prefixes the coupon count with a minus sign, and any other type prefixes
                // it with a plus.
                helper.setText(R.id.coupons, "-" + item.getCoupons() + "券");
            } else {
                //地摊券涨价
                helper.setText(R.id.coupons, "+" + item.getCoupons() + "券");
            }

            AppCompatTextView btn_delivery = helper.getView(R.id.btn_delivery);
            AppCompatTextView btnCancel = helper.getView(R.id.btnCancel);
            LinearLayout layout8 = helper.getView(R.id.layout8);
            // A status outside 0 to 4 changes no text. layout8 stays shown, and the status text
            // and buttons keep what the reused row last had.
            int orderStatus = item.getOrderStatus();

            //订单状态（0待付款 1待发货 2待收货 3已完成 4已退款）
            // Rows are recycled, so each status shows again what another status hid.
            layout8.setVisibility(View.VISIBLE);
            // Status 0 shows both buttons, with btn_delivery labelled pay_go.
            if (orderStatus == 0) {
                helper.setText(R.id.order_item_delivery, getContext().getResources().getString(R.string.Waiting_payment));
                helper.setText(R.id.btn_delivery, getContext().getResources().getString(R.string.pay_go));
                btn_delivery.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
            } else if (orderStatus == 1) {
                helper.setText(R.id.order_item_delivery, getContext().getResources().getString(R.string.SellerIsInStock));
                helper.getView(R.id.btn_delivery).setVisibility(View.GONE);
                layout8.setVisibility(View.GONE);
            } else if (orderStatus == 2) {
                helper.setText(R.id.order_item_delivery, getContext().getResources().getString(R.string.yfh));
                helper.setText(R.id.btn_delivery, getContext().getResources().getString(R.string.wcDd));
                btn_delivery.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
            } else if (orderStatus == 3) {
                helper.setText(R.id.order_item_delivery, getContext().getResources().getString(R.string.ywc));
                btn_delivery.setVisibility(View.VISIBLE);
                helper.setText(R.id.btn_delivery, getContext().getResources().getString(R.string.pj_go));
                btnCancel.setVisibility(View.GONE);
            } else if (orderStatus == 4) {
                layout8.setVisibility(View.GONE);
                helper.setText(R.id.order_item_delivery, getContext().getResources().getString(R.string.refunded));
            }
        }

    }

}
