/*
 * Shows and edits the signed-in user's profile: an avatar image and a three-row list for name, sex
 * and a link to the password screen. Row values are read from SpUtil each time a row is bound. So
 * every edit first goes to the presenter's updateUserInfo, and only on a success code writes the
 * new value into SpUtil and calls notifyDataSetChanged to redraw the rows. The name and sex rows
 * open popups whose buttons route back through the shared onClick. The avatar goes through the
 * system picker, an upload, then the same profile update, and each update sends name, sex and
 * avatar together, filling the untouched fields from SpUtil.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.my.bean.InformationBody;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;
import com.uu.shop.utils.RealPathFromUriUtils;
import com.uu.shop.utils.SpUtil;
import com.uu.shop.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 身份信息
 */

public class PersonalInformation extends BaseActivity<InformationPresenter> {
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    private ImageView informationTx;
    /**
     * popupWindow holds the name editor that popUp builds anew on each call; popupWindow2 holds
     * the sex chooser returned by showPopup, which the man, woman and cancel branches of onClick
     * dismiss.
     */
    private PopupWindow popupWindow, popupWindow2;
    private RecyclerView recycler;
    private BaseQuickAdapter adapter;
    /**
     * Set only in popUp, so the btn_accomplish branch of onClick depends on the name popup having
     * been opened first.
     */
    private AppCompatEditText editName;
    private String mSex = "男";
    public static final int TAKE_PHOTO = 1;
    /**
     * CHOOSE_PHOTO is the request code that ties both the picker result in onActivityResult and
     * the permission answer in onRequestPermissionsResult to the album flow.
     */
    public static final int CHOOSE_PHOTO = 2;
    private String orientation = null;

    @Override
    public int layoutID() {
        return R.layout.personal_information;
    }

    @Override
    public void initView() {
        mPresent = new InformationPresenter(this, new InformationModel());
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        informationTx = findViewById(R.id.information_tx);
        recycler = findViewById(R.id.recycler);
        toolbarTitle.setText(getResources().getString(R.string.inFo));
        // Only the close label and the avatar are wired here; the popup buttons are registered
        // each time their popup is built.
        setOnClickViews(toolbarClose, informationTx);
    }

