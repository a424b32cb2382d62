/*
 * Drives the account page: the profile header, asset figures, order shortcuts, customer-service
 * contacts and a two-column goods grid. initView binds the views, registers the tap targets,
 * creates the presenter and asks for assets and service contacts. onResume and pull-to-refresh ask
 * for user info. Each presenter answer comes back through one of the callback methods here, which
 * update the views and store profile values in SpUtil. Service contacts load in two chained steps:
 * phone numbers first, then WeChat IDs only after the phone answer succeeds. Both kinds go into
 * phoneList, which popUp hands to the contact dialog.
 */
package com.uu.shop.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseFragment;
import com.uu.shop.custom.dialog.ServiceDialog;
import com.uu.shop.home.adapter.GoodsGridAdapter;
import com.uu.shop.login.requestbean.UserInFoBean;
import com.uu.shop.my.adapter.GoodsItemBean;
import com.uu.shop.my.adapter.SpacesItemDecoration;
import com.uu.shop.my.bean.ServicePhoneBean;
import com.uu.shop.my.bean.UserAssetBean;
import com.uu.shop.my.model.MyModel;
import com.uu.shop.my.presenter.MyPresenter;
import com.uu.shop.utils.SpUtil;
import com.uu.shop.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPage extends BaseFragment<MyPresenter> implements MyPresenter.UserInfoCallback, MyPresenter.getUserAsset, MyPresenter.ServicePhoneCallback, MyPresenter.ServiceWeChatCallback {


    private RecyclerView recycler;
    /**
     * Handed to the goods grid adapter in initData.
     */
    private List<GoodsItemBean> list = new ArrayList<>();
    /**
     * Holds phone entries tagged Constants.ONE followed by WeChat entries tagged Constants.TWO, in
     * the order the two callbacks add them. The dialog in popUp reads this same list.
     */
    private List<ServicePhoneBean> phoneList = new ArrayList<>();
    private List<String> weChatList = new ArrayList<>();
    //我的订单
    private AppCompatTextView unpaid;
    private AppCompatTextView shipments;
    private AppCompatTextView take;
    private AppCompatTextView evaluate;
    private AppCompatTextView afterSale;
    private TextView listTitle;
    private AppCompatTextView mAllOrder;
    private AppCompatTextView mServices;
    private AppCompatTextView mInvitation;//邀请有礼
    private AppCompatTextView mIdentification;//身份认证
    private AppCompatTextView mHelp;//帮助
    private ImageView realTx;//头像
    private AppCompatTextView mRealName;//用户昵称
    private AppCompatTextView mWallet;//我的钱包
    private AppCompatTextView mRecommend;//我的推荐
    private AppCompatTextView mConsignment;//寄售记录

    private TextView token;//我的币种
    private TextView mWholesaleCoupon;//批发券
    private TextView mParticulars;//账户余额

    private ImageView mSetting;//设置
    private ImageView setting;
    private ImageView service;//客服
    private AppCompatTextView wholesale;//我的批发券
    private AppCompatTextView mGoWallet;//账户明细

    private ClassicsHeader smartHeader;
    private SmartRefreshLayout smart;
    /**
     * Filled by showUserInfo and sent to the invitation screen. It stays null until the first
     * user-info answer arrives.
     */
    private String inviteCode;

    @Override
    public int layoutID() {
        return R.layout.my_page;
    }

    @Override
    public void initView() {
        service = findViewById(R.id.service);
        unpaid = findViewById(R.id.unpaid);
        mAllOrder = findViewById(R.id.all_order);
        mSetting = findViewById(R.id.setting);
        shipments = findViewById(R.id.shipments);
        take = findViewById(R.id.take);
        evaluate = findViewById(R.id.evaluate);
        afterSale = findViewById(R.id.after_sale);
        listTitle = findViewById(R.id.list_Title);
        recycler = findViewById(R.id.recycler);
        mInvitation = findViewById(R.id.btn_Invitation);
        mIdentification = findViewById(R.id.identification);
        wholesale = findViewById(R.id.wholesale);
        mRecommend = findViewById(R.id.recommend);
        mRealName = findViewById(R.id.real_name);
        mGoWallet = findViewById(R.id.goWallet);
        mHelp = findViewById(R.id.help);
        realTx = findViewById(R.id.real_tx);
        mWallet = findViewById(R.id.wallet);
        mConsignment = findViewById(R.id.consignment);
        mServices = findViewById(R.id.serviceT);
        smart = findViewById(R.id.smart);
        mWholesaleCoupon = findViewById(R.id.WholesaleCoupon);
        smartHeader = findViewById(R.id.smart_header);
        smart.setRefreshHeader(smartHeader);//将自定义头部设置进智能布局

        // Registers these views so that their taps reach onClick below. A view left out of this
        // call gets no handling from the switch.
        setOnClickViews(mHelp,mServices, mSetting, mInvitation, mAllOrder, service, mIdentification, mGoWallet, unpaid, shipments, take, evaluate, afterSale, wholesale, mRecommend, mWallet, mConsignment);
        // The presenter must exist before the requests below and before onResume calls UserInfo.
        mPresenter = new MyPresenter(this, new MyModel());
        // A pull reloads user info and service contacts but not assets. The user-info callback
        // ends the spinner.
        smart.setOnRefreshListener(refreshLayout -> {
            mPresenter.UserInfo(this);
            mPresenter.getServicePhone(this::ServicePhoneCallback);
        });
        // Only pull-down refresh is used; this page does not page its content.
        smart.setEnableLoadMore(false);
        // Assets are requested once here. Their callback writes to token and mParticulars.
        mPresenter.getUserAsset(this::getUserAssetCallback);
        mPresenter.getServicePhone(this::ServicePhoneCallback);
        // These two views must be bound before getUserAssetCallback writes to them.
        token = findViewById(R.id.token);
        mParticulars = findViewById(R.id.particulars);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the page comes back into view, so changes made on other
        // screens (nickname, avatar, verification) show up on return.
        mPresenter.UserInfo(this);
    }

    @Override
    public void initData() {
        GoodsGridAdapter mAdapter = new GoodsGridAdapter(list, getContext());
        // Vertical scrolling is turned off so the grid never scrolls by itself and lays out its
        // items as part of the page.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

        recycler.setLayoutManager(staggeredGridLayoutManager);
        recycler.setAdapter(mAdapter);
        // Adds a spacing of 20, as SpacesItemDecoration defines it, around the grid items.
        SpacesItemDecoration decoration = new SpacesItemDecoration(20);
        recycler.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The order shortcuts all open MyOderPage. all_order passes no bundle, while the five
        // status buttons pass Constants.ONE to FIVE under Constants.TAG to choose which order
        // state to show.
        switch (view.getId()) {
            case R.id.all_order:   // 我的订单
                starActivity(MyOderPage.class);
                break;
            case R.id.unpaid:    //代支付
                Bundle b = new Bundle();
                b.putInt(Constants.TAG, Constants.ONE);
                starActivity(MyOderPage.class, b, Constants.TAG);
                break;
            case R.id.shipments:
                Bundle c = new Bundle();
                c.putInt(Constants.TAG, Constants.TWO);
                starActivity(MyOderPage.class, c, Constants.TAG);
                break;
            case R.id.take:
                Bundle d = new Bundle();
                d.putInt(Constants.TAG, Constants.THREE);
                starActivity(MyOderPage.class, d, Constants.TAG);
                break;
            case R.id.evaluate:
                Bundle e = new Bundle();
                e.putInt(Constants.TAG, Constants.FOUR);
                starActivity(MyOderPage.class, e, Constants.TAG);
                break;
            case R.id.after_sale:
                Bundle f = new Bundle();
                f.putInt(Constants.TAG, Constants.FIVE);
                starActivity(MyOderPage.class, f, Constants.TAG);
                break;
            case R.id.btn_Invitation:
                Bundle g = new Bundle();
                // Passes null if the user info has not loaded yet.
                g.putString(Constants.TAG, inviteCode);
                starActivity(Invitation.class, g, Constants.TAG);
                break;
            case R.id.identification: //实名认证
                starActivity(Identification.class);
                break;
            case R.id.wholesale:
                Bundle h = new Bundle();
                // Sends the coupon text as displayed, so a zero coupon sends the placeholder "— —"
                // and not a number.
                h.putString(Constants.TAG, mWholesaleCoupon.getText().toString());
                starActivity(WholesaleTicket.class, h, Constants.TAG);
                break;
            case R.id.goWallet:
            // Both wallet entries lead to the same screen.
            case R.id.wallet:
                starActivity(AccountWallet.class);
                break;
            case R.id.consignment: //寄售订单

                starActivity(ConsignmentSales.class);
                break;
            case R.id.help:  //帮助
                starActivity(HelpDetail.class);
                break;
            case R.id.recommend: //我的推荐
                starActivity(ReferrerPager.class);
                break;
            case R.id.serviceT://联系客服
            // The text entry and the icon both open the contact dialog.
            case R.id.service:
                popUp();
                break;
            case R.id.setting:
                starActivity(SettingInterface.class);
                break;
        }

    }

    /**
     * 联系窗口
     */
    public void popUp() {
        // The dialog receives phoneList as it is at tap time, so it is empty if the contacts have
        // not loaded yet.
        ServiceDialog picker = new ServiceDialog(getContext(), phoneList);
        picker.show();
    }

    /**
     * 加载信息
     */

    @Override
    public void callback(BaseEntity<UserInFoBean> entity) {
        // Every answer ends the refresh spinner; only a success code updates the UI.
        if (smart != null)
            smart.finishRefresh();
        if (entity.getRetCode().equals(Constants.succeed)) {
            showUserInfo(entity.getBody());
        } else
            Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 数据处理-更新UI
     */
    public void showUserInfo(UserInFoBean body) {
        if (body != null) {
            String realName = body.getRealName();
            String idCard = body.getIdCard();
            int sex = body.getSex();
            // The sex value is stored as received, with no check.
            SpUtil.getInstance().setSEX(sex);
            // When real name or ID number is empty, a placeholder from string resources is stored
            // in its place, so SpUtil never holds an empty value for either.
            if (!TextUtils.isEmpty(realName))//真实姓名
                SpUtil.getInstance().setRealName(realName);
            else
                SpUtil.getInstance().setRealName(getString(R.string.real_name) + "");

            if (!TextUtils.isEmpty(idCard))//真实id
                SpUtil.getInstance().setRealId(idCard);
            else
                SpUtil.getInstance().setRealId(getString(R.string.id_card_no) + "");

            inviteCode = body.getInviteCode();//分享码
            boolean isKyc = body.isKyc();//实名认证
            SpUtil.getInstance().setIsReal(isKyc);
            String nickName = body.getNickName();//昵称
            // A null nickname is stored as an empty string.
            SpUtil.getInstance().setScreenName(TextUtils.isEmpty(nickName) ? "" : nickName);
            if (!TextUtils.isEmpty(nickName))
                mRealName.setText("" + nickName);
            else {
                String phone = SpUtil.getInstance().getPhone();  //手机号码
                // With no nickname, the stored phone number is masked. For example "13812345678"
                // gives "138" + "***" + "5678" = "138***5678", which keeps the first three
                // characters and everything from index 7 on.
                String subStringPhone = phone.substring(0, 3) + "***" + phone.substring(7, phone.length());
                mRealName.setText(subStringPhone);
            }
            SpUtil.getInstance().setAvatar(body.getAvatar());
            // The avatar is cropped to a circle. If it fails to load, the icon_tx image is shown
            // instead.
            Glide.with(getContext()).load(body.getAvatar() + "").circleCrop().error(R.mipmap.icon_tx).into(realTx);//头像

        }
    }

    @Override
    public void getUserAssetCallback(BaseEntity<UserAssetBean> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            UserAssetBean body = entity.getBody();
            if (body != null) {
                String coin = body.getCoin();
                // The coin text is parsed first, and the formatting path is then chosen by whether
                // the text contains a decimal point.
                float coin1 = Float.parseFloat(coin);
                // With a decimal point, the value goes through df3 and gets ".." appended. Without
                // one, the float prints directly, so "12" shows as "12.0".
                if (coin.contains(".")) {
                    String format = StatusBarUtils.df3.format(coin1);
                    token.setText(format + "..");
                } else {
                    token.setText("" + coin1);
                }
                int coupon = body.getCoupon();
                // A zero coupon count shows the dash placeholder instead of 0.
                if (coupon == 0) {
                    mWholesaleCoupon.setText("— —");
                } else
                    mWholesaleCoupon.setText("" + coupon);
                int balance = body.getBalance();

                if (balance == 0) {
                    mParticulars.setText("— —");
                } else {
                    // The balance is divided by 100 before df2 formatting, so 12345 becomes
                    // 123.45. A zero balance takes the dash branch above instead.
                    String format = StatusBarUtils.df2.format(balance / 100f);

                    mParticulars.setText("" + format);
                }
                // The spinner is ended here only on a success code with a body. The refresh path
                // itself never calls this method.
                if (smart != null)
                    smart.finishRefresh();

            }
        }
    }

    @Override
    public void ServicePhoneCallback(BaseEntity<List<String>> entity) {
        // Only a success with a non-null body rebuilds the phone entries and goes on to ask for
        // the WeChat IDs. Any other code only shows a toast.
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                // Clearing first keeps repeated refreshes from piling up old phone entries.
                phoneList.clear();
                List<String> body = entity.getBody();
                for (String s : body) {
                    phoneList.add(new ServicePhoneBean(s, Constants.ONE));
                }
                mPresenter.getServiceWeChat(this::ServiceWeChatCallback);
            }
        } else
            Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServiceWeChatCallback(BaseEntity<List<String>> entity) {
        // WeChat IDs are added after the phone entries with tag Constants.TWO. This callback does
        // not clear the list; it relies on the phone step above having just done so.
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                List<String> body = entity.getBody();
                for (String s : body) {
                    phoneList.add(new ServicePhoneBean(s, Constants.TWO));

                }
            }
        } else
            Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
    }


}
