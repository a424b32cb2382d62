/*
 * Four read-only strings for the password keyboard: a license, a random key and value pair, and an
 * RSA public key text. The getters keep the fields' underscore names, such as getRandom_key.
 */
package com.uu.shop.my.bean;

/**
 * The password keyboard's key data from accp/getRandom/ANDROID.
 */
public class GetRandomBean {

    private String license;
    private String random_key;
    private String random_value;
    private String rsa_public_content;

    public String getLicense() {
        return license;
    }

    public String getRandom_key() {
        return random_key;
    }

    public String getRandom_value() {
        return random_value;
    }

    public String getRsa_public_content() {
        return rsa_public_content;
    }
}
