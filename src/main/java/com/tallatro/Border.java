package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import k8.a_2;
import k8.c_2;

import org.jetbrains.annotations.Nullable;

/**
 * Optional border description; color, radius and width are each null when absent.
 */
@Keep
public final class Border implements Serializable {

    @a_2
    @c_2("color")
    private String color;

    @a_2
    @c_2("radius")
    private Integer radius;

    @a_2
    @c_2("width")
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
