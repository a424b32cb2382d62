/*
 * Lists the user's coin log entries of flow type 2 page by page, with pull-to-refresh and
 * load-more. One CoinLogBody is shared by the first request and both listeners, which change only
 * its page number before sending it again through the presenter. Every reply reaches
 * getCoinLogCallback, which stops both indicators, appends the rows to the shared list, and builds
 * the adapter when the first data arrives.
 */
package com.uu.shop.my.ui;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.my.bean.CoinLogBean;
import com.uu.shop.my.bean.CoinLogBody;
import com.uu.shop.my.model.MyModel;
import com.uu.shop.my.presenter.MyPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TokenRecord extends BaseActivity<MyPresenter> implements MyPresenter.getCoinLogCallback {

    private androidx.appcompat.widget.AppCompatTextView toolbarClose;
    private androidx.appcompat.widget.AppCompatTextView toolbarTitle;
    private com.scwang.smartrefresh.layout.SmartRefreshLayout smart;
    private androidx.recyclerview.widget.RecyclerView recycler;
    /**
     * Backing list for the adapter: replies append to it and refresh clears it.
     */
    private List<CoinLogBean.ContentBean> list = new ArrayList<>();
    /**
     * Page counter for load-more; refresh resets it to 0.
     */
    private int page = 0;
    /**
     * Null until the first successful reply with a body, which is why the refresh listener checks
     * it before notifying.
     */
    private BaseQuickAdapter baseAdapter;

    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        smart = findViewById(R.id.smart);
        recycler = findViewById(R.id.recycler);
        toolbarTitle.setText(getResources().getString(R.string.token));
        setOnClickViews(toolbarClose);
    }

    @Override
    public void initData() {
        // The presenter must exist before the first request a few lines below.
        mPresent = new MyPresenter(this, new MyModel());
        CoinLogBody logBody = new CoinLogBody();
        // Flow type 2 is fixed for every request sent from this screen.
        logBody.setFlowType(2);
        logBody.setPageNumber(0);
        mPresent.getCoinLog(logBody, this::getCoinLogCallback);
        smart.setOnRefreshListener(refreshLayout -> {
            // Refresh empties the list (telling the adapter) and returns to page 0 so that
            // results are not appended twice.
            list.clear();
            if (baseAdapter != null) baseAdapter.notifyDataSetChanged();
            page = 0;
            logBody.setPageNumber(0);
            mPresent.getCoinLog(logBody, this::getCoinLogCallback);
        });
        smart.setOnLoadMoreListener(refreshLayout -> {
            // Each load-more asks for the next page, so a refresh followed by two load-mores
            // requests pages 0, 1 and 2.
            page++;
            logBody.setPageNumber(page);
            mPresent.getCoinLog(logBody, this::getCoinLogCallback);

        });
    }

    @Override
    public int layoutID() {
        return R.layout.token_record;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
        }
    }

    /**
     * 金币流水日志 回调
     */
    @Override
    public void getCoinLogCallback(BaseEntity<CoinLogBean> coinLogBeanBaseEntity) {
        // Both indicators are stopped by every answer. A failed request also shows a toast.
        if (smart != null) {
            smart.finishRefresh();
            smart.finishLoadMore();
        }
        if (coinLogBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            if (coinLogBeanBaseEntity.getBody() != null) {
                CoinLogBean coinLog = coinLogBeanBaseEntity.getBody();
                // Results are appended to the shared list. adapter() builds the adapter over that
                // list on the first response; later ones tell it that the list changed.
                list.addAll(coinLog.getContent());
                if (baseAdapter == null) adapter();
                else baseAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getContext(), "" + coinLogBeanBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void adapter() {
        baseAdapter = new BaseQuickAdapter<CoinLogBean.ContentBean, BaseViewHolder>(R.layout.wholesale_item2, list) {
            @Override
            protected void convert(BaseViewHolder holder, CoinLogBean.ContentBean item) {
                // Dividing by 1 leaves the value unchanged; df2 formats it, and a leading space is
                // added to the text.
                Double coinChange = item.getCoinChange();
                holder.setText(R.id.tendency, " " + StatusBarUtils.df2.format(coinChange / 1));
                holder.setText(R.id.time, "" + item.getCreatedAt());
                holder.setText(R.id.memo, "" + item.getMemo());
            }
        };
        // Set only once per activity; later pages reach it through notifyDataSetChanged on the
        // same list.
        recycler.setAdapter(baseAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

}
