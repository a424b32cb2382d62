/*
 * Shows one order's details, loaded by the id passed in the launching Intent's bundle, and lets
 * the buyer act on it according to its status. initData asks OrderPresenter for the order, and
 * getOrderByIdCallback hands the body to detail(). detail() fills the views, stores the logistics
 * fields, address id and detail id, and sets orderStatus and the two action buttons' labels.
 * onClick then picks an action by comparing those labels with string resources: pay through
 * ConfirmAnOrder, confirm receipt, show logistics or go back. An order awaiting payment can change
 * its address through AddressSelector; both that and pressing Enter in the remark field send an
 * OrderUpdateBody with the current remark and upAddressId. Server replies arrive in the presenter
 * callbacks, most of which show retMsg in a toast on failure.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.dialog.LogisticsPlayWindow;
import com.uu.shop.home.bean.UserAddressBean;
import com.uu.shop.my.bean.AreaInFoBean;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.bean.OrderUpdateBody;
import com.uu.shop.my.bean.getOrderByIdBean;
import com.uu.shop.my.model.OrderModel;
import com.uu.shop.my.presenter.OrderPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements five OrderPresenter callback interfaces; in this class only getOrderById, orderUpdate
 * and receipt are requested, each with a method reference to the matching callback.
 */
public class OrderInformation extends BaseActivity<OrderPresenter> implements
        OrderPresenter.getOrderByIdCallback, OrderPresenter.getAddress, OrderPresenter.userAddress, OrderPresenter.orderUpdateCallback,
        OrderPresenter.receiptCallback {

    /**
     * Order id from the launching bundle, sent with getOrderById, receipt and every order update;
     * it stays 0 when no bundle was passed.
     */
    private int orderId;
    private AppCompatTextView toolbarTitle, toolbarClose;
    private AppCompatTextView mName;//姓名
    private AppCompatTextView mPhone;//电话
    private AppCompatTextView address;//地址
    private AppCompatTextView TotalAmount;
    private AppCompatTextView mCoin;
    private AppCompatTextView mGoodsName; //商品名
    private ImageView mImageView;//图片
    private TextView mCarSize; // 尺寸详情
    private AppCompatTextView mNumber; //数量
    private AppCompatTextView mDelivery;
    private EditText mOrderRemark;
    private AppCompatTextView mPrice; //单价
    private AppCompatTextView mCoupons; //抵扣劵
    private TextView mDeliveryId;
    private TextView mOrderReference; //订单参考号
    private TextView mPaymentTime;     //付款时间
    private TextView mOrderAmount;     //订单金额
    private TextView mPayTime;         //订单创建时间
    private TextView mPaymentChannel; // 支付方式
    /**
     * Filled by detail() only when the response has an order object; logisticsWindow() passes them
     * on as they are, null if never set.
     */
    private String expressNo, expressCompany; // 物流信息
    /**
     * AddressId is the id userAddressCallback looks for in the returned address list.
     */
    private int AddressId, orderGoodsId;

    private AppCompatTextView mPlaceSetAddress; // 请设置地址
    private RelativeLayout zfTime;
    private RelativeLayout mLayout1, mLayout2, mLayout3, mLayout4, mLayout5, mLayout6;
    private Toolbar toolbar;
    private LinearLayout orderLayout;

    private LinearLayout startAddress; // 订单地址
    private AppCompatTextView titleOne, titleTwo, mBtnPayFor, btnPayC;
    private TextView addressId;//地址Id
    /**
     * Set in detail(): 0 awaiting payment, 1 awaiting shipment, 2 shipped, 3 completed, 4
     * refunded, as the branch comments there say. onClick also reads it to allow address selection
     * and to open the logistics window.
     */
    private int orderStatus;//订单状态
    private List<DeliveryAddressBean.ContentBean> listAddress = new ArrayList<>();
    private int upAddressId;//更新地址

    @Override
    public void initView() {
        // Binds every view once; initData and detail() use these fields directly.
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.title);
        toolbarClose = findViewById(R.id.back);

        mImageView = findViewById(R.id.order_item_image);
        mGoodsName = findViewById(R.id.order_item_name);
        mDelivery = findViewById(R.id.order_item_delivery);
        mCarSize = findViewById(R.id.car_item_size);

        mCoupons = findViewById(R.id.coupons);
        mCoin = findViewById(R.id.coin);
        mNumber = findViewById(R.id.number);
        mPrice = findViewById(R.id.price);

        mDeliveryId = findViewById(R.id.deliveryId);
        mPaymentChannel = findViewById(R.id.paymentChannel);
        mOrderAmount = findViewById(R.id.orderAmount);
        mPayTime = findViewById(R.id.payTime);
        mPaymentTime = findViewById(R.id.paymentTime);
        mOrderReference = findViewById(R.id.orderReference);
        TotalAmount = findViewById(R.id.TotalAmount);
        mBtnPayFor = findViewById(R.id.btnPayFor); // 支付 or 签收订单
        titleOne = findViewById(R.id.titleOne);
        titleTwo = findViewById(R.id.titleTwo);
        startAddress = findViewById(R.id.startAddress);
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);

        addressId = findViewById(R.id.addressId);
        btnPayC = findViewById(R.id.btn_pay_c);  // 支付或查看物流
        mOrderRemark = findViewById(R.id.orderRemark); // 留言板
        zfTime = findViewById(R.id.zfTime);  //支付时间
        mLayout1 = findViewById(R.id.layout1);
        mLayout2 = findViewById(R.id.layout2);
        mLayout3 = findViewById(R.id.layout3);
        mLayout4 = findViewById(R.id.layout4);
        mLayout5 = findViewById(R.id.layout5);
        mLayout6 = findViewById(R.id.layout6);
        address = findViewById(R.id.address);
        mPlaceSetAddress = findViewById(R.id.placeSetAddress);
        // onClick below handles the ids back, btnPayFor, startAddress and btn_pay_c.
        setOnClickViews(toolbarClose, mBtnPayFor, startAddress, btnPayC, mLayout1);
        orderLayout = findViewById(R.id.order_layout);
    }

    @Override
    public void initData() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.lucency));
        toolbarTitle.setText(getResources().getString(R.string.OrderInfo));
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        setOnClickViews(toolbarClose);

        // The bundle is stored under Constants.TAG, and the order id sits inside it under the same
        // key. Without that bundle no presenter is created and nothing is loaded.
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        if (bundle != null) {
            orderId = bundle.getInt(Constants.TAG);
            mPresent = new OrderPresenter(this, new OrderModel());

            // The id is sent as a string; the reply goes to getOrderByIdCallback, which fills the
            // screen through detail().
            mPresent.getOrderById(orderId + "", this::getOrderByIdCallback);
        }
        // The remark listener is attached whether or not an order was requested.
        messageBoard();

    }

    /**
     * 修改备注
     */
    private void messageBoard() {
        // Enter sends the remark once, on key-up. Returning false lets the EditText still handle
        // the key.
        mOrderRemark.setOnKeyListener((view, i, keyEvent) -> {
            //keyEvent.KEYCODE_ENTER，是enter键
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // The whole current text of the field is sent, together with the order id and the
                // address id.
                String buyerRemark = mOrderRemark.getText().toString();
                OrderUpdateBody body = new OrderUpdateBody();
                body.setBuyerRemark(buyerRemark);
                body.setId(orderId);
                // upAddressId is the loaded order's address (detail()) or the one chosen since
                // (onActivityResult). It stays 0 until then.
                body.setUserAddressId(upAddressId);
                // The reply goes to orderUpdate, which only shows a toast; the screen is not
                // reloaded.
                mPresent.orderUpdate(body, this::orderUpdate);
            }
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btnPayFor: // 支付  或   签收订单
                // The action is chosen by the button's current label, which detail() sets per
                // status. Status 0 shows pay_go and leads to payFor(), and status 2 shows wcDd and
                // leads to finalizeAnOrder(). Status 3 shows pj_go, which matches neither branch,
                // so a tap does nothing. For statuses 1 and 4 the button is hidden.
                if (mBtnPayFor.getText().toString().equals(getResources().getString(R.string.wcDd))) {
                    finalizeAnOrder(); // 签收订单

                } else if (mBtnPayFor.getText().toString().equals(getResources().getString(R.string.pay_go))) {
                    payFor();    //支付
                }
                break;
            case R.id.btn_pay_c: // 取消订单 or 在支付一次

                // The second button uses the same label dispatch. The label c (status 0) re-buys
                // through payAgain(), and orderBack (statuses 1 and 4) goes back. For statuses 2
                // and 3 the label is logisticsInformation, which matches neither test, so only the
                // status check below acts.
                CharSequence text = btnPayC.getText();
                if (text.equals(getResources().getString(R.string.orderBack))) {
                    onBackPressed();

                } else if (text.equals(getResources().getString(R.string.c))) {

                    payAgain(); // 重新支付一次
                }
                // This check runs after the label tests and apart from them, so it goes by status,
                // not by text.
                if (orderStatus == 3 || orderStatus == 2) {
                    logisticsWindow();
                }
                break;
            case R.id.startAddress:
                // Only an order awaiting payment can change its address. The result comes back in
                // onActivityResult.
                if (orderStatus == 0) { // 选择地址, 如果是带支付状态
                    Intent intent = new Intent(this, AddressSelector.class);
                    intent.putExtra(Constants.TAG, "OrderInformation");
                    startActivityForResult(intent, 105);
                }
                break;
        }
    }

    /**
     * 物流信息框
     */
    private void logisticsWindow() {

        // A new dialog is built on each tap, and its texts are set after show() from the values
        // detail() stored.
        LogisticsPlayWindow logisticsPayWindow = new LogisticsPlayWindow(this);
        logisticsPayWindow.show();
        logisticsPayWindow.setLogisticsTextView(expressNo);
        logisticsPayWindow.setCompanyTextView(expressCompany);
    }

    /**
     * 签收订单
     */
    private void finalizeAnOrder() {
        // Confirms receipt of this order by id; on success receiptCallback shows a toast and
        // closes the screen.
        IdBody body = new IdBody();
        body.setId(orderId);
        mPresent.receipt(body, this::receiptCallback);
    }

    /**
     * 重新支付一次
     */
    private void payAgain() {
        /**
         * 重新购买 跳转 到 确认订单接口
         * 1.从新获取数据 包括地址
         */
        Bundle bundle = new Bundle();
        // orderGoodsId carries the order detail id. Constants.CANCEL tells ConfirmAnOrder this is a
        // repeat purchase.
        bundle.putInt(Constants.TAG, orderGoodsId);
        bundle.putString(Constants.SIG, Constants.CANCEL);
        starActivity(ConfirmAnOrder.class, bundle, Constants.TAG);
        // finish() removes this screen from the back stack, so leaving ConfirmAnOrder does not
        // return to this order.
        finish();
    }

    /**
     * 去支付
     */
    private void payFor() {
        /**
         * 去支付
         * 1.跳转 到 确认订单接口
         * 2.从新获取数据 包括地址
         */

        Bundle bundle = new Bundle();
        // Same hand-off as payAgain(), but with a different SIG value, and this screen stays on the
        // back stack.
        bundle.putInt(Constants.TAG, orderGoodsId);
        bundle.putString(Constants.SIG, "qurendingdan");
        starActivity(ConfirmAnOrder.class, bundle, Constants.TAG);
    }

    @Override
    public void getOrderByIdCallback(BaseEntity<getOrderByIdBean> entity) {
        // On success the order layout becomes visible even when the body is null; only a non-null
        // body fills the views. On failure the server message is shown, as "null" if it is
        // missing.
        if (entity.getRetCode().equals(Constants.succeed)) {
            orderLayout.setVisibility(View.VISIBLE);
            if (entity.getBody() != null) {
                detail(entity.getBody());
            }

        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills every view from one order detail. Logistics, address, detail id, payment time, amount,
     * order number and channel come from getOrder() and are set only when it exists. The remaining
     * views are set from the detail itself.
     */
    private void detail(getOrderByIdBean body) {

        /**
         * 物流信息
         */
        if (body.getOrder() != null) {
            expressCompany = body.getOrder().getExpressCompany();
            expressNo = body.getOrder().getExpressNo();

            /**
             * 用户地址
             */
            if (body.getOrder().getUserAddress() != null) {
                upAddressId = body.getOrder().getUserAddress().getId();
                getOrderByIdBean.OrderBean.UserAddressBean userAddress = body.getOrder().getUserAddress();
                // areaInfo is JSON with escaping backslashes. Stripping every backslash lets Gson
                // parse it. Without it (none, or a blank text, which Gson reads as null), as on the
                // other address paths, only the street is shown.
                String areaInfo = userAddress.getAreaInfo();
                String area = "", city = "", province = "";
                if (areaInfo != null && !areaInfo.trim().isEmpty()) {
                    areaInfo = areaInfo.replace("\\", "");
                    AreaInFoBean areaInFoBean = new Gson().fromJson(areaInfo, AreaInFoBean.class);
                    area = areaInFoBean.getArea();
                    city = areaInFoBean.getCity();
                    province = areaInFoBean.getProvince();
                }
                mName.setText("" + userAddress.getName());
                String mobile = userAddress.getMobile();
                // Numbers longer than ten characters are masked: the first three characters, four
                // asterisks, then everything from index 7. For 12345678901 this gives 123****8901.
                // A ten-character number is shown unmasked.
                if (mobile.length() > 10) {
                    String m = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                    mPhone.setText("  " + m);
                } else {
                    mPhone.setText("  " + mobile);
                }
                // Province, city and area are joined with no separators, then one space and the
                // street.
                address.setText(province + city + area + " " + userAddress.getAddress());
            }
            // orderGoodsId holds the order detail's own id. It is what payFor()
            // and payAgain() pass on, and it stays 0 if the order is null.
            orderGoodsId = body.getId();

            /**
             * 付款时间
             */
            mPaymentTime.setText(body.getOrder().getPayTime());

            /**
             * 订单金额
             */
            int orderPrice = body.getOrder().getOrderPrice();
            // Amounts are integers in hundredths: an orderPrice of 12345 becomes 123.45f, which is
            // then formatted by StatusBarUtils.df2 and prefixed with Constants.RMB.
            mOrderAmount.setText(Constants.RMB + StatusBarUtils.df2.format(orderPrice / 100f));
            /**
             * 订单参考号
             */
            mOrderReference.setText("" + body.getOrder().getOrderNo());
            /**
             * 支付方式
             */
            String paymentChannelString = body.getOrder().getPaymentChannelString();
            mPaymentChannel.setText("" + paymentChannelString);


        }

        /**
         * 实际支付金额
         */

        int price = body.getTotalPrice();
        // Unlike the order amount, the total paid comes from the detail itself, so it is shown
        // even without an order object; it uses the same hundredths conversion.
        TotalAmount.setText(Constants.RMB + StatusBarUtils.df2.format(price / 100f));
        /**
         * 图片
         */
        Glide.with(this).load(body.getThumbnailUrl()).into(mImageView);
        /**
         * 订单状态
         *
         */
        orderStatus = body.getOrderStatus();
        // Each status sets the header and delivery texts and the two button labels that onClick
        // compares; statuses outside 0–4 leave the layout's defaults.
        if (orderStatus == 0) { //待支付   0,
            mBtnPayFor.setText(getResources().getString(R.string.pay_go));
            btnPayC.setText(getResources().getString(R.string.c));
            titleOne.setText(getResources().getString(R.string.yellow_wait));
            mDelivery.setText(getResources().getString(R.string.Waiting_payment));
            mLayout2.setVisibility(View.GONE);
            mLayout4.setVisibility(View.GONE);
            zfTime.setVisibility(View.GONE);

        } else if (orderStatus == 1) { // 待发货  1,

            titleOne.setText(getResources().getString(R.string.TheSellerIsInStock));
            mDelivery.setText(getResources().getString(R.string.SellerIsInStock));
            btnPayC.setText(getResources().getString(R.string.orderBack));
            mBtnPayFor.setVisibility(View.GONE);

        } else if (orderStatus == 2) { // 已发货  2,
            titleOne.setText(getResources().getString(R.string.kmjbysz));
            mDelivery.setText(getResources().getString(R.string.yfh));
            mBtnPayFor.setText(getResources().getString(R.string.wcDd));
            btnPayC.setText(getResources().getString(R.string.logisticsInformation));
            mBtnPayFor.setVisibility(View.VISIBLE);
        } else if (orderStatus == 3) { // 已完成    3,
            titleOne.setText(getResources().getString(R.string.dDwc));
            mDelivery.setText(getResources().getString(R.string.ywc));
            mBtnPayFor.setText(getResources().getString(R.string.pj_go));
            btnPayC.setText(getResources().getString(R.string.logisticsInformation));
            btnPayC.setVisibility(View.VISIBLE);
        } else if (orderStatus == 4) { //已退款 4,
            titleOne.setText(getResources().getString(R.string.yellow_been_refunded));
            mDelivery.setText(getResources().getString(R.string.refunded));
            zfTime.setVisibility(View.GONE);
            btnPayC.setText(getResources().getString(R.string.orderBack));
            mBtnPayFor.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        }

        /**
         * 商品名
         */
        mGoodsName.setText("" + body.getGoodsName());
        /**
         * 商品尺寸详情
         */
        mCarSize.setText("" + body.getGoodsAttr());
        /**
         * 抵扣劵
         */
        int coupons = body.getCoupons();

        int couponsType = body.getCouponsType();

        // A zero coupon hides the view, but its text is still set. Type 0 gets the prefix "-" and
        // any other type gets "+". For example, coupons 5 with type 0 shows "-5" followed by the
        // ticket string.
        if (coupons == 0) {
            mCoupons.setVisibility(View.GONE);
        }
        mCoupons.setText((couponsType == 0 ? "-" : "+") + coupons + this.getResources().getString(R.string.ticket));
        /**
         * 数量
         */
        mNumber.setText("X" + body.getTotalNum());
        /**
         * 单价
         */
        int goodsPrice = body.getGoodsPrice();
        // The unit price uses the same hundredths conversion: 990 becomes 9.9 before df2
        // formatting.
        mPrice.setText(Constants.RMB + StatusBarUtils.df2.format(goodsPrice / 100f));
        /**
         * 是否免邮 0 否 1 是 3 到店自取
         */
        int freeShippingType = body.getDeductStockType();

        // Values 1 and 3 change the text; any other value leaves the layout's default.
        if (freeShippingType == 1) {
            // 是否免邮  0 否 1 是
            mDeliveryId.setText(getResources().getString(R.string.exemption_from_postage));

        } else if (freeShippingType == 3) {
            // 到店自取
            mDeliveryId.setText(getResources().getString(R.string.pick_up_inA_store));
        }

        /**
         * 创建时间
         */
        mPayTime.setText("" + body.getCreatedAt());

        /**
         * 备注信息
         */

        mOrderRemark.setText(body.getBuyerRemark());
        /**
         * 悠币
         */
        double coin = body.getCoin();
        // The coin line becomes visible only for a non-zero amount, formatted with df3 and
        // prefixed with "+". A zero leaves the view as the layout declares it.
        if (coin != 0) {
            mCoin.setVisibility(View.VISIBLE);
            mCoin.setText("+" + StatusBarUtils.df3.format(coin) + this.getContext().getResources().getString(R.string.token));
        }
    }

    @Override
    public void getAddressCallback(BaseEntity<UserAddressBean> entity) {
        // Fills the address block from a single user address; a failed retCode is ignored without
        // a toast. A null body means there is no address, so the contact views are hidden and the
        // set-address prompt is shown.
        if (entity.getRetCode().equals(Constants.succeed)) {
            UserAddressBean userAddressBean = entity.getBody();
            if (userAddressBean != null) {
                /**
                 * 用户地址id
                 */
                addressId.setText("" + userAddressBean.getId());
                /**
                 * 地址
                 */
                String areaInfo = userAddressBean.getAreaInfo();
                if (areaInfo != null && !areaInfo.trim().isEmpty()) {
                    areaInfo = areaInfo.replace("\\", "");
                    AreaInFoBean areaInFoBean = new Gson().fromJson(areaInfo, AreaInFoBean.class);
                    String area = areaInFoBean.getArea();
                    String city = areaInFoBean.getCity();
                    String province = areaInFoBean.getProvince();
                    address.setText(province + city + area + "  " + userAddressBean.getAddress());
                } else {
                    address.setText("  " + userAddressBean.getAddress());
                }

                /**
                 * 号码
                 */
                String mobile = userAddressBean.getMobile();
                // Masking here has no length check and needs at least seven characters. For
                // example, 1234567 gives 123****. Unlike in detail(), no leading spaces are added.
                String m = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                mPhone.setText(m);
                /**
                 * 用户名
                 */
                mName.setText(userAddressBean.getName());


            } else { //自取时 不显示信息
                mPlaceSetAddress.setVisibility(View.VISIBLE);
                mPhone.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector's answer is recognised by resultCode 105, the same number used as the
        // request code; requestCode itself is not checked.
        if (resultCode == 105) {
            if (data != null) { //选中
                // The chosen address arrives as a Serializable extra named "content".
                DeliveryAddressBean.ContentBean contentBeans = (DeliveryAddressBean.ContentBean) data.getSerializableExtra("content");

                if (contentBeans != null) {

                    String areaInfo = contentBeans.getAreaInfo();
                    if (areaInfo != null && !areaInfo.trim().isEmpty()) {
                        areaInfo = areaInfo.replace("\\", "");
                        AreaInFoBean areaInFoBean = new Gson().fromJson(areaInfo, AreaInFoBean.class);
                        String area = areaInFoBean.getArea();
                        String city = areaInFoBean.getCity();
                        String province = areaInFoBean.getProvince();
                        address.setText(province + city + area + "  " + contentBeans.getAddress());
                    } else {
                        address.setText("  " + contentBeans.getAddress());
                    }

                    /**
                     * 号码
                     */

                    addressId.setText(contentBeans.getId() + "");

                    String mobile = contentBeans.getMobile();
                    String m = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                    mPhone.setText(m);

                    mName.setText(contentBeans.getName());

                    // Restores the contact views that an earlier result without a selection may
                    // have hidden.
                    mPlaceSetAddress.setVisibility(View.GONE);
                    mPhone.setVisibility(View.VISIBLE);
                    mName.setVisibility(View.VISIBLE);
                    address.setVisibility(View.VISIBLE);

                    /**
                     * 更改地址
                     */

                    String buyerRemark = mOrderRemark.getText().toString();
                    // Picking an address saves it on the order at once, together with the current
                    // remark. upAddressId is updated in the same call, so later Enter presses send
                    // the new address.
                    OrderUpdateBody body = new OrderUpdateBody();
                    body.setBuyerRemark(buyerRemark);
                    body.setId(orderId);
                    body.setUserAddressId(upAddressId = contentBeans.getId());
                    mPresent.orderUpdate(body, this::orderUpdate);
                }


            } else {
                // 没选中 自取
                mPlaceSetAddress.setVisibility(View.VISIBLE);
                mPhone.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void userAddressCallback(BaseEntity<DeliveryAddressBean> entity) {
        // Scans the returned list for entries whose id equals AddressId and shows them. If several
        // match, the last one's values remain; if none match, the views are left unchanged.
        if (entity.getRetCode().equals(Constants.succeed)) {
            DeliveryAddressBean body = entity.getBody();
            if (body != null) {
                List<DeliveryAddressBean.ContentBean> content = body.getContent();
                /**
                 * 地址
                 */
                for (int i = 0; i < content.size(); i++) {
                    DeliveryAddressBean.ContentBean contentBean = content.get(i);
                    if (contentBean.getId() == AddressId) {
                        String areaInfo = contentBean.getAreaInfo();
                        if (areaInfo != null && !areaInfo.trim().isEmpty()) {
                            areaInfo = areaInfo.replace("\\", "");
                            AreaInFoBean areaInFoBean = new Gson().fromJson(areaInfo, AreaInFoBean.class);
                            String area = areaInFoBean.getArea();
                            String city = areaInFoBean.getCity();
                            String province = areaInFoBean.getProvince();
                            address.setText(province + city + area + "  " + contentBean.getAddress());
                        } else {
                            address.setText("  " + contentBean.getAddress());
                        }


                        /**
                         * 号码
                         */
                        String mobile = contentBean.getMobile();
                        String m = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                        mPhone.setText(m);

                        mName.setText(contentBean.getName());
                    }
                }
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void receiptCallback(BaseEntity<String> entity) {
        // On success a toast is shown and the screen closes without reloading the order.
        if (entity.getRetCode().equals(Constants.succeed)) {
            Toast.makeText(this, getResources().getString(R.string.dingdanywc), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void orderUpdate(BaseEntity<String> entity) {
        // Shared by the remark and address updates; the success message is a fixed string, not a
        // resource.
        if (entity.getRetCode().equals(Constants.succeed)) {
            Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int layoutID() {
        // This layout must contain every id looked up in initView().
        return R.layout.order_information;
    }
}
