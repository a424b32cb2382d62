/*
 * Shows one of two paged order histories in a refreshable list, chosen by flag: 1 for withdraw
 * orders and 0 for transfer orders. initView picks the list, builds the adapter over it, requests
 * page 0 and wires refresh and load-more to resend a shared NumberBeans with a new page number.
 * Each mode has its own list, page counter, adapter builder and callback. Both callbacks stop the
 * indicators and append one page. Any other flag builds no adapter and sends no request.
 */
package com.uu.shop.my.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseFragment;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.my.bean.TransferOrdersBean;
import com.uu.shop.my.bean.WithdrawOrdersBean;
import com.uu.shop.my.model.MyModel;
import com.uu.shop.my.presenter.MyPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordFragment extends BaseFragment<MyPresenter> implements MyPresenter.getWithdrawOrdersCallback, MyPresenter.getTransferOrdersCallback {

    private com.scwang.smartrefresh.layout.SmartRefreshLayout smart;
    private androidx.recyclerview.widget.RecyclerView recycler;
    /**
     * Withdraw orders, shown when flag is 1.
     */
    private List<WithdrawOrdersBean.ContentBean> list = new ArrayList<>();
    /**
     * Transfer orders, shown when flag is 0.
     */
    private List<TransferOrdersBean.ContentBean> list2 = new ArrayList<>();
    /**
     * Defaults to 1, so the no-argument constructor shows withdraw orders unless the arguments say
     * otherwise.
     */
    private int flag = 1;
    /**
     * Built by adapter() or adapter2() in initView; the callbacks notify it after appending.
     */
    private BaseQuickAdapter baseAdapter;
    private int page = 0;
    private int page2 = 0;

    /**
     * Used when the system recreates the fragment; flag then comes from the saved arguments in
     * initView.
     */
    public WithdrawalRecordFragment() {
    }

    /**
     * The flag is kept in the arguments too, which a fragment made again after a rotation gets
     * back.
     */
    public WithdrawalRecordFragment(int flag) {
        this.flag = flag;
        Bundle arguments = new Bundle();
        arguments.putInt(Constants.TAG, flag);
        setArguments(arguments);
    }

    @Override
    public void initView() {
        // Arguments override the field, so a recreated fragment keeps the mode it was created
        // with.
        if (getArguments() != null) {
            flag = getArguments().getInt(Constants.TAG);
        }
        // A view made again starts from the first page of empty lists.
        list.clear();
        list2.clear();
        page = 0;
        page2 = 0;
        smart = findViewById(R.id.smart);
        recycler = findViewById(R.id.recycler);
        // A new presenter is made with each view, before the first request below.
        mPresenter = new MyPresenter(this, new MyModel());
        // One request body is shared by the first call and both listeners; only its page number
        // changes.
        NumberBeans numberBeans = new NumberBeans();
        numberBeans.setPageNumber(0);
        if (flag == 0) {
            // The adapter is attached before the request, because the callback notifies it without
            // checking for null.
            adapter2();
            mPresenter.getTransferOrders(numberBeans, this::getTransferOrdersCallback);
            smart.setOnRefreshListener(refreshLayout -> {
                list2.clear();
                // Notifying right after clearing keeps the list from showing removed rows while
                // the new page loads.
                baseAdapter.notifyDataSetChanged();
                page2 = 0;
                numberBeans.setPageNumber(0);
                mPresenter.getTransferOrders(numberBeans, this::getTransferOrdersCallback);

            });
            smart.setOnLoadMoreListener(refreshLayout -> {

                // Each load-more requests the next transfer page: 1, then 2, and so on.
                page2++;
                numberBeans.setPageNumber(page2);
                mPresenter.getTransferOrders(numberBeans, this::getTransferOrdersCallback);
            });
        } else if (flag == 1) { //提现记录
            adapter();
            mPresenter.getWithdrawOrders(numberBeans, this::getWithdrawOrdersCallback);
            smart.setOnRefreshListener(refreshLayout -> {
                list.clear();
                baseAdapter.notifyDataSetChanged();
                page = 0;
                numberBeans.setPageNumber(0);
                mPresenter.getWithdrawOrders(numberBeans, this::getWithdrawOrdersCallback);
            });
            smart.setOnLoadMoreListener(refreshLayout -> {
                page++;
                numberBeans.setPageNumber(page);
                mPresenter.getWithdrawOrders(numberBeans, this::getWithdrawOrdersCallback);
            });
        }

    }

    private void adapter() {
        baseAdapter = new BaseQuickAdapter<WithdrawOrdersBean.ContentBean, BaseViewHolder>(R.layout.wholesale_item2, list) {
            @Override
            protected void convert(BaseViewHolder holder, WithdrawOrdersBean.ContentBean item) {
                // Status 4 is the only value shown as success; every other status shows the
                // failure text.
                if (item.getStatus() == 4) {
                    holder.setText(R.id.memo, "提现成功");
                } else {
                    holder.setText(R.id.memo, "提现失败");
                }
                // The amount is divided by 100 before df2 formats it, so 12345 becomes 123.45.
                double amount = item.getAmount() / 100f;
                holder.setText(R.id.tendency, Constants.RMB + " " + StatusBarUtils.df2.format(amount));
                holder.setText(R.id.time, "" + item.getCreatedAt());
            }
        };
        recycler.setAdapter(baseAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutID() {
        return R.layout.wholesale;
    }

    /**
     * 提现申请记录 回调
     */
    @Override
    public void getWithdrawOrdersCallback(BaseEntity<WithdrawOrdersBean> entity) {
        // Both indicators are stopped whatever the answer. On failure the message is shown.
        if (smart != null) {
            smart.finishRefresh();
            smart.finishLoadMore();
        }
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                WithdrawOrdersBean withdrawOrders = entity.getBody();
                // Each page is appended to the list that the adapter shows.
                list.addAll(withdrawOrders.getContent());
                // In withdraw mode the adapter was built in initView before any request, so it
                // exists here.
                baseAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 转账订单 回调
     */
    @Override
    public void getTransferOrdersCallback(BaseEntity<TransferOrdersBean> entity) {
        if (smart != null) {
            smart.finishRefresh();
            smart.finishLoadMore();
        }
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                TransferOrdersBean transferOrders = entity.getBody();
                // Appends to list2, the list that adapter2 handed to the adapter.
                list2.addAll(transferOrders.getContent());
                baseAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void adapter2() {
        baseAdapter = new BaseQuickAdapter<TransferOrdersBean.ContentBean, BaseViewHolder>(R.layout.wholesale_item2, list2) {
            @Override
            protected void convert(BaseViewHolder holder, TransferOrdersBean.ContentBean item) {
                // For transfer orders, status 3 is the success case; every other value shows the
                // failure text.
                if (item.getStatus() == 3) {
                    holder.setText(R.id.memo, "提现成功");
                } else {
                    holder.setText(R.id.memo, "提现失败");
                }
                // Same conversion as for withdraw amounts: 500 becomes 5.0 before formatting.
                double amount = item.getAmount() / 100f;
                holder.setText(R.id.tendency, Constants.RMB + " " + StatusBarUtils.df2.format(amount));
                holder.setText(R.id.time, "" + item.getCreatedAt());
            }
        };
        recycler.setAdapter(baseAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

}
