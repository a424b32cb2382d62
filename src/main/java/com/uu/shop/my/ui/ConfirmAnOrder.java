/*
 * Shows one pay order, with its address, goods and totals, and then either cancels it or sends it
 * on to payment. initData reads the order id and a mode flag from the launching bundle, then asks
 * OrderPresenter for the order. getPayOrderByOrderGoodsIdCallback stores payOrderId, collects
 * every goods row into list, and fills the header through detail. It then derives price, coupon
 * and permit totals through submitPrice, submitTicket and submitPermit. The submit button uses
 * payOrderId either for the cancel request or for the bundle sent to PayDetailOrder2. An address
 * picked in AddressSelector comes back through onActivityResult and replaces the header.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.dialog.RxDialogSureCancel;
import com.uu.shop.home.ui.PayDetailOrder2;
import com.uu.shop.my.adapter.CancelAffirmAdapter;
import com.uu.shop.my.bean.AreaInFoBean;
import com.uu.shop.my.bean.ByOrderGoodsIdBean;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.model.OrderModel;
import com.uu.shop.my.presenter.OrderPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAnOrder extends BaseActivity<OrderPresenter> implements OrderPresenter.cancelPayOrderCallback, OrderPresenter.getPayOrderByOrderGoodsIdCallback {
    private AppCompatTextView mProduct;
    private RecyclerView recycler;
    private AppCompatTextView submitOrder;
    private Toolbar mToolbar;
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarNext;
    /**
     * Mode string read from the bundle under Constants.SIG. Equal to Constants.CANCEL means cancel
     * mode; any other value means confirm mode. Both initData and onClick branch on it.
     */
    private String flag;
    private RelativeLayout orderSiteLayout;
    private AppCompatTextView adressId;
    private AppCompatTextView wholesaleCoupon;
    private AppCompatTextView consumptionCoupon;
    private LinearLayoutCompat orderBottom;
    private AppCompatTextView submitPrice;
    private AppCompatTextView trafficPermit;
    private AppCompatTextView namePhone;
    private AppCompatTextView address;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView mPrice;
    private EditText mMessageBoard;
    private ImageView mImage;
    private AppCompatTextView mSize, mName;
    /**
     * Pay order id taken from the detail response. It holds 0 until
     * getPayOrderByOrderGoodsIdCallback sets it, and both the cancel request and the payment
     * bundle send it.
     */
    private int payOrderId;
    private AppCompatTextView mAreaInfo;
    private PopupWindow popupWindowW;

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        orderSiteLayout = findViewById(R.id.order_site_layout);
        mAreaInfo = findViewById(R.id.areaInfo);
        adressId = findViewById(R.id.adressId);
        address = findViewById(R.id.address);
        namePhone = findViewById(R.id.namePhone);
        recycler = findViewById(R.id.recycler);
        orderBottom = findViewById(R.id.order_bottom);
        submitPrice = findViewById(R.id.submit_price);
        trafficPermit = findViewById(R.id.traffic_permit);
        wholesaleCoupon = findViewById(R.id.wholesale_coupon);
        consumptionCoupon = findViewById(R.id.consumption_coupon);
        mName = findViewById(R.id.car_item_title);
        mSize = findViewById(R.id.car_item_size);
        mPrice = findViewById(R.id.car_price);
        mProduct = findViewById(R.id.product_label);
        mMessageBoard = findViewById(R.id.message_board);
        mImage = findViewById(R.id.car_image);
        submitOrder = findViewById(R.id.submit_order);
        // onClick dispatches on the ids of these three views; no other view here gets a click
        // listener.
        setOnClickViews(submitOrder, orderSiteLayout, toolbarClose);
    }

    @Override
    public void initData() {
        // Constants.TAG is both the extra name of the bundle and the key of the int order id
        // inside it. Without the bundle no title is set and no request is made.
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        if (bundle != null) {
            orderId = bundle.getInt(Constants.TAG);
            flag = bundle.getString(Constants.SIG);
            // The title and the submit button always take the same text, so the screen shows a
            // single mode.
            if (flag.equals(Constants.CANCEL)) {
                toolbarTitle.setText(getResources().getString(R.string.c));
                submitOrder.setText(getResources().getString(R.string.c));
            } else {
                toolbarTitle.setText(getResources().getString(R.string.confirm_order));
                submitOrder.setText(getResources().getString(R.string.confirm_order));
            }
            mPresent = new OrderPresenter(this, new OrderModel());
            // The int id is sent as text, e.g. 42 becomes "42"; the reply arrives in
            // getPayOrderByOrderGoodsIdCallback.
            mPresent.getPayOrderByOrderGoodsId(orderId + "", this::getPayOrderByOrderGoodsIdCallback);
        }
    }

    @Override
    public int layoutID() {
        return R.layout.cpmform_an_order;
    }

    /**
     * Goods rows from every order of the pay order, flattened into one list. The callback appends
     * to it without clearing, and the totals and the adapter all read it.
     */
    private List<ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean> list = new ArrayList<>();
    private int orderId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order:
                if (flag.equals(Constants.CANCEL)) {
                    cancelOrder();
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the price exactly as displayed, with the Constants.RMB prefix and
                    // formatting, not a number.
                    bundle.putString(Constants.TAG, submitPrice.getText().toString());
                    bundle.putInt(Constants.SUB, payOrderId);
                    starActivity(PayDetailOrder2.class, bundle, Constants.TAG);
                }
                break;
            case R.id.order_site_layout:
                // The "ConfirmAnOrder" extra tells the selector who opened it. onActivityResult
                // tests the result code against 106, not this request code, so the selector must
                // also return 106.
                Intent intent = new Intent(this, AddressSelector.class);
                intent.putExtra(Constants.TAG, "ConfirmAnOrder");
                startActivityForResult(intent, 106);
                break;
            case R.id.toolbar_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // The cancel request is sent only from the dialog's yes button, and the dialog is
        // dismissed first. Closing the dialog any other way cancels nothing.
        final RxDialogSureCancel dialog = new RxDialogSureCancel(this);
        dialog.show();
        dialog.getTvYes().setOnClickListener(v -> {
            dialog.dismiss();
            IdBody body = new IdBody();
            body.setId(payOrderId);
            mPresent.cancelPayOrder(body, this::cancelPayOrderCallback);
        });
    }

    /**
     * Fills the header from the first order's address only; any other orders in the response are
     * ignored here. A mobile longer than 10 characters keeps its first 3 characters and everything
     * from index 7 on, with "****" between. For example, 12345678901 becomes 123****8901. Shorter
     * numbers show unchanged.
     */
    private void detail(ByOrderGoodsIdBean body) {
        List<ByOrderGoodsIdBean.OrdersBean> orders = body.getOrders();
        ByOrderGoodsIdBean.OrdersBean ordersBean = orders.get(0);
        ByOrderGoodsIdBean.OrdersBean.UserAddressBean userAddress = ordersBean.getUserAddress();
        // areaInfo arrives as escaped JSON. Removing every backslash turns {\"city\":...} into
        // {"city":...} so Gson can parse it. Without it (none, or a blank text, which Gson reads
        // as null) no region is shown.
        String areaInfo = userAddress.getAreaInfo();
        String area = "", city = "", province = "";
        if (areaInfo != null && !areaInfo.trim().isEmpty()) {
            Gson gson = new Gson();
            AreaInFoBean areaInFoBean = gson.fromJson(areaInfo.replace("\\", ""), AreaInFoBean.class);
            area = areaInFoBean.getArea();//区/县
            city = areaInFoBean.getCity();//市
            province = areaInFoBean.getProvince();//省
        }
        String mobile = userAddress.getMobile();
        if (mobile.length() > 10) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            namePhone.setText(userAddress.getName() + "  " + mobile);
        } else {
            namePhone.setText(userAddress.getName() + "  " + mobile);
        }
        // Joined with no separator, in the order province, city, area.
        mAreaInfo.setText(province + city + area);
        address.setText(userAddress.getAddress());
    }

    /**
     * 计算订单的券数
     */
    public int submitTicket(List<ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean> list) {
        // Each row adds totalNum × coupons. Type 0 subtracts the amount and any other type adds
        // it. For example, 2 × 3 of type 0 and 1 × 5 of type 1 give -6 + 5 = -1. An empty list
        // gives 0.
        int sum = 0;
        for (ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean goodsBean : list) {
            int totalNum = goodsBean.getTotalNum();
            int coupons = goodsBean.getCoupons();
            int count = totalNum * coupons;
            if (goodsBean.getCouponsType() == 0) {
                // 扣券
                sum = sum - count;
            } else {
                // 加券
                sum = sum + count;
            }

        }
        return sum;
    }

    /**
     * 选择地址之后带回来的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 106 is handled. Null data puts the header back to the "add address
        // first" state by hiding region and name and centring the prompt. Data without a "content"
        // extra changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 106) {
            if (data != null) {
                // The selector must put a Serializable DeliveryAddressBean.ContentBean under
                // "content".
                DeliveryAddressBean.ContentBean content = (DeliveryAddressBean.ContentBean) data.getSerializableExtra("content");
                if (content != null) {

                    String areaInfo = content.getAreaInfo();
                    if (areaInfo != null && !areaInfo.trim().isEmpty()) {
                        // Same unescaping as in detail, so Gson can parse the picked address's
                        // region.
                        areaInfo = areaInfo.replace("\\", "");
                        Gson gson = new Gson();
                        AreaInFoBean areaInFoBean = gson.fromJson(areaInfo, AreaInFoBean.class);
                        String area = areaInFoBean.getArea();//区/县
                        String city = areaInFoBean.getCity();//市
                        String province = areaInFoBean.getProvince();//省
                        mAreaInfo.setText(province + city + area);
                    } else {
                        mAreaInfo.setText("");
                    }

                    // The chosen address id is kept only as the text of adressId.
                    String s = content.getId() + "";
                    adressId.setText(s);
                    // Undoes the placeholder state set when no address came back: region and name
                    // shown again, address left-aligned and centred vertically.
                    mAreaInfo.setVisibility(View.VISIBLE);
                    namePhone.setVisibility(View.VISIBLE);
                    address.setGravity(Gravity.CENTER_VERTICAL);
                    address.setText(content.getAddress());
                    String mobile = content.getMobile();
                    // Same masking rule as detail, but name and number are joined here by one
                    // space instead of two.
                    if (mobile.length() > 10) {
                        mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                    }
                    namePhone.setText(content.getName() + " " + mobile);
                }
            } else {
                mAreaInfo.setVisibility(View.GONE);
                namePhone.setVisibility(View.GONE);
                address.setGravity(Gravity.CENTER);
                address.setText(getResources().getString(R.string.PleaseAddressFirst));
            }
        }
    }


    /**
     * 取消订单回调
     */
    @Override
    public void cancelPayOrderCallback(BaseEntity<String> body) {
        // Success means retCode equals Constants.succeed. The screen then closes. Otherwise the
        // server message is shown; the "" + prefix turns a null message into the text "null"
        // instead of throwing.
        if (body.getRetCode().equals(Constants.succeed)) {
            Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "" + body.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取订单详情回调
     */
    @Override
    public void getPayOrderByOrderGoodsIdCallback(BaseEntity<ByOrderGoodsIdBean> body) {
        if (body.getRetCode().equals(Constants.succeed)) {
            if (body.getBody() != null) {
                ByOrderGoodsIdBean payOrder = body.getBody();
                // Must be stored before any click uses it for cancel or payment.
                payOrderId = payOrder.getId();
                List<ByOrderGoodsIdBean.OrdersBean> orders = payOrder.getOrders();
                // Every order's goods go into the shared list; orders with an empty goods list add
                // nothing.
                for (int i = 0; i < orders.size(); i++) {
                    ByOrderGoodsIdBean.OrdersBean ordersBean = orders.get(i);
                    List<ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean> orderGoodsList = ordersBean.getOrderGoodsList();
                    if (orderGoodsList.size() != 0) {
                        for (ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean o : orderGoodsList) {
                            list.add(o);
                        }
                    }
                }

                // The header comes from the response itself, while all totals below come from the
                // flattened list.
                detail(payOrder);

                // 总价
                float submitPrice = submitPrice(list);
                int tickets = submitTicket(list);
                // A positive sum shows as "+tickets" in the wholesale field. A negative sum shows "+ 0"
                // there and the magnitude in the consumption field, e.g. -1 gives "-1".
                // consumptionCoupon is set only when the sum is negative.
                if (tickets > 0) {
                    wholesaleCoupon.setText("+" + tickets);
                } else if (tickets == 0) {
                    wholesaleCoupon.setText("" + tickets);
                } else if (tickets < 0) {
                    wholesaleCoupon.setText("+ 0");
                    consumptionCoupon.setText("-" + (-tickets));
                }
                // 需要消耗的通行证
                double permit = submitPermit(list);
                trafficPermit.setText("+" + StatusBarUtils.df3.format(permit));
                this.submitPrice.setText(Constants.RMB + StatusBarUtils.df2.format(submitPrice));
                // The adapter is built over the same list the totals were computed from, so rows
                // and totals match.
                CancelAffirmAdapter cancelAffirmAdapter = new CancelAffirmAdapter(R.layout.fill_in_order_item2, list);
                recycler.setLayoutManager(new LinearLayoutManager(this));
                recycler.setAdapter(cancelAffirmAdapter);

            }
        } else {
            Toast.makeText(this, "" + body.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 计算价格
     */
    public float submitPrice(List<ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean> list) {
        // goodsPrice is divided by 100 before multiplying, so it is held in hundredths. For
        // example, 1999 × 2 gives 19.99 × 2 = 39.98. The float sum may carry rounding error, which
        // the df2 formatting hides.
        float sum = 0;
        for (ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean goodsBean : list) {
            int totalNum = goodsBean.getTotalNum();
            float v = goodsBean.getGoodsPrice() / 100.0F;
            float count = v * totalNum;
            sum = sum + count;
        }
        return sum;
    }

    /**
     * 需要消耗的通行证
     */
    public double submitPermit(List<ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean> list) {
        // Sum of coin × totalNum over all rows, in double. For example, coin 1.5 with 4 items adds
        // 6.0. An empty list gives 0.
        double sum = 0;
        for (ByOrderGoodsIdBean.OrdersBean.OrderGoodsListBean goodsBean : list) {
            int totalNum = goodsBean.getTotalNum();
            double coin = goodsBean.getCoin();
            double count = coin * totalNum;
            sum = sum + count;
        }
        return sum;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindowW != null) {
            popupWindowW.dismiss();
        }
    }
}
