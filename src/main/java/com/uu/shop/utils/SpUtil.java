/*
 * Stores the signed-in user's profile and session values in one private SharedPreferences file,
 * each under its own fixed key. getInstance lazily opens the file through the application context
 * and creates the single SpUtil. It has to be called before any getter or setter, since they all
 * read the static preferences field it fills. Setters write through an editor with apply, so
 * getters see the value at once while the disk write happens in the background. Getters return a
 * fixed default for a key never written.
 */
package com.uu.shop.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SharedPreferences mSharedPreferences = null;
    private static SpUtil mInstance = null;

    /**
     * Name of the preferences file; every key below lives in it.
     */
    private static String SPName = "storeSP";
    /**
     * Keys are fixed strings. Renaming one leaves values saved under the old key unreadable.
     */
    private static String SP_PHONE = "sp_phone";
    private static String SP_PASSWORD = "sp_password";
    private static String SEX = "sex";
    private static String SCREEN_NAME = "screen_name";
    private static String REAL_Name = "real_name";
    private static String REAL_ID = "real_id";
    private static String CCN = "ccn";
    private static String BOUND_PHONE = "binding";
    private static String AVATAR = "tx";
    private static String IS_REAL = "isReal";
    private static String Sp_BodyTOKEN = "sp_body_token";
    private static String WXOPENDID = "wxOpenId";
    private static String llId = "llId";

    /**
     * Not synchronized: the first call fills both static fields, and later calls return the same
     * instance.
     */
    public static SpUtil getInstance() {
        if (mSharedPreferences == null){
            mSharedPreferences = StoreApp.getContext().getSharedPreferences(SPName, Context.MODE_PRIVATE);
        }
        if (mInstance == null) mInstance = new SpUtil();
        return mInstance;
    }

    public void setBodyToken(String token){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Prefixing an empty string turns a null token into the text "null" instead of removing
        // the key. The other string setters that use this pattern behave the same way.
        editor.putString(Sp_BodyTOKEN, "" + token);
        editor.apply();
    }

    public String getBodyToken(){
        return mSharedPreferences.getString(Sp_BodyTOKEN, "");
    }

    public String getPhone() {
        return mSharedPreferences.getString(SP_PHONE, "");
    }

    public void setPhone(String phone) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_PHONE, "" + phone);
        editor.apply();
    }

    public String getSPPassword() {
        return mSharedPreferences.getString(SP_PASSWORD, "");
    }

    /** Keeps the password's MD5 digest, the form in which the login sends it, never the password itself. */
    public void setSPPassword(String password) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Because of the empty-string prefix, a null password is hashed as the text "null".
        // getSPPassword returns the stored digest, never the input.
        editor.putString(SP_PASSWORD, MD5Utils.parseStrToMd5L32("" + password));
        editor.apply();
    }

    public void setSEX(int sex) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SEX, sex);
        editor.apply();
    }

    public int getSEX() {
        // Returns 1 when no sex value was saved.
        return mSharedPreferences.getInt(SEX, 1);
    }

    public void setScreenName(String screen_name) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SCREEN_NAME, "" + screen_name);
        editor.apply();
    }

    public String getScreenName() {
        return mSharedPreferences.getString(SCREEN_NAME, "");
    }

    public void setRealName(String real_name) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(REAL_Name, "" + real_name);
        editor.apply();
    }

    public String getRealName() {
        return mSharedPreferences.getString(REAL_Name, "");
    }

    public void setRealId(String real_id) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(REAL_ID, "" + real_id);
        editor.apply();
    }

    public String getRealId() {
        return mSharedPreferences.getString(REAL_ID, "");
    }

    public void setCCN(String ccn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(CCN, "" + ccn);
        editor.apply();
    }

    public String getCCN() {
        return mSharedPreferences.getString(CCN, "");
    }

    public void setBoundPhone(String phone) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(BOUND_PHONE, "" + phone);
        editor.apply();
    }

    public String getBoundPhone() {
        return mSharedPreferences.getString(BOUND_PHONE, "");
    }

    public void setAvatar(String avatar) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(AVATAR, "" + avatar);
        editor.apply();
    }

    public String getAvatar() {
        return mSharedPreferences.getString(AVATAR, "");
    }

    public void setIsReal(boolean real) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_REAL, real);
        editor.apply();
    }

    public boolean getIsReal() {
        // False until setIsReal has stored a value.
        return mSharedPreferences.getBoolean(IS_REAL, false);
    }

    public void setOpenId(String openId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Unlike most setters here, the value is stored as given. Passing null removes the key,
        // and getOpenId then falls back to the empty string.
        editor.putString(WXOPENDID, openId);
        editor.apply();
    }

    public String getOpenId() {
        return mSharedPreferences.getString(WXOPENDID, "");
    }


    /**
     * Also stored as given, so null clears the saved order number and getLlOrderId returns the
     * empty string.
     */
    public void setLlOrderId(String order_no){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(llId, order_no);
        editor.apply();
    }
    public String getLlOrderId(){
        return mSharedPreferences.getString(llId, "");
    }

}
