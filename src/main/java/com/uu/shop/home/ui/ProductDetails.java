/*
 * Shows one product, identified by an id in the launching intent, and lets the user pick a spec
 * combination, set a quantity, add the item to the cart or buy it at once. The goods response
 * fills the page and builds a flattened spec list for a popup grid. It also asks for the first
 * SKU, whose response sets price, coin and coupon badges, stock and the popup quantity field.
 * Tapping a spec value re-marks the list, rebuilds the joined value ids and asks for the matching
 * SKU again. The latest SKU is kept in body and read by the cart and direct-buy paths. popView is
 * inflated in initData and has to exist before either response arrives.
 */
package com.uu.shop.home.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.home.adapter.SpecificationAdapter;
import com.uu.shop.home.bean.GistSpecification;
import com.uu.shop.home.bean.GoodsByIdBean;
import com.uu.shop.home.bean.GoodsSkuBean;
import com.uu.shop.home.bean.GoodsSkuBody;
import com.uu.shop.home.bean.SingleOrder;
import com.uu.shop.home.model.ParticularsModel;
import com.uu.shop.home.presenter.ParticularsPresenter;
import com.uu.shop.shopping.bean.CartAddBody;
import com.uu.shop.utils.StatusBarUtils;
import com.uu.shop.utils.StoreApp;
import com.uu.shop.utils.WebViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter results come back through the method references passed with each request. Each one
 * points at one of the three callback interfaces implemented here.
 */
