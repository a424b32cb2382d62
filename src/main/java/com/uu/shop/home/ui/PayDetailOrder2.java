/*
 * Runs the checkout screen for one order: it loads the payment channels, lets the user pick one,
 * and drives that channel's payment through presenter calls and their callbacks. Alipay (channel
 * 2) calls requestZfb with the order id and stores outOrderNo, which onResume then polls. Every
 * other choice first calls requestPayInit. Its reply supplies txnSeqno and the key material.
 * Channel 1 goes on to the WeChat mini-app service, whose answer reaches mHandler and then a
 * result query. Channels 3 and 4 open a PassGuard password dialog; the ciphertext goes to bank or
 * balance pay, then to an SMS-code check. Fields such as paymentChannel, txnSeqno, randomKey,
 * passwordCipher and YhkID carry values from one callback to the next, so the steps must run in
 * this order.
 */
package com.uu.shop.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.garlevel.miniapppay.LLMiniAPPPayService;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.dialog.EnterPasswordDialog;
import com.uu.shop.custom.dialog.VerificationCodeDialog;
import com.uu.shop.home.bean.AccPayResultBean;
import com.uu.shop.home.bean.AccpCards;
import com.uu.shop.home.bean.BalancePayBean;
import com.uu.shop.home.bean.BalancePayBody;
import com.uu.shop.home.bean.BankPayBody;
import com.uu.shop.home.bean.ChannelsBean;
import com.uu.shop.home.bean.GetSoaPayResultBody;
import com.uu.shop.home.bean.PayInitBean;
import com.uu.shop.home.bean.PayInitBody;
import com.uu.shop.home.bean.PayLoadBean;
import com.uu.shop.home.bean.Random;
import com.uu.shop.home.bean.SoaAliBean;
import com.uu.shop.home.bean.SoaAliPayBody;
import com.uu.shop.home.bean.SoaPayResultBean;
import com.uu.shop.home.bean.StringBody;
import com.uu.shop.home.bean.ValidationBody;
import com.uu.shop.home.bean.WxBody;
import com.uu.shop.home.bean.WxWgPayBean;
import com.uu.shop.home.model.FileOrderModel;
import com.uu.shop.home.presenter.PayDetailPresenter;
import com.uu.shop.my.adapter.SpacesItemDecoration;
import com.uu.shop.my.bean.GetAccCards;
import com.uu.shop.my.ui.BankCard;
import com.uu.shop.utils.SpUtil;
import com.uu.shop.utils.StatusBarUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the presenter's callback interfaces; each callback is handed to the presenter as a
 * method reference with its request.
 */
