/*
 * Holds the constants of this ad platform adapter: the name, version and permission list that
 * Entry reports, the keys used to read settings from the host's init and show JSON parameters, and
 * the class name whose presence Entry checks before initializing. randomSuccessRate adds a helper
 * that succeeds with a given percentage chance.
 */
package com.ec.union.toponad;

import android.Manifest;

import com.ec.union.ad.sdk.Ut;

public class Config {
    // 给接入方使用的。 这里别改
    public static final String PLATFORM_NAME = "toponad";

    public static final String PLATFORM_VER = "5.7.93.noconfig";

    /**
     * Entry assigns this array to sdkPermission in its constructor.
     */
    public static final String[] PLATFORM_PERMISSION = {Manifest.permission.READ_PHONE_STATE};

    // 对应接入方的字段
    public static final String IS_DEBUG_KEY = "isDebug";
    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";
    public static final String KS_APP_ID = "ksAppId";
    public static final String IS_DIRECT_REWARD = "isDirectReward";
    public static final String DIRECT_REWARD_VERSION_CODE = "directRewardVersionCode";
    public static final String IS_SHOW_SPLASH_BEFORE_REWARD = "isShowSplashBeforeReward";
    public static final String WIDTH_SIZE_PERCENT = "widthSizePercent";
    public static final String ASPECT_RATIO = "aspectRatio";
    public static final String IS_CLOSE_NO_REWARD_VIDEO_TIP = "isCloseNoRewardVideoTip";
    public static final String PROBABILITY_OF_OPEN_FEED_CLOSE_BTN = "probabilityOfOpenFeedCloseBtn";
    public static final String Y_OFFSET_PERCENT = "YOffsetPercent";
    public static final String Y_OFFSET_PERCENT_EXPRESS = "YOffsetPercentExpress";
    public static final String OFFSET_ON_HORIZONTAL = "offsetOnHorizontal";

    /**
     * Entry.onActivityCreate looks this class up through Ut.getCls and fails initialization if it
     * cannot be found.
     */
    public static final String CLS_NM = "com.anythink.core.api.ATSDK";//Topon入口类地址 ，这里可以写接入的真正的sdk第一个类的地址
    public static final String AD_MAIN_CLS_NOT_EXIST = "sdk class is not exist";


    /**
     * @param ratio 成功概率，取值 1~100
     * return true if success
     */
    public static boolean randomSuccessRate(int ratio) {
        // Draws an integer from 1 to 100 inclusive and succeeds when it is at most ratio.
        // Math.random() is below 1, so the product plus one stays below 101. A ratio of 30
        // succeeds for 30 of the 100 possible values. A ratio of zero, a negative ratio or one
        // above 100 always returns false without drawing.
        if (ratio>0 && ratio<=100) {
            int random = (int) (Math.random() * 100 + 1);
            Ut.logD("传入的成功概率是：" + ratio + ", 算是的结果为：" + random);
            return ratio >= random;
        }
        return false;
    }
}
