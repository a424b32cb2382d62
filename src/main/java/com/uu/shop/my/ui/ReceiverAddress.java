/*
 * Lists the user's delivery addresses and lets them be added, edited and deleted. Each load asks
 * the presenter's deliveryAddress for page 0, and every answer arrives in userAddressCallback,
 * which refills the shared list and rebuilds the adapter. A load starts in initData, again in
 * onResume whenever the presenter exists, and on pull-to-refresh. Deleting asks the server first
 * and drops the row locally only on a success code. Adding and editing open NewAddress, and the
 * next onResume fetches the list again.
 */
package com.uu.shop.my.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.my.adapter.AddressAdapter;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */

public class ReceiverAddress extends BaseActivity<InformationPresenter> implements InformationPresenter.deleteAddress, InformationPresenter.userAddress {
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    private AppCompatTextView btnLoginOut;
    private RecyclerView recycler;
    private AddressAdapter addressAdapter;
    /**
     * Owned by this activity and handed to every AddressAdapter that adapter() builds, so clearing
     * or filling it changes what the adapter shows once it is notified.
     */
    private List<DeliveryAddressBean.ContentBean> list = new ArrayList<>();
    /**
     * Replaced by a fresh request set to page 0 before each load, so every load fetches the first
     * page only.
     */
    private NumberBeans numberBeans;
    private SmartRefreshLayout smart;
    private ClassicsFooter smartFooter;
    private Toolbar toolbar;
    private ClassicsHeader smartHeader;
    private boolean flag = false;
    /**
     * Id of the address whose deletion the server answers; deleteAddress uses it to find the row to
     * drop once the server confirms.
     */
    private int deletedId;

    @Override
    public int layoutID() {
        return R.layout.address_list;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        recycler = findViewById(R.id.recycler);
        btnLoginOut = findViewById(R.id.btn_login_out);
        btnLoginOut.setText(getResources().getString(R.string.new_address_symbol));
        toolbarTitle.setText("收货地址");
        setOnClickViews(toolbarClose, btnLoginOut);
        smart = findViewById(R.id.smart1);
        smartHeader = findViewById(R.id.smart_header);
        smart.setRefreshHeader(smartHeader);
        mPresent = new InformationPresenter(this, new InformationModel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the load until the presenter exists; each later resume reloads page 0, which also
        // picks up changes made in NewAddress.
        if (mPresent != null) {
            numberBeans = new NumberBeans();
            numberBeans.setPageNumber(0);
            mPresent.deliveryAddress(numberBeans, this::userAddressCallback);
        }
    }

    @Override
    public void initData() {
        numberBeans = new NumberBeans();
        numberBeans.setPageNumber(0);
        mPresent.deliveryAddress(numberBeans, this::userAddressCallback);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The reload starts 100 ms after the pull, on a Handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        // The rows go with the list, so none is left to tap should the reload fail.
                        if (addressAdapter != null) {
                            addressAdapter.notifyDataSetChanged();
                        }
                        numberBeans = new NumberBeans();
                        numberBeans.setPageNumber(0);
                        mPresent.deliveryAddress(numberBeans, ReceiverAddress.this::userAddressCallback);
                    }
                }, 100);

            }
        });
    }

    /**
     * Called after each successful load that has a body: builds a new AddressAdapter over the
     * shared list, dropping the earlier adapter and its listener, and registers the edit and
     * delete buttons for child clicks.
     */
    private void adapter() {
        addressAdapter = new AddressAdapter(R.layout.address_item, list);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(addressAdapter);
        addressAdapter.addChildClickViewIds(R.id.address_delete, R.id.redact);
        addressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.redact://编辑
                        Bundle bundle = new Bundle();
                        // Tag TWO marks an edit, where onClick passes 1 for a new address. The row
                        // bean is passed whole, so it must be Serializable.
                        bundle.putInt(Constants.TAG, Constants.TWO);
                        // The position is the one the adapter reports at click time, so the id and
                        // the bean both come from the tapped row.
                        bundle.putInt("id", list.get(position).getId());
                        bundle.putSerializable(Constants.SIG, list.get(position));
                        starActivity(NewAddress.class, bundle, Constants.TAG);
                        break;
                    case R.id.address_delete://删除
                        // The id is read now, while position still points at this row, and is
                        // stored in deletedId only when the answer arrives.
                        int deleted = list.get(position).getId();
                        IdBody idBody = new IdBody();
                        idBody.setId(deleted);
                        // The server's answer is handled in deleteAddress below, for this id.
                        mPresent.deleteAddress(idBody, entity -> { deletedId = deleted; deleteAddress(entity); });
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
            case R.id.btn_login_out:
                Bundle bundle = new Bundle();
                // Tag ONE opens NewAddress for a new address.
                bundle.putInt(Constants.TAG, Constants.ONE);
                starActivity(NewAddress.class, bundle, Constants.TAG);
                break;
        }
    }

    @Override
    public void userAddressCallback(BaseEntity<DeliveryAddressBean> deliveryAddressBeanBaseEntity) {
        if (smart != null) {
            // The refresh header is finished on every reply, a failure too.
            smart.finishRefresh();
        }
        if (deliveryAddressBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            // A success replaces the list's contents, and a null body leaves it empty so the
            // existing adapter redraws with no rows. A failure keeps the current rows and shows
            // the server message.
            list.clear();
            DeliveryAddressBean body = deliveryAddressBeanBaseEntity.getBody();
            if (body != null) {
                List<DeliveryAddressBean.ContentBean> content = body.getContent();
                list.addAll(content);
                adapter();
            }
            if (addressAdapter != null) {
                addressAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "" + deliveryAddressBeanBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteAddress(BaseEntity<String> stringBaseEntity) {
        if (stringBaseEntity.getRetCode().equals(Constants.succeed)) {
            // Every row carrying the confirmed id is removed before the adapter is redrawn.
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
            Toast.makeText(this, "" + stringBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
