/*
 * Stores login-related state. The account, password and two flags go as separate entries in the
 * default SPUtils preferences under fixed "App_" keys. The LoginBean goes to the CacheDiskUtils
 * disk cache as a Parcelable. setUserInfo, getUserInfo and deleteUserInfo share one cache key;
 * every other getter reads its own preference key.
 */
package com.example.aspdemo.app.utils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.example.aspdemo.app.model.LoginBean;

public class AppSp {

    /**
     * 设置用户账户信息（账号和密码）
     *
     * @param account  用户账号
     * @param password 用户密码
     */
    public static void setAccount(String account, String password) {
        // Account and password are two independent puts, so each one can be read back on its own.
        SPUtils.getInstance().put("App_Account", account);
        SPUtils.getInstance().put("App_Password", password);
    }

    /**
     * 获取用户账号
     *
     * @return 用户账号，如果未设置则返回空字符串
     */
    public static String getAccount() {
        return SPUtils.getInstance().getString("App_Account");
    }

    /**
     * 获取用户密码
     *
     * @return 用户密码，如果未设置则返回空字符串
     */
    public static String getPassword() {
        return SPUtils.getInstance().getString("App_Password");
    }

    /**
     * 设置是否记住密码
     *
     * @param isRememberPassword true-记住密码，false-不记住密码
     */
    public static void setIsRememberPassword(boolean isRememberPassword) {
        SPUtils.getInstance().put("App_IsRememberPassword", isRememberPassword);
    }

    public static boolean getIsRememberPassword() {
        // Returns false when nothing has been stored yet.
        return SPUtils.getInstance().getBoolean("App_IsRememberPassword", false);
    }

    /**
     * 设置是否为子账号
     *
     * @param isSonAccount true-子账号，false-主账号
     */
    public static void setIsSonAccount(boolean isSonAccount) {
        SPUtils.getInstance().put("App_IsSonAccount", isSonAccount);
    }

    /**
     * 获取是否为子账号
     *
     * @return true-子账号，false-主账号，默认为false
     */
    public static boolean getIsSonAccount() {
        return SPUtils.getInstance().getBoolean("App_IsSonAccount", false);
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(LoginBean userInfo) {
        CacheDiskUtils.getInstance().put("App_UserInfo", userInfo);
    }

    /**
     * 获取用户信息
     */
    public static LoginBean getUserInfo() {
        // Must use the same key and LoginBean.CREATOR that match the Parcelable written by
        // setUserInfo.
        return CacheDiskUtils.getInstance().getParcelable("App_UserInfo", LoginBean.CREATOR);
    }

    /**
     * 删除用户信息
     */
    public static void deleteUserInfo() {
        // Removes only the cached LoginBean; the account, password and flags in preferences stay.
        CacheDiskUtils.getInstance().remove("App_UserInfo");
    }

}
