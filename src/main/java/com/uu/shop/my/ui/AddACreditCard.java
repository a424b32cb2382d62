/*
 * Collects bank card details and binds the card through three presenter calls chained by
 * callbacks. Pressing save copies the five fields into fields of the activity and asks for a
 * random factor. Its reply opens a password dialog whose PassGuard keyboard is set up with the
 * returned key material. Hiding that keyboard sends the apply request with the encrypted password,
 * and a successful apply stores a token and sequence number for the verification-code dialog,
 * whose confirm button sends the verify request. Each step starts only on the success code, and,
 * where it reads one, a non-null body; any other code shows the server message in a toast.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.dialog.EnterPasswordDialog;
import com.uu.shop.custom.dialog.VerificationCodeDialog;
import com.uu.shop.custom.shop.OnContentChangeListener;
import com.uu.shop.custom.shop.ShopEditText;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.my.bean.GetRandomBean;
import com.uu.shop.my.bean.IndividualApplyBean;
import com.uu.shop.my.bean.IndividualApplyBody;
import com.uu.shop.my.bean.IndividualVerifyBean;
import com.uu.shop.my.bean.IndividualVerifyBody;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;

/**
 * 添加信用卡
 */
public class AddACreditCard extends BaseActivity<InformationPresenter> implements InformationPresenter.individualBindcardVerify, InformationPresenter.getRandomBean, InformationPresenter.IndividualApply, OnContentChangeListener {

