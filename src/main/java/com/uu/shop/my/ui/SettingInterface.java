/*
 * Shows the account settings page: the stored avatar, nickname and sex, two list rows leading to
 * personal information and the receiver address, and a logout button. Profile values are read from
 * SpUtil on every resume, so changes made on other screens appear on return. Row clicks and icons
 * are assigned by position in bindAdapter. Logout clears the stored token and restarts at the
 * login screen in a fresh task.
 */
package com.uu.shop.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.login.ui.LoginActivity;
import com.uu.shop.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingInterface extends BaseActivity {
    private AppCompatTextView back;
    private TextView title;
    private RecyclerView recycler;
    private AppCompatTextView toolbarNext;
    private AppCompatTextView nickName;
    private AppCompatTextView sex;
    private ImageView avatar;
    private AppCompatTextView btnLoginOut;

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        recycler = findViewById(R.id.recycler);
        toolbarNext = findViewById(R.id.toolbar_next);
        avatar = findViewById(R.id.avatar);
        nickName = findViewById(R.id.nickName);
        sex = findViewById(R.id.sex);
        btnLoginOut = findViewById(R.id.btn_login_out);
        // Only back and logout go to onClick; the list rows get their own listeners in
        // bindAdapter.
        setOnClickViews(back, btnLoginOut);
        title.setText(getResources().getString(R.string.account_setting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar is cropped to a circle, and Glide shows icon_tx if the load fails.
        Glide.with(this).load("" + SpUtil.getInstance().getAvatar()).circleCrop().error(R.mipmap.icon_tx).into(avatar); //加载头像
        String screenName = SpUtil.getInstance().getScreenName();
        if (!TextUtils.isEmpty(screenName)) {
            nickName.setText("" + screenName);
        } else {   //无昵称时显示打码后的手机号
            String number = SpUtil.getInstance().getPhone();
            // Keeps the first three characters and everything from index 7 onward, so 12345678901
            // becomes 123***8901.
            number = number.substring(0, 3) + "***" + number.substring(7, number.length());
            nickName.setText(number);
        }
        // Only the value 1 shows male; any other value shows female.
        if (SpUtil.getInstance().getSEX() == 1) {
            sex.setText("性别：男");
        } else {
            sex.setText("性别：女");
        }
    }

    @Override
    public void initData() {
        // Row order matters, because bindAdapter maps position 0 to personal information and
        // position 1 to the receiver address.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.inFo));
        list.add(getResources().getString(R.string.consignee_s_address));
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // The position is read at bind time and captured by the click listener set in
                // bindAdapter.
                bindAdapter(holder.getAdapterPosition(), item, holder.getView(R.id.mine_item_title), holder.getView(R.id.mine_item_Layout), holder.getView(R.id.setting_icon));
                holder.setText(R.id.mine_item_title, item);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(baseQuickAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_login_out:   //退出登入
                // Logout consists of storing an empty token; no other stored profile value is
                // touched here.
                SpUtil.getInstance().setBodyToken("");
                // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the back
                // stack, so pressing back cannot return here.
                this.startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }

    @Override
    public int layoutID() {
        return R.layout.setting_interface;
    }

    private void bindAdapter(int adapterPosition, String item, View mine_item_title, LinearLayoutCompat mine_item_layout, ImageView setting_icon) {
        mine_item_layout.setOnClickListener(view -> {
            switch (adapterPosition) {
                case 0://个人信息
                    starActivity(PersonalInformation.class);
                    break;
                case 1:   //收件地址
                    Bundle bundle = new Bundle();
                    // The bundle is passed under Constants.TAG, the same key used for the extra.
                    bundle.putString(Constants.TAG, Constants.SIG);
                    starActivity(ReceiverAddress.class, bundle, Constants.TAG);
                    break;
            }
        });
        // Icons follow the same positions as the click cases; any position past 1 gets a listener
        // that does nothing and keeps the layout's default icon.
        switch (adapterPosition) {
            case 0:
                setting_icon.setImageResource(R.mipmap.icon_personal);
                break;
            case 1:
                setting_icon.setImageResource(R.mipmap.icon_place);
                break;
        }
    }
}
