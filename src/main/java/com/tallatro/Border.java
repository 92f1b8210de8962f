/*
 * Describes an item's border as read from JSON: color, corner radius and width. Gson fills each
 * field from its annotated key and leaves missing ones null.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

@Keep
public final class Border implements Serializable {

    @Expose
    @SerializedName("color")
    private String color;

    /**
     * Integer so an absent radius is null, and callers must check for that before unboxing it.
     */
    @Expose
    @SerializedName("radius")
    private Integer radius;

    /**
     * Width has the same rule: it is null when absent, not 0.
     */
    @Expose
    @SerializedName("width")
    private Integer width;

    public Border() {
        super();
    }

    @Nullable
    public final String getColor() {
        return this.color;
    }

    @Nullable
    public final Integer getRadius() {
        return radius;
    }

    @Nullable
    public final Integer getWidth() {
        return width;
    }

    public final void setColor(@Nullable String color) {
        this.color = color;
    }

    public final void setRadius(@Nullable Integer radius) {
        this.radius = radius;
    }

    public final void setWidth(@Nullable Integer width) {
        this.width = width;
    }
}
