/*
 * Lists the account's bank cards, opens the add-card screen, and deletes a card after the user
 * enters a password on a secure keyboard. Deletion runs as a chain of presenter calls. Tapping a
 * row's delete icon stores the card id. A random-value request then returns the license, keys and
 * random key. The password dialog sets up the PassGuard control with them. Hiding that keyboard
 * sends the encrypted password and the id to the unlink call, whose reply removes the card from
 * the list. The id and the dialog are kept in fields because each step runs in a later callback
 * than the one that set them.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.dialog.EnterPasswordDialog;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.my.adapter.BankAdapter;
import com.uu.shop.my.bean.GetAccCards;
import com.uu.shop.my.bean.GetRandomBean;
import com.uu.shop.my.bean.UnlinkedAcctBean;
import com.uu.shop.my.bean.UnlinkedAcctBody;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;

import java.util.ArrayList;
import java.util.List;

public class BankCardList extends BaseActivity<InformationPresenter> implements InformationPresenter.getAccpCards, InformationPresenter.unlinkedAcctCallback, InformationPresenter.getRandomBean {

    private AppCompatTextView btnLoginOut;
    private ClassicsHeader smartHeader;
    private RecyclerView recycler;
    private BankAdapter bankAdapter;
    private List<GetAccCards> list=new ArrayList<>();
    private Toolbar toolbar;
    private AppCompatTextView back;
    private AppCompatTextView close;
    private AppCompatTextView title;
    private AppCompatTextView toolbar_next;
    private SmartRefreshLayout smart;
    /**
     * Id of the card being deleted. It is held from the tap until the unlink reply, and a second
     * delete tap before then overwrites it.
     */
    private int BankId;
    /**
     * Replaced on each delete attempt. The keyboard-hide action dismisses whichever dialog this
     * field holds at that moment.
     */
    private EnterPasswordDialog pWDialog;

    static {
        // Loads the PassGuard native library once, when the class is first initialized, so it is
        // ready before any PassGuardEdit in this screen is used. If the library is absent, the
        // load throws UnsatisfiedLinkError.
        System.loadLibrary("PassGuard");
    }

    @Override
    public int layoutID() {
        return R.layout.bank_card_list;
    }

    @Override
    public void initView() {

        btnLoginOut = findViewById(R.id.btn_login_out);
        smartHeader = findViewById(R.id.smart_header);
        recycler = findViewById(R.id.recycler);
        toolbar = findViewById(R.id.toolbar);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        title = findViewById(R.id.title);
        toolbar_next = findViewById(R.id.toolbar_next);
        smart = findViewById(R.id.smart);
        title.setText(getResources().getString(R.string.bank_card));
        btnLoginOut.setText(getResources().getString(R.string.addBank));
        smart.setRefreshHeader(smartHeader);
        setOnClickViews(back,btnLoginOut);
        mPresent=new InformationPresenter(this,new InformationModel());
        // The first load can reply before initData builds the adapter. The callback checks
        // bankAdapter for null, and the list it fills is the one the adapter later wraps.
        mPresent.getAccpCards(this::getAccpCardsCallback);
    }

    @Override
    public void initData() {
        // Unlike BankCard, there is no delay here. The success callback clears and refills the
        // list, and every reply finishes the refresh.
        smart.setOnRefreshListener(refreshLayout -> {
            mPresent.getAccpCards(this::getAccpCardsCallback);
        });
        bankAdapter=new BankAdapter(R.layout.card_list,list);
        recycler.setAdapter(bankAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Registers the delete icon so that BaseQuickAdapter routes its clicks to the child click
        // listener instead of treating them as row clicks.
        bankAdapter.addChildClickViewIds(R.id.address_delete);
        bankAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()){
                    //删除
                    case R.id.address_delete:
                        // The id is read at tap time from the row's position in the list. Deletion
                        // only continues once the random-value reply arrives.
                        BankId = list.get(position).getId();
                        mPresent.getRandom(BankCardList.this::getRandomBeanCallback);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_login_out:
                Intent intent = new Intent(this, AddACreditCard.class);
                // Only the result code is checked on return, not this request code 104.
                startActivityForResult(intent,104);
                break;
        }
    }

    @Override
    public void getAccpCardsCallback(BaseEntity<List<GetAccCards>> baseEntity) {
        // Success replaces the list wholesale, so a refresh never duplicates cards, and a null
        // body leaves the list empty. Every reply, a failure too, finishes the refresh.
        if (smart!=null){
            smart.finishRefresh();
        }
        if(baseEntity.getRetCode().equals(Constants.succeed)){
         list.clear();
            List<GetAccCards> getAccCards = baseEntity.getBody();
            if (getAccCards!=null){
                list.addAll(getAccCards);
            }
            if(bankAdapter!=null){
                bankAdapter.notifyDataSetChanged();
            }
        }else {
            Toast.makeText(this,""+baseEntity.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 105 (a card added) reloads the list and redraws it.
        if(resultCode==105) {
            // The notify right after the request redraws the old list. The reply's callback
            // redraws again with the fresh cards.
            mPresent.getAccpCards(this::getAccpCardsCallback);
            if (bankAdapter != null) {
                bankAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void unlinkedAcctCallback(BaseEntity<UnlinkedAcctBean> baseEntity) {
        if(baseEntity.getRetCode().equals(Constants.succeed)){
            // Removes only the first card whose id matches, then stops. If a refresh has already
            // dropped that card, nothing is removed, but the list is still redrawn.
            for (int i=0;i<list.size();i++){
                if(list.get(i).getId()==BankId){
                    list.remove(i);
                    break;
                }
            }
            bankAdapter.notifyDataSetChanged();
        }else {
            Toast.makeText(this,""+baseEntity.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getRandomBeanCallback(BaseEntity<GetRandomBean> baseEntity) {
        if(baseEntity.getRetCode().equals(Constants.succeed)){
           GetRandomBean randomBean = baseEntity.getBody();
            // A success reply with no body shows neither the dialog nor a message, so the delete
            // stops silently.
            if (randomBean!=null){
                String license = randomBean.getLicense();
                poPuPwd(randomBean.getRandom_value(),randomBean.getRsa_public_content(),license,randomBean.getRandom_key());
            }
        }else {
            Toast.makeText(this,""+baseEntity.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    //弹出安全控件（软键盘）
    public void poPuPwd(String random_value, String rsa_public_content, String license, String random_key){
        // A new dialog is built for every delete attempt, and the secure keyboard is only set up
        // once its field is tapped.
        pWDialog = new EnterPasswordDialog(this);
        pWDialog.show();
        LinearLayoutCompat linearLayoutCompat = pWDialog.getLinearLayoutCompat();
        PassGuardEdit psdEditText = pWDialog.getPsdEditText();//安全键盘

        PayDetail.disableShowSoftInput(psdEditText);
        // Each tap sets up the control again, with the same license, keys and random values passed
        // in from the reply.
        psdEditText.setOnClickListener(v -> {
            initPassGuard(psdEditText, random_value, linearLayoutCompat, rsa_public_content, license,random_key);
        });
    }

    private void initPassGuard(PassGuardEdit passGuardEdit, String random_value, View needScrollView, String rsa_public_content, String license, String random_key) {
        PassGuardEdit.setLicense(license);// 必须使用前进行设置
        passGuardEdit.setPublicKey(rsa_public_content);/* 设置公钥  */
        passGuardEdit.setCipherKey(random_value);  //设置(AES）密钥； 密钥由平台后台提供

        passGuardEdit.setClip(false);//设置是否可以剪切板
        passGuardEdit.setButtonPress(false);  //设置键盘是否有按键反馈
        passGuardEdit.setButtonPressAnim(false);   //设置是否支持按键按下的动画效果
        passGuardEdit.setWatchOutside(false);     //设置是否监听外部输入更改
        passGuardEdit.useNumberPad(false);         //是否使用数字键盘模式
        // The class matches a single character, one of: letters, digits, '@', '_' or '.'.
        String inputRegex = "[a-zA-Z0-9@_\\.]";
        passGuardEdit.setInputRegex(inputRegex); //设置正则表达式限制输入
        if(needScrollView != null){
            passGuardEdit.needScrollView(true);
            passGuardEdit.setScrollView(needScrollView);
        }
        // Runs after the license, keys and options above are set, so the keyboard starts with
        // them.
        passGuardEdit.initPassGuardKeyBoard();//初始化加密控件
        // Hiding the keyboard is the only step that sends the unlink request. It goes out with
        // whatever has been typed, and it pairs the reply's random key with the card id stored at
        // tap time.
        passGuardEdit.setKeyBoardHideAction(new doAction() {
            @Override
            public void doActionFunction() {
                pWDialog.dismiss();
                String passwordText = passGuardEdit.getRSAAESCiphertext();

                UnlinkedAcctBody unlinkedAcctBody = new UnlinkedAcctBody();
                unlinkedAcctBody.setId(BankId);
                unlinkedAcctBody.setPassword(passwordText);
                unlinkedAcctBody.setRandomKey(random_key);
                mPresent.unlinkedAcct(unlinkedAcctBody,BankCardList.this::unlinkedAcctCallback);
            }
        });
    }
}