    //工具条
    private Toolbar toolbar;
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    //银行id
    private ShopEditText editBankCard;
    //手机号
    private ShopEditText editCardPhone;
    //CCV
    private ShopEditText editCvv;
    //月
    private ShopEditText editMonth;
    //日
    private ShopEditText date;
    private AppCompatTextView toolbarNext;
    //保存按钮
    private TextView btnSave;
    //保存的输入内容
    private String saveBankId, savePhone, saveCcv, saves1, saves2;
    //是否是信用卡
    private CheckBox checkBox;
    //输入密码键盘
    private EnterPasswordDialog enterPasswordDialog;
    /**
     * Set from a successful apply reply and sent back with the verification code; both stay null
     * until an apply succeeds.
     */
    private String token;
    private String txnSeqno;

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        checkBox = findViewById(R.id.isCreditCard);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        editBankCard = findViewById(R.id.edit_consignee_name);
        editCardPhone = findViewById(R.id.edit_consignee_phone);
        editCvv = findViewById(R.id.edit_locations);
        editMonth = findViewById(R.id.edit_month);
        date = findViewById(R.id.date);
        btnSave = findViewById(R.id.btn_save);
        // Every field reports edits to the same handler, which re-checks whether save may be
        // enabled.
        editBankCard.setOnContentChangeListener(this::onContentChange);
        editCardPhone.setOnContentChangeListener(this::onContentChange);
        editCvv.setOnContentChangeListener(this::onContentChange);
        editMonth.setOnContentChangeListener(this::onContentChange);
        date.setOnContentChangeListener(this::onContentChange);
        toolbarTitle.setText(getResources().getString(R.string.addBanks));
        mPresent = new InformationPresenter(this, new InformationModel());
        setOnClickViews(toolbarClose, btnSave);
    }

    @Override
    public void initData() {
    }

    @Override
    public int layoutID() {
        return R.layout.add_a_creadit_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
            case R.id.btn_save:
                //保存输入内容
                save();

                break;
            default:
                break;
        }
    }

    /**
     * Each press fetches a fresh random factor, and each successful reply opens its own password
     * dialog, so two presses start two password flows.
     */
    private void save() {
        saveBankId = editBankCard.getText().toString();
        savePhone = editCardPhone.getText().toString();
        saveCcv = editCvv.getText().toString();
        saves1 = date.getText().toString();
        saves2 = editMonth.getText().toString();
        mPresent.getRandom(this::getRandomBeanCallback);

    }

    @Override
    public void onContentChange(View view) {
        String string = editBankCard.getText().toString();
        String string1 = editCardPhone.getText().toString();
        String string2 = editCvv.getText().toString();
        String string3 = date.getText().toString();
        String string4 = editMonth.getText().toString();
        // Only card number and phone gate the button. CVV and the two date fields are optional and
        // go into the request only when filled.
        if (!string.equals("") && !string1.equals("")) {
            btnSave.setEnabled(true);
            btnSave.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btnSave.setEnabled(false);
        }
    }

    @Override
    public void individualBindcardVerifyCallback(BaseEntity<IndividualVerifyBean> baseEntity) {
        // Success opens BankCardList with request code 105. This screen is not finished, so it
        // stays on the back stack; its result 105 makes the card list below it reload.
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            setResult(105);
            Intent intent = new Intent(this, BankCardList.class);
            startActivityForResult(intent, 105);
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void IndividualApplyCallback(BaseEntity<IndividualApplyBean> baseEntity) {
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            IndividualApplyBean body = baseEntity.getBody();
            // A success reply with no body does nothing: no dialog and no toast.
            if (body != null) {
                token = body.getToken();
                txnSeqno = body.getTxnSeqno();
                ValidationPopu();
            }
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void ValidationPopu() {
        VerificationCodeDialog verificationCodeDialog = new VerificationCodeDialog(this);
        verificationCodeDialog.show();
        //输入框
        EditText mVerification = verificationCodeDialog.getmVerification();

        //确认按钮
        View mWithdraw = verificationCodeDialog.getmWithdraw();
        mWithdraw.setOnClickListener(v -> {
            // The dialog is dismissed first, but the EditText reference still holds the typed
            // code, so it can be read afterwards. Whatever was typed, including nothing, is sent
            // without a local check.
            verificationCodeDialog.dismiss();
            //验证码
            String string = mVerification.getText().toString();
            IndividualVerifyBody individualVerifyBody = new IndividualVerifyBody();
            individualVerifyBody.setVerifyCode(string);
            individualVerifyBody.setTxnSeqno(txnSeqno);
            individualVerifyBody.setToken(token);
            mPresent.individualBindcardVerify(individualVerifyBody, this::individualBindcardVerifyCallback);
        });
    }


    // 获取随机因子
    @Override
    public void getRandomBeanCallback(BaseEntity<GetRandomBean> baseEntity) {
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            GetRandomBean body = baseEntity.getBody();
            if (body != null) {
                String license = body.getLicense();
                // The random value becomes the PassGuard cipher key and the RSA content its public
                // key; random_key is only carried through to the apply body.
                poPuPwd(body.getRandom_value(), body.getRsa_public_content(), license, body.getRandom_key());
            }
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 输入密码的键盘
     */
    public void poPuPwd(String cipherKey, String PKey, String license, String random_key) {
        // Kept in a field so the keyboard hide action in initPassGuard can dismiss it; each
        // successful random reply replaces the reference with a new dialog.
        enterPasswordDialog = new EnterPasswordDialog(this);
        enterPasswordDialog.show();
        LinearLayoutCompat linearLayoutCompat = enterPasswordDialog.getLinearLayoutCompat();
        //密码键盘
        PassGuardEdit psdEditText = enterPasswordDialog.getPsdEditText();
        //禁止原生键盘
        PayDetail.disableShowSoftInput(psdEditText);
        // 点击输入框

        psdEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PassGuard is set up on each tap of the field rather than when the dialog opens,
                // using the key material captured from the random-factor reply.
                initPassGuard(psdEditText, cipherKey, linearLayoutCompat, PKey, license, random_key); // 初始化
            }
        });
    }

    private void initPassGuard(final PassGuardEdit edit, String cipherKey, final View scrollView, String PKey, String license, String random_key) {
        // The license is set through a static call before this instance is configured and its
        // keyboard built.
        PassGuardEdit.setLicense(license);
        edit.setPublicKey(PKey);
        edit.setCipherKey(cipherKey);
        edit.setClip(false);
        edit.setButtonPress(false);
        edit.setButtonPressAnim(false);
        edit.setWatchOutside(false);
        edit.useNumberPad(false);
        // Each typed character must be a letter, digit, @, underscore or dot.
        edit.setInputRegex("[a-zA-Z0-9@_\\.]");
        // Here the passed view is the dialog's LinearLayoutCompat from poPuPwd; a null view skips
        // scroll handling.
        if (scrollView != null) {
            edit.needScrollView(true);
            //获得焦点时弹出自定义键盘，界面向上移动，移动与否根据编辑框是否被遮挡自动判断
            edit.setScrollView(scrollView);
        }
        edit.initPassGuardKeyBoard();
        // Hiding the keyboard is what submits: each time it hides, the ciphertext is read and one
        // apply request is sent, however little was typed.
        edit.setKeyBoardHideAction(new doAction() {
            public void doActionFunction() {
                //获取Rsa Aes 密文
                enterPasswordDialog.dismiss();
                String password = edit.getRSAAESCiphertext();
                //绑定信用卡
                IndividualApplyBody individualApplyBody = new IndividualApplyBody();
                individualApplyBody.setBankCard(saveBankId);
                individualApplyBody.setCardPhone(savePhone);
                //是否是信用卡
                if (checkBox.isChecked()) {
                    // "1" marks a credit card and "-1" not. The checkbox is read when the keyboard
                    // hides, not when save was pressed.
                    individualApplyBody.setIsCreditCard("1");
                } else {
                    individualApplyBody.setIsCreditCard("-1");
                }
                //CVV2
                if (!TextUtils.isEmpty(saveCcv)) {
                    individualApplyBody.setCvv2(saveCcv);
                }
                //有效期
                if (!TextUtils.isEmpty(saves1) && !TextUtils.isEmpty(saves2)) {
                    // Both date parts must be non-empty, else no expiry is sent; for example a
                    // date field of "08" and a month field of "27" give "08/27", date field first.
                    individualApplyBody.setValidThru(saves1 + "/" + saves2);
                }
                individualApplyBody.setPassword(password);
                individualApplyBody.setRandomKey(random_key);
                mPresent.IndividualApply(individualApplyBody, AddACreditCard.this::IndividualApplyCallback);
            }
        });
    }

    static {
        // Runs once when the class is initialised, loading the native PassGuard library before any
        // keyboard code in this activity runs.
        System.loadLibrary("PassGuard");
    }
}
