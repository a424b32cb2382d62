/*
 * Shows the user's delivery addresses, lets one be picked, edited or deleted, and returns the
 * picked one to the caller. Each resume and each pull-to-refresh reloads page 0, and the reply
 * replaces the shared list that the adapter displays. A row's type field is the selection mark:
 * the reply sets it to 1 for the server default, and tapping a row moves the mark there. The
 * confirm button returns the first marked row, with a result code chosen from the launching
 * intent's extra. Deletes go to the server first, and the row leaves the list only on a success
 * reply.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.my.adapter.AddressAdapter2;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器
 */
public class AddressSelector extends BaseActivity<InformationPresenter> implements InformationPresenter.deleteAddress, InformationPresenter.userAddress {
    //工具条
    private Toolbar toolbar;
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    //SmartRefreshLayout
    private SmartRefreshLayout smart1;
    private ClassicsHeader smartHeader;
    //数据展示recycler
    private RecyclerView recycler;
    private AppCompatTextView btnLoginOut;
    private NumberBeans numberBeans;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place and followed by
     * notifyDataSetChanged, so the adapter shows the current rows.
     */
    private List<DeliveryAddressBean.ContentBean> list = new ArrayList<>();
    private AddressAdapter2 addressAdapter;
    /**
     * Id of the row whose delete reply is being handled; set inside each delete callback just
     * before deleteAddress reads it.
     */
    private int deletedId;

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        smart1 = findViewById(R.id.smart1);
        smartHeader = findViewById(R.id.smart_header);
        recycler = findViewById(R.id.recycler);
        btnLoginOut = findViewById(R.id.btn_login_out);
        smartHeader = findViewById(R.id.smart_header);
        smart1.setRefreshHeader(smartHeader);
        toolbarNext.setText("确定");
        toolbarTitle.setText("收货地址");
        toolbarNext.setTextColor(getResources().getColor(R.color.yellow));
        toolbarNext.setVisibility(View.VISIBLE);
        btnLoginOut.setText(getResources().getString(R.string.new_address_symbol));
        mPresent = new InformationPresenter(this, new InformationModel());
        setOnClickViews(btnLoginOut, toolbarNext, toolbarClose);
    }

    @Override
    public int layoutID() {
        return R.layout.address_list2;
    }

    @Override
    public void initData() {
        smart1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After 100 ms the list is emptied and the adapter told at once, so the rows
                // vanish until the reply refills them. finishRefresh runs right after the request
                // is sent, not when the reply arrives. It reuses the NumberBeans built in
                // onResume.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        numberBeans.setPageNumber(0);
                        mPresent.deliveryAddress(numberBeans, AddressSelector.this::userAddressCallback);
                        if (addressAdapter != null) {
                            addressAdapter.notifyDataSetChanged();
                        }
                        smart1.finishRefresh();
                    }
                }, 100L);
            }
        });
        adapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh page-0 query on every resume, so returning from NewAddress reloads the list and
        // a row picked by hand loses its mark to the server default.
        numberBeans = new NumberBeans();
        numberBeans.setPageNumber(0);
        mPresent.deliveryAddress(numberBeans, this::userAddressCallback);
    }

    private void adapter() {
        addressAdapter = new AddressAdapter2(list);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(addressAdapter);
        // Only these three child views report clicks, told apart by id below.
        addressAdapter.addChildClickViewIds(R.id.address_delete, R.id.redact, R.id.menuLayout);
        addressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()) {
                    //删除
                    case R.id.address_delete:
                        // The id is kept in a field so the delete callback knows which row to
                        // drop. Each reply sets it to its own request's id, so a second delete
                        // before the first reply doesn't take the first one's place.
                        int deleted = list.get(position).getId();
                        IdBody idBody = new IdBody();
                        idBody.setId(deleted);
                        mPresent.deleteAddress(idBody, entity -> { deletedId = deleted; deleteAddress(entity); });
                        break;
                    //编辑地址
                    case R.id.redact:
                        // Opens the editor in mode TWO with the row's id and the row itself; the
                        // bottom button opens it in mode ONE for a new address.
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constants.TAG, Constants.TWO);
                        bundle.putInt("id", list.get(position).getId());
                        bundle.putSerializable(Constants.SIG, list.get(position));
                        starActivity(NewAddress.class, bundle, Constants.TAG);
                        break;
                    //选中当前地址
                    case R.id.menuLayout:
                        // Clearing every mark before setting the tapped one leaves exactly one row
                        // with type 1; tapping the third of three rows gives types 0, 0, 1.
                        for (int i = 0; i < list.size(); i++) {
                            DeliveryAddressBean.ContentBean contentBean = list.get(i);
                            contentBean.setType(0);
                            list.set(i, contentBean);
                        }
                        DeliveryAddressBean.ContentBean contentBean3 = list.get(position);
                        contentBean3.setType(1);
                        list.set(position, contentBean3);
                        break;
                    default:
                        break;
                }
                for (int i = 0; i < list.size(); i++) {
                    Log.i("为什么有默认多个", "onItemChildClick: " + list.get(i).getType());
                }
                // Runs after any of the three clicks, including a delete whose reply has not yet
                // come, when the rows are still unchanged.
                adapter.notifyDataSetChanged();
            }

        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_out:
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.TAG, Constants.ONE);
                starActivity(NewAddress.class, bundle, Constants.TAG);
                break;
            case R.id.toolbar_next:
                returnSelectedAddress();
                break;
            case R.id.toolbar_close:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    private void returnSelectedAddress() {
        // The launching intent must carry a string under Constants.TAG: "OrderInformation" returns
        // code 105, "ConfirmAnOrder" 106 and any other value 102, each with the row under
        // "content".
        String type = getIntent().getStringExtra(Constants.TAG);
        // Only the first row with type 1 is returned; with none marked nothing happens and the
        // screen stays open.
        for (int i = 0; i < list.size(); i++) {
            DeliveryAddressBean.ContentBean contentBean1 = list.get(i);
            if (contentBean1.getType() == 1) {
                // FillInOrder is not started here; the intent only carries the row back through
                // setResult.
                Intent intent = new Intent(this, FillInOrder.class);
                if (type.equals("OrderInformation")) {
                    intent.putExtra("content", contentBean1);
                    setResult(105, intent);
                } else if (type.equals("ConfirmAnOrder")) {
                    intent.putExtra("content", contentBean1);
                    setResult(106, intent);
                } else {
                    intent.putExtra("content", contentBean1);
                    setResult(102, intent);
                }
                finish();
                break;
            }
        }
    }

    /**
     * 删除地址回调
     */
    @Override
    public void deleteAddress(BaseEntity<String> baseEntity) {
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            // Every row whose id matches is removed. A failing reply keeps the row and shows the
            // server message.
            for (int i = 0; i < list.size(); i++) {
                DeliveryAddressBean.ContentBean contentBean = list.get(i);
                if (deletedId == contentBean.getId()) {
                    list.remove(i);
                }
            }
            if (addressAdapter != null) {
                addressAdapter.notifyDataSetChanged();
            }
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 收货地址回调
     */
    @Override
    public void userAddressCallback(BaseEntity<DeliveryAddressBean> baseEntity) {
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            // The list is replaced, not appended, so only the page just fetched is shown. The
            // server default row starts with type 1, so it begins selected. A success reply with a
            // null body leaves the list, and the rows shown, empty.
            list.clear();
            DeliveryAddressBean body = baseEntity.getBody();
            if (body != null) {
                List<DeliveryAddressBean.ContentBean> content = body.getContent();
                for (DeliveryAddressBean.ContentBean contentBean : content) {
                    if (contentBean.isIsDefault()) {
                        contentBean.setType(1);
                    } else {
                        contentBean.setType(0);
                    }
                }
                list.addAll(content);
            }
            if (addressAdapter != null) {
                addressAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
