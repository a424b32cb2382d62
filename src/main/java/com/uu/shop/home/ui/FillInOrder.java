/*
 * Builds an order-confirmation screen from a list of SingleOrder rows passed in the launching
 * intent's bundle. It shows the rows' coin, coupon and price totals, then submits them as an
 * order. initView binds the views and creates the presenter, and initData relies on that
 * presenter, so initView must run first. The SIG string in the bundle chooses the product-detail
 * path or the cart path, and quantity taps rewrite amounts in the shared orderList before every
 * summary is recomputed from it. Submitting sends a product or cart order through the presenter,
 * with the address id read back from the adressId text view; the matching callback passes the
 * shown price text and the returned order ids to PayDetail.
 */
package com.uu.shop.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.home.adapter.FillInOrderAdapter;
import com.uu.shop.home.bean.CreateOrderBean;
import com.uu.shop.home.bean.CreateOrderBody;
import com.uu.shop.home.bean.CreateOrderFromCartBody;
import com.uu.shop.home.bean.SingleOrder;
import com.uu.shop.home.bean.UserAddressBean;
import com.uu.shop.home.model.FileOrderModel;
import com.uu.shop.home.presenter.FileOrderPresenter;
import com.uu.shop.my.bean.AreaInFoBean;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.ui.AddressSelector;
import com.uu.shop.shopping.bean.CardOrderBean;
import com.uu.shop.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单页面
 */
