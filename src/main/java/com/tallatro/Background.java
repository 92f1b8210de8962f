/*
 * Carries the JSON-mapped background of a dialog: a color string, an image string and a padding.
 * All three are nullable, because Gson leaves absent keys at null.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Serializable because Dialog holds a Background, and Java serialization of a Dialog needs every
 * field object to be serializable too.
 */
@Keep
public final class Background implements Serializable {

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Boxed Integer rather than int, so a missing padding stays null instead of silently becoming
     * zero.
     */
    @Expose
    @SerializedName("padding")
    private Integer padding;

    public Background() {
        super();
    }

    @Nullable
    public final String getColor() {
        return this.color;
    }

    @Nullable
    public final String getImage() {
        return this.image;
    }

    @Nullable
    public final Integer getPadding() {
        return this.padding;
    }

    public final void setColor(@Nullable String color) {
        this.color = color;
    }

    public final void setImage(@Nullable String image) {
        this.image = image;
    }

    public final void setPadding(@Nullable Integer padding) {
        this.padding = padding;
    }
}
