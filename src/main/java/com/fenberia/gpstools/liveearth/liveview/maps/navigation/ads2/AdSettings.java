/*
 * Holds a set of ad unit identifiers, a display flag and two numeric values as a mutable bean.
 * Every field is private and is read or replaced only through its getter and setter, with no
 * checks on the values passed in.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2;

public class AdSettings {
    /**
     * Identifiers grouped with the admob suffix; each stays null until the full constructor or its
     * setter assigns it.
     */
    private String appid_admob_inApp;
    private String banner_admob_inApp;
    private String native_admob_inApp;
    private String interstitial_admob_inApp;

    /**
     * Identifiers grouped with the fb prefix, with the same null default as the group above.
     */
    private String fb_banner_id_inApp;
    private String fb_native_inApp;
    private String fb_interstitial_id_inApp;


    /**
     * Defaults to false after the no-arg constructor, so readers see the off state until it is
     * set.
     */
    private boolean should_show_admob;

    /**
     * Both doubles default to 0.0, and no range is enforced, so negative or NaN values pass
     * through unchanged.
     */
    private double ad_click_value;
    private double ad_impression_value;

    /**
     * Leaves every string null, the flag false and both doubles 0.0, to be filled through the
     * setters.
     */
    public AdSettings() {
    }

    /**
     * Arguments map one to one onto fields in declaration order. Seven of them are Strings in a
     * row, so a swapped pair still compiles and is stored silently.
     */
    public AdSettings(String appid_admob_inApp, String banner_admob_inApp, String native_admob_inApp, String interstitial_admob_inApp, String fb_banner_id_inApp, String fb_native_inApp, String fb_interstitial_id_inApp, boolean should_show_admob, double ad_click_value, double ad_impression_value) {
        this.appid_admob_inApp = appid_admob_inApp;
        this.banner_admob_inApp = banner_admob_inApp;
        this.native_admob_inApp = native_admob_inApp;
        this.interstitial_admob_inApp = interstitial_admob_inApp;
        this.fb_banner_id_inApp = fb_banner_id_inApp;
        this.fb_native_inApp = fb_native_inApp;
        this.fb_interstitial_id_inApp = fb_interstitial_id_inApp;
        this.should_show_admob = should_show_admob;
        this.ad_click_value = ad_click_value;
        this.ad_impression_value = ad_impression_value;
    }

    public String getAppid_admob_inApp() {
        return appid_admob_inApp;
    }

    public void setAppid_admob_inApp(String appid_admob_inApp) {
        this.appid_admob_inApp = appid_admob_inApp;
    }

    public String getBanner_admob_inApp() {
        return banner_admob_inApp;
    }

    public void setBanner_admob_inApp(String banner_admob_inApp) {
        this.banner_admob_inApp = banner_admob_inApp;
    }

    public String getNative_admob_inApp() {
        return native_admob_inApp;
    }

    public void setNative_admob_inApp(String native_admob_inApp) {
        this.native_admob_inApp = native_admob_inApp;
    }

    public String getInterstitial_admob_inApp() {
        return interstitial_admob_inApp;
    }

    public void setInterstitial_admob_inApp(String interstitial_admob_inApp) {
        this.interstitial_admob_inApp = interstitial_admob_inApp;
    }

    public String getFb_banner_id_inApp() {
        return fb_banner_id_inApp;
    }

    public void setFb_banner_id_inApp(String fb_banner_id_inApp) {
        this.fb_banner_id_inApp = fb_banner_id_inApp;
    }

    public String getFb_native_inApp() {
        return fb_native_inApp;
    }

    public void setFb_native_inApp(String fb_native_inApp) {
        this.fb_native_inApp = fb_native_inApp;
    }

    public String getFb_interstitial_id_inApp() {
        return fb_interstitial_id_inApp;
    }

    public void setFb_interstitial_id_inApp(String fb_interstitial_id_inApp) {
        this.fb_interstitial_id_inApp = fb_interstitial_id_inApp;
    }

    public boolean isShould_show_admob() {
        return should_show_admob;
    }

    public void setShould_show_admob(boolean should_show_admob) {
        this.should_show_admob = should_show_admob;
    }

    public double getAd_click_value() {
        return ad_click_value;
    }

    public void setAd_click_value(double ad_click_value) {
        this.ad_click_value = ad_click_value;
    }

    public double getAd_impression_value() {
        return ad_impression_value;
    }

    public void setAd_impression_value(double ad_impression_value) {
        this.ad_impression_value = ad_impression_value;
    }
}