public class FillInOrder extends BaseActivity<FileOrderPresenter> implements FileOrderPresenter.getAddress,
        FileOrderPresenter.CardOrderCallback, FileOrderPresenter.createOrder {

    private RecyclerView recycler;
    /**
     * adressId holds the chosen address id as text. Both submit methods parse it back, so it is
     * the only route by which an address reaches the request.
     */
    private AppCompatTextView toolbarTitle, toolbarClose, toolbarNext, areaInfoTextView, address, namePhone, adressId,
            areaInfo, orderName, orderPhone, orderSite, submitOrder, btnReduce, btnAdd, submitPrice;
    private ImageView carImage;
    private TextView carItemTitle, carItemSize, carItemColor, carPrice;
    private AppCompatEditText carNum;
    /**
     * This is the one list the adapter displays and every sum and submit reads. Amounts are
     * strings, parsed with Integer.parseInt wherever they are used, so a non-numeric amount throws
     * NumberFormatException.
     */
    private List<SingleOrder> orderList = new ArrayList<>();
    private LinearLayoutCompat orderBottom;
    private AppCompatTextView trafficPermit, trafficPermit2, wholesaleCoupon, consumptionCoupon;
    private RelativeLayout orderSiteLayout;
    /**
     * Set only when the bundle is present. The submit click calls flag.equals, so a bundle is a
     * precondition for submitting.
     */
    private String flag;
    private FillInOrderAdapter fillInOrderAdapter;
    /**
     * The working quantity. It is reloaded from the tapped row before each change and set from the
     * first row on the product-detail path.
     */
    private int num;
    private int totalNum;
    private int goodsSkuId;
    /**
     * Scratch value reused by initData and sumIncomeTokens for each coin conversion; it carries no
     * meaning between calls.
     */
    private BigDecimal coinDecimal;
    //用于传递编辑框的内容的
    private String buyerRemark = "备注";
    //输入的地址Id
    private int userAddressId = 0;
    private View line;


    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        orderSiteLayout = findViewById(R.id.order_site_layout);
        //图片
        carImage = findViewById(R.id.car_image);
        //item标题
        carItemTitle = findViewById(R.id.car_item_title);
        //item尺寸
        carItemSize = findViewById(R.id.car_item_size);
        //item颜色
        carItemColor = findViewById(R.id.car_item_color);
        //价格
        carPrice = findViewById(R.id.car_price);
        //减少商品数量
        btnReduce = findViewById(R.id.btn_reduce);
        //商品数量
        carNum = findViewById(R.id.car_num);
        //添加商品数量
        btnAdd = findViewById(R.id.btn_add);
        line = findViewById(R.id.line);
        //合计价格
        submitPrice = findViewById(R.id.submit_price);
        //提交订单
        submitOrder = findViewById(R.id.submit_order);
        //数据列表
        recycler = findViewById(R.id.recycler);
        toolbarTitle.setText(getResources().getString(R.string.fillInOrder));
        // areaInfo and areaInfoTextView both look up R.id.areaInfo, so they are the same view; the
        // address code writes through areaInfoTextView.
        areaInfo = findViewById(R.id.areaInfo);
        //地址Id
        adressId = findViewById(R.id.adressId);
        //省市区土拼接
        areaInfoTextView = findViewById(R.id.areaInfo);
        //详细地址
        address = findViewById(R.id.address);
        //电话号码拼接名字
        namePhone = findViewById(R.id.namePhone);
        orderBottom = findViewById(R.id.order_bottom);
        mPresent = new FileOrderPresenter(this, new FileOrderModel());
        //交易币数量,和可消费金额
        trafficPermit = findViewById(R.id.traffic_permit);
        //这里的是收取的交易币
        trafficPermit2 = findViewById(R.id.traffic_permit2);
        wholesaleCoupon = findViewById(R.id.wholesale_coupon);
        consumptionCoupon = findViewById(R.id.consumption_coupon);
        // onClick has cases only for the close, address-layout and submit ids among these views.
        setOnClickViews(btnAdd,
                btnReduce,
                submitOrder,
                orderSiteLayout,
                toolbarClose);
    }

    @Override
    public void initData() {
        // The address request is made before the bundle is read; its result is handled in
        // getAddressCallback.
        mPresent.getAddress(this);
        Intent intent = getIntent();
        // Without this bundle nothing below runs: orderList stays empty, the adapter is never
        // created and flag stays null.
        Bundle bundle = intent.getBundleExtra(Constants.TAG);
        if (bundle != null) {
            //注意get，是Parcelable类，跟Bean区分开
            ArrayList<SingleOrder> orders = bundle.getParcelableArrayList(Constants.TAG);
            flag = (String) bundle.get(Constants.SIG);
            if (orders != null) {
                // incomeToken sums coins whose coinType is non-empty and not "0", for each item
                // ordered. consumptionToken takes every other row, including rows with a null
                // coinType.
                double incomeToken = 0, consumptionToken = 0;
                // consumption collects couponsType 0 coupons as a negative sum, and
                // wholesaleConsumption collects the rest as a positive sum. For example, rows
                // (type 0, 5) and (type 1, 3) give -5 and 3; neither sum is multiplied by the
                // amount.
                int consumption = 0, wholesaleConsumption = 0;
                for (int i = 0; i < orders.size(); i++) {
                    SingleOrder singleOrder = orders.get(i);
                    Log.i("我是谁", "initData: " + singleOrder);
                    //用于显示的价格
                    double coin = singleOrder.getCoin();
                    String coinType = singleOrder.getCoinType();
                    coinDecimal = new BigDecimal(coin);
                    // new BigDecimal(double) is exact, so toPlainString and parseDouble give back
                    // the same double as coin.
                    double v = Double.parseDouble(coinDecimal.toPlainString());
                    if (!TextUtils.isEmpty(coinType) && !coinType.equals("0")) {
                        incomeToken += v * Integer.parseInt(singleOrder.getAmount());
                    } else {
                        // Unlike income coins, this adds the coin once per row and does not
                        // multiply it by the amount.
                        consumptionToken += v;
                    }
                    //消费金额的计算
                    int coupons = singleOrder.getCoupons();
                    int amount = Integer.parseInt(singleOrder.getAmount());
                    if (singleOrder.getCouponsType() == 0) {
                        consumption -= coupons;
                    } else {
                        wholesaleConsumption += coupons;
                    }
                    orderList.add(singleOrder);
                }
                // This path takes its coupon and price figures from the first row only, so
                // orderList.get(0) needs at least one order.
                if (flag.equals("ProductDetails")) {
                    SingleOrder singleOrder = orderList.get(0);
                    num = Integer.parseInt(singleOrder.getAmount());
                    double coin = singleOrder.getCoin();
                    coinDecimal = new BigDecimal(coin);
                    double token = Double.parseDouble(coinDecimal.toPlainString());
                    int coupons = singleOrder.getCoupons();
                    int couponsType = singleOrder.getCouponsType();
                    // Type 0 shows the coupons unsigned in consumptionCoupon, and type 1 shows
                    // them with a plus in wholesaleCoupon. Any other type leaves both texts as the
                    // layout set them.
                    if (couponsType == 0) {
                        consumptionCoupon.setText(coupons + "");
                        wholesaleCoupon.setText("0");
                    } else if (couponsType == 1) {
                        consumptionCoupon.setText("0");
                        wholesaleCoupon.setText("+" + coupons);
                    }

                    // Both token totals come from the loop above, so they cover every row and not
                    // only the first.
                    trafficPermit.setText(StatusBarUtils.df3.format(incomeToken) + getResources().getString(R.string.token));
                    trafficPermit2.setText(StatusBarUtils.df3.format(consumptionToken) + getResources().getString(R.string.token));
                    int goodsPrice = singleOrder.getGoodsPrice();
                    // The price is in cents and is divided by 100 without the amount, so 1999
                    // becomes 19.99. The totalPrices call after the listener setup overwrites this
                    // text on both paths.
                    float goodsPrices = goodsPrice / 100F;
                    String prices = StatusBarUtils.df2.format(goodsPrices);
                    submitPrice.setText(Constants.RMB + prices);
                } else {
                    // consumption is already negative, so it prints with its minus sign, while the
                    // wholesale sum gets an explicit plus.
                    wholesaleCoupon.setText("+" + wholesaleConsumption);
                    consumptionCoupon.setText(consumption + "");
                    trafficPermit.setText(StatusBarUtils.df3.format(incomeToken) + getResources().getString(R.string.token));
                    trafficPermit2.setText(StatusBarUtils.df3.format(consumptionToken) + getResources().getString(R.string.token));
                }
                for (int j = 0; j < orderList.size(); j++) {
                    Object o = orderList.get(j);
                    Log.i("适配器", "initData: " + o);
                }
                // The adapter is given the same orderList instance, so setGoodNum changes show
                // after notifyDataSetChanged.
                fillInOrderAdapter = new FillInOrderAdapter(R.layout.fill_in_order_item, orderList);
                recycler.setLayoutManager(new LinearLayoutManager(this));
                recycler.setAdapter(fillInOrderAdapter);
                //设置控件点击事件
                fillInOrderAdapter.addChildClickViewIds(R.id.btn_add, R.id.btn_reduce, R.id.car_num);
                //设置子控件点击事件
                fillInOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // Reloading num from the tapped row keeps one row's quantity from carrying
                    // over to another.
                    num = Integer.parseInt(orderList.get(position).getAmount());
                    int goodsPrice = orderList.get(position).getGoodsPrice();
                    int viewId = view.getId();
                    if (viewId == R.id.btn_add) {
                        setGoodNum(orderList, position, ++num);
                    } else if (viewId == R.id.btn_reduce) {
                        // Reducing stops at 1: an amount of 1 gives --num = 0, so 1 is written
                        // back, while an amount of 3 becomes 2.
                        setGoodNum(orderList, position, (--num > 1 ? num : 1));
                    }
                    //这里的再次调用，就是收益币的数量,float 类型收益币,63.84999084472656 变成了63.8500，无法解释了
                    if (sumIncomeTokens(orderList) != 0) {
                        // Each sumIncomeTokens call also calls notifyDataSetChanged on the
                        // adapter. A total of zero is shown as 0 without a plus.
                        trafficPermit.setText("+" + StatusBarUtils.df3.format(sumIncomeTokens(orderList)) + getResources().getString(R.string.token));
                    } else {
                        trafficPermit.setText("0" + getResources().getString(R.string.token));
                    }

                    // Coupon totals are summed over all rows per row, not per item, so a quantity
                    // change leaves them as they were.
                    consumptionCoupon.setText(sumConsumptionCoupons(orderList) + "");
                    wholesaleCoupon.setText("+" + sumWholesaleCoupons(orderList));
                    // The price is the only summary here that scales with each row's amount.
                    float totalPrices = totalPrices(orderList);
                    String prices = StatusBarUtils.df2.format(totalPrices);
                    submitPrice.setText(Constants.RMB + prices);
                });
                // This runs after both branches, so the shown total is price times amount over
                // every row. It replaces the single-row price set on the product-detail path.
                float totalPrices = totalPrices(orderList);
                String prices = StatusBarUtils.df2.format(totalPrices);
                submitPrice.setText(Constants.RMB + prices);
            }
        }
    }

    /**
     * 当减少的时候
     */
    private int sumConsumptionCoupons(List<SingleOrder> orders) {
        // Returns minus the sum of coupons over rows with couponsType 0. For example, coupons 5
        // and 2 give -7, and an empty list gives 0.
        int coupons = 0;
        for (SingleOrder singleOrder : orders) {
            int amount = Integer.parseInt(singleOrder.getAmount());
            int couponsType = singleOrder.getCouponsType();
            int coupons1 = singleOrder.getCoupons();
            if (couponsType == 0) {
                coupons -= coupons1;
            }
        }
        return coupons;
    }

    /**
     * 当增加的时候
     */
    private int sumWholesaleCoupons(List<SingleOrder> orders) {
        // Returns the sum of coupons over rows with couponsType 1, counted once per row. Rows of
        // any other type, including 0, are skipped.
        int coupons = 0;
        for (SingleOrder singleOrder : orders) {
            int amount = Integer.parseInt(singleOrder.getAmount());
            int couponsType = singleOrder.getCouponsType();
            int coupons1 = singleOrder.getCoupons();
            if (couponsType == 1) {
                coupons += coupons1;
            }
        }
        return coupons;

    }


    /**
     * 计算收益币的数量
     */
    private double sumIncomeTokens(List<SingleOrder> orders) {
        // Sums coin times amount over income rows only. For example, coin 1.5 with amount 4 adds
        // 6.0, while a row whose coinType is null, empty or "0" adds nothing.
        double token = 0;
        for (SingleOrder singleOrder : orders) {
            int amount = Integer.parseInt(singleOrder.getAmount());
            double coin = singleOrder.getCoin();
            coinDecimal = new BigDecimal(coin);
            double v = Double.parseDouble(coinDecimal.toPlainString());
            // Income coins only (as incomeToken in initData), for each item ordered.
            String coinType = singleOrder.getCoinType();
            if (!TextUtils.isEmpty(coinType) && !coinType.equals("0")) {
                token += v * amount;
            }
        }
        // The adapter exists only once initData has found a non-null order list, hence the null
        // check.
        if (fillInOrderAdapter != null) {
            fillInOrderAdapter.notifyDataSetChanged();
        }
        return token;
    }


    /**
     * 更新适配器
     */
    private void setGoodNum(List<SingleOrder> orders, int position, int num) {
        // setAmount changes the row object in place, so set stores that same object back at its
        // position.
        SingleOrder singleOrder = orders.get(position);
        singleOrder.setAmount(num + "");
        orders.set(position, singleOrder);
        if (fillInOrderAdapter != null) {
            fillInOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 总价的方法
     */
    private float totalPrices(List<SingleOrder> totalPrices) {
        // Sums goodsPrice / 100 times amount per row in float. For example, 1999 cents with amount
        // 3 adds 59.97, and an empty list gives 0.
        float total = 0;
        for (SingleOrder singleOrder : totalPrices) {
            int amount = Integer.parseInt(singleOrder.getAmount());
            int totalPrice = singleOrder.getGoodsPrice();//价格为分配所以需要除于100
            float v = totalPrice / 100F * amount;//转换类型
            total += v;
        }
        return total;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.order_site_layout:
                //订单地址
                Intent intent = new Intent(this, AddressSelector.class);
                intent.putExtra(Constants.TAG, "FillInOrder");
                // The reply is handled in onActivityResult, which checks the result code 102 and
                // not this request code.
                startActivityForResult(intent, 101);
                break;
            case R.id.submit_order:
                //提交订单
                if (flag.equals("ProductDetails")) {
                    submitProductOrder();
                } else if (flag.equals("ShoppingPage")) {
                    submitCartOrder();
                }
                break;
        }
    }

    //商品详情，需要参数GoodsSkuId，goodsSkuId，totalNum,UserAddressId
    private void submitProductOrder() {
        // Builds one goods entry per row from its amount and its specSkuId parsed as int. A
        // non-numeric SKU id throws before any request is made.
        CreateOrderBody createOrderBody = new CreateOrderBody();
        List<CreateOrderBody.OrderGoodsListBean> orderGoodsList = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            CreateOrderBody.OrderGoodsListBean orderGoodsListBean = new CreateOrderBody.OrderGoodsListBean();
            SingleOrder singleOrder = orderList.get(i);
            int amount = Integer.parseInt(singleOrder.getAmount());
            orderGoodsListBean.setTotalNum(amount);
            orderGoodsListBean.setGoodsSkuId(Integer.parseInt(singleOrder.getSpecSkuId()));
            orderGoodsList.add(orderGoodsListBean);
        }
        //传递待填单的数量
        createOrderBody.setOrderGoodsList(orderGoodsList);

        // The id was set by getAddressCallback or onActivityResult. When the text is empty, no
        // address id is set on the body.
        String addressId = adressId.getText().toString();
        if (!TextUtils.isEmpty(addressId)) {
            //地址Id,保存时获取
            createOrderBody.setUserAddressId(Integer.parseInt(addressId));
        }
        //备注的保存
        createOrderBody.setBuyerRemark("" + buyerRemark);
        // The presenter answers through createOrderCallback.
        mPresent.createOrder(createOrderBody, this);
    }

    /**
     * 设置备注
     */
    public void saveEditData(String editData) {
        // Stores the remark that both submit methods send; until this is called, buyerRemark keeps
        // its initial text.
        this.buyerRemark = editData;
    }


    //购物车下单，需要的参数为carts(后面的包含)，buyerRemark,userAddressId
    private void submitCartOrder() {
        // Each cart row is sent by its cart id with its current amount, and every row carries the
        // same buyerRemark.
        CreateOrderFromCartBody createOrderFromCartBody = new CreateOrderFromCartBody();
        List<CreateOrderFromCartBody.CartsBean> cartsBeans = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            CreateOrderFromCartBody.CartsBean cartsBean = new CreateOrderFromCartBody.CartsBean();
            int id = orderList.get(i).getId();
            cartsBean.setId(id);
            cartsBean.setGoodsNum(Integer.parseInt(orderList.get(i).getAmount()));
            cartsBean.setBuyerRemark(buyerRemark);
            cartsBeans.add(cartsBean);
        }
        //传递待填单的数量
        createOrderFromCartBody.setCarts(cartsBeans);
        //地址Id,保存时获取
        String addressId = adressId.getText().toString();
        if (!TextUtils.isEmpty(addressId)) {
            createOrderFromCartBody.setUserAddressId(Integer.parseInt(addressId));
        }
        // The presenter answers through CardOrderCallback.
        mPresent.CardOrder(createOrderFromCartBody, this);
    }

    @Override
    public void getAddressCallback(BaseEntity<UserAddressBean> entity) {
        // A non-success code is ignored here, leaving the address views as the layout set them.
        if (entity.getRetCode().equals(Constants.succeed)) {
            UserAddressBean body = entity.getBody();
            if (body != null) {
                adressId.setText("" + body.getId());
                String areaInfoText = body.getAreaInfo();
                if (areaInfoText != null && !areaInfoText.trim().isEmpty()) {
                    Gson gson = new Gson();
                    // All backslashes are removed before Gson parses the text as an AreaInFoBean.
                    // Province, city and area are then joined and followed by two spaces.
                    String areaInfoJson = areaInfoText.replace("\\", "");
                    AreaInFoBean areaInFoBean = gson.fromJson(areaInfoJson, AreaInFoBean.class);
                    String area = areaInFoBean.getArea();
                    String city = areaInFoBean.getCity();
                    String province = areaInFoBean.getProvince();
                    areaInfoTextView.setText(province + city + area + "  ");
                } else {
                    // Without area info, the detail address is shown here after two spaces as well
                    // as in the address view.
                    areaInfoTextView.setText("  " + body.getAddress());
                }
                address.setText(body.getAddress());
                String mobile = body.getMobile();
                // Masks the phone as its first three characters, four stars, and the rest from
                // index 7, so 12345678901 becomes 123****8901. A number shorter than seven
                // characters throws StringIndexOutOfBoundsException.
                String mobileStar = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                namePhone.setText(body.getName() + " " + mobileStar);
            } else {
                // A success with no body hides the area and name lines and centres a prompt in the
                // address view.
                areaInfoTextView.setVisibility(View.GONE);
                namePhone.setVisibility(View.GONE);
                address.setGravity(Gravity.CENTER);
                address.setText("请先设置地址");
            }
        }
    }

    @Override
    public void createOrderCallback(BaseEntity<List<CreateOrderBean>> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            List<CreateOrderBean> body = entity.getBody();
            if (body != null) {
                // Only the first created order's id is passed on; an empty list makes get(0)
                // throw.
                int orderId = body.get(0).getId();
                ArrayList<Integer> orderIds = new ArrayList<>();
                orderIds.add(orderId);
                Bundle bundle = new Bundle();
                // The price is read back from the displayed text, including the Constants.RMB
                // prefix, rather than recomputed.
                String prices = submitPrice.getText().toString();
                //传递价格参数和订单id，支付详情页
                bundle.putString(Constants.TAG, prices);
                bundle.putIntegerArrayList(Constants.SIG, orderIds);
                //跳转支付页

                starActivity(PayDetail.class, bundle, Constants.TAG);
            }
        } else {
            // The empty-string prefix turns a null message into the text "null".
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    //返回的后的消息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新地址区域信息
        if (resultCode == 102) {
            if (data != null) {
                DeliveryAddressBean.ContentBean content = (DeliveryAddressBean.ContentBean) data.getSerializableExtra("content");
                if (content != null) {
                    String areaInfoText = content.getAreaInfo();
                    if (areaInfoText != null && !areaInfoText.trim().isEmpty()) {
                        Gson gson = new Gson();
                        String areaInfoJson = areaInfoText.replace("\\", "");
                        AreaInFoBean areaInFoBean = gson.fromJson(areaInfoJson, AreaInFoBean.class);
                        String area = areaInFoBean.getArea();
                        // A null or empty area becomes an empty string, so it adds nothing to the
                        // joined text.
                        if (TextUtils.isEmpty(area) || area == null) {
                            area = "";
                        }
                        String city = areaInFoBean.getCity();
                        String province = areaInFoBean.getProvince();
                        areaInfoTextView.setText(province + city + area);
                    } else {
                        areaInfoTextView.setText("");
                    }

                    // The returned address replaces the id that submit will send. It also makes
                    // visible again the views that the no-address case hid.
                    adressId.setText("" + content.getId());
                    areaInfoTextView.setVisibility(View.VISIBLE);
                    namePhone.setVisibility(View.VISIBLE);
                    address.setGravity(Gravity.CENTER_VERTICAL);
                    address.setText(content.getAddress());
                    String mobile = content.getMobile();
                    String mobileStar = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                    namePhone.setText(content.getName() + " " + mobileStar);
                }
            } else {
                // A 102 result with no data shows the set-address prompt from resources, in the
                // same layout as the empty-body case of getAddressCallback.
                areaInfoTextView.setVisibility(View.GONE);
                namePhone.setVisibility(View.GONE);
                address.setGravity(Gravity.CENTER);
                address.setText(getResources().getString(R.string.PleaseAddressFirst));
            }


        }
    }

    /**
     * 购物车结算回调
     */
    @Override
    public void CardOrderCallback(BaseEntity<CardOrderBean> entity) {
        // On success each returned goods entry adds its orderId in order, with duplicates kept,
        // and the whole list goes to PayDetail.
        if (entity.getRetCode().equals(Constants.succeed)) {
            CardOrderBean body = entity.getBody();
            if (body != null) {
                List<CardOrderBean.OrderGoodsListBean> orderGoodsList = body.getOrderGoodsList();
                ArrayList<Integer> orderIds = new ArrayList<>();
                for (CardOrderBean.OrderGoodsListBean orderGoodsListBean : orderGoodsList) {
                    int orderId = orderGoodsListBean.getOrderId();
                    orderIds.add(orderId);
                }
                Bundle bundle = new Bundle();
                String prices = submitPrice.getText().toString();
                //传递价格参数和订单id，支付详情页
                bundle.putString(Constants.TAG, prices);
                bundle.putIntegerArrayList(Constants.SIG, orderIds);
                Log.i("调前的参数", "调前的参数: " + orderIds.size());
                //跳转支付页
                starActivity(PayDetail.class, bundle, Constants.TAG);
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int layoutID() {
        return R.layout.fill_in_order;
    }

}
