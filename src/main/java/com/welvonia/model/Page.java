/*
 * Gson model for one page of video results, holding the result list, a status, a hash and an
 * expire value. The constructor gives status and hash empty defaults; result stays null and expire
 * stays 0 when the JSON omits them.
 */
package com.welvonia.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public final class Page {
    @Expose
    @SerializedName("expire")
    private long expire;
    @Expose
    @SerializedName("hash")
    private final String itemsHash;
    @Expose
    @SerializedName("result")
    private List<Video> result;
    @Expose
    @SerializedName("status")
    private final String status;

    public Page() {
        this.status = "";
        this.itemsHash = "";
    }

    public final long getExpire() {
        return this.expire;
    }

    public final String getItemsHash() {
        return this.itemsHash;
    }

    public final List<Video> getResult() {
        return this.result;
    }

    public final String getStatus() {
        return this.status;
    }
}
