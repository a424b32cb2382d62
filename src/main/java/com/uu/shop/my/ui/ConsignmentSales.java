/*
 * Lists the user's consignment queue entries, with pull-to-refresh. initView creates MyPresenter
 * and one request body (order status 0, page 0) and sends it. A pull sends the same body again.
 * Every successful reply replaces list and builds a new adapter. Each row is a BoxListItem that
 * gets its entry's data, a status text, a refund flag, the presenter and a refresh callback, so an
 * action on a row can call refresh() and reload page 0.
 */
package com.uu.shop.my.ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.BoxListItem;
import com.uu.shop.my.bean.ConsignmentQueueBody;
import com.uu.shop.my.bean.GetConsignmentQueue;
import com.uu.shop.my.bean.GetReleaseLogBean;
import com.uu.shop.my.model.MyModel;
import com.uu.shop.my.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ConsignmentSales extends BaseActivity<MyPresenter> implements MyPresenter.getConsignmentQueueCallback, BoxListItem.RefreshCallback {


    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    private SmartRefreshLayout mSmart;
    private RecyclerView mRecycler;
    private List<GetReleaseLogBean> childs = new ArrayList<>();
    private List<GetConsignmentQueue.ContentBean> list = new ArrayList<>();
    private int page = 0;

    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        toolbarTitle.setText(getResources().getString(R.string.consignment));
        setOnClickViews(toolbarClose);
        mPresent = new MyPresenter(this, new MyModel());
        // This body is captured by the refresh listener below, so every pull re-sends status 0,
        // page 0.
        ConsignmentQueueBody body = new ConsignmentQueueBody();
        body.setOrderStatus(0);
        body.setPageNumber(0);
        mSmart = findViewById(R.id.smart);
        mRecycler = findViewById(R.id.recycler);
        mPresent.getConsignmentQueue(body, this::getConsignmentQueue);
        mSmart.setOnRefreshListener(layout -> {
            // 刷新
            mPresent.getConsignmentQueue(body, this::getConsignmentQueue);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutID() {
        return R.layout.consignment_sales;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void adapter() {
        // A new adapter is built over the shared list on each successful reply, replacing the
        // previous one.
        BaseQuickAdapter<GetConsignmentQueue.ContentBean, BaseViewHolder> adapter = new BaseQuickAdapter<GetConsignmentQueue.ContentBean, BaseViewHolder>(R.layout.box_list_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, GetConsignmentQueue.ContentBean item) {
                // The field view is reassigned on every bind, so after binding it points only at
                // the most recently bound row.
                view = helper.getView(R.id.main_layout);
                if (item != null) {
                    view.setEntryId(item.getId());
                    view.setImage(item.getImageUrl());
                    view.setMessage("共" + item.getTotal() + "件" + "  " + "当前剩余" + item.getSurplus() + "件");
                    view.setTime("" + item.getCreatedAt());
                    int status = item.getStatus();
                    String statusText = "";
                    // Codes 1, 2, 3, 4 and 10 map to status strings. Code 0 and any other code
                    // leave the status blank.
                    switch (status) {
                        case 0:
                            break;
                        case 1:
                            statusText = getResources().getString(R.string.underway);
                            break;
                        case 2:
                            statusText = getResources().getString(R.string.completed);
                            break;
                        case 3:
                            statusText = getResources().getString(R.string.ARefundOf);
                            break;
                        case 4:
                            statusText = getResources().getString(R.string.refunded);
                            break;
                        case 10:
                            statusText = getResources().getString(R.string.freeze);
                            break;
                        default:
                            break;
                    }
                    view.setTvStatus("" + statusText);
                    // A refund is offered only when nothing has sold yet. Total 5 with surplus 5
                    // allows it; total 5 with surplus 3 does not, and neither does 0 with 0.
                    if (item.getTotal() == item.getSurplus() && item.getSurplus() > 0 && item.getTotal() > 0) {
                        view.setCanRefund(true);
                    } else {
                        view.setCanRefund(false);
                    }
                }
                // The refresh callback and the presenter are attached even when item is null.
                view.setRefreshCallback(ConsignmentSales.this::refresh);
                if (mPresent != null) {
                    view.setPresenter(mPresent);
                }

            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
    }

    BoxListItem view;

    @Override
    public void getConsignmentQueue(BaseEntity<GetConsignmentQueue> body) {
        // The refresh spinner is stopped before the result is checked, so it also stops when the
        // request fails.
        mSmart.finishRefresh();
        if (body.getRetCode().equals(Constants.succeed)) {
            if (body.getBody() != null) {
                // Clears before adding, so each reply replaces the rows rather than appending page
                // after page.
                list.clear();
                List<GetConsignmentQueue.ContentBean> content = body.getBody().getContent();
                list.addAll(content);
                adapter();
            }
        } else {
            Toast.makeText(this, "" + body.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // Builds a new body with the same status 0 and page 0, so a row-triggered refresh matches
        // the first load.
        ConsignmentQueueBody body = new ConsignmentQueueBody();
        body.setOrderStatus(0);
        body.setPageNumber(0);
        mPresent.getConsignmentQueue(body, this::getConsignmentQueue);
    }
}
