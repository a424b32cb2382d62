/*
 * Runs the password-reset screen, where the user enters a phone number, an SMS code and a new
 * password twice, and must tick an agreement checkbox. Four listeners keep the submit button
 * enabled and white only while the phone, code and first password fields are non-empty and the box
 * is ticked. Tapping the code button asks the presenter to send an SMS and starts a 60-second
 * countdown, driven by a Timer that posts to the Handler. Submitting MD5-hashes the password,
 * resets it through the presenter and, on success, logs in, stores the phone and token, and opens
 * MainActivity. The agreement text holds two tappable links whose results return through the two
 * agreement callbacks.
 */
package com.uu.shop.login.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

//重置密码
public class Reset extends BaseActivity<LoginPresenter> implements LoginPresenter.getServiceAgreementCallback, LoginPresenter.getUserPrivacyAgreementCallback {

    private ImageView back;
    private ImageView btnVx;
    private TextView LoginImmediately;
    private AppCompatTextView telephone;
    private AppCompatEditText callPhone;
    private AppCompatEditText registerCode;
    private AppCompatEditText registerPassword;
    private AppCompatTextView gainCode;
    private CheckBox checkbox;
    /**
     * Readiness flags for the submit button, one per watched input; each listener rewrites its own
     * flag and then re-evaluates all of them together.
     */
    private boolean isPhone=false;
    private TextView agreement;
    private AppCompatEditText rePassword;
    private String phone;
    private String code;
    private String pwd;
    private String rePwd;
    /**
     * Last-read checkbox state, refreshed from the checkbox on every text change.
     */
    private boolean icCheck=false;
    private boolean isCode=false;
    private boolean isPwd=false;
    /**
     * True while no countdown runs; it is cleared when a code is requested, so repeated taps
     * cannot start a second Timer or a second SMS request.
     */
    private boolean isGainCode=true;
    /**
     * Seconds left in the countdown, shown before being decremented.
     */
    private int time=60;
    private Timer timer;
    /**
     * Timer ticks run on a background thread, so they only post message 110 here and the label is
     * changed on the thread that created this Handler.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the current value, then counts down: 60s, 59s … 1s; when the decrement reaches
            // 0 the counter resets to 60, the label and isGainCode are restored and the Timer is
            // cancelled.
            if (msg.what==110){
                gainCode.setText(time+"s");
                time--;
                if (time==0){
                    time=60;
                    gainCode.setText(Constants.gain_code);
                    isGainCode=true;
                    timer.cancel();
                }
            }
        }
    };

    @Override
    public void initView() {
        // The presenter is created first; the agreement links and click handlers all call through
        // mPresent.
        mPresent=new LoginPresenter(this,new LoginModel());
        setText(findViewById(R.id.agreement));
        back=findViewById(R.id.back);
        telephone=findViewById(R.id.telephone);
        callPhone=findViewById(R.id.call_phone);
        registerCode=findViewById(R.id.register_code);
        gainCode=findViewById(R.id.gain_code);
        registerPassword=findViewById(R.id.register_password);
        rePassword=findViewById(R.id.re_password);
        LoginImmediately=findViewById(R.id.immediately_login);
        btnVx=findViewById(R.id.btn_vx);
        checkbox=findViewById(R.id.checkbox);
        // Registers the views whose clicks the onClick switch handles; the agreement text gets its
        // clicks from its own spans instead.
        setOnClickViews(telephone,back,gainCode,LoginImmediately);
    }

    @Override
    public void initData() {
        // Listeners are attached here because they read the fields looked up in initView.
        permit();
    }

    @Override
    public int layoutID() {
        return R.layout.reset;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gain_code:
                // An empty phone number only shows a warning; no Timer starts and no request is
                // sent.
                phone=callPhone.getText().toString();
                if (!TextUtils.isEmpty(phone)){
                    if (isGainCode) {
                        // The task fires at once and then every 1000 ms, so the first tick shows
                        // 60s immediately.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {//延时方法
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(110);
                            }
                        }, 0, 1000);
                        SmsBean smsBean = new SmsBean();
                        smsBean.setUsername(phone);
                        //创建对象  调用Present中的方法
                        mPresent.userForget(smsBean, entity -> {
                            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
                        });

                        isGainCode = false;
                    }
                }else {
                    Toast.makeText(this, getString(R.string.warn_phone), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.telephone:
                starActivity(TeLePhone.class);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.immediately_login:
                // All four fields are read again at tap time, including the repeat password, which
                // has no watcher and affects only this check.
                phone=callPhone.getText().toString();
                pwd=registerPassword.getText().toString();
                code=registerCode.getText().toString();
                rePwd=rePassword.getText().toString();
                boolean checked = checkbox.isChecked();//协议的勾选
                // The hash is computed once and reused, so the reset call and the follow-up login
                // send the same password value.
                String md5Str = MD5Utils.parseStrToMd5L32(pwd);
                if (!TextUtils.isEmpty(phone)&& !TextUtils.isEmpty(code)&&!TextUtils.isEmpty(rePwd)&&!TextUtils.isEmpty(pwd)){
                    // Both inputs must be equal before anything is sent; otherwise only a mismatch
                    // toast appears.
                    if (pwd.equals(rePwd)){
                        mPresent.userReSet(phone, md5Str, code, entity -> {
                            String retCode = entity.getRetCode();
                            String retMsg = entity.getRetMsg();
                            // The checkbox state was captured at the tap but is tested only after
                            // the reset reply, so an unticked box shows the agreement warning
                            // after the server has answered.
                            if (checked){
                                if (retCode.equals(Constants.succeed)){
                                    // Logs in with the new credentials straight away; a failed
                                    // login does nothing visible.
                                    mPresent.userLogin("" + phone, "" + md5Str, loginEntity -> {
                                        if (loginEntity.getRetCode().equals(Constants.succeed)){
                                            // Phone and returned token are persisted before
                                            // MainActivity opens.
                                            SpUtil.getInstance().setPhone(phone);
                                            SpUtil.getInstance().setBodyToken(loginEntity.getBody());
                                            starActivity(MainActivity.class);
                                        }
                                    });

                                }else {
                                    Toast.makeText(Reset.this, ""+retMsg, Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                Toast.makeText(Reset.this, ""+getString(R.string.warn_user_agreement), Toast.LENGTH_SHORT).show();
                            }

                        });
                    }else {
                        Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    private void setText(TextView agreement) {
        // Builds one string from three parts: plain lead-in text, the service-agreement link text
        // and the privacy-agreement link text.
        String str=getResources().getString(R.string.user_agreement1)+
                getResources().getString(R.string.user_agreement2)+
                getResources().getString(R.string.user_agreement3);

        SpannableStringBuilder stringBuilder=new SpannableStringBuilder(str);
        //设置颜色
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#8089C9"));
        // Colours everything after the first part; with part lengths 5, 4 and 4, the coloured
        // range is 5 to 13.
        stringBuilder.setSpan(colorSpan,getResources().getString(R.string.user_agreement1).length(),str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置 点击事件
        ClickableSpan clickableSpan= new ClickableSpan() {
            @Override
            public void onClick( View widget) {
                mPresent.getServiceAgreement(Reset.this);
            }

            @Override
            public void updateDrawState( TextPaint ds) {
                ds.setUnderlineText(false); // 设置无下划线
            }
        };
        ClickableSpan clickableSpan1= new ClickableSpan() {
            @Override
            public void onClick( View widget) {
                mPresent.getUserPrivacyAgreement(Reset.this);
            }

            @Override
            public void updateDrawState( TextPaint ds) {
                ds.setUnderlineText(false); // 设置无下划线
            }
        };
        // Service link covers the second part only; with the same lengths this is 5 to 9.
        stringBuilder.setSpan(clickableSpan,getResources().getString(R.string.user_agreement1).length(),
                getResources().getString(R.string.user_agreement1).length()+getResources().getString(R.string.user_agreement2).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Privacy link covers the third part to the end; with the same lengths this is 9 to 13.
        stringBuilder.setSpan(clickableSpan1, getResources().getString(R.string.user_agreement1).length()+
                getResources().getString(R.string.user_agreement2).length(),str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(colorSpan,getResources().getString(R.string.user_agreement1).length(),str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //可以点击的前提 设置 movement
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is set on the view so taps on the ClickableSpans are delivered to
        // their onClick methods.
        agreement.setText(stringBuilder);
    }
    @Override
    public void getUserPrivacyAgreement(BaseEntity<String> entity) {
        // A success with a null body does nothing; any other result code toasts the server
        // message.
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                Bundle bundle = new Bundle();
                // The title string and the returned agreement text travel to the Agreement screen
                // in one Bundle under the TAG and SIG keys.
                bundle.putString(Constants.TAG, getResources().getString(R.string.user_agreement33));
                bundle.putString(Constants.SIG, entity.getBody());
                starActivity(Agreement.class, bundle, Constants.TAG);
            }
        } else {
            Toast.makeText(Reset.this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getServiceAgreement(BaseEntity<String> entity) {
        // Same flow as the privacy callback, but the Agreement screen gets the service-agreement
        // title.
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.TAG, getResources().getString( R.string.user_agreement22));
                bundle.putString(Constants.SIG, entity.getBody());
                starActivity(Agreement.class, bundle, Constants.TAG);
            }
        } else {
            Toast.makeText(Reset.this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void permit() {
        // 输入框内容改变监听
        callPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A field counts as filled as soon as it holds any character; whitespace-only
                // input still counts.
                isPhone = s.length() == 0 ? false : true;
                icCheck = checkbox.isChecked();
                LoginImmediately.setEnabled(isPhone && isCode && isPwd && icCheck);
                // White text marks the enabled state; grey #A9A9A9 marks disabled, keeping the
                // colour in step with setEnabled above.
                if (isPhone && isCode && isPwd & icCheck) {
                    LoginImmediately.setTextColor(getResources().getColor(R.color.white));
                } else {
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));
                }
                // Logs the four flags on each phone edit.
                Log.i("TAG", "onTextChanged: " + isPhone + "&&" + isCode + "&&" + isPwd + "&&" + icCheck);

            }

            @Override

            public void afterTextChanged(Editable s) {

            }
        });

        registerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the code's length is checked here; its content is sent unchanged on submit.
                isCode = s.length() == 0 ? false : true;
                icCheck = checkbox.isChecked();
                LoginImmediately.setEnabled(isPhone && isCode && isPwd && icCheck);
                if (isPhone && isCode && isPwd & icCheck) {
                    LoginImmediately.setTextColor(getResources().getColor(R.color.white));
                } else {
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Watches only the first password field; the repeat field is compared on submit.
                isPwd = s.length() == 0 ? false : true;
                icCheck = checkbox.isChecked();
                LoginImmediately.setEnabled(isPhone && isCode && isPwd && icCheck);
                if (isPhone && isCode && isPwd & icCheck) {
                    LoginImmediately.setTextColor(getResources().getColor(R.color.white));
                } else {
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //协议监听
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
                // Uses the new checked state passed in rather than icCheck, which is refreshed
                // only when text changes.
                LoginImmediately.setEnabled(isPhone && isCode && isPwd&isChecked);
                if (isPhone && isCode && isPwd&isChecked){
                    LoginImmediately.setTextColor(getResources().getColor(R.color.white));
                }else {
                    LoginImmediately.setTextColor(Color.parseColor("#A9A9A9"));
                }
            }
        });

    }

}
