/*
 * Shows the user's asset balances and a paged list of share-amount records, and runs two money
 * flows through InformationPresenter. Moving app balance into the account balance is a single
 * balanceToAccp call made from the amount dialog. A bank withdrawal is a chain. The amount dialog
 * stores the amount, and the card screen returns a card through onActivityResult. getRandom then
 * supplies keys for the secure password keyboard, and hiding that keyboard sends withdrawal. The
 * returned sequence number opens the SMS-code dialog, which calls validationSmsForWithdraw. The
 * flag and page fields are shared by the tab, refresh and load-more listeners and decide which
 * record list is fetched and which page comes next.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.bean.CommonBean;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.dialog.EnterPasswordDialog;
import com.uu.shop.custom.dialog.TransferAccountsDialog;
import com.uu.shop.custom.dialog.VerificationCodeDialog;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.bean.ValidationBody;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.my.bean.AmountBody;
import com.uu.shop.my.bean.GetAccCards;
import com.uu.shop.my.bean.GetRandomBean;
import com.uu.shop.my.bean.SellerShareAmountBean;
import com.uu.shop.my.bean.SuperiorShareAmountBean;
import com.uu.shop.my.bean.UserAssetBean;
import com.uu.shop.my.bean.WithdrawalBean;
import com.uu.shop.my.bean.WithdrawalBody;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each presenter callback interface listed here is answered by the matching method below, and
 * every request passes a method reference to one of those methods as its callback.
 */
public class AccountWallet extends BaseActivity<InformationPresenter> implements InformationPresenter.balanceToAccp,InformationPresenter.getUserAsset,InformationPresenter.withdrawal,InformationPresenter.getRandomBean,InformationPresenter.getSuperiorShareAmountCallback, InformationPresenter.getSellerShareAmountCallback,InformationPresenter.validationSmsForWithdraw {

    private AppCompatTextView back,token,title,toolbarNext,remainingSumText,balanceText,bankNumber,availableBalance;
    private LinearLayout tokenLayout,remainingSum,remainingSum1,balance,bankCard;
    private CommonTabLayout ticketCommon;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private LinearLayoutCompat accountLayout;
    /**
     * list1 holds general-tab records and list2 exclusive-tab records. Each is the backing list
     * handed to the adapter built in adapter1 or adapter2, so clearing or appending to it changes
     * what the next rebuilt adapter shows.
     */
    private List<SuperiorShareAmountBean.ContentBean> list1 = new ArrayList<>();
    private List<SellerShareAmountBean.ContentBean> list2 = new ArrayList<>();
    /**
     * flag is 0 for the general tab and 1 for the exclusive tab. page is the zero-based page last
     * requested for the current tab; refresh and tab changes reset it to 0, and load-more
     * increments it before each request.
     */
    private int page = 0,flag = 0;
    private RecyclerView recyclerView;
    private ClassicsHeader smartHeader;
    private AccountWalletFragment accountFragment;
    private SmartRefreshLayout smart;
    /**
     * Card id taken from the card screen's result; the withdrawal body reads it later, when the
     * keyboard hides.
     */
    private int bankId;
    /**
     * Withdrawal amount in yuan as typed. It is kept from the amount dialog until the
     * keyboard-hide action, which multiplies it by 100 when it builds the body.
     */
    private double amount;
    /**
     * Sequence number from a withdrawal response that reached the SMS stage; it is sent back
     * together with the entered verification code.
     */
    private String txnSeqno;

    static {
        // Loads the native library used by PassGuardEdit. Because this is a static initializer, it
        // runs once when the class is initialised, before any password keyboard is set up.
        System.loadLibrary("PassGuard");
    }
    @Override
    public int layoutID() {
        return R.layout.account_wallet;
    }

