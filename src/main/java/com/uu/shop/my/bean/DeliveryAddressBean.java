package com.uu.shop.my.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's addresses from userAddress/getUserAddressList.
 */
public class DeliveryAddressBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One address; it travels as an Intent extra and in a Bundle. areaInfo is a JSON text that
     * AreaInFoBean reads. type marks the address chosen in AddressSelector (1) and the others (0);
     * the server does not send it.
     */
    public static class ContentBean implements Serializable, MultiItemEntity {

        private int id;
        private String name;
        private String nickname;
        private String mobile;
        private int provinceId;
        private int cityId;
        private int areaId;
        private String areaInfo;
        private String address;
        private boolean isDefault;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public String getAddress() {
            return address;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
