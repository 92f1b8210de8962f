/*
 * Holds an item's shadow as read from JSON: blur, color, spread, and the x and y offsets. Gson
 * fills each field from its annotated key and leaves it null when missing.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

@Keep
public final class Shadow implements Serializable {

    /**
     * Integer rather than int, so a shadow without blur keeps null instead of 0.
     */
    @Expose
    @SerializedName("blur")
    private Integer blur;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("spread")
    private Integer spread;

    /**
     * x and y are separate offsets under their own keys; either can be null while the other is
     * set.
     */
    @Expose
    @SerializedName("x")
    private Integer x;

    @Expose
    @SerializedName("y")
    private Integer y;

    public Shadow() {
        super();
    }

    @Nullable
    public final Integer getBlur() {
        return this.blur;
    }

    @Nullable
    public final String getColor() {
        return this.color;
    }

    @Nullable
    public final Integer getSpread() {
        return this.spread;
    }

    @Nullable
    public final Integer getX() {
        return this.x;
    }

    @Nullable
    public final Integer getY() {
        return this.y;
    }

    public final void setBlur(@Nullable Integer blur) {
        this.blur = blur;
    }

    public final void setColor(@Nullable String color) {
        this.color = color;
    }

    public final void setSpread(@Nullable Integer spread) {
        this.spread = spread;
    }

    public final void setX(@Nullable Integer x) {
        this.x = x;
    }

    public final void setY(@Nullable Integer y) {
        this.y = y;
    }
}
