/*
 * Lets the user choose one bank card from the account's list and hands it back to the screen that
 * opened this one. The presenter's card request fills the shared list through
 * getAccpCardsCallback, which marks the first card as chosen. Tapping a row moves that mark. The
 * confirm button returns the marked card as an extra, under a result code picked by the "BankCard"
 * intent extra, and then closes the screen. The cards' type field is the only record of the
 * choice, so the list, the adapter and the click handlers all read and write it.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.my.adapter.BankCardAdapter2;
import com.uu.shop.my.bean.GetAccCards;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;

import java.util.ArrayList;
import java.util.List;

public class BankCard extends BaseActivity<InformationPresenter> implements InformationPresenter.getAccpCards {

    private AppCompatTextView btnLoginOut;
    private RecyclerView recycler;
    private SmartRefreshLayout smart1;
    private ClassicsHeader smartHeader;
    private BankCardAdapter2 bankAdapter;
    private AppCompatTextView toolbar_close;
    private AppCompatTextView toolbar_title;
    private Toolbar toolbar;
    private AppCompatTextView toolbar_next;
    /**
     * Backs the adapter. Each card's type is its selection mark: 1 for the chosen card and 0 for
     * every other.
     */
    private List<GetAccCards> list=new ArrayList<>();
    /**
     * Caller tag read from the "BankCard" extra. onClick compares it to decide which result code
     * to set.
     */
    private String flagName;

    @Override
    public int layoutID() {
        return R.layout.bank_card;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_close = findViewById(R.id.toolbar_close);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_next = findViewById(R.id.toolbar_next);
        smart1 = findViewById(R.id.smart1);
        smartHeader = findViewById(R.id.smart_header);
        recycler = findViewById(R.id.recycler);
        btnLoginOut = findViewById(R.id.btn_login_out);
        toolbar_title.setText(getResources().getString(R.string.bank_card));
        btnLoginOut.setText(getResources().getString(R.string.addBank));
        smart1.setRefreshHeader(smartHeader);
        btnLoginOut.setText(getResources().getString(R.string.notarize));
        toolbar_next.setVisibility(View.GONE);
        setOnClickViews(toolbar_close,toolbar_next,btnLoginOut);
        mPresent=new InformationPresenter(this,new InformationModel());

        // The request starts before any adapter exists. The callback's null check on bankAdapter
        // covers a reply that arrives first, and the cards land in the same list object the
        // adapter is given next.
        mPresent.getAccpCards(this::getAccpCardsCallback);
        bankAdapter=new BankCardAdapter2(list);
        recycler.setAdapter(bankAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
       flagName=getIntent().getStringExtra("BankCard");
        // The reload waits 100 ms, and finishRefresh runs as soon as the request is sent, not when
        // the reply arrives.
        smart1.setOnRefreshListener(refreshLayout -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The callback appends to the list rather than replacing it, so without this clear
                // every refresh would duplicate the cards. The rows go with it, so none is left to
                // tap should the reload fail.
                list.clear();
                bankAdapter.notifyDataSetChanged();
                mPresent.getAccpCards(BankCard.this::getAccpCardsCallback);
                smart1.finishRefresh();
            }
        },100));
        // This replaces the adapter built in initView with a new one over the same list. The row
        // click listener below is attached only to this one.
        bankAdapter=new BankCardAdapter2(list);
        recycler.setAdapter(bankAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every mark before setting the tapped row, so exactly one card stays
                // chosen. For example, with three cards, tapping position 2 leaves the types as 0,
                // 0, 1.
                for (int i=0;i<list.size();i++){
                    GetAccCards getAccCards = list.get(i);
                    getAccCards.setType(0);
                    list.set(i,getAccCards);
                }
                GetAccCards getAccCards = list.get(position);
                getAccCards.setType(1);
                list.set(position,getAccCards);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_close:
                onBackPressed();
                break;
            case R.id.btn_login_out:
                // Only the first card whose type is 1 is returned. With an empty list, or no
                // marked card, the button does nothing.
                for (int i=0;i<list.size();i++){
                    if(list.get(i).getType()==1){
                        GetAccCards getAccCards = list.get(i);
                        // The caller tag picks the result code: 103 for the wallet screen and 105
                        // for the pay screen. Any other tag still finishes the screen, but sets no
                        // result.
                        if(flagName.equals("AccountWallet")){
                            Intent intent = new Intent(this, AccountWallet.class);
                            intent.putExtra("getAccCards",getAccCards);
                            setResult(103,intent);
                        }else if (flagName.equals("PayDetail")){
                            Intent intent = new Intent(this, PayDetail.class);
                            intent.putExtra("getAccCards",getAccCards);
                            setResult(105,intent);
                        }
                        finish();
                        // This break leaves the for loop. The break below it leaves the switch.
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void getAccpCardsCallback(BaseEntity<List<GetAccCards>> baseEntity) {
        if(baseEntity.getRetCode().equals(Constants.succeed)){
            List<GetAccCards> getAccCards = baseEntity.getBody();
            if (getAccCards!=null){
                for (int i=0;i<getAccCards.size();i++){
                    GetAccCards getAccCards1 = getAccCards.get(i);
                    // Each page of cards arrives with its first entry chosen. For example, a body
                    // of three cards is appended with types 1, 0, 0.
                    if(i==0){
                        getAccCards1.setType(1);
                    }else {
                        getAccCards1.setType(0);
                    }
                    getAccCards.set(i,getAccCards1);
                }
                list.addAll(getAccCards);
            }
            if(bankAdapter!=null){
                bankAdapter.notifyDataSetChanged();
            }
        }else {
            // The empty-string prefix makes a null message show as the text "null".
            Toast.makeText(this,""+baseEntity.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
    }
}
