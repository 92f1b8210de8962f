/*
 * Turns a JSON config string into a Config through Parser.parse, which lets Gson fill the fields
 * and then runs polish. polish converts the string booster fields to ints and polishes each dialog
 * in turn. Any failure yields a default Config whose only set field is client. Most getters reach
 * through client into its Ads and Ui objects, so they depend on those objects being non-null.
 * Props are ignored: setProps does nothing and isPropsDisabled returns true.
 */
package com.welvonia.sdk.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tallatro.DialogBox;

import java.util.List;

import com.google.gson.annotations.Expose;

import com.google.gson.GsonBuilder;

import settings.Props;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

@Keep
public final class Config {
    /**
     * Entry point for parsing: Config.Companion.parse(json).
     */
    public static final Parser Companion = new Parser(null);
    @Expose
    @SerializedName("backend")
    private String backend;
    /**
     * boosterFish and boosterOn have no JSON key annotation; polish derives them from booster_fish
     * and booster_on.
     */
    private int boosterFish;
    private int boosterOn;
    @Expose
    @SerializedName("booster_fish")
    private String booster_fish;
    @Expose
    @SerializedName("booster_on")
    private String booster_on;
    @Expose
    @SerializedName("click_id")
    private String clickId;
    @Expose
    @SerializedName("client")
    private Client client;
    @Expose
    @SerializedName("dialogs")
    private List<DialogBox> dialogs;
    @Expose
    @SerializedName("hash")
    private String hash;
    @Expose
    @SerializedName("items_hash")
    private String itemsHash;
    @Expose
    @SerializedName("props")
    private Props props;
    @Expose
    @SerializedName("terms")
    private String terms;

    public static final class Parser {
        private Parser() {
        }

        public Parser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * polish must run before returning, or boosterOn and boosterFish would stay 0 whatever the
         * JSON says. Empty input makes fromJson return null, so polish throws and the catch
         * returns new Config(). Malformed JSON and a null entry in dialogs end the same way. Input
         * "{}" gives a Config with a default client and both booster ints at 0.
         */
        public final Config parse(String str) {
            try {
                Object json = new GsonBuilder().create().fromJson(str, Config.class);
                Config config = (Config) json;
                config.polish();
                return (Config) json;
            } catch (Throwable unused) {
                return new Config();
            }
        }
    }

    /**
     * Gson uses this constructor, so client is non-null unless the JSON sets "client" to null.
     */
    public Config() {
        this.client = new Client();
    }

    /**
     * A string that is null or not an integer becomes 0. For example, booster_on "2" gives
     * boosterOn 2, while booster_fish "abc" gives boosterFish 0. A null dialogs list is skipped.
     */
    private final void polish() {
        int i = 0;
        Integer parseIntOrNull = this.booster_on == null ? null : StringsKt.toIntOrNull(this.booster_on);
        this.boosterOn = parseIntOrNull == null ? 0 : parseIntOrNull;
        Integer parseIntOrNull2 = this.booster_fish == null ? null : StringsKt.toIntOrNull(this.booster_fish);
        if (parseIntOrNull2 != null) {
            i = parseIntOrNull2.intValue();
        }

        this.boosterFish = i;
        List<DialogBox> list = this.dialogs;
        if (list != null) {
            for (DialogBox dialogBox : list) {
                dialogBox.polish();
            }
        }
    }

    /**
     * This and the following getters delegate to client, and each throws NullPointerException if
     * any object in its chain is null.
     */
    public final String getAdType() {
        return this.client.getAdType();
    }

    /**
     * Each ad unit getter follows client, then Ads, then one ad slot, and returns that slot's unit
     * id.
     */
    public final String getAd_unit_banner_bottom() {
        return this.client.getAds().getBannerBottom().getUnitId();
    }

    public final String getAd_unit_banner_top() {
        return this.client.getAds().getBannerTop().getUnitId();
    }

    public final String getAd_unit_exit_native() {
        return this.client.getAds().getExitNative().getUnitId();
    }

    public final String getAd_unit_favorite_inter() {
        return this.client.getAds().getFavoriteInter().getUnitId();
    }

    public final String getAd_unit_reopen_appopen_inter() {
        return this.client.getAds().getReopenInter().getUnitId();
    }

    public final String getAd_unit_reopne_appopen() {
        return this.client.getAds().getReopenAppopen().getUnitId();
    }

    public final String getAd_unit_splash_appopen() {
        return this.client.getAds().getSplashAppopen().getUnitId();
    }

    public final String getAd_unit_splash_inter() {
        return this.client.getAds().getSplashInter().getUnitId();
    }

    public final String getAd_unit_video_inter() {
        return this.client.getAds().getVideoInter().getUnitId();
    }

    public final String getAd_unit_video_native() {
        return this.client.getAds().getVideoNative().getUnitId();
    }

    /**
     * The visibility getters read the same slots as the unit getters and return each slot's
     * visible value.
     */
    public final int getAd_visible_banner_bottom() {
        return this.client.getAds().getBannerBottom().getVisible();
    }

