/*
 * Runs the shopping cart. Page 0 of the cart is loaded through CarPresenter at setup, on each
 * resume, on pull-to-refresh and after a delete, and CarListCallback replaces listCar with the
 * result. listCar is shared with CarAdapter, and the total price and the select-all box are
 * derived from it each time a row binds. Row buttons change a quantity through the server, toggle
 * a line's checked flag locally, or delete the line. Paying turns the checked lines that have a
 * SKU into SingleOrder objects and opens FillInOrder with them.
 */
package com.uu.shop.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseFragment;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.bean.SingleOrder;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.my.adapter.SpacesItemDecoration;
import com.uu.shop.shopping.adapter.CarAdapter;
import com.uu.shop.shopping.bean.CarBean;
import com.uu.shop.shopping.bean.CardOrderBean;
import com.uu.shop.shopping.bean.CartDeleteBody;
import com.uu.shop.shopping.bean.CartUpDateBody;
import com.uu.shop.shopping.model.CarModel;
import com.uu.shop.shopping.presenter.CarPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面
 */
public class ShoppingPage extends BaseFragment<CarPresenter> implements CarPresenter.CarListCallback, CarPresenter.CartAddCallback, CarPresenter.CartDeleteCallback, CarPresenter.CardOrderCallback, CarPresenter.CartUpDateCallback {

