/*
 * Real-name verification screen that collects a name, ID number, bank card number and bound phone,
 * plus a checkbox for accepting the agreements. initView wires the views and creates the
 * presenter, and initData then fills the fields from values kept in SpUtil; for an already
 * verified user the fields are locked, the card, phone and agreement rows are hidden and the ID is
 * masked. Every change in the four fields or the checkbox runs onContentChange, which enables the
 * submit button only when all are filled and checked. Submitting sends an AuTonymBody through the
 * presenter; on success the field values are stored in SpUtil and the returned body is opened as a
 * URI before the screen closes. Two clickable spans in the agreement text each fetch one agreement
 * through the presenter and open Agreement with its content.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.shop.OnContentChangeListener;
import com.uu.shop.custom.shop.ShopCheckbox;
import com.uu.shop.custom.shop.ShopEditText;
import com.uu.shop.my.bean.AuTonymBody;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;
import com.uu.shop.utils.SpUtil;

public class Identification extends BaseActivity<InformationPresenter> implements OnContentChangeListener,
        InformationPresenter.getUserPrivacyAgreementCallback, InformationPresenter.getServiceAgreementCallback {

    private Toolbar toolbar;
    private AppCompatTextView back;
    private AppCompatTextView close;
    private AppCompatTextView title;
    private ShopEditText mRealName;
    private ShopEditText mIdCardNo;
    private ShopEditText mBankCard;
    private ShopEditText mBoundPhone;
    private boolean isName = false;
    private boolean isId = false;
    private boolean isChecked = false;
    private boolean isPhone = false;
    private boolean isCCN = false;
    private ShopCheckbox checkbox;
    private TextView btnSave;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private RelativeLayout layout3;
    private View line1;
    private View line2;
    private boolean isShow = false;
    private TextView protocol;

    @Override
    public void initView() {
        protocol = findViewById(R.id.protocol);

        // The agreement spans are built before mPresent is assigned below; this works because they
        // read mPresent only when tapped, long after initView has finished.
        setText(protocol);

        toolbar = findViewById(R.id.toolbar);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        title = findViewById(R.id.title);
        mRealName = findViewById(R.id.real_name);
        mIdCardNo = findViewById(R.id.idCardNo);
        checkbox = findViewById(R.id.checkbox);
        btnSave = findViewById(R.id.btn_save);

        toolbar.setBackgroundColor(getResources().getColor(R.color.lucency));
        title.setText(getResources().getString(R.string.identificayion));
        title.setTextColor(getResources().getColor(R.color.white));
        btnSave.setText(getResources().getString(R.string.identity_authentication));
        setOnClickViews(back, btnSave);


        mPresent = new InformationPresenter(this, new InformationModel());
        mBankCard = findViewById(R.id.bank_card);
        mBoundPhone = findViewById(R.id.bound_phone);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        // All five inputs share one listener, so any edit re-checks the whole form rather than
        // only the field that changed.
        mBankCard.setOnContentChangeListener(this::onContentChange);
        mBoundPhone.setOnContentChangeListener(this::onContentChange);
        mIdCardNo.setOnContentChangeListener(this::onContentChange);
        mRealName.setOnContentChangeListener(this::onContentChange);
        checkbox.setOnContentChangeListener(this::onContentChange);
    }

    @Override
    public int layoutID() {
        return R.layout.identification;
    }


    @Override
    public void initData() {
        // These are the values saved by a previous successful submit; initData relies on initView
        // having already found every view it touches.
        boolean isReal = SpUtil.getInstance().getIsReal();
        String real_id = SpUtil.getInstance().getRealId();
        String real_name = SpUtil.getInstance().getRealName();
        // Verified users see a read-only summary: name and ID cannot take focus, and the button
        // text marks the state instead of offering submission.
        if (isReal) {
            mRealName.setFocusable(false);
            mIdCardNo.setFocusable(false);
            line1.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            btnSave.setText("已认证");
            line2.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            // A stored name equal to the real_name string resource counts as not set, so the field
            // stays empty and shows that text only as a hint.
            if (real_name.equals("" + getString(R.string.real_name))) {
                mRealName.setHint("" + getResources().getString(R.string.real_name));
            } else {
                mRealName.setText(real_name);
            }
            if (real_id.equals("" + getString(R.string.id_card_no))) {
                // The text is cleared first so only the hint shows when no ID has been saved.
                mIdCardNo.setText("");
                mIdCardNo.setHint("" + getResources().getString(R.string.id_card_no));
            } else {
                // Keeps the first 2 characters and everything from index 16 on, with 14 stars in
                // between. For example, an 18-character number becomes 2 digits, 14 stars and 2
                // digits; a 15-character one keeps only its first 2.
                String s = real_id.substring(0, 2) + "**************" + real_id.substring(Math.min(16, real_id.length()));
                mIdCardNo.setText(s);
            }


        } else if (!isReal) {
            // Unverified users get every saved value back in editable fields, so a failed or
            // abandoned attempt can be resubmitted without retyping.
            if (real_name.equals("" + getString(R.string.real_name))) {
                mRealName.setHint("" + getResources().getString(R.string.real_name));
            } else {
                mRealName.setText(real_name);
            }
            if (real_id.equals(getResources().getString(R.string.id_card_no))) {
                mIdCardNo.setHint(getResources().getString(R.string.id_card_no));
            } else {
                mIdCardNo.setText(real_id);
            }

            mBoundPhone.setText(SpUtil.getInstance().getBoundPhone());
            mBankCard.setText(SpUtil.getInstance().getCCN());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_save:
                // The body is built from whatever the fields hold at tap time; the button is only
                // enabled while all four are non-empty and the box is checked.
                AuTonymBody auTonymBody = new AuTonymBody();
                auTonymBody.setIdCard(mIdCardNo.getText().toString());
                auTonymBody.setRealName(mRealName.getText().toString());
                auTonymBody.setBankCard(mBankCard.getText().toString());
                auTonymBody.setCardPhone(mBoundPhone.getText().toString());
                mPresent.autonym(auTonymBody, (BaseEntity<String> stringBaseEntity) -> {
                    String retCode = stringBaseEntity.getRetCode();
                    String retMsg = stringBaseEntity.getRetMsg();
                    // A success code with a null body does nothing: nothing is saved and the
                    // screen stays open.
                    if (retCode.equals(Constants.succeed)) {
                        String body = stringBaseEntity.getBody();
                        if (body != null) {

                            // Values are re-read from the fields when the response arrives and
                            // saved locally, so initData can prefill them on the next visit.
                            SpUtil.getInstance().setRealName(mRealName.getText().toString());
                            SpUtil.getInstance().setRealId(mIdCardNo.getText().toString());
                            SpUtil.getInstance().setBoundPhone(mBoundPhone.getText().toString());
                            SpUtil.getInstance().setCCN(mBankCard.getText().toString());

                            // The body is treated as a URL and handed to whatever app handles
                            // ACTION_VIEW, then this screen finishes.
                            Uri uri = Uri.parse(body);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // On failure the server message is shown; "" + retMsg turns a null message
                        // into the text "null" rather than throwing.
                        Toast.makeText(this, "" + retMsg, Toast.LENGTH_SHORT).show();
                    }


                });


                break;
        }
    }


    /**
     * The view argument is ignored; the state is recomputed from all inputs. For example name "A",
     * ID "1", phone "", card "2" and checked leaves the button disabled because the phone is
     * empty.
     */
    @Override
    public void onContentChange(View v) {
        String name = mRealName.getText().toString();
        String id = mIdCardNo.getText().toString();
        String phone = mBoundPhone.getText().toString();
        String ccn = mBankCard.getText().toString();
        boolean checked = checkbox.isChecked();
        if (!name.equals("") && !id.equals("") && !phone.equals("") && !ccn.equals("") && checked) {
            btnSave.setEnabled(true);
            // Only the enabled branch sets a text colour; the disabled branch changes the enabled
            // state alone.
            btnSave.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btnSave.setEnabled(false);

        }
    }


    /**
     * Builds the agreement line from three string resources, where the second and third parts
     * become the service and privacy links. With part lengths 5, 6 and 4 the colour covers 5 to
     * 15, the service link 5 to 11 and the privacy link 11 to 15, and the first part stays plain.
     */
    private void setText(TextView textView) {
        String str = getResources().getString(R.string.user_agreement1) +
                getResources().getString(R.string.user_agreement2) +
                getResources().getString(R.string.user_agreement3);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#8089C9"));
        spannableStringBuilder.setSpan(foregroundColorSpan,
                getResources().getString(R.string.user_agreement1).length(),
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan serviceLink = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The agreement is fetched on every tap, and the result is passed to the same
                // handler this class exposes as a presenter callback.
                mPresent.getServiceAgreement((BaseEntity<String> stringBaseEntity) -> {
                    getServiceAgreement(stringBaseEntity);
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                // Removing the underline leaves the links marked only by the colour span.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyLink = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {


                mPresent.getUserPrivacyAgreement((BaseEntity<String> stringBaseEntity) -> {
                    getUserPrivacyAgreement(stringBaseEntity);
                });

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(serviceLink,
                getResources().getString(R.string.user_agreement1).length(),
                getResources().getString(R.string.user_agreement1).length() +
                        getResources().getString(R.string.user_agreement2).length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(privacyLink,
                getResources().getString(R.string.user_agreement1).length() +
                        getResources().getString(R.string.user_agreement2).length(),
                str.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(foregroundColorSpan,
                getResources().getString(R.string.user_agreement1).length(),
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    /**
     * On success with a non-null body this opens Agreement with the privacy title under
     * Constants.TAG and the agreement content under Constants.SIG; a null body is ignored, and a
     * failure code shows the server message.
     */
    @Override
    public void getUserPrivacyAgreement(BaseEntity<String> stringBaseEntity) {
        String retCode = stringBaseEntity.getRetCode();
        if (retCode.equals(Constants.succeed)) {
            String body = stringBaseEntity.getBody();

            if (body != null) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.TAG, getResources().getString(R.string.user_agreement33));
                bundle.putString(Constants.SIG, body);
                starActivity(Agreement.class, bundle, Constants.TAG);
            }
        } else {
            String ret = stringBaseEntity.getRetMsg();
            Toast.makeText(this, "" + ret, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the privacy handler, but uses the service agreement title resource.
     */
    @Override
    public void getServiceAgreement(BaseEntity<String> stringBaseEntity) {
        String retCode = stringBaseEntity.getRetCode();
        if (retCode.equals(Constants.succeed)) {
            String body = stringBaseEntity.getBody();
            if (body != null) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.TAG, getResources().getString(R.string.user_agreement22));
                bundle.putString(Constants.SIG, body);
                starActivity(Agreement.class, bundle, Constants.TAG);
            }
        } else {
            String ret = stringBaseEntity.getRetMsg();
            Toast.makeText(this, "" + ret, Toast.LENGTH_SHORT).show();
        }
    }


}
