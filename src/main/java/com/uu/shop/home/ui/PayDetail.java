/*
 * Pays one or more orders through a channel chosen from a server-supplied list. The work runs as a
 * chain of asynchronous presenter calls, where each callback starts the next step. The chain goes:
 * create a system order, run pay init, then a channel step (WeChat SDK, Alipay page, or password
 * keyboard followed by a verification code). Shared fields carry state between the steps:
 * mSystemId, txnSeqno, randomKey, passwordCipher, paymentChannel and four flags that decide
 * whether a tap creates a new system order or reuses mSystemId. Results are polled in onResume and
 * from the WeChat handler, using txnSeqno kept in SpUtil and outOrderNo.
 */
package com.uu.shop.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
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
import com.uu.shop.home.bean.SystemBody;
import com.uu.shop.home.bean.SystemOrder;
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
 * Pays one order or a comma-separated list of orders through the channel picked in the list. Taps
 * go createSystemOrder, then pay init, then a channel step: id 1 goes to the wx sdk, 2 to Alipay,
 * 3 and 4 to the password keyboard and an SMS-style verification dialog.
 */
public class PayDetail extends BaseActivity<PayDetailPresenter> implements
        PayDetailPresenter.getChannels,
        PayDetailPresenter.createSystemOrder,
        PayDetailPresenter.getPayInit,
        PayDetailPresenter.getBankPay,
        PayDetailPresenter.wgPay,
        PayDetailPresenter.getValidation,
        PayDetailPresenter.getAccpPayResultCallback,
        PayDetailPresenter.balancePayCallback,
        PayDetailPresenter.SoaAliPayCallback,
        PayDetailPresenter.SoaPayResultCallback,
        ActivityCompat.OnRequestPermissionsResultCallback {

    //        listview集合
    private List<ChannelsBean> list = new ArrayList<>();
    /**
     * Shows one row per entry of list; rows read their checked state from the beans, not from the
     * views.
     */
    private RecyclerView payRecycle;
    /**
     * Built in initData over the same list instance, so changing list and calling
     * notifyDataSetChanged redraws the rows.
     */
    private BaseQuickAdapter adapter;
    //    支付按钮
    private AppCompatTextView btnPay;
    //    价格展示
    private AppCompatTextView mMoney;
    //    后台返回唯一标识id
    private int mSystemId;
    //    金额
    private String mMoneyPrice;
    //    支付id
    private int paymentId = 0;
    //    支付渠道
    private int paymentChannel;
    //    随机数
    private String randomKey;
    //    交易流水
    private String txnSeqno;
    //    订单id
    private int OrderId = 970810;
    //    支付密码密文
    public String passwordCipher;
    //    订单id（多个以逗号分隔）
    private String orderIds;
    //    空的支付宝商户订单号
    private String outOrderNo = Constants.TAG;
    private AppCompatTextView toolbarClose, toolbarTitle, toolbarNext;

    /**
     * While true, the next pay tap first creates the system order through createSystemOrder.
     * createSystemOrderCallback clears all four flags, so later taps reuse mSystemId and go
     * straight to pay init or Alipay.
     */
    private boolean whetherCreateSystemId = true;
    /**
     * Gates channel 1 the way whetherCreateSystemId gates channel 3. It is also cleared when
     * getAccpPayResultCallback sees status 4.
     */
    private boolean llOrderIdBoolean = true;
    //    接受银行卡ID
    private int YhkID;
    //    余额支付
    private boolean balanceBoolean = true;
    //    支付宝支付
    private boolean zfbBoolean = true;
    /**
     * Holds the text typed into the verification dialog, sent as the verify code with txnSeqno.
     */
    private String code;
    static {
        // Runs once when the class is first loaded, before any PassGuardEdit is used here. If the
        // native library cannot be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("PassGuard");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        // An empty stored id makes onResume skip the getAccpPayResult query until
        // getPayInitCallback stores a fresh txnSeqno.
        SpUtil.getInstance().setLlOrderId("");
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        payRecycle = findViewById(R.id.pay_recycle);
        btnPay = findViewById(R.id.btn_pay);
        mMoney = findViewById(R.id.money);
        toolbarTitle.setText(getResources().getString(R.string.pay));
        setOnClickViews(toolbarClose, btnPay);
        // Constants.SUB carries a single order id, Constants.TAG the amount text, and
        // Constants.SIG a list of order ids used when the single id is 0.
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        if (bundle != null) {
            OrderId = bundle.getInt(Constants.SUB);
            // A non-zero single id becomes orderIds as text, e.g. 12 gives "12".
            if (OrderId != 0) {
                orderIds = OrderId + "";
            }
            mMoneyPrice = bundle.getString(Constants.TAG);

            // Joins the id list with commas. orderIds is rewritten on every pass, so the last pass
            // leaves the full list without a trailing comma. For [5, 8], the first pass gives "5"
            // and the second gives "5,8". An empty list leaves orderIds unset.
            if (OrderId == 0) {
                ArrayList<Integer> arrayList = bundle.getIntegerArrayList(Constants.SIG);

                StringBuffer sb = new StringBuffer();
                for (Integer aString : arrayList) {
                    sb.append(aString + ",");
                    String string = sb.toString();
                    orderIds = string.substring(0, string.length() - 1);
                }
            }
            // The amount is shown exactly as received, and is also appended to the pay button
            // label.
            mMoney.setText(mMoneyPrice);
        }
        // Every request method goes through mPresent, so no pay step can run before this line.
        mPresent = new PayDetailPresenter(this, new FileOrderModel());
        // Channels arrive later in getChannelsCallback. Until then list is empty, paymentChannel
        // stays 0 and a pay tap matches no branch.
        mPresent.getChannels(this::getChannelsCallback);
    }

    @SuppressLint("ResourceType")
    @Override
    public void initData() {
//                 设置适配器
        adapter = new BaseQuickAdapter<ChannelsBean, BaseViewHolder>(R.layout.pay_item, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper,
                                   ChannelsBean item) {
                CheckBox check_box = helper.getView(R.id.check_box);
                helper.setText(R.id.pay_title, item.getName());
                // Recycled rows get their checkbox from item.isCheck, so the selection survives
                // scrolling.
                check_box.setChecked(item.isCheck());
                // Of the views passed, bindAdapter only changes the icon and the divider line.
                bindAdapter(helper.getAdapterPosition(), item,
                        helper.getView(R.id.icon_pay),
                        helper.getView(R.id.pay_layout),
                        helper.getView(R.id.check_box),
                        helper.getView(R.id.check),
                        helper.getView(R.id.line));
            }
        };
//                设置 分割线
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(30);
//                        设置布局管理器
        payRecycle.setLayoutManager(new LinearLayoutManager(this));
//                        设置适配器
        payRecycle.setAdapter(adapter);
//                    添加分割线
        payRecycle.addItemDecoration(spacesItemDecoration);

        adapter.addChildClickViewIds(R.id.pay_layout);
        // Keeps exactly one bean checked: every bean is cleared, then the tapped one is set. The
        // button label becomes name plus amount, so a channel named X with amount 10.00 reads
        // X10.00.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            for (int i = 0; i < list.size(); i++) {
                ChannelsBean channelsBean = list.get(i);
                channelsBean.setCheck(false);
                list.set(i, channelsBean);
            }
            ChannelsBean channelsBeans = list.get(position);
            channelsBeans.setCheck(true);
            list.set(position, channelsBeans);
            btnPay.setText(list.get(position).getName() + mMoneyPrice);
            adapter.notifyDataSetChanged();
            // Channel 3 also needs a card. BankCard is opened with request code 105, and
            // onActivityResult stores the chosen card id in YhkID for requestBank.
            if (list.get(position).getId() == 3) {
                Intent intent = new Intent(this, BankCard.class);
                intent.putExtra("BankCard","PayDetail");
                startActivityForResult(intent, 105);
            }
        });
    }

    /**
     * Picks the icon by channel id (1 to 4). Any other id keeps the layout's default image, still
     * visible. The divider is hidden only for id 4.
     */
    private void bindAdapter(final int position, ChannelsBean channelsBean, ImageView icon_pay, RelativeLayout pay_layout, CheckBox check_box, AppCompatTextView check, View line) {
        icon_pay.setVisibility(View.VISIBLE);
        int id = channelsBean.getId();
        switch (id) {
            case 1:
                icon_pay.setImageResource(R.drawable.ic_pay_wx);
                break;
            case 2:
                icon_pay.setImageResource(R.drawable.ic_pay_zfb);
                break;
            case 3:
                icon_pay.setImageResource(R.drawable.ic_pay_yhk);
                break;
            case 4:
                icon_pay.setImageResource(R.drawable.ic_icon_payye);
                line.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void getChannelsCallback(BaseEntity<List<ChannelsBean>> body) {
        // On success the first channel is preselected, so the pay button works without tapping a
        // row. The channels are appended to list rather than replacing it.
        if (body.getRetCode().equals(Constants.succeed)) {
            List<ChannelsBean> channelsBeans = body.getBody();
            if (channelsBeans != null) {
                ChannelsBean channelsBeanss = channelsBeans.get(0);
                channelsBeanss.setCheck(true);
                channelsBeans.set(0, channelsBeanss);
                list.addAll(channelsBeans);
                btnPay.setText(list.get(0).getName() + mMoneyPrice);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.btn_pay:
                // Takes the id of the checked bean. If none is checked, paymentChannel keeps its
                // previous value.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        paymentChannel = list.get(i).getId();
                    }
                }
                // Each channel has its own flag: 1 uses llOrderIdBoolean, 2 zfbBoolean, 3
                // whetherCreateSystemId, 4 balanceBoolean. True means create a system order first;
                // false means reuse mSystemId.
                if (paymentChannel == 1) {
                    payOnClick(llOrderIdBoolean, mSystemId);
                } else if (paymentChannel == 2) {
                    // Alipay only proceeds when StatusBarUtils.checkPayPermissions returns true.
                    boolean qx = StatusBarUtils.checkPayPermissions(this);
                    if (qx) {
                        payZfb(zfbBoolean, mSystemId);
                    }
                } else if (paymentChannel == 3) {
                    payOnClick(whetherCreateSystemId, mSystemId);
                } else if (paymentChannel == 4) {
                    payOnClick(balanceBoolean, mSystemId);
                }
                break;
        }
    }

    //    获取数据
    private void createSystemOrder() {
        // The callback reads paymentChannel again to route to Alipay or pay init, so it must not
        // change between this call and createSystemOrderCallback.
        SystemBody systemBody = new SystemBody();
        systemBody.setOrderIds(orderIds + "");
        systemBody.setPaymentChannel(paymentChannel);
        mPresent.createSystemOrder(systemBody, this::createSystemOrderCallback);
    }

    /**
     * When z is false, requestZfb reads the mSystemId field directly, not the systemId argument.
     */
    public void payZfb(boolean z, int systemId) {
        if (z) {
            createSystemOrder();
        } else {
            requestZfb();
        }
    }

    public void requestZfb() {
//                    获取经纬度
        String locations = LocationUtils.getInstance().getLocations(this);
        if (!TextUtils.isEmpty(locations)) {
            if (locations.contains(",")) {
                String weidu, jingdu;
                String[] split = locations.split(",");
                jingdu = split[0];
                weidu = split[1];
                locations = "+" + jingdu + "/" + "+" + weidu;
            }
        }
        SoaAliPayBody soaAliPayBody = new SoaAliPayBody();
        soaAliPayBody.setPayId(mSystemId);
        // Builds the base-station text from StatusBarUtils; LAC 1234 and CID 5678 give
        // "00+LAC:1234+CID:5678".
        soaAliPayBody.setTermBaseStation("00+LAC:" + StatusBarUtils.LAC(this) + "+CID:" + StatusBarUtils.CID(this));
        soaAliPayBody.setTermLoc(locations);
        mPresent.SoaAliPay(soaAliPayBody, this::SoaAliPayCallback);
    }

    /**
     * The parameter shadows the field; onClick passes the field. A value of 0 means no system
     * order exists yet, so nothing is sent.
     */
    public void payOnClick(boolean isCreatId, int mSystemId) {
        if (isCreatId) {
            createSystemOrder();
        } else {
            if (mSystemId != 0)
                requestPayInit(mSystemId + "");
        }
    }

    @Override
    public void createSystemOrderCallback(BaseEntity<SystemOrder> body) {
        // All four flags are cleared only on success. After a failure they stay true, so the next
        // tap tries the creation again.
        if (body.getRetCode().equals(Constants.succeed)) {
            whetherCreateSystemId = false;
            llOrderIdBoolean = false;
            zfbBoolean = false;
            balanceBoolean = false;
            if (body.getBody() != null) {
                // The stored id is what later taps reuse once the flags are false.
                mSystemId = body.getBody().getId();
//                调用支付宝
                if (paymentChannel == 2) {
                    requestZfb();
                } else {
                    requestPayInit(mSystemId + "");
                }
            }
        } else {
            Toast.makeText(this, body.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    //    请求方法
    public void requestPayInit(String mSystemId) {
        // Pay init takes the system order id as text, with the client type fixed to ANDROID.
        PayInitBody payInitBody = new PayInitBody();
        payInitBody.setId(mSystemId);
        payInitBody.setClientType("ANDROID");
        mPresent.getPayInit(payInitBody, this::getPayInitCallback);
    }

    /**
     * Held as a field so the keyboard hide action in initPassGuard can dismiss the same dialog.
     */
    EnterPasswordDialog enterPasswordDialog;

    @Override
    public void getPayInitCallback(BaseEntity<PayInitBean> payInitBeanBaseEntity) {
        if (payInitBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            PayInitBean body = payInitBeanBaseEntity.getBody();
            if (body != null) {
                // txnSeqno is also stored in SpUtil so onResume and mHandler can query the payment
                // result after leaving for the WeChat SDK.
                txnSeqno = body.getTxnSeqno();
                SpUtil.getInstance().setLlOrderId(txnSeqno);
                String random = body.getRandom();
                Gson gson = new Gson();
                // random arrives as a JSON string. Only randomKey is kept for the pay bodies; the
                // other three values only configure the password keyboard.
                Random random1 = gson.fromJson(random, Random.class);
                randomKey = random1.getRandom_key();
                String rsa_public_content = random1.getRsa_public_content();
                String license = random1.getLicense();
                String random_value = random1.getRandom_value();
                // Channel 2 never reaches pay init, because it goes through requestZfb instead.
                if (paymentChannel == 1) {
                    requestWxPay();
                } else if (paymentChannel == 3) {
                    poPuPwd(random_value, rsa_public_content, license);
                } else if (paymentChannel == 4) {
                    poPuPwd(random_value, rsa_public_content, license);
                }
            }
        } else {
            Toast.makeText(this, payInitBeanBaseEntity.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a new dialog. The keyboard is only set up when the password field is
     * tapped.
     */
    public void poPuPwd(String random_value, String rsa_public_content, String license) {
        //                        弹出密码框
        enterPasswordDialog = new EnterPasswordDialog(this);
        PassGuardEdit passGuardText = enterPasswordDialog.getPsdEditText();
        // Stops the system keyboard from opening on focus, so only the PassGuard keyboard is used.
        PayDetail.disableShowSoftInput(passGuardText);
        enterPasswordDialog.getPsdEditText().setOnClickListener(v -> initPassGuard(passGuardText, random_value,
                enterPasswordDialog.getLinearLayoutCompat(), rsa_public_content, license));
        //                        关闭
        enterPasswordDialog.getClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a password clears the channel 3 and 4 flags. The next tap then
                // skips order creation and runs pay init again with the existing mSystemId.
                enterPasswordDialog.dismiss();
                whetherCreateSystemId = false;
                balanceBoolean = false;
            }
        });
        enterPasswordDialog.show();
    }

    private void requestWxPay() {
//                        wx sdk
        WxBody wxBody = new WxBody();
        // The WeChat step needs only the channel and the txnSeqno from pay init.
        wxBody.setPaymentChannel(paymentChannel);
        wxBody.setTxnSeqno(txnSeqno);
        mPresent.wgPay(wxBody, this::wgPayCallback);
    }

    /**
     * Calls setShowSoftInputOnFocus(false) by reflection. Any exception is swallowed, which leaves
     * the field's default focus behaviour.
     */
    public static void disableShowSoftInput(PassGuardEdit passGuardText) {
        try {
            Method method = PassGuardEdit.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(passGuardText, false);
        } catch (Exception e) {

        }
    }

    /**
     * The arguments come from pay init: random_values becomes the cipher key, certificates the
     * public key, and License the licence. A tap on the field runs this again and rebuilds the
     * keyboard.
     */
    private void initPassGuard(PassGuardEdit passWordEditText, String random_values, View view, String certificates, String License) {
        passWordEditText.setLicense(License);
        passWordEditText.setPublicKey(certificates);
        passWordEditText.setCipherKey(random_values);//设置随机数
        passWordEditText.setClip(false);//设置是否支持复制
        // 关闭动画
        passWordEditText.setButtonPress(false);//设置（放大及标示背景）
        passWordEditText.setButtonPressAnim(false);//设置（放大动画）
        passWordEditText.setWatchOutside(false);//是否开启
//                数字键盘
        passWordEditText.useNumberPad(false);

        // Each accepted character must be a letter, a digit, @, _ or a dot.
        passWordEditText.setInputRegex("[a-zA-Z0-9@_\\.]");
        // The dialog's layout is given as the scroll view only when it is non-null.
        if (null != view) {
            passWordEditText.needScrollView(true);
            passWordEditText.setScrollView(view);
        }
        passWordEditText.initPassGuardKeyBoard();

        // Hiding the keyboard is the submit point. The RSA/AES ciphertext is read, the dialog
        // closes, and channel 3 goes to requestBank while channel 4 goes to balance. An empty
        // ciphertext only clears the flags.
        passWordEditText.setKeyBoardHideAction(new doAction() {
            @Override
            public void doActionFunction() {
                passwordCipher = passWordEditText.getRSAAESCiphertext();
                enterPasswordDialog.dismiss();
                if (!TextUtils.isEmpty(passwordCipher)) {
                    if (paymentChannel == 3) {
                        requestBank();
                    } else if (paymentChannel == 4) {
                        balance();
                    }
                } else {
                    whetherCreateSystemId = false;
                    balanceBoolean = false;
                }
            }
        });
    }

    //    余额支付
    public void balance() {
        // The password cipher, randomKey and txnSeqno all come from the latest pay init and
        // keyboard round.
        BalancePayBody balancePayBody = new BalancePayBody();
        balancePayBody.setPassword(passwordCipher);
        balancePayBody.setRandomKey(randomKey);
        balancePayBody.setTxnSeqno(txnSeqno);
        mPresent.balancePay(balancePayBody, this::balancePayCallback);
    }

    //    银行卡支付
    public void requestBank() {
        // YhkID stays 0 unless onActivityResult received a card from BankCard.
        BankPayBody bankPayBody = new BankPayBody();
        bankPayBody.setTxnSeqno(txnSeqno);
        bankPayBody.setBankCardId(YhkID);
        bankPayBody.setPassword(passwordCipher);
        bankPayBody.setRandomKey(randomKey);
        mPresent.getBankPay(bankPayBody, this::getBankPayCallback);
    }

    @Override
    public void getBankPayCallback(BaseEntity<String> body) {
        // Bank and balance payments compare against Constants.smsCodeSent, not Constants.succeed,
        // before asking for the verification code.
        if (body.getRetCode().equals(Constants.smsCodeSent)) {
            // The verification dialog completes the bank payment using the same txnSeqno.
            ValidationPopu();
        } else {
            // Only whetherCreateSystemId is cleared here, so the next channel 3 tap reuses
            // mSystemId.
            whetherCreateSystemId = false;
            Toast.makeText(this, body.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getValidationCallback(BaseEntity<String> body) {
        // Success moves to MainActivity. A failure clears the channel 3 and 4 flags so a retry
        // reuses the system order.
        if (body.getRetCode().equals(Constants.succeed)) {
            starActivity(MainActivity.class);
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            whetherCreateSystemId = false;
            balanceBoolean = false;
            Toast.makeText(this, body.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new dialog is created on every call. Close clears the flags. Confirm dismisses the dialog,
     * then sends the typed code with txnSeqno, even when the code is empty.
     */
    private void ValidationPopu() {
        VerificationCodeDialog verificationCodeDialog = new VerificationCodeDialog(this);
        verificationCodeDialog.show();
        verificationCodeDialog.getClose().setOnClickListener(v -> {
            whetherCreateSystemId = false;
            balanceBoolean = false;
            verificationCodeDialog.dismiss();
        });
        verificationCodeDialog.getmWithdraw().setOnClickListener(v -> {
            verificationCodeDialog.dismiss();
            code = verificationCodeDialog.getmVerification().getText().toString();
            ValidationBody validationBody = new ValidationBody();
            validationBody.setTxnSeqno(txnSeqno);
            validationBody.setVerifyCode(code);
            mPresent.getValidation(validationBody, this::getValidationCallback);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 matches the request made when channel 3 is tapped. Missing data or a missing extra
        // leaves YhkID unchanged.
        if (requestCode == 105) {
            if (data != null) {
                GetAccCards getAccCards = (GetAccCards) data.getSerializableExtra("getAccCards");
                if (getAccCards != null) {
                    YhkID = getAccCards.getId();
                }
            }
        }
    }

    @Override
    public void wgPayCallback(BaseEntity<WxWgPayBean> wxWgPayBeanBaseEntity) {
        if (wxWgPayBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            WxWgPayBean mWgPay = wxWgPayBeanBaseEntity.getBody();
            if (mWgPay != null) {
//                payload
                String payload = mWgPay.getPayload().replace("\\", "");
                Gson gson = new Gson();
                PayLoadBean payLoadBean = gson.fromJson(payload, PayLoadBean.class);
                // The payload's appid value is passed as the last argument of pay, and its token
                // as the token argument.
                String orderid = payLoadBean.getAppid();
                String token = payLoadBean.getToken();
                // The SDK reports back through mHandler, which then queries the result with the
                // stored txnSeqno.
                LLMiniAPPPayService.pay(this, mHandler, "YOUR_WECHAT_APP_ID", token, "WECHAT_APP_WXA", orderid);
            }
        } else {
            Toast.makeText(this, wxWgPayBeanBaseEntity.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only on a message whose obj is a non-empty JSONObject; a null or empty one is ignored.
     * The query uses the txnSeqno saved in SpUtil, not the field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.length() != 0) {
                    String string = SpUtil.getInstance().getLlOrderId();
                    StringBody stringBody = new StringBody();
                    stringBody.setId(string);
                    mPresent.getAccpPayResult(stringBody, PayDetail.this::getAccpPayResultCallback);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat or the Alipay page triggers this poll. The first query runs once
        // pay init has stored a txnSeqno.
        String llOrderId = SpUtil.getInstance().getLlOrderId();
        if (!TextUtils.isEmpty(llOrderId)) {
            StringBody stringBody = new StringBody();
            stringBody.setId(llOrderId);
            mPresent.getAccpPayResult(stringBody, PayDetail.this::getAccpPayResultCallback);
        }
        // outOrderNo starts as Constants.TAG, which means no Alipay order yet. SoaAliPayCallback
        // replaces it, and from then on each resume checks that order.
        if (!outOrderNo.equals(Constants.TAG)) {
            GetSoaPayResultBody soaPayResultBody = new GetSoaPayResultBody();
            soaPayResultBody.setOutOrderNo(outOrderNo);
            mPresent.getSoaPayResult(soaPayResultBody, this::SoaPayResultCallback);
        }
    }

    @Override
    public void getAccpPayResultCallback(BaseEntity<AccPayResultBean> accpPayResultBeanBaseEntity) {
        if (accpPayResultBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            AccPayResultBean body = accpPayResultBeanBaseEntity.getBody();
            if (body != null) {
                // Status 4 clears the channel 1 and 3 flags so the next tap reuses the system
                // order. Status 5 goes to MainActivity. Any other status does nothing.
                int status = body.getStatus();
//                提交订单
                if (status == 4) {
                    llOrderIdBoolean = false;
                    whetherCreateSystemId = false;
//                    支付成功
                } else if (status == 5) {
                    starActivity(MainActivity.class);
                }
            }
        } else {
            Toast.makeText(this, accpPayResultBeanBaseEntity.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void balancePayCallback(BaseEntity<BalancePayBean> balancePayBeanBaseEntity) {
        // As with bank payment, smsCodeSent opens the verification dialog. Unlike
        // getBankPayCallback, a failure here leaves the flags unchanged.
        if (balancePayBeanBaseEntity.getRetCode().equals(Constants.smsCodeSent)) {
            ValidationPopu();
        } else {
            Toast.makeText(this, balancePayBeanBaseEntity.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int layoutID() {
        return R.layout.pay_detail;
    }

    @Override
    public void SoaAliPayCallback(BaseEntity<SoaAliBean> soaAliBeanBaseEntity) {
        // outOrderNo is set before the page loads, so the next onResume polls getSoaPayResult for
        // this order.
        if (soaAliBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            if (soaAliBeanBaseEntity.getBody() != null) {
                SoaAliBean body = soaAliBeanBaseEntity.getBody();
                outOrderNo = body.getOutOrderNo();
                String url = body.getUrl();
                WebView webView = new WebView(this);
                webView.loadUrl(url);
            }
        } else {
            Toast.makeText(this, soaAliBeanBaseEntity.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SoaPayResultCallback(BaseEntity<SoaPayResultBean> payResultBean) {
        if (payResultBean.getRetCode().equals(Constants.succeed)) {
            if (payResultBean.getBody() != null) {
                SoaPayResultBean body = payResultBean.getBody();
                int status = body.getStatus();
                // The status is logged before it is checked.
                Log.i("我是支付宝支付", "SoaPayResultCallback: " + status);
                // Only 5 is paid, as for getAccpPayResult; 4 and a pending, failed or cancelled
                // payment leave the order to pay.
                if (status == 5) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    starActivity(MainActivity.class);
                }
            }
        } else {
            Toast.makeText(this, payResultBean.getRetMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
