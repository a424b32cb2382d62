/*
 * Runs a phone-number registration screen. The user enters a phone number, an SMS code, a password
 * and an optional invitation code, and accepts the agreements. The code checks these locally and
 * then registers through LoginPresenter. When registration succeeds it logs in right away with the
 * same phone and hashed password, saves the phone and the token returned in the body, and opens
 * MainActivity. A Timer and a main-thread Handler together run a 60-step countdown on the get-code
 * button. Clickable spans in the agreement text fetch the agreement bodies and show them in
 * Agreement.
 */
package com.uu.shop.login.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.login.mvp.model.LoginModel;
import com.uu.shop.login.mvp.presenter.LoginPresenter;
import com.uu.shop.login.requestbean.SmsBean;
import com.uu.shop.my.ui.Agreement;
import com.uu.shop.utils.MD5Utils;
import com.uu.shop.utils.SpUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity<LoginPresenter> implements LoginPresenter.getServiceAgreementCallback, LoginPresenter.getUserPrivacyAgreementCallback {
    private ImageView back;
    private ImageView btnVx;
    private TextView LoginImmediately,mRegisterTitle;
    private AppCompatTextView telephone;
    private TextView agreement;
    private TextView  btnLogin2;
    private AppCompatEditText callPhone, registerCode, registerPassword,Invitation;
    private CheckBox checkbox;
    /**
     * An optional leading 0, then a two-digit prefix from the listed set, then exactly nine
     * digits: "13812345678" matches, while "12345678901" fails because its prefix is 12.
     */
    private String phonePattern = "0?(13|14|15|17|18|19)[0-9]{9}";
    private boolean matches,Tag;
    private String code, phone, pwd,inv_cod;
    /**
     * The character class accepts digits, word characters, '|' and any non-whitespace, so in
     * effect any 6 to 20 non-whitespace characters pass: "abc12" (5) fails and "abc123" passes.
     */
    private String passwordPattern = "^[\\d|\\w|\\S]{6,20}$";
    /**
     * The next three flags each record whether the phone, code or password field is non-empty, and
     * the text watchers set up in permit keep them up to date.
     */
    private boolean isPhone = false;
    private boolean icCheck = false;
    private boolean isCode = false;
    private boolean isPwd = false;
    private AppCompatEditText password, phoneCode;
    private AppCompatTextView gainCode; //获取验证码
    private String gain_code;
    /**
     * True while no countdown is running; a tap on the get-code button starts a new timer and
     * sends an SMS only while this is true.
     */
    private boolean isGainCode = true;
    /**
     * The countdown value shown on the get-code button, reset to 60 once it reaches 0.
     */
    private int time = 60;
    private Timer timer;

    @Override
    public void initView() {
        // The presenter is created before anything else, because the agreement spans and every
        // request from this screen call through mPresent.
        mPresent=new LoginPresenter(this,new LoginModel());
        setText(findViewById(R.id.agreement));
        back = findViewById(R.id.back);
        telephone = findViewById(R.id.telephone);
        callPhone = findViewById(R.id.call_phone);
        gainCode = findViewById(R.id.gain_code);
        registerCode = findViewById(R.id.register_code);
        registerPassword = findViewById(R.id.register_password);
        Invitation=findViewById(R.id.Invitation);
        LoginImmediately = findViewById(R.id.Login_immediately);
        btnVx = findViewById(R.id.btn_vx);
        checkbox = findViewById(R.id.checkbox);
        back = findViewById(R.id.back);
        password=findViewById(R.id.password);
        Invitation=findViewById(R.id.Invitation);
        mRegisterTitle= findViewById(R.id.registration_title);

        // These four views route their taps to onClick below.
        setOnClickViews(LoginImmediately, gainCode, back, telephone);
    }

    @Override
    public void initData() {
        // Adds the listeners that enable the register button; it needs the views looked up in
        // initView to be assigned already.
        permit();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.telephone:
                //跳转到电话客服界面
                starActivity(TeLePhone.class);
                break;
            case R.id.gain_code:
                gain_code = gainCode.getText().toString();
                phone = callPhone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(this,getString(R.string.warn_phone),Toast.LENGTH_SHORT).show();
                    return;
                }
                // While a countdown is running, further taps do nothing, so at most one timer and
                // one SMS request are active at a time.
                if (isGainCode){
                    timer=new Timer();
                    // The task fires at once and then every 1000 ms on the Timer's own thread; it
                    // only posts message 110, so all view changes happen in the Handler.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(110);
                        }
                    },0,1000);
                    SmsBean bean=new SmsBean();
                    bean.setUsername(phone);
                    mPresent.userSms(bean, entity -> Toast.makeText(this,""+entity.getRetMsg(),Toast.LENGTH_SHORT).show());
                    isGainCode = false;
                }

                break;
            case R.id.Login_immediately:
                phone = callPhone.getText().toString();
                pwd = registerPassword.getText().toString();
                code = registerCode.getText().toString();
                inv_cod = Invitation.getText().toString();
                boolean check = checkbox.isChecked();
                boolean phoneMatches = Pattern.matches(phonePattern, phone);
                boolean pwdMatches = Pattern.matches(passwordPattern, pwd);
                // The password is hashed before validation, and only this MD5 form is sent to both
                // register and login; the plain text never leaves this method.
                String md_pwd = MD5Utils.parseStrToMd5L32(pwd);
                // The checks run in a fixed order (empty fields, phone pattern, password pattern,
                // agreement box), and only the first failure is reported in a toast. The
                // invitation code is the one field allowed to be empty.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneMatches) {
                    if (pwdMatches) {
                        if (check) {
                            mPresent.userRegister(phone, md_pwd, code, inv_cod, entity -> {
                                        String retCode =entity.getRetCode();
                                        String retMsg = entity.getRetMsg();
                                        // Registration counts as successful only when retCode
                                        // equals Constants.succeed; any other code shows the
                                        // server's retMsg instead.
                                        if(retCode.equals(Constants.succeed)){
                                            // The user is logged in at once with the same phone
                                            // and hashed password, so there is no separate login
                                            // step after registering.
                                            mPresent.userLogin(phone+"", md_pwd+""
                                                    , loginEntity -> {
                                                        String loginRetCode = loginEntity.getRetCode();
                                                        Log.i("登录注册", "onClick:phone 1 "+retCode);
                                                        Log.i("登录注册", "onClick: md_pwd   1"+retMsg);
                                                        if(loginRetCode.equals(Constants.succeed)){
                                                            // The phone and the login body (the token) are
                                                            // stored before MainActivity starts, so the next
                                                            // screen can read them from SpUtil.
                                                            SpUtil.getInstance().setPhone(phone);
                                                            SpUtil.getInstance().setBodyToken(loginEntity.getBody());
                                                            starActivity(MainActivity.class);
                                                        }else{
                                                            Toast.makeText(RegisterActivity.this, ""+loginEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                            );
                                        }else{
                                            Toast.makeText(RegisterActivity.this, ""+retMsg, Toast.LENGTH_SHORT).show();
                                        }
                                   }
                           );
                        } else {
                            Toast.makeText(this, "" + getString(R.string.warn_user_agreement), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请编写正确密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * The Handler is built while the activity is being constructed, on the main thread, so
     * handleMessage runs on the main looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==110){
                // The button shows the value first and then the value is decremented. Starting at
                // 60, the button shows "60s", "59s" and so on down to "1s". After that tick time
                // becomes 0, so the label resets, the button is enabled again and the timer stops:
                // 60 ticks in all.
                gainCode.setText(time+"s");
                time--;
                if (time == 0) {
                    time = 60;
                    gainCode.setText(Constants.gain_code);
                    isGainCode = true;
                    timer.cancel();
                }
            }
        }
    };

    /**
     * 跳转文字设置
     */
    private void setText(TextView textView) {
        String agreement1 = getResources().getString(R.string.user_agreement1);
        String agreement2 = getResources().getString(R.string.user_agreement2);
        String agreement3 = getResources().getString(R.string.user_agreement3);
        // The agreement sentence is built from three resource strings. The second and third parts
        // become separately clickable links, and both of them are colored.
        String letter = agreement1 + agreement2 + agreement3;
        SpannableStringBuilder builder = new SpannableStringBuilder(letter);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#8089C9"));
        // The color covers everything after part 1. For example, if the parts have lengths 7, 6
        // and 6, the color spans [7, 19).
        builder.setSpan(colorSpan, getResources().getString(R.string.user_agreement1).length(), letter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap fetches the service agreement text from the server, and the result is
                // handled in getServiceAgreement.
                mPresent.getServiceAgreement(entity->RegisterActivity.this.getServiceAgreement(entity));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Without a call to super, the default link styling is not applied, so the link
                // shows no underline.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mPresent.getUserPrivacyAgreement(entity->RegisterActivity.this.getUserPrivacyAgreement(entity));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };


        // Part 2 opens the service agreement. With the example lengths it spans [7, 13);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        builder.setSpan(clickableSpan1, getResources().getString(R.string.user_agreement1).length(), getResources().getString(R.string.user_agreement1).length() + getResources().getString(R.string.user_agreement2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Part 3 opens the privacy agreement and runs from the end of part 2 to the end of the
        // text, [13, 19) in the example.
        builder.setSpan(clickableSpan2, getResources().getString(R.string.user_agreement1).length() + getResources().getString(R.string.user_agreement2).length(), letter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(colorSpan, getResources().getString(R.string.user_agreement1).length(), letter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, and the
        // links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    @Override
    public void getUserPrivacyAgreement(BaseEntity<String> entity) {
        // On success with a non-null body, Agreement opens with the privacy title under
        // Constants.TAG and the agreement text under Constants.SIG. A success with a null body
        // does nothing and shows no message.
        if(entity.getRetCode().equals(Constants.succeed)){
            String body = entity.getBody();
            if(body!=null){
                Bundle bundle = new Bundle();
                bundle.putString(Constants.TAG, getResources().getString(R.string.user_agreement33));
                bundle.putString(Constants.SIG,body);
                starActivity(Agreement.class,bundle,Constants.TAG);
            }
        }else {
            Toast.makeText(this, ""+entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getServiceAgreement(BaseEntity<String> entity) {
        // Mirrors getUserPrivacyAgreement but passes the service-agreement title. A failure shows
        // the server's retMsg.
        if(entity.getRetCode().equals(Constants.succeed)){
            String body = entity.getBody();
            if(body!=null){
                Bundle bundle = new Bundle();
                bundle.putString(Constants.TAG, getResources().getString(R.string.user_agreement22));
                bundle.putString(Constants.SIG,body);
                starActivity(Agreement.class,bundle,Constants.TAG);
            }
        }else {
            Toast.makeText(this, ""+entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Keeps the register button enabled, with white text, only when the phone, code and password
     * fields are all non-empty and the agreement box is checked; otherwise it is disabled with
     * grey text.
     */
    private void permit() {
        callPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher updates only its own field's flag and re-reads the checkbox,
                // because the other flags were already set by their own watchers.
                isPhone = s.length() != 0;
                icCheck = checkbox.isChecked();
                LoginImmediately.setEnabled(isPhone && isCode && isPwd && icCheck);
                if (isPhone && isCode && isPwd & icCheck)
                    LoginImmediately.setTextColor(Color.parseColor("#FFFFFF"));
                else
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same rule as the phone watcher, but it updates isCode from the SMS-code field.
        registerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCode = s.length() != 0;
                icCheck = checkbox.isChecked();
                LoginImmediately.setEnabled(isPhone && isCode && isPwd && icCheck);
                if (isPhone && isCode && isPwd & icCheck)
                    LoginImmediately.setTextColor(Color.parseColor("#FFFFFF"));
                else
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same rule again, but it updates isPwd. Only emptiness is checked here; the password
        // pattern is applied when the button is tapped.
        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPwd = s.length() != 0;
                icCheck = checkbox.isChecked();
                LoginImmediately.setEnabled(isPhone && isCode && isPwd && icCheck);
                if (isPhone && isCode && isPwd & icCheck)
                    LoginImmediately.setTextColor(Color.parseColor("#FFFFFF"));
                else
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new checked state is taken from the callback argument, so the button follows
                // the box even before any field is edited.
                LoginImmediately.setEnabled(isPhone && isCode && isPwd & isChecked);
                if (isPhone && isCode && isPwd & isChecked)
                    LoginImmediately.setTextColor(Color.parseColor("#FFFFFF"));
                else
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));

            }
        });
    }
}
