/*
 * Holds a JSON-mapped description of where a tap leads: an activity name, a deeplink and a
 * package. Gson reads each field under the key in its SerializedName annotation and leaves it null
 * when that key is absent.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Keep stops the shrinker from renaming or removing these fields, because Gson reaches them by
 * reflection.
 */
@Keep
public final class Action implements Serializable {

    @Expose
    @SerializedName("activity")
    private String activity;

    @Expose
    @SerializedName("deeplink")
    private String deeplink;

    /**
     * The JSON key package is a Java keyword, so the field is stored as pkg.
     */
    @Expose
    @SerializedName("package")
    private String pkg;

    public Action() {
        super();
    }

    @Nullable
    public final String getActivity() {
        return this.activity;
    }

    @Nullable
    public final String getDeeplink() {
        return this.deeplink;
    }

    @Nullable
    public final String getPkg() {
        return this.pkg;
    }

    public final void setActivity(@Nullable String activity) {
        this.activity = activity;
    }

    public final void setDeeplink(@Nullable String deeplink) {
        this.deeplink = deeplink;
    }

    public final void setPkg(@Nullable String pkg) {
        this.pkg = pkg;
    }
}