    private CheckBox checkAll;
    private SmartRefreshLayout mSmart;
    private ClassicsHeader smartHeader;
    private AppCompatTextView pay;
    private RecyclerView recycler;
    private CarAdapter carAdapter;
    /**
     * The same list instance handed to CarAdapter, so changes made here appear after a notify
     * call.
     */
    private List<CarBean.ContentBean> listCar = new ArrayList<>();
    private TextView totalPrices;

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is only assigned in initData, so the reload is skipped until it exists.
        if (mPresenter != null) {
            NumberBeans beans = new NumberBeans();
            beans.setPageNumber(0);
            mPresenter.CartGoods(beans, this::CarListCallback);
        }
    }

    @Override
    public void initView() {
        recycler = findViewById(R.id.recycler);
        mSmart = findViewById(R.id.smart);
        pay = findViewById(R.id.btn_pay);
        checkAll = findViewById(R.id.check_all);
        smartHeader = findViewById(R.id.smart_header);
        totalPrices = findViewById(R.id.total_prices);
        mSmart.setRefreshHeader(smartHeader);
        setOnClickViews(checkAll, pay);
    }

    @Override
    public void initData() {
        mPresenter = new CarPresenter(this, new CarModel());
        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload runs 100 ms later, on the looper of the thread that runs this
                // listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NumberBeans beans = new NumberBeans();
                        beans.setPageNumber(0);
                        mPresenter.CartGoods(beans, entity -> CarListCallback(entity));
                    }
                }, 100);
            }
        });

        NumberBeans beans = new NumberBeans();
        beans.setPageNumber(0);
        mPresenter.CartGoods(beans, this::CarListCallback);

        carAdapter = new CarAdapter(R.layout.car_item_list, listCar);
        recycler.setAdapter(carAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        /*间隔*/
        SpacesItemDecoration decoration = new SpacesItemDecoration(30);
        recycler.addItemDecoration(decoration);
        carAdapter.addChildClickViewIds(R.id.car_item_checked, R.id.btn_add, R.id.btn_reduce, R.id.right, R.id.car_num);
        carAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Quantity and stock are read before the switch; a line without a SKU keeps a stock of
            // 0.
            CarBean.ContentBean bean = listCar.get(position);
            int goodsNum = bean.getGoodsNum();
            int goodStock = 0;
            if (bean.getGoodsSku() != null) {
                goodStock = bean.getGoodsSku().getStockNum();
            }
            boolean checked = bean.isChecked();
            switch (view.getId()) {
                case R.id.right:
                    /*删除*/
                    CartDeleteBody deleteBody = new CartDeleteBody();
                    deleteBody.setId(listCar.get(position).getId());
                    // Only the request is sent here; the list changes when CartDeleteCallback
                    // reloads the cart.
                    mPresenter.CartDelete(deleteBody, this::CartDeleteCallback);
                    break;
                case R.id.btn_add:
                    goodsNum++;
                    // Capped at the stock: with a stock of 5, 3 becomes 4, while 5 becomes 6 and
                    // is put back to 5.
                    goodsNum = goodsNum < goodStock ? goodsNum : goodStock;
                    setGoodNum(listCar, position, goodsNum);
                    break;
                case R.id.btn_reduce:
                    goodsNum--;
                    // Floored at 1: reduce on 1 gives 0, which is put back to 1, so removing a
                    // line takes the delete button.
                    goodsNum = goodsNum > 1 ? goodsNum : 1;
                    setGoodNum(listCar, position, goodsNum);
                    break;
                case R.id.car_item_checked:
                    // The checked flag changes locally only; no request is sent, and the notify
                    // below recomputes the total.
                    checked = !checked;
                    bean.setChecked(checked);
                    break;
            }
            // bean is the same object already in the list, so this write changes nothing; the
            // notify rebinds every row, which fires the convert callback and refreshes the total.
            // A car_num click matches no case and only reaches this re-render.
            listCar.set(position, bean);
            adapter.notifyDataSetChanged();
        });
        // Runs as each row binds, recomputing the total and the select-all box from the whole
        // list; an empty cart binds no row, so CarListCallback recomputes them too.
        carAdapter.setCarAdapterConvertCallback((helper, item) -> {
            totalPrices.setText("" + StatusBarUtils.df2.format(totalPrices(listCar)));
            checkAll.setChecked(isCheckedAll(listCar));
        });
    }

    /*计算总价*/
    private float totalPrices(List<CarBean.ContentBean> list) {
        float prices = 0;
        float priceZ;
        for (CarBean.ContentBean bean : list) {
            // A line without a SKU has no price, so it adds nothing.
            if (bean.isChecked() && bean.getGoodsSku() != null) {
                int goodsNum = bean.getGoodsNum();
                float goodsPrice = bean.getGoodsSku().getGoodsPrice();
                // Prices come in hundredths: 1999 becomes 19.99, and with 3 pieces the line adds
                // 59.97 to the float sum, which callers format with df2.
                priceZ = goodsPrice / 100;
                priceZ = priceZ * goodsNum;
                prices = prices + priceZ;
            }
        }
        return prices;
    }

    /*设置全选*/
    private void setCheckedAll(List<CarBean.ContentBean> list, boolean checkedAll) {
        for (CarBean.ContentBean bean : list) {
            bean.setChecked(checkedAll);
        }
        // The notify rebinds every row, and the convert callback then recomputes the total and the
        // select-all box.
        carAdapter.notifyDataSetChanged();
    }

    /*判断是否全选*/
    private boolean isCheckedAll(List<CarBean.ContentBean> list) {
        // Starts true and is cleared by any unchecked line, without stopping early, so an empty
        // list returns true.
        boolean checkedAll = true;
        for (CarBean.ContentBean bean : list) {
            if (bean.isChecked() == false)
                checkedAll = false;
        }
        return checkedAll;
    }

    /*设置数量*/
    private void setGoodNum(List<CarBean.ContentBean> list, int position, int goodsNum) {
        // A line without a SKU has no quantity to update.
        if (list.get(position).getGoodsSku() == null) {
            return;
        }
        int id = list.get(position).getId();
        int skuId = list.get(position).getGoodsSku().getId();
        // The count is written locally only after the server confirms, so the displayed number
        // stays as it was until then and after a failure. The callback finds the line by the
        // position captured at request time.
        mPresenter.CartUpData(new CartUpDateBody(id, skuId, goodsNum), result -> {
            if (result != null && result.getRetCode().equals(Constants.succeed)) {
                CarBean.ContentBean bean = list.get(position);
                bean.setGoodsNum(goodsNum);
                list.set(position, bean);
                carAdapter.notifyDataSetChanged();
            }
        });
    }

    /*提交订单 获取被选中的商品*/
    private ArrayList<CarBean.ContentBean> getIsCheckedGoods(List<CarBean.ContentBean> list) {
        ArrayList<CarBean.ContentBean> checkedGoods = new ArrayList<>();
        for (CarBean.ContentBean bean : list) {
            // A line without a SKU can't be ordered.
            if (bean.isChecked() && bean.getGoodsSku() != null) {
                checkedGoods.add(bean);
            }
        }
        return checkedGoods;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_all:
                // A CheckBox has already toggled itself when the click arrives, so isChecked gives
                // the new state, which is then applied to every line.
                boolean checked = checkAll.isChecked();
                setCheckedAll(listCar, checked);
                break;
            case R.id.btn_pay:
                settleAccounts();
                break;
        }
    }

    /*结算*/
    private void settleAccounts() {
        ArrayList<CarBean.ContentBean> checkedGoods = getIsCheckedGoods(listCar);
        // Nothing happens when no line that has a SKU is checked.
        if (checkedGoods.size() > 0) {
            List<SingleOrder> singles = new ArrayList<>();
            for (CarBean.ContentBean content : checkedGoods) {
                SingleOrder single = new SingleOrder();
                single.setId(content.getId());
                single.setImageUrl(content.getGoodsSku().getImageUrl());
                single.setGoodsAttr(content.getGoodsSku().getGoodsAttr());
                single.setGoodsPrice(content.getGoodsSku().getGoodsPrice());
                single.setCoupons(content.getGoodsSku().getCoupons());
                single.setName(content.getGoods().getGoodsName());
                single.setCoin(content.getGoodsSku().getCoin());
                single.setAmount(content.getGoodsNum() + "");
                single.setSpecSkuId(content.getGoodsSku().getSpecSkuId());
                single.setGoodsId(content.getGoodsId());
                single.setCoin(content.getGoodsSku().getCoin());
                single.setCoinType(content.getGoodsSku().getCoinType());
                single.setCouponsType(content.getGoodsSku().getCouponsType());
                // Every entry gets the same value, the total of all checked lines: with lines of
                // 59.97 and 10.00, each entry carries 69.97.
                single.setTotalPrices(totalPrices(listCar));
                singles.add(single);
            }
            Bundle bundle = new Bundle();
            // SIG carries ShoppingPage as the source screen, and the order lines go under TAG.
            bundle.putString(Constants.SIG, "ShoppingPage");
            // The cast holds because singles was created as an ArrayList.
            bundle.putParcelableArrayList(Constants.TAG, (ArrayList<? extends Parcelable>) singles);
            starActivity(FillInOrder.class, bundle, Constants.TAG);
        }
    }

    @Override
    public int layoutID() {
        return R.layout.shopping_page;
    }

    /**
     * The refresh indicator is finished either way. On success the cart is replaced with the
     * server content; on failure the list is kept and the message is shown.
     */
    @Override
    public void CarListCallback(BaseEntity<CarBean> Result) {
        if (mSmart != null) {
            mSmart.finishRefresh();
        }
        if (Result.getRetCode().equals(Constants.succeed)) {
            // A success with a null body leaves the cart empty.
            listCar.clear();
            CarBean body = Result.getBody();
            if (body != null) {
                List<CarBean.ContentBean> content = body.getContent();
                listCar.addAll(content);
            }
            carAdapter.notifyDataSetChanged();
            totalPrices.setText("" + StatusBarUtils.df2.format(totalPrices(listCar)));
            // The isEmpty test keeps the box unchecked for an empty cart, where isCheckedAll alone
            // would return true.
            checkAll.setChecked(!listCar.isEmpty() && isCheckedAll(listCar));
        } else {
            Toast.makeText(getContext(), "" + Result.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CartAddCallback(BaseEntity<String> Result) {

    }

    @Override
    public void CartUpDateCallback(BaseEntity<String> Result) {
        // Re-renders on success only; setGoodNum passes its own callback, which also stores the
        // new count.
        if (Result.getRetCode().equals(Constants.succeed)) {
            if (carAdapter != null) {
                carAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void CartDeleteCallback(BaseEntity<String> Result) {
        // On success the whole cart is reloaded from page 0; the immediate notify re-renders the
        // old list until CarListCallback replaces it.
        if (Result.getRetCode().equals(Constants.succeed)) {
            NumberBeans beans = new NumberBeans();
            beans.setPageNumber(0);
            mPresenter.CartGoods(beans, this::CarListCallback);
            carAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), "" + Result.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CardOrderCallback(BaseEntity<CardOrderBean> Result) {
        // Opens FillInOrder without a bundle, unlike settleAccounts.
        if (Result.getRetCode().equals(Constants.succeed)) {
            starActivity(FillInOrder.class);
        } else {
            Toast.makeText(getContext(), "" + Result.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }


}