public class PayDetailOrder2 extends BaseActivity<PayDetailPresenter> implements PayDetailPresenter.getChannels
        , PayDetailPresenter.getPayInit, PayDetailPresenter.getBankPay, PayDetailPresenter.getAccpCards, PayDetailPresenter.getAccpPayResultCallback
        , PayDetailPresenter.balancePayCallback, PayDetailPresenter.SoaAliPayCallback, PayDetailPresenter.SoaPayResultCallback
        , PayDetailPresenter.wgPay, PayDetailPresenter.getValidation {

    private Toolbar toolbar;
    private AppCompatTextView toolbarClose, toolbarTitle, toolbarNext;
    private RecyclerView payRecycle;
    /**
     * Backing list of the adapter built in initData; changes to it appear only after
     * notifyDataSetChanged.
     */
    private List<ChannelsBean> list = new ArrayList<>();
    private BaseQuickAdapter adapter;
    private AppCompatTextView btnPay, mMoney;
    private int id;
    private boolean whetherCreateSystemId = true;//是否创建过系统订单
    private boolean llOrderIdBoolean = true;//是否为4
    /**
     * Starts as the Constants.TAG sentinel, so onResume polls for an Alipay result only after
     * SoaAliPayCallback has stored a real order number.
     */
    private String outOrderNo = Constants.TAG;
    /**
     * Set from the checked row on each pay click. getPayInitCallback and the keyboard-hide action
     * read it to choose the next step, using 1 to 4 as in bindAdapter.
     */
    private int paymentChannel = 0;//支付方式
    private int paymentId = 0;
    /**
     * Set only by onActivityResult from the BankCard screen; if no card was picked it stays 0, and
     * 0 is sent as the bank card id.
     */
    private int YhkID;//银行卡ID
    private int OrderId;//订单ID
    private String mMoneyPrice;//总额
    /**
     * Taken from the pay-init reply and sent with every password ciphertext, so it must belong to
     * the same pay-init as the keyboard's cipher key.
     */
    private String randomKey;
    public String passwordCipher;
    EnterPasswordDialog enterPasswordDialog;
    private String code;
    /**
     * Transaction number from the pay-init reply. The WeChat, balance, bank-pay and SMS-code
     * requests all send it.
     */
    private String txnSeqno;


    static {
        //带有so层
        System.loadLibrary("PassGuard");
    }

    @Override
    public int layoutID() {
        return R.layout.pay_detail;
    }

    /**
     * The caller's bundle carries the order id under Constants.SUB and the amount text under
     * Constants.TAG. Without it OrderId stays 0 and mMoneyPrice null, and string concatenation
     * then shows "null" after the channel name on the pay button.
     */
    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        payRecycle = findViewById(R.id.pay_recycle);
        btnPay = findViewById(R.id.btn_pay);
        mMoney = findViewById(R.id.money);
        toolbarTitle.setText(getResources().getString(R.string.pay));
        setOnClickViews(toolbarClose, btnPay);
        //接收订单总额
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        if (bundle != null) {
            OrderId = bundle.getInt(Constants.SUB);
            mMoneyPrice = bundle.getString(Constants.TAG);
            mMoney.setText(mMoneyPrice);
        }
        mPresent = new PayDetailPresenter(this, new FileOrderModel());
        // Channels are requested at once; the reply fills the list that the adapter from initData
        // displays.
        mPresent.getChannels(this::getChannelsCallback);
    }

    @Override
    public void initData() {
        // Each row takes its title and checked state from the bean; bindAdapter then picks the
        // icon by channel id.
        adapter = new BaseQuickAdapter<ChannelsBean, BaseViewHolder>(R.layout.pay_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, ChannelsBean item) {
                CheckBox checkBox = holder.getView(R.id.check_box);
                holder.setText(R.id.pay_title, item.getName());
                checkBox.setChecked(item.isCheck());
                bindAdapter(holder.getAdapterPosition(), item, holder.getView(R.id.icon_pay)
                        , holder.getView(R.id.pay_layout), holder.getView(R.id.check_box), holder.getView(R.id.check)
                        , holder.getView(R.id.line));
            }
        };
        SpacesItemDecoration decoration = new SpacesItemDecoration(30);
        payRecycle.setLayoutManager(new LinearLayoutManager(this));
        payRecycle.setAdapter(adapter);
        payRecycle.addItemDecoration(decoration);
        adapter.addChildClickViewIds(R.id.pay_layout);
        // Every row is unchecked first, so after a tap exactly one row is checked, which the pay
        // click later reads. The button text becomes channel name plus amount.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            for (int i = 0; i < list.size(); i++) {
                ChannelsBean bean = list.get(i);
                bean.setCheck(false);
                list.set(i, bean);
            }
            ChannelsBean bean = list.get(position);
            bean.setCheck(true);
            list.set(position, bean);
            btnPay.setText(list.get(position).getName() + mMoneyPrice);
            adapter.notifyDataSetChanged();
            //选中那个传递给下一页
            if (list.get(position).getId() == 3) {
                Intent intent = new Intent(PayDetailOrder2.this, BankCard.class);
                intent.putExtra("BankCard", "PayDetail");
                startActivityForResult(intent, 105);
            }
        });
    }


    /**
     * Only the item's id is used here. Ids 3 and 4 also hide the divider. An id outside 1 to 4
     * sets no image, so the recycled view keeps its earlier icon.
     */
    private void bindAdapter(int i, ChannelsBean item, View iconView, View layoutView, View checkBoxView, View checkView, View line) {
        ImageView icon = (ImageView) iconView;
        RelativeLayout relativeLayout = (RelativeLayout) layoutView;
        CheckBox checkBox = (CheckBox) checkBoxView;
        AppCompatTextView textView = (AppCompatTextView) checkView;
        icon.setVisibility(View.VISIBLE);
        switch (item.getId()) {//支付方式 1微信 2支付宝 3银行卡 4楼主余额
            case 1:
                icon.setImageResource(R.drawable.ic_pay_wx);
                break;
            case 2:
                icon.setImageResource(R.drawable.ic_pay_zfb);
                break;
            case 3:
                icon.setImageResource(R.drawable.ic_pay_yhk);
                line.setVisibility(View.GONE);
                break;
            case 4:
                icon.setImageResource(R.drawable.ic_icon_payye);
                line.setVisibility(View.GONE);//隐藏余额下面的线
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                // Closing here abandons the payment; nothing is cancelled on the server from this
                // screen.
                finish();
                break;
            case R.id.btn_pay:
                // If several items are checked, the last one wins. If none is checked,
                // paymentChannel keeps its previous value. Initially that is 0, which reaches
                // requestPayInit, and getPayInitCallback then matches no branch.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        paymentChannel = list.get(i).getId();
                    }
                }
                if (paymentChannel == 2) {//当前选中支付宝
                    // Alipay proceeds only when checkPayPermissions returns true. Otherwise the click does
                    // nothing.
                    boolean qx = StatusBarUtils.checkPayPermissions(PayDetailOrder2.this);
                    if (qx) {
                        requestZfb();//请求支付宝
                    }
                } else {
                    // WeChat, bank card and balance need a system transaction first;
                    // getPayInitCallback continues from paymentChannel.
                    requestPayInit();//请求订单
                }

                break;
        }
    }

    /**
     * The order id is sent as text, e.g. OrderId 42 becomes "42", and the reply goes to
     * getPayInitCallback.
     */
    private void requestPayInit() {
        PayInitBody body = new PayInitBody();
        body.setId(OrderId + "");
        body.setClientType("ANDROID");
        mPresent.getPayInit(body, this::getPayInitCallback);//系统订单回调
    }


    /**
     * Marks the first channel checked before adding it, so the pay button has a default choice
     * even if the user never taps a row.
     */
    @Override
    public void getChannelsCallback(BaseEntity<List<ChannelsBean>> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            List<ChannelsBean> body = entity.getBody();
            if (body != null) {
                ChannelsBean bean = body.get(0);
                bean.setCheck(true);
                body.set(0, bean);
                list.addAll(body);
                btnPay.setText(list.get(0).getName() + mMoneyPrice);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击去支付  请求系统订单ID
     *
     * @param entity
     */
    @Override
    public void getPayInitCallback(BaseEntity<PayInitBean> entity) {
        // Only a success code goes on; a success with a null body does nothing. The random field
        // is itself a JSON string and is parsed again into Random. randomKey is kept for the
        // payment request. The other three values configure the password keyboard for channels 3
        // and 4. Channel 2 never reaches this method from the pay click.
        if (entity.getRetCode().equals(Constants.succeed)) {
            PayInitBean body = entity.getBody();
            if (body != null) {
                //系统订单ID
                body.getId();
                txnSeqno = body.getTxnSeqno();
                // Also persisted because mHandler reads the transaction number back from SpUtil
                // rather than from this field.
                SpUtil.getInstance().setLlOrderId(txnSeqno);
                String random = body.getRandom();
                Random randoms = new Gson().fromJson(random, Random.class);
                //随机秘钥
                randomKey = randoms.getRandom_key();
                String rsa_public_content = randoms.getRsa_public_content();
                String license = randoms.getLicense();
                String random_value = randoms.getRandom_value();
                if (paymentChannel == 1) {
                    requestWxPay();
                } else if (paymentChannel == 3) {//3银行卡4楼主余额
                    poPuPwd(random_value, rsa_public_content, license);
                } else if (paymentChannel == 4) {
                    poPuPwd(random_value, rsa_public_content, license);
                }
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses paymentChannel (1 here) and txnSeqno from the pay-init reply; the reply goes to
     * wgPayCallback.
     */
    private void requestWxPay() {
        WxBody body = new WxBody();
        body.setPaymentChannel(paymentChannel);//支付方式 1微信 2支付宝 3银行卡 4楼主余额
        body.setTxnSeqno(txnSeqno);
        mPresent.wgPay(body, this::wgPayCallback);
    }

    /**
     * A "lat,lng"-style string is rewritten with plus signs, e.g. "31.2,121.4" becomes
     * "+31.2/+121.4"; only the first two parts are used. Without a comma the value is sent as it
     * is, empty or null included. Alipay uses OrderId directly and skips pay init.
     */
    public void requestZfb() {
        String locations = LocationUtils.getInstance().getLocations(this);
        if (!TextUtils.isEmpty(locations) && locations.contains(",")) {
            String[] split = locations.split(",");
            locations = "+" + split[0] + "/+" + split[1];
        }
        SoaAliPayBody body = new SoaAliPayBody();
        body.setPayId(OrderId);
        // Builds the base-station field from LAC and CID, e.g. LAC 1234 and CID 5678 give
        // "00+LAC:1234+CID:5678".
        body.setTermBaseStation("00+LAC:" + StatusBarUtils.LAC(PayDetailOrder2.this) + "+CID:" + StatusBarUtils.CID(PayDetailOrder2.this));
        body.setTermLoc(locations);
        mPresent.SoaAliPay(body, this::SoaAliPayCallback);
    }

    /**
     * The dialog shows at once, but the secure keyboard is set up only when the field is tapped,
     * and every tap runs initPassGuard again with the same values.
     */
    public void poPuPwd(String random_value, String rsa_public_content, String license) {
        enterPasswordDialog = new EnterPasswordDialog(PayDetailOrder2.this);
        PassGuardEdit editText = enterPasswordDialog.getPsdEditText();//获得密码框
        //点击密码键盘弹起
        disableShowSoftInput(editText);
        enterPasswordDialog.getPsdEditText().setOnClickListener(v -> {
            initPassGuard(editText, random_value, enterPasswordDialog.getLinearLayoutCompat()
                    , rsa_public_content, license);
        });
        //dialog关闭
        enterPasswordDialog.getClose().setOnClickListener(v -> enterPasswordDialog.dismiss());
        enterPasswordDialog.show();
    }

    //禁掉系统弹出键盘显示
    public static void disableShowSoftInput(PassGuardEdit editText) {
        Class<PassGuardEdit> cls = PassGuardEdit.class;
        Method setShowSoftInputOnFocus;
        try {
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
        }
    }


    /**
     * The license is set statically before the instance's public key and cipher key (random_value
     * from pay init). The regex allows one letter, digit, @, _ or . per key. The view, when given,
     * is scrolled so the keyboard does not cover it.
     */
    private void initPassGuard(PassGuardEdit mPassWord, String random, View view, String rsa_public_content, String license) {
        PassGuardEdit.setLicense(license);
        mPassWord.setPublicKey(rsa_public_content);
        mPassWord.setCipherKey(random);
        mPassWord.setClip(false);
        mPassWord.setButtonPress(false);
        mPassWord.setButtonPressAnim(false);
        mPassWord.setWatchOutside(false);
        mPassWord.useNumberPad(false);
        mPassWord.setInputRegex("[a-zA-Z0-9@_\\.]");
        if (view != null) {
            mPassWord.needScrollView(true);
            mPassWord.setScrollView(view);
        }
        mPassWord.initPassGuardKeyBoard();
        // The flow goes on only when the keyboard hides, not on each key. The ciphertext is read
        // then, and the dialog closes either way.
        mPassWord.setKeyBoardHideAction(new doAction() {
            @Override
            public void doActionFunction() {
                // passwordCipher receives the RSA/AES ciphertext. It is sent as the password
                // together with randomKey.
                passwordCipher = mPassWord.getRSAAESCiphertext();
                enterPasswordDialog.dismiss();
                // An empty entry closes the dialog without a request, so the user has to press pay
                // again and start from pay init.
                if (!TextUtils.isEmpty(passwordCipher)) {
                    if (paymentChannel == 3) {//选择银行卡
                        mPresent.getAccpCards(PayDetailOrder2.this::getAccpCardsCallback);
                    } else if (paymentChannel == 4) {//选择余额
                        balance();
                    }
                }
            }
        });
    }

    /**
     * Sends the ciphertext with the randomKey and txnSeqno from the same pay-init reply; the reply
     * goes to balancePayCallback.
     */
    public void balance() {
        BalancePayBody body = new BalancePayBody();
        body.setPassword(passwordCipher);
        body.setRandomKey(randomKey);
        body.setTxnSeqno(txnSeqno);
        mPresent.balancePay(body, this::balancePayCallback);
    }

    @Override
    public void getBankPayCallback(BaseEntity<String> entity) {
        // Only Constants.smsCodeSent opens the verification-code dialog. Any other code,
        // Constants.succeed included, only shows the message.
        if (entity.getRetCode().equals(Constants.smsCodeSent)) {
            ValidationPopu();
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-success code or null body stops the flow silently. The card sent is YhkID from the
     * BankCard screen, not an entry of the returned list.
     */
    @Override
    public void getAccpCardsCallback(BaseEntity<List<AccpCards>> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            List<AccpCards> body = entity.getBody();
            if (body != null) {
                BankPayBody payBody = new BankPayBody();
                payBody.setTxnSeqno(txnSeqno);//交易号
                payBody.setBankCardId(YhkID);//银行卡id
                payBody.setPassword(passwordCipher);//支付密码
                payBody.setRandomKey(randomKey);//随机秘钥
                mPresent.getBankPay(payBody, this::getBankPayCallback);
            }
        }
    }

    /**
     * Cancel only closes the dialog; confirm closes it and sends whatever was typed, empty text
     * included, with txnSeqno to getValidation.
     */
    private void ValidationPopu() {
        VerificationCodeDialog dialog = new VerificationCodeDialog(this);
        dialog.show();
        //取消
        dialog.getClose().setOnClickListener(v -> {
            whetherCreateSystemId = false;
            dialog.dismiss();
        });
        //确认
        dialog.getmWithdraw().setOnClickListener(v -> {
            dialog.dismiss();
            code = dialog.getmVerification().getText().toString();
            ValidationBody body = new ValidationBody();
            body.setTxnSeqno(txnSeqno);
            body.setVerifyCode(code);
            mPresent.getValidation(body, this::getValidationCallback);
        });
    }

    /**
     * A success code returns to MainActivity with a toast; any other code shows the server message
     * and leaves this screen open.
     */
    @Override
    public void getValidationCallback(BaseEntity<String> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {//成功
            starActivity(MainActivity.class);
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only request 105 is handled and resultCode is not checked, so any reply that carries a
     * GetAccCards extra replaces YhkID.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                if (data != null) {
                    GetAccCards getAccCards = (GetAccCards) data.getSerializableExtra("getAccCards");
                    if (getAccCards != null) {
                        YhkID = getAccCards.getId();//储蓄卡ID
                    }
                }
                break;
        }
    }


    /**
     * 微信支付
     *
     * @param entity
     */
    @Override
    public void wgPayCallback(BaseEntity<WxWgPayBean> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            WxWgPayBean body = entity.getBody();
            if (body != null) {
                String payload = body.getPayload().replace("\\", "");
                PayLoadBean payLoadBean = new Gson().fromJson(payload, PayLoadBean.class);
                String appid = payLoadBean.getAppid();
                String token = payLoadBean.getToken();
                LLMiniAPPPayService.pay(this, mHandler, "WX_APP_ID_PLACEHOLDER",
                        token, "WECHAT_APP_WXA", appid);
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on every resume once outOrderNo holds a real number, so returning from the Alipay page,
     * or any later resume, queries the result again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!outOrderNo.equals(Constants.TAG)) {
            GetSoaPayResultBody body = new GetSoaPayResultBody();
            body.setOutOrderNo(outOrderNo);
            mPresent.getSoaPayResult(body, this::SoaPayResultCallback);

        }
    }

    /**
     * Receives the mini-app pay answer. A null or empty JSONObject stops here; otherwise the
     * stored transaction number is used to ask the server for the result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null || ((JSONObject) msg.obj).length() == 0) {
                return;
            }
            String llOrderId = SpUtil.getInstance().getLlOrderId();
            StringBody body = new StringBody();
            body.setId(llOrderId);
            mPresent.getAccpPayResult(body, PayDetailOrder2.this::getAccpPayResultCallback);
        }
    };

    /**
     * 获取支付结果回调
     *
     * @param entity
     */
    @Override
    public void getAccpPayResultCallback(BaseEntity<AccPayResultBean> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            AccPayResultBean body = entity.getBody();
            if (body != null) {
                int status = body.getStatus();
                if (status == 4) {
                    llOrderIdBoolean = false;
                } else if (status == 5) {
                    starActivity(MainActivity.class);

                }
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 余额支付
     *
     * @param entity
     */
    @Override
    public void balancePayCallback(BaseEntity<BalancePayBean> entity) {
        // As with bank pay, only smsCodeSent leads to the verification-code dialog.
        if (entity.getRetCode().equals(Constants.smsCodeSent)) {
            ValidationPopu();
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * outOrderNo is stored first so the next onResume can poll for this order; the returned URL is
     * then loaded into a WebView made here.
     */
    @Override
    public void SoaAliPayCallback(BaseEntity<SoaAliBean> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                SoaAliBean body = entity.getBody();
                outOrderNo = body.getOutOrderNo();
                String html = body.getUrl();
                WebView webView = new WebView(this);
                webView.loadUrl(html);
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SoaPayResultCallback(BaseEntity<SoaPayResultBean> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                SoaPayResultBean body = entity.getBody();
                // Only 5 is paid, as for getAccpPayResult; 4 and a pending, failed or cancelled
                // payment leave the order to pay.
                if (body.getStatus() == 5) {
                    starActivity(MainActivity.class);
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }


}
