/*
 * Shows a paged log of coupon changes for two flow types, picked with a tab strip, with
 * pull-to-refresh and load-more. One CouponLogBody, created in initData and captured by every
 * listener, holds the current flow type and page number. A refresh or load-more therefore repeats
 * the flow type last set by a tab. Every response lands in getCouponLogCallback, which appends
 * rows to the shared list and rebuilds the adapter over it, so each path that starts over clears
 * the list first.
 */
package com.uu.shop.my.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.bean.CommonBean;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.my.bean.CouponLogBean;
import com.uu.shop.my.bean.CouponLogBody;
import com.uu.shop.my.model.MyModel;
import com.uu.shop.my.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

public class WholesaleTicket extends BaseActivity<MyPresenter> implements MyPresenter.getCouponLogCallback {

    private AppCompatTextView toolbarClose, toolbarTitle, toolbarNext,ticketNum, ticket_num;
    private Toolbar toolbar;
    private ViewPager viewpager;
    private CommonTabLayout ticketSliding;
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private ArrayList<Fragment> mFragments;
    private String[] array;
    private RecyclerView recycler;
    private SmartRefreshLayout  smart;
    private BaseQuickAdapter baseAdapter;
    private List<CouponLogBean.ContentBean> list = new ArrayList<>();
    private int flag = 1;
    /**
     * Last requested page, counted from zero; load-more raises it before asking, and every reload
     * path resets it to zero.
     */
    private int page = 0;


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        ticketNum = findViewById(R.id.ticket_num);
        ticketSliding = findViewById(R.id.ticket_common);
        viewpager = findViewById(R.id.viewpager);
        toolbar.setBackgroundColor(getResources().getColor(R.color.lucency));
        smart = findViewById(R.id.smart);
        recycler = findViewById(R.id.recycler);
        toolbarTitle.setText(getResources().getString(R.string.Wholesale_coupon));
        setOnClickViews(toolbarClose);
        // initData sends its first request through this presenter, so it has to be created here
        // before initData runs.
        mPresent = new MyPresenter(this, new MyModel());

        // The count arrives as a string, inside a bundle stored under Constants.TAG and under that
        // same key again; without the bundle the label keeps its layout text.
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        if (bundle != null) {
            String couponsNum = bundle.getString(Constants.TAG);
            ticketNum.setText(couponsNum + "张");
        }

    }

    @Override
    public void initData() {
        array = getResources().getStringArray(R.array.ticket_array);
        for (int i = 0; i < array.length; i++) {
            tabEntitys.add(new CommonBean(array[i], 0, 0));
        }
        ticketSliding.setTabData(tabEntitys);

        // Created once and captured by the listeners below, so a flow type set by a tab carries
        // into later refreshes and load-more requests.
        CouponLogBody couponLogBody = new CouponLogBody();
        couponLogBody.setFlowType(1);
        couponLogBody.setPageNumber(0);
        mPresent.getCouponLog(couponLogBody, this::getCouponLogCallback);
        /*刷新*/
        smart.setOnRefreshListener(refreshLayout -> {
            // Refresh starts over: clearing first keeps page 0 from being appended after the old
            // rows.
            list.clear();
            page = 0;
            couponLogBody.setPageNumber(0);
            mPresent.getCouponLog(couponLogBody, this::getCouponLogCallback);
        });
        /*加载更多*/
        smart.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, so after a reload successive pulls ask for
            // page 1, then 2, and so on.
            page++;
            couponLogBody.setPageNumber(page);
            mPresent.getCouponLog(couponLogBody, this::getCouponLogCallback);
        });
        ticketSliding.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 asks for flow type 1 and tab 1 for flow type 2; any other position sends
                // nothing. Each switch clears the list and restarts at page 0.
                if (position == 0) {
                    list.clear();
                    page = 0;
                    couponLogBody.setFlowType(1);
                    couponLogBody.setPageNumber(0);
                    mPresent.getCouponLog(couponLogBody, WholesaleTicket.this::getCouponLogCallback);
                } else if (position == 1) {
                    list.clear();
                    page = 0;
                    couponLogBody.setFlowType(2);
                    couponLogBody.setPageNumber(0);
                    mPresent.getCouponLog(couponLogBody, WholesaleTicket.this::getCouponLogCallback);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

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

    @Override
    public int layoutID() {
        return R.layout.wholesale_ticket;
    }

    @Override
    public void getCouponLogCallback(BaseEntity<CouponLogBean> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() == null) {
            } else {
                // Both indicators are finished, because the callback cannot tell which gesture
                // sent the request.
                if (smart != null) {
                    smart.finishRefresh();
                    smart.finishLoadMore();
                }

                if (entity.getBody() != null) {
                    CouponLogBean couponLog = entity.getBody();
                    // Rows are appended, so a load-more page follows the earlier ones; reload
                    // paths have already cleared the list.
                    list.addAll(couponLog.getContent());
                    adapter();
                }
                adapter();
            }
        }
    }

    /**
     * Each call builds a new adapter over the shared list and installs it with a new
     * LinearLayoutManager. Each row shows the memo and the coupon change; concatenating with an
     * empty string turns a number into text and a null into the word null.
     */
    private void adapter() {
        baseAdapter = new BaseQuickAdapter<CouponLogBean.ContentBean, BaseViewHolder>(R.layout.wholesale_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, CouponLogBean.ContentBean item) {
                helper.setText(R.id.memo, "" + item.getMemo());
                helper.setText(R.id.tendency, "" + item.getCouponChange());
            }
        };
        recycler.setAdapter(baseAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(WholesaleTicket.this.getContext()));
    }

}
