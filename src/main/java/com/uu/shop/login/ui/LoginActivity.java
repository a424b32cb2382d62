/*
 * Runs the login screen. It asks for phone-related permissions and enables the login button only
 * when phone, password and the agreement checkbox are all filled in. It then sends the phone with
 * an MD5-hashed password through LoginPresenter; on a success code it stores the phone and
 * returned token in SpUtil, opens MainActivity and closes itself. A styled agreement line holds
 * two clickable spans that fetch the service or privacy agreement text and open it in Agreement.
 * Views, listeners and the presenter are set up in initView, which every later handler depends on.
 */
package com.uu.shop.login.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.shop.OnContentChangeListener;
import com.uu.shop.custom.shop.ShopCheckbox;
import com.uu.shop.custom.shop.ShopEditText;
import com.uu.shop.login.mvp.model.LoginModel;
import com.uu.shop.login.mvp.presenter.LoginPresenter;
import com.uu.shop.my.ui.Agreement;
import com.uu.shop.utils.MD5Utils;
import com.uu.shop.utils.SpUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginPresenter.getServiceAgreementCallback,
        LoginPresenter.getUserPrivacyAgreementCallback,
        OnContentChangeListener{



    private boolean Allowed_Login = false;
    private ShopEditText callPhone, password;
    private boolean Allowed_Login2 = false;
    private AppCompatTextView btnLogin;
    private TextView btnForgetPw, btnRegister;
    private boolean loginEnabledFlag = false;
    private boolean agreementCheckedFlag = false;
    private ShopCheckbox shopCheckbox;
    private AppCompatTextView telephone;


    @Override
    public int layoutID() {
        return R.layout.login;
    }

    @Override
    public void initView() {
        // Runtime permissions exist only from API 23. The request is repeated whenever the stored
        // flag under PERMISSION_CHECK_KEY is false or READ_PHONE_STATE is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pref = getPreferences(MODE_PRIVATE);
            boolean hasReqPermission = pref.getBoolean(PERMISSION_CHECK_KEY, false);
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (!hasReqPermission || permission != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
            }
        }
        telephone=findViewById(R.id.telephone);
        shopCheckbox=findViewById(R.id.checkbox);
        callPhone=findViewById(R.id.call_phone);
        password=findViewById(R.id.password);
        btnLogin=findViewById(R.id.btn_login);
        btnForgetPw=findViewById(R.id.btn_forget_pw);
        btnRegister=findViewById(R.id.btn_register);
        // The presenter is created here, before any click can fire, because onClick and both
        // agreement spans call mPresent.
        mPresent=new LoginPresenter(this,new LoginModel());

        setText(findViewById(R.id.agreement));

        // Prefills the phone that the login callback saved after a successful login. Concatenating
        // with an empty string turns the stored value into a String.
        callPhone.setText(""+SpUtil.getInstance().getPhone());

        // All three inputs report to onContentChange, which recomputes the button state from the
        // current values rather than from the view that changed.
        password.setOnContentChangeListener(this);
        callPhone.setOnContentChangeListener(this);
        shopCheckbox.setOnContentChangeListener(this);

        setOnClickViews(btnLogin,btnForgetPw,btnRegister);

    }

    @Override
    public void initData() {
    }

    protected void requestPermission() {
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "READ_FRAME_BUFFER",
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
        // Request code 1 tags this request in the permission-result callback.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onClick(View v) {

        String phone,txt_password, md5Password;
        switch (v.getId()){
            case R.id.btn_register:
                starActivity(RegisterActivity.class);
                break;
            case R.id.btn_login:
                phone=callPhone.getText().toString();
                 txt_password=password.getText().toString();
                 // The digest is computed before the emptiness check, and it is what the server
                 // receives; only md5Password is passed on, not the plain password.
                 md5Password= MD5Utils.parseStrToMd5L32(txt_password);
                Log.d("TAG",phone);
                // Rejects empty fields with a toast. This check does not look at the agreement
                // checkbox, which only affects the button's enabled state.
                if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(txt_password)){
                    Toast.makeText(this,"请将信息填写完整",Toast.LENGTH_SHORT).show();
                }else{
                    mPresent.userLogin(phone+"",md5Password+"",entity -> {
                        String retMsg = entity.getRetMsg();
                        // The body of a successful login response is the token string stored as
                        // the body token in SpUtil. finish() removes the login screen so Back from
                        // MainActivity does not return to it.
                        if (entity.getRetCode().equals(Constants.succeed)) {
                            SpUtil.getInstance().setPhone(phone+"");
                            SpUtil.getInstance().setBodyToken(entity.getBody());
                            starActivity(MainActivity.class);
                            finish();
                        } else {
                            Toast.makeText(this,""+retMsg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.btn_forget_pw:
                starActivity(Reset.class);

                break;
        }
    }

    /**
     * Builds one string from three resources: the plain lead-in user_agreement1, the
     * service-agreement link user_agreement2 and the privacy link user_agreement3. Span offsets
     * come from their lengths. For lengths 5, 6 and 6, the colour covers 5 to 17, the service span
     * 5 to 11 and the privacy span 11 to 17, with end indexes exclusive.
     */
    private void setText(TextView tView) {
        String str = getResources().getString(R.string.user_agreement1)+
                getResources().getString(R.string.user_agreement2)+
                getResources().getString(R.string.user_agreement3);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#8089C9"));

        spannableStringBuilder.setSpan(foregroundColorSpan, getResources().getString(R.string.user_agreement1).length(), str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //服务协议点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            // Tapping only starts a request; the agreement screen opens later from
            // getServiceAgreement once the response arrives.
            @Override
            public void onClick(View widget) {
                mPresent.getServiceAgreement(LoginActivity.this::getServiceAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//设置显示无下划线
            }
        };
        //用户隐私协议点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mPresent.getUserPrivacyAgreement(LoginActivity.this::getUserPrivacyAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//设置显示无下划线
            }
        };

        spannableStringBuilder.setSpan(clickableSpan1, getResources().getString(R.string.user_agreement1).length(),
                getResources().getString(R.string.user_agreement1).length() + getResources().getString(R.string.user_agreement2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(clickableSpan2, getResources().getString(R.string.user_agreement1).length() + getResources().getString(R.string.user_agreement2).length(),
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan, getResources().getString(R.string.user_agreement1).length(),
                str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tView.setMovementMethod(LinkMovementMethod.getInstance());
        tView.setText(spannableStringBuilder);
    }

    @Override
    public void getUserPrivacyAgreement(BaseEntity<String>entity) {
        // A success code with a null body opens nothing and shows no message; any other code shows
        // the server's retMsg.
        if (entity.getRetCode().equals(Constants.succeed)) {
            if(entity.getBody() != null) {
                Bundle bundle = new Bundle();
                // The bundle carries a title from user_agreement33 under Constants.TAG and the
                // fetched agreement text under Constants.SIG.
                bundle.putString(Constants.TAG, this.getResources().getString(R.string.user_agreement33));
                bundle.putString(Constants.SIG, entity.getBody());
                starActivity(Agreement.class,bundle, Constants.TAG);
            }


        } else {
            Toast.makeText(LoginActivity.this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as getUserPrivacyAgreement, differing only in the title resource user_agreement22.
     */
    @Override
    public void getServiceAgreement(BaseEntity<String> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            if(entity.getBody() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.TAG, this.getResources().getString(R.string.user_agreement22));
                bundle.putString(Constants.SIG, entity.getBody());
                starActivity(Agreement.class,bundle, Constants.TAG);
            }


        } else {
            Toast.makeText(LoginActivity.this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onContentChange(View view) {
        String phone = callPhone.getText().toString();
        String pwd = password.getText().toString();
        boolean checked = shopCheckbox.isChecked();
        // Example: phone "138", password "a" and an unticked box leave the button disabled with
        // grey text; ticking the box enables it with white text.
        if (!phone.equals("") && !pwd.equals("") && checked) {
            btnLogin.setEnabled(true);
            btnLogin.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setTextColor(Color.parseColor("#A9A9A9"));
        }
    }
}
