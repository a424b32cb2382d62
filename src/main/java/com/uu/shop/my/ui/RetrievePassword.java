/*
 * Lets a user set a new password through a secured keyboard widget and confirm it with a
 * verification code. Creating the view asks the presenter for encryption settings. Their callback
 * stores the license, key and random values, and only then does tapping the password field set up
 * the PassGuard widget. Hiding that widget's keyboard reads the encrypted password, requests an
 * apply token and opens a code popup. The popup's button sends the ciphertext, random key, token
 * and code to the verify call, and a successful reply closes the screen.
 */
package com.uu.shop.my.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.doAction;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.my.bean.FindPasswordApplyBean;
import com.uu.shop.my.bean.FindPasswordVerifyBody;
import com.uu.shop.my.bean.GetRandomBean;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;
import com.uu.shop.utils.StatusBarUtils;

/**
 * Implements the three presenter callback interfaces; each request passes one of these methods as
 * a method reference to receive its reply.
 */
public class RetrievePassword extends BaseActivity<InformationPresenter> implements InformationPresenter.getRandomBean,
        InformationPresenter.findPasswordApply, InformationPresenter.findPwdVerify {
    private androidx.appcompat.widget.AppCompatTextView back, title;
    private androidx.appcompat.widget.Toolbar toolbar;
    private cn.passguard.PassGuardEdit editPwd;
    /**
     * These four values are filled only by getRandomBeanCallback and stay null until a successful
     * reply with a body arrives.
     */
    private java.lang.String licInitData = null;
    private java.lang.String rsa_public_content = null;
    private java.lang.String random_value = null;
    private java.lang.String random_key = null;
    /**
     * Set by findPasswordApplyCallback, which runs asynchronously, and sent unchanged with the
     * verification request.
     */
    private String token;
    /**
     * Encrypted password read in the keyboard-hide action and sent later by the popup's submit
     * button.
     */
    private String passwordCiphertext;
    /**
     * Becomes true once the encryption settings are stored; until then taps on the password field
     * do nothing.
     */
    private boolean isShow = false;

    static {
        // Loads the native PassGuard library when the class is first initialised, before any
        // PassGuardEdit call can run.
        System.loadLibrary("PassGuard");
    }

    @Override
    public void initView() {
        back = findViewById(com.uu.shop.R.id.back);
        toolbar = findViewById(com.uu.shop.R.id.toolbar);
        title = findViewById(com.uu.shop.R.id.title);
        editPwd = findViewById(com.uu.shop.R.id.edit_pwd);
        title.setText(getResources().getString(R.string.retrieve_password));
        // The presenter is created here, before the first request on the next line, because every
        // later call goes through mPresent.
        mPresent = new InformationPresenter(this, new InformationModel());
        mPresent.getRandom(this::getRandomBeanCallback); //获取加密配置参数

    }

    @Override
    public void initData() {
        // Clicks on the password field and on the back button are both routed to onClick.
        setOnClickViews(editPwd, back);
    }

    @Override
    public int layoutID() {
        return com.uu.shop.R.layout.retrieve_password;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.uu.shop.R.id.edit_pwd:
                randomPwd();  //随机键盘
                break;
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void randomPwd() {  //获取密钥信息，并初始化密码控件
        // Each tap repeats the whole widget setup with the stored values, and taps made before the
        // settings arrive are ignored.
        if (isShow) {
            // No scroll view is passed, so initPassGuard leaves the widget's scroll support off.
            initPassGuard(editPwd, random_value, null,
                    rsa_public_content, licInitData);
        }
    }

    /**
     * 获取随机加密配置 回调
     */
    @Override
    public void getRandomBeanCallback(BaseEntity<GetRandomBean> baseEntity) {
        // A failure code only shows the server message; isShow stays false, so the password field
        // stays inactive.
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            if (baseEntity.getBody() != null) {
                GetRandomBean retrieveBean = baseEntity.getBody();
                licInitData = retrieveBean.getLicense();
                random_value = retrieveBean.getRandom_value();
                rsa_public_content = retrieveBean.getRsa_public_content();
                random_key = retrieveBean.getRandom_key();
                isShow = true;
            }
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 找回密码发起申请 回调
     */
    @Override
    public void findPasswordApplyCallback(BaseEntity<FindPasswordApplyBean> baseEntity) {
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            if (baseEntity.getBody() != null) {
                // The token is kept for the popup's submit; a successful reply with no body leaves
                // the earlier value in place.
                token = baseEntity.getBody().getToken();
            }
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用户设置新密码 回调
     */
    @Override
    public void findPwdVerifyCallback(BaseEntity<String> baseEntity) {
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            // Only success closes the screen; on failure it stays open so the password field can
            // be used again.
            finish();
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void ValidationPopu() {
        PopupWindow popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(this).inflate(com.uu.shop.R.layout.validation_pop, null);
        EditText vvvEidText = contentView.findViewById(com.uu.shop.R.id.vvvEidText);
        TextView btn_withdraw = contentView.findViewById(com.uu.shop.R.id.btn_withdraw);
        ImageView close = contentView.findViewById(com.uu.shop.R.id.close);
        popupWindow.setContentView(contentView);
        // Width is 80% of the screen, with the integer division done first: 1080 / 10 * 8 = 864,
        // and a 1085-pixel screen also gives 864.
        popupWindow.setWidth(StatusBarUtils.getScreenWidth(getWindowManager()) / 10 * 8);
        // Height is 30% of getHeightPixels() worked out the same way, for example 2340 / 10 * 3 =
        // 702.
        popupWindow.setHeight(getHeightPixels() / 10 * 3);
        // Focusable so that the code EditText inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        // Centred in the window and shifted 20 pixels up; the toolbar only supplies the window to
        // attach to.
        popupWindow.showAtLocation(toolbar, Gravity.CENTER, 0, -20);
        // Dims the activity behind the popup; the dismiss listener restores full opacity however
        // the popup is closed.
        backgroundAlpha(0.5f);

        vvvEidText.setOnClickListener(view -> {
            showInput(vvvEidText);
        });
        close.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        btn_withdraw.setOnClickListener(view -> {
            // The ciphertext was read when the keyboard was hidden.
            popupWindow.dismiss();
            // The request combines the stored ciphertext, the random key from the settings reply,
            // the apply token and the code typed into the popup.
            FindPasswordVerifyBody findPasswordVerifyBody = new FindPasswordVerifyBody();
            findPasswordVerifyBody.setPassword(passwordCiphertext);
            findPasswordVerifyBody.setRandomKey(random_key);
            findPasswordVerifyBody.setToken(token);
            findPasswordVerifyBody.setVerifyCode(vvvEidText.getText().toString());
            mPresent.findPwdVerify(findPasswordVerifyBody, this::findPwdVerifyCallback);
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f); //透明度变化
            }
        });
    }

    /**
     * Focuses the field first so the input method opens the keyboard for it.
     */
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 设置密钥信息，初始化密码控件
     *
     * @param passGuardEdit 密码控件
     * @param cipherKey     Aes算法的密钥
     * @param scrollView    可滑动的ScrollView
     * @param publicKey     RSA公钥模数
     * @param licenseInfo   移动端认证授权码
     */
    private void initPassGuard(final cn.passguard.PassGuardEdit passGuardEdit,
                               String cipherKey, View scrollView, String publicKey,
                               String licenseInfo) {
        // The license is set on the class rather than on the instance, before the instance itself
        // is configured.
        cn.passguard.PassGuardEdit.setLicense(licenseInfo); //设置认证授权许可证
        passGuardEdit.setPublicKey(publicKey); //设置RSA公钥模数
        passGuardEdit.setCipherKey(cipherKey); // 设置加密的AES密钥
        passGuardEdit.setClip(false);        // 设置Clip剪贴板(true:启用剪贴板;false:禁用)
        passGuardEdit.setButtonPress(false);    // 设置控件操作音
        passGuardEdit.setButtonPressAnim(false);    // 设置控件按下动画
        passGuardEdit.setWatchOutside(false);            // 是否开启点击安全键盘外,取消安全键盘
        passGuardEdit.useNumberPad(false);    // 是否使用数字键盘

        // One character class that allows only letters, digits, '@', '_' and '.'.
        String regex = "[a-zA-Z0-9@_\\.]";    //控件输入密码的正则
        passGuardEdit.setInputRegex(regex);
        if (scrollView != null) {
            passGuardEdit.needScrollView(true);
            passGuardEdit.setScrollView(scrollView);
        }
        // Builds the keyboard once the keys, license and options set above are in place.
        passGuardEdit.initPassGuardKeyBoard(); //初始化控件
        // Hiding the secure keyboard is what triggers the rest of the flow.
        passGuardEdit.setKeyBoardHideAction(new doAction() {
            @Override
            public void doActionFunction() {

                // Stored in the field so the popup's submit button can send it later.
                passwordCiphertext = passGuardEdit.getRSAAESCiphertext(); //获取密码密文
                if (!TextUtils.isEmpty(passwordCiphertext)) {
                    // The apply request runs asynchronously, and its callback fills token.
                    mPresent.findPasswordApply(RetrievePassword.this::findPasswordApplyCallback);
                    // Below Android 6.0 (API 23) the apply request is still sent, but no code
                    // popup opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ValidationPopu();
                    }
                } else {

                    Toast.makeText(RetrievePassword.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
