/*
 * Gson model for the "client" section: app id, ad type, an Ads block, a Ui block and a version
 * number. The constructor pre-fills empty strings and fresh Ads and Ui objects, so Config's
 * chained getters find objects when the JSON omits those keys. A JSON null or a null passed to
 * setAds or setUi replaces them.
 */
package com.welvonia.sdk.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import settings.Ads;

@Keep
public final class Client {
    @Expose
    @SerializedName("ad_type")
    private String adType;
    @Expose
    @SerializedName("ads")
    private Ads ads;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("ui")
    private Ui ui;
    /**
     * Stays 0 when the JSON has no "version" key.
     */
    @Expose
    @SerializedName("version")
    private int version;

    public Client() {
        this.appId = "";
        this.adType = "";
        this.ads = new Ads();
        this.ui = new Ui();
    }

    public final String getAdType() {
        return this.adType;
    }

    public final Ads getAds() {
        return this.ads;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final Ui getUi() {
        return this.ui;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setAdType(String str) {
        this.adType = str;
    }

    public final void setAds(Ads ads) {
        this.ads = ads;
    }

    public final void setAppId(String str) {
        this.appId = str;
    }

    public final void setUi(Ui ui) {
        this.ui = ui;
    }

    public final void setVersion(int i) {
        this.version = i;
    }
}
