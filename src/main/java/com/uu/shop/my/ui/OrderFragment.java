/*
 * Shows orders filtered by a status code, paging results from the presenter into a list that backs
 * the adapter. onResume, pull-to-refresh and a successful receipt each clear the list, set page to
 * 0 and request page 0, while load-more advances page and appends the next page. Every list
 * request returns through getOrderListCallback, which appends rows, turns load-more off on an
 * empty page and stops both refresh indicators. Row buttons either open the confirm screen to pay
 * or cancel, or send a receipt request whose success reloads the list.
 */
package com.uu.shop.my.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseFragment;
import com.uu.shop.my.adapter.OrderAdapter;
import com.uu.shop.my.bean.GetOrdersBean;
import com.uu.shop.my.bean.GetOrdersBody;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.model.OrderModel;
import com.uu.shop.my.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面
 */

public class OrderFragment extends BaseFragment<OrderPresenter> implements OrderPresenter.getOrderListCallback, OrderPresenter.receiptCallback {
    private RecyclerView orderRecycler;//列表
    /**
     * A value of -1 means no filter: requests then omit setOrderStatus; any other value is sent as
     * a string.
     */
    private int orderStatus;//列表参数
    private SmartRefreshLayout smart;//智能刷新
    private ClassicsHeader smartHeader;//头部
    /**
     * Handed to the adapter, and clicks look rows up in it by position, so each clear or append
     * here is followed by notifyDataSetChanged to keep positions matching.
     */
    private List<GetOrdersBean> list = new ArrayList<>();//集合
    private OrderAdapter adapter;

    /**
     * Set this before the fragment resumes, because every request reads it; left unset it stays 0.
     * It is kept in the arguments too, which a fragment made again after a rotation gets back.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        Bundle arguments = new Bundle();
        arguments.putInt(Constants.TAG, orderStatus);
        setArguments(arguments);
    }

    @Override
    public int layoutID() {
        return R.layout.order_fragment;
    }

    @Override
    public void initData() {

    }

    /**
     * Finds the same view as orderRecycler; this reference is the one given the layout manager and
     * adapter.
     */
    private RecyclerView mRecycler;

    @Override
    public void initView() {
        // Arguments override the field, so a status set through setOrderStatus survives the
        // fragment being recreated; without arguments the field keeps its value.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt(Constants.TAG);
        }
        list.clear();
        smart = findViewById(R.id.smart);//智能刷新
        smartHeader = findViewById(R.id.smart_header);
        orderRecycler = findViewById(R.id.order_recycler);//列表
        mRecycler = findViewById(R.id.order_recycler);
        // onResume uses mPresenter and adapter, which exist only after initView has run.
        mPresenter = new OrderPresenter(this, new OrderModel());


        adapter = new OrderAdapter(R.layout.order_item, list);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(adapter);

        // Only these two child views report clicks to the listener below.
        adapter.addChildClickViewIds(R.id.btnCancel, R.id.btn_delivery);
        adapter.setOnItemChildClickListener((adapter1, view, i) -> {

            // This local shadows the field: it is the clicked row's status, not the tab filter.
            // Status 2 confirms receipt, status 0 opens payment, and any other status does nothing
            // on btn_delivery.
            int orderStatus = list.get(i).getOrderStatus();
            int id = list.get(i).getId();
            switch (view.getId()){
                case R.id.btnCancel:
                    Cancel(i);
                    break;
                case R.id.btn_delivery:
                    if (orderStatus == 2) {
                        finalizeAnOrder(id);//完成交易
                    } else if (orderStatus == 0) {
                        goPay(i);
                    }
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            int id = list.get(i).getId();
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.TAG, id);
            // Opens the order detail screen with the row's id.
            starActivity(OrderInformation.class, bundle, Constants.TAG);
        });



        //刷新
        smart.setOnRefreshListener(refreshLayout -> {
            // Clear before the request so the reply replaces the rows instead of appending to
            // them; the adapter drops the rows shown at once.
            list.clear();
            adapter.notifyDataSetChanged();
            // An earlier empty page may have turned load-more off, and refresh is where it is
            // turned back on.
            smart.setEnableLoadMore(true);
            page = 0;
            GetOrdersBody body = new GetOrdersBody();
            if (orderStatus == -1) {
                body.setPageNumber(0);
            } else {
                body.setPageNumber(0);
                body.setOrderStatus("" + orderStatus);
            }
            mPresenter.getOrderList(body, OrderFragment.this::getOrderListCallback);
        });
        //加载
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the reply arrives, so after a reset to 0 the first load-more
                // asks for page 1, the next for page 2, even if a request fails.
                page++;
                GetOrdersBody body = new GetOrdersBody();
                if (orderStatus == -1) {
                    body.setPageNumber(page);
                } else {
                    body.setPageNumber(page);
                    body.setOrderStatus("" + orderStatus);
                }
                mPresenter.getOrderList(body, OrderFragment.this::getOrderListCallback);
            }

        });

    }

    /**
     * Index of the last page requested; reset to 0 by every full reload.
     */
    private int page = 0;

    /**
     * 确认订单
     */
    private void finalizeAnOrder(int id) {
        IdBody body = new IdBody();
        body.setId(id);
        // The result arrives in receiptCallback.
        mPresenter.receipt(body, OrderFragment.this::receiptCallback);
    }

    /**
     * 去支付
     */
    private void goPay(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.TAG, list.get(i).getId());
        bundle.putString(Constants.SIG, Constants.PAY);
        // goPay and Cancel open the same screen, and only the SIG string tells it which action to
        // take.
        starActivity(ConfirmAnOrder.class, bundle, Constants.TAG);
    }

    /**
     * 去取消订单
     */
    private void Cancel(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.TAG, list.get(i).getId());
        bundle.putString(Constants.SIG, Constants.CANCEL);
        starActivity(ConfirmAnOrder.class, bundle, Constants.TAG);
    }

    @Override
    public void getOrderListCallback(BaseEntity<List<GetOrdersBean>> entity) {
        // On a failed code the list stays as it was and the server message is shown.
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                List<GetOrdersBean> body = entity.getBody();
                // An empty page ends paging: load-more stays off until a pull-to-refresh enables
                // it again.
                if (body.size() == 0) {
                    smart.setEnableLoadMore(false);
                }
                // Rows are appended, so any caller wanting a fresh list clears it before
                // requesting.
                list.addAll(body);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

        // One callback serves refresh, load-more and reload, so both indicators are finished,
        // whatever the answer.
        if (smart != null) {
            smart.finishRefresh();
            smart.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 0, so changes made on the confirm or detail
        // screen show here.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        GetOrdersBody body = new GetOrdersBody();
        if (orderStatus != -1) {
            body.setOrderStatus("" + orderStatus);
        }
        body.setPageNumber(0);
        mPresenter.getOrderList(body, OrderFragment.this::getOrderListCallback);
    }

    @Override
    public void receiptCallback(BaseEntity<String> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            // Reloads from page 0 so the confirmed order appears with its new state.
            list.clear();
            adapter.notifyDataSetChanged();
            page = 0;
            GetOrdersBody getOrdersBody = new GetOrdersBody();
            if (orderStatus != -1) {
                getOrdersBody.setOrderStatus("" + orderStatus);
            }
            getOrdersBody.setPageNumber(0);
            mPresenter.getOrderList(getOrdersBody, OrderFragment.this::getOrderListCallback);
            Toast.makeText(getContext(), getResources().getString(R.string.dingdanywc), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
