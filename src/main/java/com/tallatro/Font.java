/*
 * Holds the text styling an item carries in JSON: a color, a font family name and a size. Gson
 * maps each one from its annotated key and leaves it null when missing.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

@Keep
public final class Font implements Serializable {

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("family")
    private String family;

    /**
     * Boxed, so an absent size stays null rather than becoming zero, which lets callers fall back
     * to their own default.
     */
    @Expose
    @SerializedName("size")
    private Integer size;

    public Font() {
        super();
    }

    @Nullable
    public final String getColor() {
        return color;
    }

    @Nullable
    public final String getFamily() {
        return family;
    }

    @Nullable
    public final Integer getSize() {
        return size;
    }

    public final void setColor(@Nullable String color) {
        this.color = color;
    }

    public final void setFamily(@Nullable String family) {
        this.family = family;
    }

    public final void setSize(@Nullable Integer size) {
        this.size = size;
    }
}
