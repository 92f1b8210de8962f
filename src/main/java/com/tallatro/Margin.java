/*
 * Stores the four margin sides of an item. Gson reads each side from its JSON key and leaves it
 * null when absent, so a caller can tell an unset side from an explicit 0.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

@Keep
public final class Margin implements Serializable {

    /**
     * The sides are independent: a null bottom says nothing about the other three, and each must
     * be checked before unboxing.
     */
    @Expose
    @SerializedName("bottom")
    private Integer bottom;

    @Expose
    @SerializedName("left")
    private Integer left;

    @Expose
    @SerializedName("right")
    private Integer right;

    @Expose
    @SerializedName("top")
    private Integer top;

    public Margin() {
        super();
    }

    @Nullable
    public final Integer getBottom() {
        return bottom;
    }

    @Nullable
    public final Integer getLeft() {
        return left;
    }

    @Nullable
    public final Integer getRight() {
        return right;
    }

    @Nullable
    public final Integer getTop() {
        return top;
    }

    public final void setBottom(@Nullable Integer bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(@Nullable Integer left) {
        this.left = left;
    }

    public final void setRight(@Nullable Integer right) {
        this.right = right;
    }

    public final void setTop(@Nullable Integer top) {
        this.top = top;
    }
}
