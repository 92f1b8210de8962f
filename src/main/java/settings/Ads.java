/*
 * Gson maps the config's ad section onto ten named placements, and each is read back through its
 * own getter. Every field starts as a fresh AdUnit. A placement missing from the JSON therefore
 * still returns an object with an empty id and zero numbers, so callers need no null check unless
 * the JSON sets a key to null explicitly.
 */
package settings;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ad placements of the config: parsed data only; each starts as a default unit.
 */
@Keep
public final class Ads {
    /**
     * The field name differs from the JSON key, and SerializedName links them; Expose matters only
     * when Gson is built to require it.
     */
    @Expose
    @SerializedName("banner_bottom")
    private AdUnit bannerBottom = new AdUnit();
    @Expose
    @SerializedName("banner_top")
    private AdUnit bannerTop = new AdUnit();
    @Expose
    @SerializedName("exit_native")
    private AdUnit exitNative = new AdUnit();
    @Expose
    @SerializedName("favorite_inter")
    private AdUnit favoriteInter = new AdUnit();
    @Expose
    @SerializedName("reopen_inter")
    private AdUnit reopenInter = new AdUnit();
    /**
     * The two reopen placements, one interstitial and one app-open, sit under separate keys;
     * nothing here chooses between them.
     */
    @Expose
    @SerializedName("reopen_appopen")
    private AdUnit reopenAppopen = new AdUnit();
    @Expose
    @SerializedName("splash_appopen")
    private AdUnit splashAppopen = new AdUnit();
    @Expose
    @SerializedName("splash_inter")
    private AdUnit splashInter = new AdUnit();
    @Expose
    @SerializedName("video_inter")
    private AdUnit videoInter = new AdUnit();
    @Expose
    @SerializedName("video_native")
    private AdUnit videoNative = new AdUnit();

    public final AdUnit getBannerBottom() {
        return this.bannerBottom;
    }

    public final AdUnit getBannerTop() {
        return this.bannerTop;
    }

    public final AdUnit getExitNative() {
        return this.exitNative;
    }

    public final AdUnit getFavoriteInter() {
        return this.favoriteInter;
    }

    public final AdUnit getReopenInter() {
        return this.reopenInter;
    }

    public final AdUnit getReopenAppopen() {
        return this.reopenAppopen;
    }

    public final AdUnit getSplashAppopen() {
        return this.splashAppopen;
    }

    public final AdUnit getSplashInter() {
        return this.splashInter;
    }

    public final AdUnit getVideoInter() {
        return this.videoInter;
    }

    public final AdUnit getVideoNative() {
        return this.videoNative;
    }
}