public class ProductDetails extends BaseActivity<ParticularsPresenter> implements OnItemClickListener,
        ParticularsPresenter.CartAddCallback, ParticularsPresenter.GoodsIdCallback
        , ParticularsPresenter.GoodsSkuCallback {

    /**
     * Image carousel at the top of the page, filled with the product's image URLs in demonstrate.
     */
    private Banner mProductBackground;
    private WebView mProductWebView;
    private AppBarLayout mAppBar;
    private ImageView mBack;
    private RelativeLayout mSpecification;
    private AppCompatTextView mBtnImmediately;
    private AppCompatTextView mBtnAddCar;
    private TextView productGoodsName;
    private AppCompatTextView mDescribe;
    private TextView mModels;
    private TextView mRepertory;
    private TextView productLabel;
    private TextView productLabel2;
    private TextView productLabel3;
    private TextView productLabel4;
    private AppCompatTextView mSelectedPrice;
    private TextView inSpot;
    private TextView mOriginalCost;
    private AppCompatTextView mSelectedNum;
    private TextView mTicket;
    private TextView mTicket1;
    private PopupWindow popupWindow;
    private List<String> imageList = new ArrayList<>();
    private AppCompatTextView mImmediately;
    private AppCompatTextView mNotarize;
    private AppCompatEditText quantity;
    /**
     * Stock label inside the popup, text such as "12件". The plus button strips "件" from it to get
     * the largest allowed quantity.
     */
    TextView mNum;
    private View join;
    private View notarize;
    /**
     * Starting quantity chosen in getSkuCallback: 1 when the SKU has stock, 0 when it has none.
     */
    private int quantityNum = 0;
    /**
     * Guards the plus and minus buttons. It is only set in getSkuCallback, so it stays false until
     * a SKU arrives, and the quantity and mNum views are not read before then.
     */
    private boolean stockAvailable;//是否有库存

    private SpecificationAdapter specificationAdapter;

    /**
     * Flattened rows for the spec grid: each group's header row (isHeader true) followed by its
     * value rows. Type 1 marks the selected value and type 2 an unselected one.
     */
    private List<GistSpecification> gList = new ArrayList<>();

    /**
     * Last SKU returned successfully. It stays null until the first success and is read by the
     * cart, direct-buy and quantity-limit code.
     */
    private GoodsSkuBean body;

    private int skuId = 0;//规格ID
    /**
     * Read from the launching bundle in initData and sent with the goods, SKU and cart requests.
     */
    private int goodsId;
    private GoodsByIdBean goods;
    /**
     * Popup content inflated once in initData. Its child views are looked up again by demonstrate,
     * getSkuCallback and PopUpShow.
     */
    private View popView;
    private int stockNum;


    @Override
    public void initView() {
        mProductBackground = findViewById(R.id.product_background);
        mProductWebView = findViewById(R.id.product_webView);
        mAppBar = findViewById(R.id.product_appbar);
        mBack = findViewById(R.id.back);
        mBtnImmediately = findViewById(R.id.immediately_purchase);
        mBtnAddCar = findViewById(R.id.add_toCar);
        mDescribe = findViewById(R.id.describe);
        mModels = findViewById(R.id.models);
        mSelectedPrice = findViewById(R.id.selected_price);
        mSelectedNum = findViewById(R.id.selected_num);
        inSpot = findViewById(R.id.in_spot);
        mOriginalCost = findViewById(R.id.original_cost);
        productGoodsName = findViewById(R.id.product_goodsName);
        productLabel = findViewById(R.id.product_label);
        productLabel3 = findViewById(R.id.product_label3);
        productLabel2 = findViewById(R.id.product_label2);
        productLabel4 = findViewById(R.id.product_label4);
        mRepertory = findViewById(R.id.repertory);
        mTicket = findViewById(R.id.ticket);
        mTicket1 = findViewById(R.id.ticket1);
        mSpecification = findViewById(R.id.specification);

        // Every later request (GoodsById, getGoodsSku, CartAdd) goes through this presenter.
        mPresent = new ParticularsPresenter(this, new ParticularsModel());

        // Swaps the back icon once the bar has collapsed to 80% or more. For example, with a range
        // of 600 an offset of -480 gives 0.8 and the dark icon, while -300 keeps the white one.
        // With a range of 0 and offset 0 the float division gives NaN, so the white icon stays.
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int som = appBarLayout.getTotalScrollRange();
            if (Math.abs(verticalOffset) / (float) som >= 0.8) {
                mBack.setBackground(getResources().getDrawable(R.drawable.ic_svg_back));
            } else {
                mBack.setBackground(getResources().getDrawable(R.drawable.ic_whiteback));
            }
        });

        // These views' ids are handled by the switch in onClick.
        setOnClickViews(mSpecification, mBtnImmediately, mBtnAddCar, mBack);

    }

    @Override
    public void initData() {
        // Created empty; size, content and behaviour are applied on every PopUpShow call.
        popupWindow = new PopupWindow();
        // Inflated without a parent because it only ever becomes the popup's content view.
        popView = getLayoutInflater().inflate(R.layout.pop_up_specification, null);
        mImmediately = popView.findViewById(R.id.btn_goods_pay);
        mNotarize = popView.findViewById(R.id.btn_notarize);
        join = popView.findViewById(R.id.join_purchase);
        notarize = popView.findViewById(R.id.notarize);

        // The goods id travels in a bundle stored under Constants.TAG and is read back with the
        // same key. Without the bundle no request is made, so body stays null and the purchase
        // paths do nothing.
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        if (bundle != null) {
            goodsId = bundle.getInt(Constants.TAG);
            // The id is sent as text, and the reply is handled by goodsIdCallback.
            mPresent.GoodsById(goodsId + "", this::goodsIdCallback);

        }
        // PopUpShow later gives mNotarize (and, in mode ONE, mImmediately) their own lambdas.
        // onClick has no case for these ids.
        setOnClickViews(mImmediately, mNotarize);
    }


    @Override
    public int layoutID() {
        return R.layout.product_details;
    }


    /**
     * 监听点击事件
     *
     * @param v
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Three modes share one popup. ONE, from the spec row, shows both cart and buy
            // buttons. TWO, from the buy button, and THREE, from the cart button, show a single
            // confirm button.
            case R.id.specification:
                PopUpShow(Constants.ONE);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.immediately_purchase:
                PopUpShow(Constants.TWO);

                break;
            case R.id.add_toCar://加入购物车
                PopUpShow(Constants.THREE);
                break;
            // Raises the quantity by one up to the stock shown in mNum. For example, with "5件" a
            // value of 4 becomes 5, and at 5 a toast names the limit. The text watcher replaces an
            // empty field with "1", so the parse has digits to read.
            case R.id.btn_add:
                if (stockAvailable) {
                    String str = quantity.getText().toString();
                    int number = Integer.parseInt(str);
                    String maxText = mNum.getText().toString().replace("件", "");
                    int maxNum = Integer.parseInt(maxText);
                    if (number < maxNum) {
                        quantity.setText(number + 1 + "");
                        // Moves the cursor to the end after the programmatic text change.
                        quantity.setSelection(quantity.getText().toString().length());
                    } else {
                        quantity.setSelection(quantity.getText().toString().length());
                        Toast.makeText(this, getResources().getString(R.string.underStock1) + maxNum, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Lowers the quantity by one but not below 1. At 1 the value stays and a toast is
            // shown instead.
            case R.id.btn_reduce:
                if (stockAvailable) {
                    String str = quantity.getText().toString();
                    int number = Integer.parseInt(str);
                    if (number > 1) {
                        quantity.setText(number - 1 + "");
                        quantity.setSelection(quantity.getText().toString().length());
                    } else if (number <= 1) {
                        quantity.setSelection(quantity.getText().toString().length());
                        Toast.makeText(this, getResources().getString(R.string.underStock), Toast.LENGTH_SHORT).show();
                    }
                }
                break;


        }
    }

    /**
     * Configures the shared popView for the given mode and shows it at the bottom at 80% of screen
     * height, dimming the page. Listeners are rebound on every call, so the confirm lambda always
     * captures the current mode.
     */
    public void PopUpShow(final int mode) {
        // Cart button that lives in the two-button block used only by mode ONE.
        View view = popView.findViewById(R.id.btn_goods_car);
        // Mode ONE adds to the cart directly. Its buy button proceeds only when a SKU is loaded
        // and has stock. Without a SKU nothing happens; with zero stock a toast is shown.
        if (mode == Constants.ONE) {
            join.setVisibility(View.VISIBLE);
            notarize.setVisibility(View.GONE);
            view.setOnClickListener(view12 -> {
                userAddCart();
            });
            mImmediately.setOnClickListener(view1 -> {
                if (body != null) {
                    if (body.getStockNum() > 0){
                        directBuy();
                    }else {
                        Toast.makeText(ProductDetails.this, getResources().getString(R.string.understock), Toast.LENGTH_SHORT).show();
                    }

                }

            });
        } else if (mode == Constants.TWO) {
            // Modes TWO and THREE show the same single-button block. The captured mode decides the
            // action when it is pressed.
            notarize.setVisibility(View.VISIBLE);
            join.setVisibility(View.GONE);
        } else if (mode == Constants.THREE) {
            notarize.setVisibility(View.VISIBLE);
            join.setVisibility(View.GONE);
        }
        // For TWO the order goes ahead only with a loaded SKU in stock. Any other mode adds to the
        // cart. The popup is closed afterwards in every case.
        mNotarize.setOnClickListener(view13 -> {
            if (mode == Constants.TWO) {
                if (body != null) {
                    if (body.getStockNum() > 0){
                        directBuy();
                    }else {
                        Toast.makeText(ProductDetails.this, "库存不足", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                userAddCart();
            }
            popupWindow.dismiss();
        });
        // Integer division runs before the multiply, so the remainder is dropped. For example,
        // 2340 pixels gives 234 * 8 = 1872, and 2345 gives the same.
        popupWindow.setHeight(getHeightPixels() / 10 * 8);
        popupWindow.setWidth(LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The app bar only supplies the window token; Gravity.BOTTOM with zero offsets pins the
        // popup to the screen's bottom edge.
        popupWindow.showAtLocation(mAppBar, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);//设置透明度
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));//恢复透明度
    }


    /***
     * 加入购物车
     */
    private void userAddCart() {
        // Without a loaded SKU (none has come yet, or its request failed) nothing is added, as in
        // directBuy.
        if (body == null) {
            return;
        }
        // body is non-null here, so getSkuCallback has already assigned the quantity view this
        // reads.
        CartAddBody addBody = new CartAddBody();
        addBody.setGoodsId(goodsId);
        // The text watcher keeps the field non-empty, resetting it to "1", so the parse gets
        // digits.
        addBody.setGoodsNum(Integer.parseInt(quantity.getText().toString()));
        // skuId is the loaded SKU's id; 0 leaves the field unset.
        if (skuId != 0) {
            addBody.setGoodsSkuId(skuId);
        }

        // The reply is handled by CartAddCallback, which only shows a toast.
        mPresent.CartAdd(addBody, this::CartAddCallback);
    }

    /**
     * Acts only when the clicked view's id is sp2. Other rows, including group headers, are
     * ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.sp2) {
            GoodsSkuBody body = new GoodsSkuBody();
            StringBuffer specIds = new StringBuffer();
            //规格选择并且改变背景
            selectSpec(position);
            // Joins the ids of every type 1 row in list order, one per group. For example, values
            // 12 and 40 give "12|40|".
            for (int i = 0; i < gList.size(); i++) {
                if (gList.get(i).getType() == 1) {
                    int id = gList.get(i).getSpecsBean().getId();
                    specIds.append(id + "|");
                }
            }
            String joinedIds = specIds.toString();
            // Drops the trailing "|". This needs at least one selected value, which selectSpec
            // guarantees by marking position.
            String specSkuId = joinedIds.substring(0, joinedIds.length() - 1);

            body.setGoodsId(goodsId);
            body.setSpecSkuId(specSkuId);

            // The reply reaches getSkuCallback, which replaces body, skuId, the prices and the
            // stock.
            mPresent.getGoodsSku(body, this::getSkuCallback);
            //规格选择并且改变背景
            specificationAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 规格选择
     *
     * @param position
     * @return
     */
    public List<GistSpecification> selectSpec(int position) {
        StringBuffer headerPositions = new StringBuffer();
        int headerCount = 0;
        for (int i = 0; i < gList.size(); i++) {
            boolean header = gList.get(i).isHeader();
            if (header) {
                headerPositions.append(i + ",");
                headerCount++;
            }
        }
        // For example, headers at 0 and 4 build "0,4,". split drops the trailing empty piece and
        // yields ["0", "4"].
        String[] headers = headerPositions.toString().split(",");
        // With a single group every row, its header included, is reset to 2 before the tapped row
        // becomes 1.
        if (headerCount == 1) { //顶级分类 根目录

            int firstHeader = Integer.parseInt(headers[0]);
            for (int j = 0; j < gList.size(); j++) {
                GistSpecification spel = gList.get(j);
                spel.setType(2);
                gList.set(j, spel);
            }
            GistSpecification spel = gList.get(position);
            spel.setType(1);
            gList.set(position, spel);
            return gList;
        } else if (headerCount == 2) {//顶级子分类 小类

            int firstHeader = 0;
            int secondHeader = 0;
            firstHeader = Integer.parseInt(headers[0]);
            secondHeader = Integer.parseInt(headers[1]);
            List<GistSpecification> subList = null;
            // demonstrate always adds a header first, so firstHeader is 0 and position already
            // indexes this sublist. A position equal to secondHeader is the header itself and falls
            // through unchanged.
            if (position < secondHeader) {
                subList = gList.subList(firstHeader, secondHeader);

                for (int j = 0; j < subList.size(); j++) {
                    GistSpecification gistSpecification = subList.get(j);
                    gistSpecification.setType(2);
                }
                GistSpecification spel = subList.get(position);
                spel.setType(1);
                subList.set(position, spel);

                return subList;
            } else if (position > secondHeader) {
                subList = gList.subList(secondHeader + 1, gList.size());

                position = position - secondHeader - 1;
                for (int j = 0; j < subList.size(); j++) {
                    GistSpecification gistSpecification = subList.get(j);
                    gistSpecification.setType(2);
                }
                GistSpecification spel = subList.get(position);
                spel.setType(1);
                subList.set(position, spel);

                return subList;
            }
            return gList;

        } else if (headerCount == 3) {
            int firstHeader = 0;
            int secondHeader = 0;
            int thirdHeader = 0;
            firstHeader = Integer.parseInt(headers[0]);
            secondHeader = Integer.parseInt(headers[1]);
            thirdHeader = Integer.parseInt(headers[2]);
            // With three groups the first group is handled as in the two-group case: the raw
            // position indexes the sublist that starts at the first header.
            List<GistSpecification> subList = gList.subList(firstHeader, secondHeader);

            if (position < secondHeader) {
                subList = gList.subList(firstHeader, secondHeader);

                for (int j = 0; j < subList.size(); j++) {
                    GistSpecification gistSpecification = subList.get(j);
                    gistSpecification.setType(2);
                }
                GistSpecification spel = subList.get(position);
                spel.setType(1);
                subList.set(position, spel);

                return subList;
            } else if ((position > secondHeader) && (position < thirdHeader)) {

                subList = gList.subList(secondHeader + 1, thirdHeader);

                position = position - secondHeader - 1;
                for (int j = 0; j < subList.size(); j++) {
                    GistSpecification gistSpecification = subList.get(j);
                    gistSpecification.setType(2);
                }
                GistSpecification spel = subList.get(position);
                spel.setType(1);
                subList.set(position, spel);

                return subList;
            } else if (position > thirdHeader) {
                subList = gList.subList(thirdHeader + 1, gList.size());

                position = position - thirdHeader - 1;
                for (int j = 0; j < subList.size(); j++) {
                    GistSpecification gistSpecification = subList.get(j);
                    gistSpecification.setType(2);
                }
                GistSpecification spel = subList.get(position);
                spel.setType(1);
                subList.set(position, spel);

                return subList;
            }
            // A position equal to a header matches no branch and leaves every row as it was.
            return gList;
        }
        return gList;
    }

    /**
     * 添加购物车回调
     *
     * @param entity
     */
    @Override
    public void CartAddCallback(BaseEntity<String> entity) {
        // Success shows a fixed toast; any other code shows the server's message.
        if (entity.getRetCode().equals(Constants.succeed)) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goodsIdCallback(BaseEntity<GoodsByIdBean> entity) {
        // A success with a null body does nothing; a failure shows the server's message.
        if (entity.getRetCode().equals(Constants.succeed)) {
            GoodsByIdBean goodsBean = entity.getBody();
            if (goodsBean != null) {
                demonstrate(goodsBean);
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 展示商品详情并生成规格选择列表
     *
     * @param gs
     */
    public void demonstrate(final GoodsByIdBean gs) {
        if (gs != null) {
            List<GoodsByIdBean.SpecsBean> spec = gs.getSpecs();
            productGoodsName.setText(gs.getGoodsName() + "");
            // Clearing first keeps the carousel from accumulating URLs if this runs again.
            imageList.clear();
            for (int i = 0; i < gs.getGoodsImageUrls().size(); i++) {
                String url = gs.getGoodsImageUrls().get(i);
                imageList.add(url);
            }
            // Circle indicator centred, auto-play every 3000 ms. Images are loaded by Glide with
            // the application context.
            mProductBackground.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setImages(imageList)
                    .isAutoPlay(true)
                    .setDelayTime(3000)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            //Glide 加载图片简单用法
                            Glide.with(StoreApp.getContext()).load(path).into(imageView);
                        }
                    }).start();

            List<GoodsByIdBean.TagsBean> tags = gs.getTags();
            String firstName;
            String secondName;
            String thirdName;
            int sum = 0;
            // sum ends up equal to tags.size(). Zero hides the first label, one to three fill that
            // many labels, and a larger count matches no branch.
            for (int i = 0; i < tags.size(); i++) {
                sum += 1;
            }
            if (sum == 0) {
                productLabel.setVisibility(View.GONE);
            } else if (sum == 1) {
                firstName = tags.get(0).getName();
                productLabel.setText(firstName);
            } else if (sum == 2) {
                firstName = tags.get(0).getName();
                productLabel.setText(firstName);
                secondName = tags.get(1).getName();
                productLabel2.setText(secondName);
                productLabel2.setVisibility(View.VISIBLE);
            } else if (sum == 3) {
                firstName = tags.get(0).getName();
                productLabel.setText(firstName);
                secondName = tags.get(1).getName();
                productLabel2.setText(secondName);
                productLabel2.setVisibility(View.VISIBLE);
                thirdName = tags.get(2).getName();
                productLabel3.setText(thirdName);
                productLabel3.setVisibility(View.VISIBLE);
            }
            mDescribe.setText(gs.getGoodsDesc() + "");
            StringBuffer specNames = new StringBuffer();
            StringBuffer specValueIds = new StringBuffer();
            // The initial SKU uses the first value of each group, matching the type 1 defaults set
            // below, so the highlighted choice and the requested SKU agree. A group with no values
            // adds nothing here.
            for (int i = 0; i < spec.size(); i++) {
                List<GoodsByIdBean.SpecsBean.SpecValuesBean> specValues = spec.get(i).getSpecValues();
                if (specValues.size() == 0) {
                    continue;
                }
                String specValue = specValues.get(0).getSpecValue();
                int specValueId = specValues.get(0).getId();
                specNames.append(specValue + " ");
                specValueIds.append(specValueId + "|");
            }
            // Names are joined with a trailing space, e.g. "Red L ". Groups without values add
            // nothing.
            mModels.setText(specNames.toString() + "");
            String joinedIds = specValueIds.toString();
            // Drops the trailing "|", e.g. "12|40|" becomes "12|40"; goods without specs ask for "".
            String specSkuId = joinedIds.isEmpty() ? joinedIds : joinedIds.substring(0, joinedIds.length() - 1);
            GoodsSkuBody goodsSkuBody = new GoodsSkuBody();
            goodsSkuBody.setSpecSkuId(specSkuId + "");
            goodsSkuBody.setGoodsId(goodsId);
            // The reply goes to getSkuCallback, which fills prices and stock for the default
            // choice.
            mPresent.getGoodsSku(goodsSkuBody, this::getSkuCallback);
            // The HTML description is rendered at the screen width; without content the web view
            // is left alone.
            if (gs.getContent() != null) {
                WebViewUtils.setWebString(mProductWebView, gs.getContent(), StatusBarUtils.getScreenWidth(getWindowManager()));
            }
            //查询规格框
            TextView specificationSerial = popView.findViewById(R.id.specification_serial);

            RecyclerView mRecycler = popView.findViewById(R.id.recycler);
            AppCompatTextView mAdd = popView.findViewById(R.id.btn_add);
            AppCompatTextView mReduce = popView.findViewById(R.id.btn_reduce);
            // Plus and minus are handled by the btn_add and btn_reduce cases of onClick.
            setOnClickViews(mAdd, mReduce);
            //规格选择封装
            for (int i = 0; i < spec.size(); i++) {
                GistSpecification gistSpecification0 = new GistSpecification(spec.get(i).getSpecName(), true);
                gList.add(gistSpecification0);
                if (!(spec.get(i).getSpecValues().size() == 0)) {
                    for (int a = 0; a < spec.get(i).getSpecValues().size(); a++) {
                        GistSpecification gistSpecification1 = new GistSpecification(spec.get(i).getSpecValues().get(a));
                        if (a == 0) {
                            gistSpecification1.setType(1);
                        } else {
                            gistSpecification1.setType(2);
                        }
                        gList.add(gistSpecification1);
                    }
                }
            }

            // Uses one layout for header rows and one for value rows, laid out in a five-column
            // grid.
            specificationAdapter = new SpecificationAdapter(R.layout.specification_item, R.layout.specification_item2_true, gList);
            mRecycler.setLayoutManager(new GridLayoutManager(this, 5));
            mRecycler.setAdapter(specificationAdapter);
            specificationAdapter.setOnItemClickListener(this);
            specificationAdapter.notifyDataSetChanged();
            specificationAdapter.addChildClickViewIds(R.id.sp2);
            // Item clicks are routed to onItemClick, which filters on the sp2 id.
            specificationAdapter.setOnItemClickListener(this::onItemClick);
            }
    }

    /**
     * 获取规格商品
     *
     * @param entity
     */
    @Override
    public void getSkuCallback(BaseEntity<GoodsSkuBean> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                body = entity.getBody();
                // userAddCart sends this id; a SKU id of 0 would leave the cart request without
                // one.
                skuId = body.getId();

                int  couponsType =  body.getCouponsType();
                double coin = body.getCoin(); //金币

                String coinType = body.getCoinType();; //金币支付类型

                // A zero coin amount hides the badge. coinType "0" or an empty value gets a minus
                // sign and any other value a plus. For example, coin 5 with type "1" shows "+" and
                // the formatted 5 followed by the token text.
                if(coin == 0){
                    mTicket1.setVisibility(View.GONE);//金币
                }else {
                    mTicket1.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(coinType)){
                        if(coinType.equals("0")){
                            mTicket1.setText("-"+ StatusBarUtils.df3.format(coin) + getResources().getString(R.string.token));
                        }else {
                            mTicket1.setText("+"+ StatusBarUtils.df3.format(coin)+ getResources().getString(R.string.token));
                        }
                    }else {
                        mTicket1.setText("-"+StatusBarUtils.df3.format(coin)+ getResources().getString(R.string.token));
                    }
                }

                // A zero coupon count hides the badge. A non-zero couponsType shows "+n券", and
                // zero shows "-n券".
                if(body.getCoupons() == 0){
                    mTicket.setVisibility(View.GONE);//优惠券
                }else {
                    mTicket.setVisibility(View.VISIBLE);
                    if(couponsType != 0){
                       mTicket.setText("+"+ body.getCoupons()+ "券");
                    }else {
                        mTicket.setText("-"+body.getCoupons()+"券");
                    }
                }

                // The price arrives in cents and is divided by 100 as a float. For example, 12990
                // becomes 129.9 before df2 formats it; the same text is reused for the popup and
                // the total.
                int goodsPrice = body.getGoodsPrice();
                float goodsPrice1 = (float) goodsPrice / 100;
                String format = StatusBarUtils.df2.format(goodsPrice1);
                inSpot.setText(Constants.RMB + format);
                // Draws the original price struck through, next to the current price.
                mOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The market value in cents is divided by 100.0, keeping its cents, turned into
                // text and parsed back as a double before df2 formats it.
                String marketValueText = "" + body.getMarketValue() / 100.0;
                Double marketValue = Double.parseDouble(marketValueText);
                String marketPrice = StatusBarUtils.df2.format(marketValue);
                mOriginalCost.setText(Constants.RMB + marketPrice);
                int stockNum = body.getStockNum();
                mRepertory.setText("库存 " + stockNum);

                //选择规格
                ImageView specImage = popView.findViewById(R.id.specification_image);
                // Glide can throw IllegalArgumentException here. The exception is logged so the
                // rest of the popup update still runs.
                try {
                    Glide.with(this).load(body.getImageUrl()).into(specImage);
                } catch (IllegalArgumentException e) {
                    Log.i("ImageLoader", "getSkuCallback: " + e.getMessage());
                }
                TextView specPrice = popView.findViewById(R.id.specification_price);
                specPrice.setText(Constants.RMB+format);
                TextView specOriginalCost = popView.findViewById(R.id.specification_original_cost);
                specOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                specOriginalCost.setText(Constants.RMB + marketPrice);
                // mNum and quantity are first assigned here, which is why onClick and userAddCart
                // reach them only after a SKU has loaded.
                mNum = popView.findViewById(R.id.specification_num);
                mNum.setText(body.getStockNum() + "件");
                quantity = popView.findViewById(R.id.purchase_quantity);
                //满足条件库存大于0可以输入
                int stockNum2 = body.getStockNum();
                // With stock the field is enabled and starts at 1; without stock it is disabled
                // and shows 0.
                if (stockNum2 > 0) {
                    stockAvailable = true;
                    quantity.setFocusable(true);
                    quantity.setEnabled(stockAvailable);
                    quantityNum = 1;
                } else {
                    stockAvailable = false;
                    quantity.setFocusable(false);
                    quantity.setEnabled(stockAvailable);
                    quantityNum = 0;
                }
                quantity.setText(quantityNum + "");
                // Caps typed input at the current SKU's stock by reading body when the text
                // changes. For example, with stock 5, typing 9 becomes 5 with a toast, and an
                // empty field becomes "1".
                quantity.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(
                            CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                        String str = ProductDetails.this.quantity.getText().toString();
                        if (!str.equals("") && str != null && !TextUtils.isEmpty(str)) {
                            if (Integer.parseInt(str) > body.getStockNum()) {
                                ProductDetails.this.quantity.setText(body.getStockNum() + "");
                                ProductDetails.this.quantity.setSelection(ProductDetails.this.quantity.getText().toString().length());
                                Toast.makeText(ProductDetails.this, "数量最大为" + body.getStockNum(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            quantity.setText("1");
                            ProductDetails.this.quantity.setSelection(ProductDetails.this.quantity.getText().toString().length());
                        }
                    }
                });
                // Computed once per SKU from the formatted unit price and the starting quantity.
                // For example, "129.90" times 1 shows 129.9; later quantity edits do not recompute
                // it.
                if (stockNum2 > 0) {
                    int count = Integer.parseInt(this.quantity.getText().toString());
                    float total = Float.parseFloat(format) * count;
                    mSelectedPrice.setText(Constants.RMB + " " + total);
                    mSelectedNum.setText(count + "件");
                }
            }

        } else {
            // The server message is shown as is, with an empty prefix to force string
            // concatenation.
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 直接下单
     */
    public void directBuy() {
        if (body != null) {

            List<SingleOrder> list = new ArrayList<>();
            Bundle bundle = new Bundle();

            SingleOrder singleOrder = new SingleOrder();
            singleOrder.setId(body.getId());
            singleOrder.setImageUrl(body.getImageUrl());
            singleOrder.setGoodsAttr(body.getGoodsAttr());
            singleOrder.setGoodsPrice(body.getGoodsPrice());
            singleOrder.setCoupons(body.getCoupons());
            singleOrder.setName(productGoodsName.getText().toString());
            // The quantity is passed as the field's text, not as a number.
            singleOrder.setAmount(quantity.getText().toString());
            singleOrder.setCoin(body.getCoin());
            // The SKU's own id is sent as the spec SKU id, converted to text.
            singleOrder.setSpecSkuId(body.getId()+"");
            singleOrder.setGoodsId(body.getGoodsId());
            singleOrder.setCoin(body.getCoin());
            singleOrder.setCouponsType(body.getCouponsType());
            singleOrder.setCoinType(body.getCoinType());


            list.add(singleOrder);

            // Marks this screen as the source of the order under Constants.SIG.
            bundle.putString(Constants.SIG, "ProductDetails");

            // The list was created as an ArrayList, so the cast succeeds at runtime.
            bundle.putParcelableArrayList(Constants.TAG, (ArrayList<? extends Parcelable>) list);

            // Passes the bundle and Constants.TAG to starActivity for FillInOrder, the same key
            // this screen reads its own bundle with.
            starActivity(FillInOrder.class, bundle, Constants.TAG);


            // Closes the spec popup once the order screen has been launched.
            popupWindow.dismiss();
        }
    }


}