    /**
     * The password dialog most recently shown. It is a field so that the keyboard-hide action can
     * dismiss it, and each call to poPuPwd replaces it.
     */
    private EnterPasswordDialog pWDialog;

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler);
        back = findViewById(R.id.back);
        tokenLayout = findViewById(R.id.token_linearLayout);
        title = findViewById(R.id.title);
        toolbarNext = findViewById(R.id.toolbar_next);
        remainingSum = findViewById(R.id.remaining_sum);
        balance = findViewById(R.id.balance);
        bankCard = findViewById(R.id.bank_card);
        ticketCommon = findViewById(R.id.ticket_common);
        viewpager = findViewById(R.id.viewpager);

        title.setText(getResources().getString(R.string.asset_details));
        toolbarNext.setText(getResources().getString(R.string.Withdrawal_record));
        toolbarNext.setVisibility(View.VISIBLE);

         // Two tabs: index 0 is general and index 1 is exclusive, matching the flag values the
         // listeners switch on.
         String[] strings = new String[]{getResources().getString(R.string.general), getResources().getString(R.string.exclusive)};
         for (int j = 0;j<strings.length;j++){
            tabEntitys.add(new CommonBean(strings[j],0,0));
        }
        ticketCommon.setTabData(tabEntitys);

        remainingSumText =  findViewById(R.id.remaining_sum_text);
        balanceText =  findViewById(R.id.balance_text);
        bankNumber =  findViewById(R.id.bank_number);
        token = findViewById(R.id.token);
        smart = findViewById(R.id.smart);
        smartHeader = findViewById(R.id.smart_header);
        remainingSum1 = findViewById(R.id.remaining_sum1);
        // onClick below tells these views apart by their ids.
        setOnClickViews(remainingSum,bankCard,balance,back,toolbarNext,tokenLayout,remainingSum1);

        // The presenter is created here, before the first asset request and before any listener
        // that uses it is registered.
        mPresent = new InformationPresenter(this,new InformationModel());
        mPresent.getUserAsset(this::getUserAssetCallback);

        smart.setRefreshHeader(smartHeader);
        // Pull-to-refresh reloads the assets and restarts the current tab's list from page 0. It
        // also turns load-more back on, since an empty page may have turned it off.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresent.getUserAsset(AccountWallet.this::getUserAssetCallback);
                if (flag == 0){
                    page = 0;
                    list1.clear();
                    NumberBeans numberBeans = new NumberBeans();
                    numberBeans.setPageNumber(page);
                    smart.setEnableLoadMore(true);
                    mPresent.getSuperiorShareAmount(numberBeans,AccountWallet.this::getSuperiorShareAmountCallback);
                }else {
                    list2.clear();
                    page = 0;
                    NumberBeans numberBeans = new NumberBeans();
                    numberBeans.setPageNumber(page);
                    smart.setEnableLoadMore(true);
                    mPresent.getSellerShareAmount(numberBeans,AccountWallet.this::getSellerShareAmountCallback);
                }
            }
        });

        // The account layout is made visible only after a successful asset answer.
        accountLayout = findViewById(R.id.account_layout);
        availableBalance = findViewById(R.id.availableBalance);
    }

    @Override
    public void initData() {
        loadShareAmounts();
    }

    @Override
    public void onClick(View view) {
        // The two transfer entries differ only in the balance type they pass. The withdrawal entry
        // passes 0, which withdraw does not read on that path.
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.token_linearLayout:
                starActivity(TokenRecord.class);
                break;
            case R.id.toolbar_next:
                starActivity(WithdrawalRecord.class);
                break;
            case R.id.remaining_sum: //转账
                withdraw(true,1);
                break;
            case R.id.remaining_sum1: //转账
                withdraw(true,2);
                break;
            case R.id.balance: //提现
                withdraw(false,0);
                break;
            case R.id.bank_card: //跳转
                starActivity(BankCardList.class);
                break;
        }
    }

    /**
     * transfer true moves app balance into the account balance; type picks the balance, "1" general or
     * "2" exclusive. transfer false starts a bank withdrawal, and type is not read.
     */
    private void withdraw(boolean transfer,int type) {  //提现dialog
        // A new dialog is built for each tap, and its button listener captures this call's
        // transfer and type.
        TransferAccountsDialog transferAccountsDialog = new TransferAccountsDialog(this);
        transferAccountsDialog.show();
        if (!transfer){
            transferAccountsDialog.setTitleName(getResources().getString(R.string.withdraw_deposit));
        }else {
            transferAccountsDialog.setTitleName(getResources().getString(R.string.withdraw_deposit2));
        }
        transferAccountsDialog.getBtnTextView().setOnClickListener(view -> {
            String s = transferAccountsDialog.getEditText().getText().toString();
            // An amount is digits with at most one point; empty input or a lone point is none.
            if (s.matches("\\d+\\.?\\d*|\\.\\d+")){
                // The pattern above means parsing cannot fail: "12.5" gives 12.5, ".5" gives 0.5
                // and "3." gives 3.0.
                Double aDouble = Double.parseDouble(s);
                if (transfer){ //转账 应用余额向账户余额转账
                    AmountBody amountBody = new AmountBody();
                    // The server takes cents, so 12.5 is sent as 1250.0.
                    amountBody.setAmount(aDouble * 100);
                    // Any type other than 1 or 2 leaves the body's type unset. The only caller
                    // that passes another value takes the withdrawal branch instead.
                    if (type == 1){ //通用
                        amountBody.setType("1");
                    }else if (type == 2){ //专享
                        amountBody.setType("2");
                    }
                    mPresent.balanceToAccp(amountBody,AccountWallet.this::balanceToAccpCallback);
                }else { //提现到银行卡
                    // The amount is stored, and the card screen opens with request code 103, which
                    // onActivityResult matches. The extra tells that screen which caller opened
                    // it.
                    amount = aDouble;
                    Intent intent = new Intent(AccountWallet.this, BankCard.class);
                    intent.putExtra("BankCard","AccountWallet");
                    startActivityForResult(intent,103);
                }
                // The dialog closes only once an amount has been acted on; other input shows a
                // toast and leaves it open.
                transferAccountsDialog.dismiss();
            }else {
                Toast.makeText(AccountWallet.this, "请输入金额", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getUserAssetCallback(BaseEntity<UserAssetBean> entity) {
        // On failure only the server message is shown, and the refresh indicators are left for the
        // list callbacks to finish.
        if (entity.getRetCode().equals(Constants.succeed)){
            if (smart != null){
                smart.finishLoadMore();
                smart.finishRefresh();
            }
            accountLayout.setVisibility(View.VISIBLE);
            UserAssetBean body = entity.getBody();
            if (body != null){
                int balance = body.getBalance();
                String coin = body.getCoin();
                // Coin arrives as text. With a decimal point it is formatted by df2 and shown with
                // a trailing ellipsis; otherwise the float's own text is shown, so "25" appears as
                // "25.0".
                float aFloat = Float.parseFloat(coin);
                if (coin.contains(".")){
                    String format = StatusBarUtils.df2.format(aFloat);
                    token.setText(format+"...");
                }else {
                    token.setText(aFloat+"");
                }
                int accpBalance = body.getAccpBalance();
                // Balances arrive as integer cents and are divided by 100f before formatting, so
                // 12345 becomes 123.45.
                String balance1 = StatusBarUtils.df2.format(balance/100f);
                String format1 = StatusBarUtils.df2.format(accpBalance/100f);
                remainingSumText.setText(Constants.RMB+balance1);
                balanceText.setText(Constants.RMB+format1);
                // The bound-card count is shown followed by a counter word.
                bankNumber.setText(body.getBindCardNum() + "张");
                String format2 = StatusBarUtils.df2.format(body.getAvailableBalance() / 100f);
                availableBalance.setText(Constants.RMB+format2);

            }
        }else {
           Toast.makeText(this, ""+entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void balanceToAccpCallback(BaseEntity<String> stringBaseEntity) {
        if (stringBaseEntity.getRetCode().equals(Constants.succeed)){
            mPresent.getUserAsset(AccountWallet.this::getUserAssetCallback); //请求一次数据 获取显示的
            Toast.makeText(this, "提现成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, ""+ stringBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last step of a withdrawal. An empty code shows a toast and keeps the dialog open. A
     * non-empty code closes the dialog and sends the code together with the txnSeqno stored by
     * withdrawalCallback.
     */
    private void ValidationPopu() {  //验证码弹出框
        VerificationCodeDialog verificationCodeDialog = new VerificationCodeDialog(this);
        verificationCodeDialog.show();
        TextView mWithdraw = verificationCodeDialog.getmWithdraw(); //验证按钮
        EditText mVerification = verificationCodeDialog.getmVerification(); //验证码输入框
        mWithdraw.setOnClickListener(view -> {
            String verifyCode = mVerification.getText().toString();
            if (!TextUtils.isEmpty(verifyCode)){
                verificationCodeDialog.dismiss();
                ValidationBody validationBody = new ValidationBody();
                validationBody.setTxnSeqno(txnSeqno);
                validationBody.setVerifyCode(verifyCode);
                mPresent.validationSmsForWithdraw(validationBody,AccountWallet.this::validationSmsCallback);
            }else {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 103 is handled, and the result code is not read. Any returned intent
        // carrying a "getAccCards" card continues the flow; returning without data stops it.
        if (requestCode == 103){
            if (data != null){
                GetAccCards getAccCards = (GetAccCards) data.getSerializableExtra("getAccCards");
                if (getAccCards != null){
                    bankId = getAccCards.getId();
                    // A fresh random key set is fetched for each chosen card before the password
                    // is asked for.
                    mPresent.getRandom(AccountWallet.this::getRandomBeanCallback);
                }
            }
        }
    }

    @Override//获取随机串
    public void getRandomBeanCallback(BaseEntity<GetRandomBean> getRandomBeanBaseEntity) {
        if (getRandomBeanBaseEntity.getRetCode().equals(Constants.succeed)){
            GetRandomBean body = getRandomBeanBaseEntity.getBody();
            if(body != null){
                String license = body.getLicense();
                poPuPwd(body.getRandom_value(),body.getRsa_public_content(),license,body.getRandom_key());
            }
        }else {
            Toast.makeText(this, ""+getRandomBeanBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The system soft keyboard is disabled on the password field. The secure keyboard is set up
     * only when the field is tapped, so each tap runs initPassGuard again with the same keys.
     */
    public void poPuPwd(String keyStr,String rsaPublicContent,String license,String treadStr) { //提现密码框
        pWDialog = new EnterPasswordDialog(this);
        pWDialog.show();
        LinearLayoutCompat linearLayoutCompat = pWDialog.getLinearLayoutCompat();
        PassGuardEdit password = pWDialog.getPsdEditText();
        PayDetail.disableShowSoftInput(password);
        password.setOnClickListener(view -> {

            //弹出安全键盘（必须）
            initPassGuard(password,keyStr,linearLayoutCompat,rsaPublicContent,license,treadStr);

        });
    }

    /**
     * Every option is set before initPassGuardKeyBoard is called. The input pattern admits one
     * character at a time from letters, digits, '@', '_' and '.'.
     */
    private void initPassGuard(PassGuardEdit mPsdEditText, String keyStr, View linearLayoutCompat, String rsaPublicContent, String license, String treadStr) {
        PassGuardEdit.setLicense(license);
        mPsdEditText.setPublicKey(rsaPublicContent);
        mPsdEditText.setCipherKey(keyStr);
        mPsdEditText.setClip(false);//屏蔽粘贴（可选）
        mPsdEditText.setButtonPress(false);//不显示数字
        mPsdEditText.setButtonPressAnim(false);//不显示按键动画（可选）
        mPsdEditText.setWatchOutside(false);
        mPsdEditText.useNumberPad(false);//不使用纯数字键盘
        mPsdEditText.setInputRegex("[a-zA-Z0-9@_\\.]");// 密码框可以输入字母、数字和@_.
        // Keyboard scrolling is enabled only when a container view is given.
        if(linearLayoutCompat !=null){
            mPsdEditText.needScrollView(true);
            mPsdEditText.setScrollView(linearLayoutCompat);//支持滚动键盘（可选）
        }
        mPsdEditText.initPassGuardKeyBoard();
        // Hiding the keyboard acts as submit. It closes the dialog, takes the encrypted password
        // and sends the amount in cents (50 becomes 5000.0), bankId and the random key.
        mPsdEditText.setKeyBoardHideAction(new doAction() {
            @Override
            public void doActionFunction() {
                pWDialog.dismiss();
                String rsaaesCiphertext = mPsdEditText.getRSAAESCiphertext();
                WithdrawalBody withdrawalBody = new WithdrawalBody();
                withdrawalBody.setAmount(amount*100);
                withdrawalBody.setBankCardId(bankId);
                withdrawalBody.setPassword(rsaaesCiphertext);
                withdrawalBody.setRandomKey(treadStr);
                mPresent.withdrawal(withdrawalBody,AccountWallet.this::withdrawalCallback);
            }
        });
    }
    @Override
    public void validationSmsCallback(BaseEntity<String> stringBaseEntity) {//验证码
        // A successful code check refreshes the assets so the shown balances change.
        if (stringBaseEntity.getRetCode().equals(Constants.succeed)){
            mPresent.getUserAsset(AccountWallet.this::getUserAssetCallback); //请求一次数据 获取显示的
            Toast.makeText(this, "转账成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, ""+ stringBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void withdrawalCallback(BaseEntity<WithdrawalBean> WithdrawalBean) {
        // Withdrawal checks Constants.smsCodeSent, not the Constants.succeed used by the other calls.
        if (WithdrawalBean.getRetCode().equals(Constants.smsCodeSent)){
            WithdrawalBean body = WithdrawalBean.getBody();
            if (body != null){
                // txnSeqno is stored before the dialog opens, because the dialog's button reads
                // this field. A body-less answer opens no dialog.
                txnSeqno = body.getTxnSeqno();
                ValidationPopu();
            }
        }else {
            Toast.makeText(this, ""+ WithdrawalBean.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSuperiorShareAmountCallback(BaseEntity<SuperiorShareAmountBean> superiorShareAmountBeanBaseEntity) {
        // Every answer, a failure too, ends the refresh and load-more indicators.
        if (smart != null){
            smart.finishLoadMore();
            smart.finishRefresh();
        }
        if (superiorShareAmountBeanBaseEntity.getRetCode().equals(Constants.succeed)){
            SuperiorShareAmountBean body = superiorShareAmountBeanBaseEntity.getBody();
            if (body != null){
                List<SuperiorShareAmountBean.ContentBean> content = body.getContent();
                if (content.size() == 0){
                    smart.setEnableLoadMore(false);
                }
                list1.addAll(content);
                adapter1();
            }
        }else {
            Toast.makeText(this, ""+superiorShareAmountBeanBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new adapter over list1 is built on each call, so the whole list is bound again. The layout
     * manager turns off the RecyclerView's own vertical scrolling.
     */
    private void adapter1() {
        BaseQuickAdapter<SuperiorShareAmountBean.ContentBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<SuperiorShareAmountBean.ContentBean, BaseViewHolder>(R.layout.item_2,list1) {
            @Override
            protected void convert( BaseViewHolder helper, SuperiorShareAmountBean.ContentBean item) {
                helper.setText(R.id.totalReleaseAmount,""+item.getOrderNo());
                // Amounts are in cents, so 250 is shown as 2.5 after formatting.
                double amount = item.getAmount() / 100f;
                TextView view1 = helper.getView(R.id.releaseAmount);
                view1.setTextColor(getResources().getColor(R.color.yellow));
                view1.setText(Constants.RMB+StatusBarUtils.df2.format(amount));
                String memo = item.getMemo();
                // Memos containing the order-number marker are replaced by a fixed label plus the
                // second comma-separated field; for "a,b,c" that field is "b". A memo without that
                // field shows as it is, and no memo as none.
                if (memo != null && memo.contains("订单号")) {
                    String[] split = memo.split(",");
                    if (split.length > 1) memo = "商品货款,"+split[1];
                }
                TextView view = helper.getView(R.id.releaseNum);
                view.setText(memo == null ? "" : memo);

                helper.setText(R.id.time,""+item.getCreatedAt());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void getSellerShareAmountCallback(BaseEntity<SellerShareAmountBean> sellerShareAmountBeanBaseEntity) {
        if (smart != null){
            smart.finishLoadMore();
            smart.finishRefresh();
        }
        if (sellerShareAmountBeanBaseEntity.getRetCode().equals(Constants.succeed)){
            SellerShareAmountBean body = sellerShareAmountBeanBaseEntity.getBody();
            if (body != null){
                List<SellerShareAmountBean.ContentBean> content = body.getContent();
                if (content.size() == 0){
                    smart.setEnableLoadMore(false);
                }
                list2.addAll(content);
                adapter2();
            }
        }else {
            Toast.makeText(this, ""+sellerShareAmountBeanBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Differs from adapter1 in two ways: null items are skipped, and an empty or null memo leaves
     * the memo view's text as it was.
     */
    private void adapter2() {
        BaseQuickAdapter<SellerShareAmountBean.ContentBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<SellerShareAmountBean.ContentBean, BaseViewHolder>(R.layout.item_2,list2) {
            @Override
            protected void convert( BaseViewHolder helper, SellerShareAmountBean.ContentBean item) {
                if (item != null){
                    helper.setText(R.id.totalReleaseAmount,""+item.getOrderNo());
                    double amount = item.getAmount() / 100f;
                    TextView view1 = helper.getView(R.id.releaseAmount);
                    view1.setTextColor(getResources().getColor(R.color.yellow));
                    view1.setText(Constants.RMB+ StatusBarUtils.df2.format(amount));
                    String memo = item.getMemo();
                    if (!TextUtils.isEmpty(memo)){
                        if (memo.contains("订单号")) {
                            String[] split = memo.split(",");
                            // Same memo rewrite as the general list: for "a,b,c" the shown text is
                            // the fixed label plus "b".
                            if (split.length > 1) memo = "商品货款,"+split[1];
                        }
                        TextView view = helper.getView(R.id.releaseNum);
                        view.setText(""+memo);
                    }

                    helper.setText(R.id.time,""+item.getCreatedAt());
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Requests the first general page, selects tab 0 and registers the tab and load-more
     * listeners. Until a tab is chosen, flag stays at its initial 0, matching that first request.
     */
    private void loadShareAmounts() {
        NumberBeans numberBeans = new NumberBeans();
        numberBeans.setPageNumber(0);
        mPresent.getSuperiorShareAmount(numberBeans,AccountWallet.this::getSuperiorShareAmountCallback);  //通用
        ticketCommon.setCurrentTab(0);
        ticketCommon.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab change clears both lists, resets page, turns load-more back on and
                // fetches page 0 for the chosen tab. flag is set first so that later refreshes and
                // load-mores follow the chosen tab.
                if (position == 0){ //通用
                    flag = 0;
                    list2.clear();
                    list1.clear();
                    page = 0;
                    smart.setEnableLoadMore(true);
                    NumberBeans numberBeans = new NumberBeans();
                    numberBeans.setPageNumber(page);
                    mPresent.getSuperiorShareAmount(numberBeans,AccountWallet.this::getSuperiorShareAmountCallback);
                }else { //专属
                    flag = 1;
                    list1.clear();
                    list2.clear();
                    page = 0;
                    smart.setEnableLoadMore(true);
                    NumberBeans numberBeans = new NumberBeans();
                    numberBeans.setPageNumber(page);
                    mPresent.getSellerShareAmount(numberBeans,AccountWallet.this::getSellerShareAmountCallback);
                }
            }
            @Override
            public void onTabReselect(int position) { }
        });

        // page is incremented before the request, so after a refresh or tab change to page 0, the
        // first load-more asks for page 1, the next for page 2, and so on.
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (flag == 0){
                    NumberBeans numberBeans = new NumberBeans();
                    page++;
                    numberBeans.setPageNumber(page);
                    mPresent.getSuperiorShareAmount(numberBeans,AccountWallet.this::getSuperiorShareAmountCallback);
                }else {
                    NumberBeans numberBeans = new NumberBeans();
                    page++;
                    numberBeans.setPageNumber(page);
                    mPresent.getSellerShareAmount(numberBeans,AccountWallet.this::getSellerShareAmountCallback);
                }
            }
        });

    }}
