/*
 * Shows the user's referrals: a count, a total income and one row per referred account. The
 * request is sent from initView and again on each pull-to-refresh, and every answer goes through
 * getInviteInfoCallback. On success the shared list is refilled, the header figures are set and a
 * new adapter is built over the list. Amounts are divided by 100 before being formatted with df2.
 */
package com.uu.shop.my.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.CustomRoundAngleImageView;
import com.uu.shop.my.bean.GetInviteInfoBean;
import com.uu.shop.my.model.MyModel;
import com.uu.shop.my.presenter.MyPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人页面
 */

public class ReferrerPager extends BaseActivity<MyPresenter> implements MyPresenter.getInviteInfoCallback {
    private Toolbar toolbar;
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    private SmartRefreshLayout smart;
    private RecyclerView recycler;
    private ClassicsHeader smartHeader;
    private AppCompatTextView peopleCounting;
    private AppCompatTextView grossAmount;
    /**
     * Cleared and refilled on each successful answer; the adapter built there reads its rows from
     * this list.
     */
    private List<GetInviteInfoBean.SonsBean> list = new ArrayList<>();

    @Override
    public int layoutID() {
        return R.layout.referrer;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        smart = findViewById(R.id.smart);
        recycler = findViewById(R.id.recycler);
        peopleCounting = findViewById(R.id.peopleCounting);
        grossAmount = findViewById(R.id.grossAmount);
        toolbarTitle.setText(getResources().getString(R.string.my_ref));
        setOnClickViews(toolbarClose);
        smartHeader = findViewById(R.id.smart_header);
        smart.setRefreshHeader(smartHeader);
        mPresent = new MyPresenter(this, new MyModel());
        // The first load starts here, so initData has nothing left to do.
        mPresent.getInviteInfo(this::getInviteInfoCallback);
        smart.setOnRefreshListener(refreshLayout -> {
            mPresent.getInviteInfo(this::getInviteInfoCallback);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
        }
    }

    @Override
    public void getInviteInfoCallback(BaseEntity<GetInviteInfoBean> getInviteInfoBeanBaseEntity) {
        // Every answer ends the refresh; a failure shows its message.
        if (smart != null) {
            smart.finishRefresh();
        }
        if (getInviteInfoBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            list.clear();
            // A success with no body clears the list but leaves the count, the total and the
            // adapter as they were.
            if (getInviteInfoBeanBaseEntity.getBody() != null) {
                GetInviteInfoBean body = getInviteInfoBeanBaseEntity.getBody();
                List<GetInviteInfoBean.SonsBean> sons = body.getSons();
                list.addAll(sons);
                // The referral count is the number of rows received, not a separate field.
                peopleCounting.setText("" + list.size());
                // The cast comes before the division so the fraction survives: 250 gives 2.5,
                // where integer division would give 2.
                float incomeAmount = (float) body.getIncomeAmount() / 100;
                grossAmount.setText("" + StatusBarUtils.df2.format(incomeAmount));
                //推荐返利
                BaseQuickAdapter adapter = new BaseQuickAdapter<GetInviteInfoBean.SonsBean, BaseViewHolder>(R.layout.referrer_item, list) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, GetInviteInfoBean.SonsBean item) {
                        CustomRoundAngleImageView referrer_tx = helper.getView(R.id.referrer_tx);
                        // Avatars are drawn with rounded corners of radius 10 and scaled to 300 by
                        // 300, with a grey placeholder while loading, a red drawable for a null
                        // model and the default icon on error.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).
                                placeholder(new ColorDrawable(Color.GRAY))
                                .fallback(new ColorDrawable(Color.RED))
                                .error(R.mipmap.icon_tx)
                                .override(300, 300);
                        Glide.with(getContext()).asBitmap().load("" + item.getAvatar()).apply(options).into(referrer_tx);
                        // The name column shows the referred account's mobile and the time column
                        // its creation time, as sent.
                        helper.setText(R.id.referrer_name, "" + item.getMobile());
                        helper.setText(R.id.referrer_time, "" + item.getCreatedAt());
                        float incomeAmount1 = item.getIncomeAmount();
                        float purchaseAmount = item.getPurchaseAmount();
                        // Both figures are divided by 100 in floating point, so an income of 1999
                        // gives 19.99 before df2 formats it.
                        float price = incomeAmount1 / 100;
                        float purchase = purchaseAmount / 100;
                        helper.setText(R.id.referrer_price, "" + StatusBarUtils.df2.format(price));
                        // The total spent is shown after a label and Constants.RMB.
                        helper.setText(R.id.referrer_xf, "总消费：" + Constants.RMB + StatusBarUtils.df2.format(purchase));
                    }
                };
                recycler.setLayoutManager(new LinearLayoutManager(this));
                recycler.setAdapter(adapter);
            }
        } else {
            Toast.makeText(this, "" + getInviteInfoBeanBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