    @Override
    public void initData() {
        // The stored avatar address is loaded as a circle-cropped bitmap, and a failed load shows
        // the default icon instead.
        Glide.with(this).asBitmap().load("" + SpUtil.getInstance().getAvatar()).centerCrop().circleCrop().error(R.mipmap.icon_tx).into(informationTx);
        // Row order matters: bindAdapter picks each row's click action and value text by position,
        // 0 for name, 1 for sex, 2 for password.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.name));
        list.add(getResources().getString(R.string.sex));
        list.add(getResources().getString(R.string.retrieve_password));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.information_item, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                View layout = helper.getView(R.id.layout);
                // The holder's position at bind time is handed to bindAdapter and captured by the
                // click listener set there.
                int position = helper.getPosition();
                AppCompatTextView information_name = helper.getView(R.id.information_name);
                View line = helper.getView(R.id.line);
                bindAdapter(layout, position, information_name, line);
                helper.setText(R.id.information_itemTitle, item);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    /**
     * Sets the row's click action and, for rows 0 and 1, the value shown beside the title; row 2
     * gets no value text and keeps its divider line.
     */
    private void bindAdapter(View layout, int position, AppCompatTextView information_name, View line) {
        layout.setOnClickListener(v -> {
            switch (position) {
                case 0:
                    // The background is dimmed before the popup is shown; the name popup's dismiss
                    // listener brightens it again.
                    backgroundAlpha(0.5f);
                    popUp();
                    break;
                case 1:
                    View sexPop = LayoutInflater.from(getContext()).inflate(R.layout.amend_sex, null);
                    // The sex chooser spans the screen width and three tenths of the height,
                    // dividing first in integers: a height of 2000 px gives 2000 / 10 * 3 = 600.
                    popupWindow2 = showPopup(popupWindow2, sexPop, informationTx, Gravity.BOTTOM, 0, 0, StatusBarUtils.getScreenWidth(getWindowManager()), getHeightPixels() / 10 * 3);
                    AppCompatTextView man = sexPop.findViewById(R.id.man);
                    AppCompatTextView woman = sexPop.findViewById(R.id.woman);
                    AppCompatTextView cancel = sexPop.findViewById(R.id.cancel);
                    backgroundAlpha(0.5f);
                    // The three choices are handled in onClick, where each branch dismisses this
                    // popup and resets the dim itself.
                    setOnClickViews(man, woman, cancel);
                    break;
                case 2:
                    starActivity(RetrievePassword.class);
                    break;
            }
        });
        switch (position) {
            case 0:
                // With no stored nickname the phone number is shown masked: its first three
                // characters, three asterisks, then everything from index 7, so 12345678901
                // becomes 123***8901.
                String screen_name = SpUtil.getInstance().getScreenName();
                if (!TextUtils.isEmpty(screen_name)) {
                    information_name.setText(screen_name);
                } else {
                    String phone = SpUtil.getInstance().getPhone();
                    String substring = phone.substring(0, 3);
                    String substring1 = phone.substring(7, phone.length());
                    information_name.setText(substring + "***" + substring1);
                }
                break;
            case 1:
                // Sex code 1 shows the man label; any other stored code shows the girl label.
                if (SpUtil.getInstance().getSEX() == 1) {
                    information_name.setText(getResources().getString(R.string.man));
                } else {
                    information_name.setText(getResources().getString(R.string.girl));
                }
                // The sex row is the last row with a value, and its divider is hidden.
                line.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles the fixed views plus the buttons inside both popups, all of them registered through
     * setOnClickViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_tx://头像修改
                goPhotoAlbum();
                break;
            case R.id.cancel:
                popupWindow2.dismiss();
                backgroundAlpha(1f);
                break;
            case R.id.man:
                // The man and woman branches differ only in the sex code, 1 or 2, that is sent and
                // stored.
                InformationBody informationBody = new InformationBody();
                informationBody.setSex(1);
                informationBody.setNickName("" + SpUtil.getInstance().getScreenName());
                informationBody.setAvatar("" + SpUtil.getInstance().getAvatar());
                // The popup is dismissed at once, before the server answers; only a success code
                // updates the stored sex and redraws the rows, and a failure leaves them unchanged
                // with no message.
                mPresent.updateUserInfo(informationBody, stringBaseEntity -> {
                    if (stringBaseEntity.getRetCode().equals(Constants.succeed)) {
                        mSex = getResources().getString(R.string.man);
                        SpUtil.getInstance().setSEX(1);
                        adapter.notifyDataSetChanged();
                    }
                });
                popupWindow2.dismiss();
                backgroundAlpha(1f);
                break;
            case R.id.woman:
                InformationBody informationBody2 = new InformationBody();
                informationBody2.setSex(2);
                informationBody2.setNickName("" + SpUtil.getInstance().getScreenName());
                informationBody2.setAvatar("" + SpUtil.getInstance().getAvatar());
                mPresent.updateUserInfo(informationBody2, stringBaseEntity -> {
                    if (stringBaseEntity.getRetCode().equals(Constants.succeed)) {
                        mSex = getResources().getString(R.string.girl);
                        SpUtil.getInstance().setSEX(2);
                        adapter.notifyDataSetChanged();
                    }
                });
                backgroundAlpha(1f);
                popupWindow2.dismiss();
                break;
            case R.id.toolbar_close://返回
                onBackPressed();
                break;
            case R.id.btn_accomplish://完成名字修改
                // The typed text goes out as the new nickname with the stored avatar and sex;
                // SpUtil keeps the old name unless the server replies with a success code.
                String s = editName.getText().toString();
                InformationBody informationBody1 = new InformationBody();
                informationBody1.setAvatar(SpUtil.getInstance().getAvatar());
                informationBody1.setSex(SpUtil.getInstance().getSEX());
                informationBody1.setNickName(s);
                mPresent.updateUserInfo(informationBody1, stringBaseEntity -> {
                    if (stringBaseEntity.getRetCode().equals(Constants.succeed)) {
                        SpUtil.getInstance().setScreenName(s);
                        adapter.notifyDataSetChanged();
                    }
                });
                // Dismissing runs the listener set in popUp, which restores full background alpha.
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the CHOOSE_PHOTO request code is answered: a first grant result of
        // PERMISSION_GRANTED reopens the album, and anything else, an empty result included, shows
        // a toast.
        switch (requestCode) {
            case CHOOSE_PHOTO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goPhotoAlbum();
                } else {

                    Toast.makeText(this, getResources().getString(R.string.NoPhotoAlbumPermissions), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 打开相册
     */
    private void goPhotoAlbum() {
        // 跳转系统相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back to onActivityResult under CHOOSE_PHOTO.
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; a result counts as a pick whenever it carries a non-null Intent.
        if (requestCode == CHOOSE_PHOTO && data != null) {
            // The content Uri is turned into a file path so OkHttp can send the file as a
            // multipart part named image.
            String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
            File file = new File(realPathFromUri);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            // Two chained calls: the upload returns the stored image's address in its body, and
            // only then is the profile updated with it. The avatar view and SpUtil change only
            // when both calls succeed, and only a failure of the second call shows a message.
            mPresent.uploadPictures(body, uploadPicturesEntity -> {
                if (uploadPicturesEntity.getRetCode().equals(Constants.succeed)) {
                    String body1 = uploadPicturesEntity.getBody();
                    InformationBody informationBody = new InformationBody();
                    informationBody.setAvatar(body1);
                    informationBody.setNickName("" + SpUtil.getInstance().getScreenName());
                    informationBody.setSex(SpUtil.getInstance().getSEX());
                    mPresent.updateUserInfo(informationBody, stringBaseEntity -> {
                        if (stringBaseEntity.getRetCode().equals(Constants.succeed)) {
                            loadImage(this, 1, R.mipmap.icon_tx, body1, informationTx);
                            SpUtil.getInstance().setAvatar(body1);
                        } else {
                            Toast.makeText(this, "" + stringBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a new name popup on each call, replacing both the window and editName; its width is
     * 70% of the screen by integer division, e.g. 1080 / 10 * 7 = 756 px.
     */
    public void popUp() {
        popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_amend_name, null);
        editName = popView.findViewById(R.id.edit_name);
        AppCompatTextView btn_accomplish = popView.findViewById(R.id.btn_accomplish);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(StatusBarUtils.getScreenWidth(getWindowManager()) / 10 * 7);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touch plus focus let the field take typing and let a tap outside dismiss the
        // popup, which also restores the background through the listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
        setOnClickViews(btn_accomplish);
        popupWindow.showAtLocation(informationTx, Gravity.CENTER, 0, 0);
    }
}