    public final int getAd_visible_banner_top() {
        return this.client.getAds().getBannerTop().getVisible();
    }

    public final int getAd_visible_exit_native() {
        return this.client.getAds().getExitNative().getVisible();
    }

    public final int getAd_visible_favorite_inter() {
        return this.client.getAds().getFavoriteInter().getVisible();
    }

    public final int getAd_visible_reopen_appopen() {
        return this.client.getAds().getReopenAppopen().getVisible();
    }

    public final int getAd_visible_reopen_inter() {
        return this.client.getAds().getReopenInter().getVisible();
    }

    public final int getAd_visible_splash_appopen() {
        return this.client.getAds().getSplashAppopen().getVisible();
    }

    public final int getAd_visible_splash_inter() {
        return this.client.getAds().getSplashInter().getVisible();
    }

    public final int getAd_visible_video_inter() {
        return this.client.getAds().getVideoInter().getVisible();
    }

    public final int getAd_visible_video_native() {
        return this.client.getAds().getVideoNative().getVisible();
    }

    public final String getAppId() {
        return this.client.getAppId();
    }

    public final String getBackend() {
        return this.backend;
    }

    public final int getBoosterFish() {
        return this.boosterFish;
    }

    public final int getBoosterOn() {
        return this.boosterOn;
    }

    public final String getBooster_fish() {
        return this.booster_fish;
    }

    public final String getBooster_on() {
        return this.booster_on;
    }

    public final String getClickId() {
        return this.clickId;
    }

    public final Client getClient() {
        return this.client;
    }

    public final List<DialogBox> getDialogs() {
        return this.dialogs;
    }

    public final String getHash() {
        return this.hash;
    }

    public final String getItemsHash() {
        return this.itemsHash;
    }

    public final Props getProps() {
        return this.props;
    }

    /**
     * Both splash timeouts come from the ad slots, not from the Ui block.
     */
    public final int getSplash_timeout_appopen() {
        return this.client.getAds().getSplashAppopen().getTimeout();
    }

    public final int getSplash_timeout_inter() {
        return this.client.getAds().getSplashInter().getTimeout();
    }

    public final String getTerms() {
        return this.terms;
    }

    /**
     * Autoscroll and the video timeout come from content_video and the image timeout from
     * content_image, while the native timeout below comes from the video native ad slot.
     */
    public final int getUi_autoscroll() {
        return this.client.getUi().getContent_video().getAutoscroll();
    }

    public final int getUi_autoscroll_image_timeout() {
        return this.client.getUi().getContent_image().getTimeout();
    }

    public final int getUi_autoscroll_native_timeout() {
        return this.client.getAds().getVideoNative().getTimeout();
    }

    public final int getUi_autoscroll_video_timeout() {
        return this.client.getUi().getContent_video().getTimeout();
    }

    /**
     * The visibility getters read one ButtonUi each from the Ui block.
     */
    public final int getUi_visibility_btn_dislike() {
        return this.client.getUi().getBtn_dislike().getVisibility();
    }

    public final int getUi_visibility_btn_like() {
        return this.client.getUi().getBtn_like().getVisibility();
    }

    public final int getUi_visibility_btn_share() {
        return this.client.getUi().getBtn_share().getVisibility();
    }

    public final int getUi_visibility_video_description() {
        return this.client.getUi().getVideo_description().getVisibility();
    }

    /**
     * True when boosterOn is 0 or below, which covers a missing or non-numeric booster_on;
     * booster_on "1" makes it false.
     */
    public final boolean isBoosterDisabled() {
        return this.boosterOn < 1;
    }

    /**
     * True only for a positive boosterFish, so "0", negative values and unparsable strings all
     * give false.
     */
    public final boolean isBoosterOnFish() {
        return this.boosterFish > 0;
    }

    /**
     * Returns true for any props value, in line with setProps ignoring its argument.
     */
    public final boolean isPropsDisabled() {
        return true;
    }

    public final void setBackend(String str) {
        this.backend = str;
    }

    /**
     * Setting the int directly leaves the matching string field unchanged, and polish is not
     * rerun, so the two can differ.
     */
    public final void setBoosterFish(int i) {
        this.boosterFish = i;
    }

    public final void setBoosterOn(int i) {
        this.boosterOn = i;
    }

    public final void setBooster_fish(String str) {
        this.booster_fish = str;
    }

    public final void setBooster_on(String str) {
        this.booster_on = str;
    }

    public final void setClickId(String str) {
        this.clickId = str;
    }

    /**
     * A null client makes every delegating getter throw.
     */
    public final void setClient(Client client) {
        this.client = client;
    }

    public final void setDialogs(List<DialogBox> list) {
        this.dialogs = list;
    }

    public final void setHash(String str) {
        this.hash = str;
    }

    public final void setItemsHash(String str) {
        this.itemsHash = str;
    }

    // The given value is ignored; props are disabled.
    public final void setProps(Props props) {
    }

    public final void setTerms(String str) {
        this.terms = str;
    }
}
