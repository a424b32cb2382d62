/*
 * Screen for adding a delivery address or editing an existing one. The intent bundle under
 * Constants.TAG gives the mode, Constants.ONE for add or TWO for edit. An edit also carries the
 * old address under Constants.SIG, which fills the form. initData loads the region tree and
 * flattens it into parallel name and ID lists on three levels for a linked three-column picker. A
 * pick writes the region text and idProvince, idCity and idArea. onContentChange turns the save
 * button on once the four text fields are filled. amend builds a LocationBody and sends an add or
 * an update. The callbacks close the screen on success and show the server message otherwise.
 */
package com.uu.shop.my.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lljjcoder.citywheel.CustomConfig;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.shop.OnContentChangeListener;
import com.uu.shop.custom.shop.ShopCheckbox;
import com.uu.shop.custom.shop.ShopEditText;
import com.uu.shop.custom.shop.ShopTextView;
import com.uu.shop.my.bean.AreaInFoBean;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.LocationBody;
import com.uu.shop.my.bean.ProvincesBean;
import com.uu.shop.my.model.InformationModel;
import com.uu.shop.my.presenter.InformationPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewAddress extends BaseActivity<InformationPresenter> implements OnContentChangeListener, InformationPresenter.addUserCallback, InformationPresenter.upDataAddress {
    private AppCompatTextView mClose;
    private AppCompatTextView mTitle;
    private ShopEditText mConsigneeName;
    private ShopEditText mConsigneePhone;
    ShopTextView mLocations;
    private ShopEditText mDetailedAddressRow;
    private AppCompatTextView mDefaultAddress;
    private ShopCheckbox checkbox;
    private TextView btnSave;

    private boolean isPhone = false; //手机号码检测
    private boolean icCheck = false;//是否默认地址
    private boolean isName = false; //是否为姓名
    private boolean isDetailed = false;//是否填写详细地址
    private boolean isLocations = false;//是否填写了地区

    private int addressType;//Type 1-新增，2-修改

    private int Id;
    /**
     * The address key returned by the server. It is sent only with updates.
     */
    private int contentId; //更新的主键

    private OptionsPickerView pvOptions;
    private CustomConfig cityPicker;

    /**
     * Set from the edited address and replaced by any picker choice. idArea equal to
     * Constants.ZERO means no district was chosen.
     */
    int idProvince;
    int idCity;
    int idArea;
    //地区数据
    public ArrayMap<String, Integer> map1;
    public ArrayMap<String, Integer> map2;
    public ArrayMap<String, Integer> map3;
    /**
     * Parallel lists: list1.get(i) is province i, with its ID at listId1.get(i).
     * list2.get(i).get(j) is a city of that province, and list3.get(i).get(j).get(k) is a district
     * of that city. The ID lists mirror the same indices.
     */
    List<String> list1 = new ArrayList<>();
    List<Integer> listId1 = new ArrayList<>();
    List<List<String>> list2 = new ArrayList<>();
    List<List<Integer>> listId2 = new ArrayList<>();
    List<List<List<String>>> list3 = new ArrayList<>();
    List<List<List<Integer>>> listId3 = new ArrayList<>();

    @Override
    public int layoutID() {
        return R.layout.new_address;
    }

    @Override
    public void initView() {
        mClose = findViewById(R.id.toolbar_close);
        mTitle = findViewById(R.id.toolbar_title);
        mConsigneeName = findViewById(R.id.edit_consignee_name);
        mConsigneePhone = findViewById(R.id.edit_consignee_phone);
        mLocations = findViewById(R.id.edit_locations);
        mDetailedAddressRow = findViewById(R.id.edit_detailed_address_row);
        mDefaultAddress = findViewById(R.id.default_address);
        checkbox = findViewById(R.id.checkbox);
        btnSave = findViewById(R.id.btn_save);

        mConsigneeName.setOnContentChangeListener(this);
        mDetailedAddressRow.setOnContentChangeListener(this);
        mConsigneePhone.setOnContentChangeListener(this);
        mLocations.setOnContentChangeListener(this);
        checkbox.setOnContentChangeListener(this);

        setOnClickViews(mClose);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Constants.TAG);
        // The bundle must be present; getInt gives 0 when "id" is absent.
        Id = bundle.getInt("id");
        addressType = bundle.getInt(Constants.TAG);
        if (addressType == Constants.ONE) {
            mTitle.setText(getResources().getString(R.string.new_address));
        } else if (addressType == Constants.TWO) {
            mTitle.setText(getResources().getString(R.string.alter_address));
            // In edit mode the old address arrives as a serialized ContentBean and fills every
            // field.
            DeliveryAddressBean.ContentBean content = (DeliveryAddressBean.ContentBean) bundle.getSerializable(Constants.SIG);
            contentId = content.getId();
            mConsigneeName.setText(content.getName());
            mConsigneePhone.setText(content.getMobile());
            String areaInfo = content.getAreaInfo();
            idArea = content.getAreaId();
            idCity = content.getCityId();
            idProvince = content.getProvinceId();
            // Gson reads an empty or blank text as null: such an address has no region to show.
            if (areaInfo != null && !areaInfo.trim().isEmpty()) {
                // Strips backslashes so escaped JSON parses. For example {\"city\":\"A\"} becomes
                // {"city":"A"}.
                String address = areaInfo.replace("\\", "");
                AreaInFoBean areaInFoBean = new Gson().fromJson(address, AreaInFoBean.class);
                String area = areaInFoBean.getArea();
                String city = areaInFoBean.getCity();
                String province = areaInFoBean.getProvince();
                // Joins province, city and district with no separators and ends with two spaces.
                mLocations.setText(province + city + area + "  " + "");
            } else {
                // Without region data, the field shows the street address after two spaces, so it
                // is not empty.
                mLocations.setText("  " + content.getAddress());
            }
            mDetailedAddressRow.setText(content.getAddress());
            checkbox.setChecked(content.isIsDefault());
        }
        // The save button and the region field get their taps only after the form has been filled.
        setOnClickViews(btnSave, mLocations);
        mPresent = new InformationPresenter(this, new InformationModel());

    }

    @Override
    public void initData() {
        map1 = new ArrayMap<>();
        map2 = new ArrayMap<>();
        map3 = new ArrayMap<>();
        mPresent = new InformationPresenter(this, new InformationModel());
        // The region tree arrives asynchronously. The body is read without a result-code check.
        mPresent.provinces(entity -> {
            ProvincesBean body = entity.getBody();

            //遍历省份
            for (ProvincesBean.SonsBeanXX province : body.getSons()) {
                List<ProvincesBean.SonsBeanXX.SonsBeanX> sonsBeanList = province.getSons();//市
                list1.add(province.getName());
                listId1.add(province.getId());
                //遍历市
                ArrayList<String> cityName = new ArrayList<>();
                ArrayList<Integer> cityId = new ArrayList<>();

                // One district list per city of the current province, kept in the same order as
                // cityName.
                List<List<String>> regionName = new ArrayList<>();
                List<List<Integer>> regionIds = new ArrayList<>();
                for (ProvincesBean.SonsBeanXX.SonsBeanX city : sonsBeanList) {
                    cityName.add(city.getName());
                    cityId.add(city.getId());
                    List<ProvincesBean.SonsBeanXX.SonsBeanX.SonsBean> sons = city.getSons();
                    //遍历县
                    ArrayList<String> region = new ArrayList<>();
                    ArrayList<Integer> idRegion = new ArrayList<>();
                    for (ProvincesBean.SonsBeanXX.SonsBeanX.SonsBean district : sons) {
                        region.add(district.getName());
                        idRegion.add(district.getId());
                    }
                    //县存储
                    regionName.add(region);
                    regionIds.add(idRegion);
                }
                //市存储
                list2.add(cityName);
                list3.add(regionName);
                listId2.add(cityId);
                listId3.add(regionIds);
            }
            // The picker exists only after the data arrives. Until then pvOptions is null and
            // tapping the region field does nothing.
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    String tx;
                    // A city with no districts gives text of province plus city and sets idArea to
                    // Constants.ZERO. amend then leaves areaId out of the request.
                    if (list3.get(options1).get(options2).size() == 0) {
                        tx = list1.get(options1) + list2.get(options1).get(options2);
                        idArea = Constants.ZERO;
                    } else {
                        tx = list1.get(options1) + list2.get(options1).get(options2) + list3.get(options1).get(options2).get(options3);
                        idArea = listId3.get(options1).get(options2).get(options3);
                    }

                    mLocations.setText(tx);
                    idProvince = listId1.get(options1);
                    idCity = listId2.get(options1).get(options2);

                }
            }).build();
            // The nested lists make the second column follow the chosen province and the third
            // follow the chosen city.
            pvOptions.setPicker(list1, list2, list3);
        });

    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        // Hides the soft keyboard before the picker opens so that it does not cover the wheels.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        // peekDecorView can return null before the window has a decor view. In that case there is
        // no token, so nothing is hidden.
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_close:
                this.onBackPressed();
                break;
            case R.id.btn_save://点击保存
                amend();
                break;
            case R.id.edit_locations:
                hideInput();
                if (pvOptions != null)
                    pvOptions.show();
                break;

        }
    }

    /**
     * 点击保存
     */
    private void amend() {

        String name = mConsigneeName.getText().toString();
        String detailedAddress = mDetailedAddressRow.getText().toString();
        String mobile = mConsigneePhone.getText().toString();
        boolean checked = checkbox.isChecked();
        // Type ONE adds a new address. Any other type sends an update carrying contentId.
        if (addressType == Constants.ONE) {
            LocationBody locationBody = new LocationBody();
            locationBody.setName(name);
            locationBody.setMobile(mobile);
            locationBody.setAddress(detailedAddress);
            locationBody.setNickname(name);
            locationBody.setProvinceId(idProvince);
            locationBody.setCityId(idCity);
            // areaId is set only when a district was chosen or loaded; Constants.ZERO means none.
            if (idArea != Constants.ZERO)
                locationBody.setAreaId(idArea);
            locationBody.setIsDefault(checked);
            mPresent.addUserAddress(locationBody, this::addUserCallback);
        } else {
            LocationBody locationBody = new LocationBody();
            locationBody.setName(name);
            locationBody.setMobile(mobile);
            locationBody.setAddress(detailedAddress);
            locationBody.setNickname(name);
            locationBody.setProvinceId(idProvince);
            locationBody.setCityId(idCity);
            if (idArea != Constants.ZERO)
                locationBody.setAreaId(idArea);
            locationBody.setIsDefault(checked);
            locationBody.setId(contentId);
            mPresent.upDataAddress(locationBody, this::upDataAddress);
        }

    }

    @Override
    public void upDataAddress(BaseEntity<String> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            // Success leaves the screen first, then shows the toast.
            this.onBackPressed();
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addUserCallback(BaseEntity<String> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            // Same flow as the update callback, with the add-success message.
            this.onBackPressed();
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 输入内容变化时切换保存按钮状态
     */
    @Override
    public void onContentChange(View v) {
        String name = mConsigneeName.getText().toString();//姓名
        String phone = mConsigneePhone.getText().toString();//手机号码
        String locations = mLocations.getText().toString();//地区
        String detailedAddress = mDetailedAddressRow.getText().toString();//详细地区
        boolean checked = checkbox.isChecked();
        // The save button turns on only when name, phone, region and street address are all
        // non-empty. The default-address checkbox does not count. Any empty field turns the button
        // off again.
        if (!name.equals("") && !phone.equals("") && !locations.equals("") && !detailedAddress.equals("")) {

            btnSave.setEnabled(true);
            btnSave.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btnSave.setEnabled(false);
        }
    }


}
