package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import k8.a_2;
import k8.c_2;

import org.jetbrains.annotations.Nullable;

/**
 * Optional background description; any field may be null when absent from the source data.
 */
@Keep
public final class Background implements Serializable {

    @a_2
    @c_2("color")
    private String color;

    @a_2
    @c_2("image")
    private String image;

    /**
     * Null when not given; no default is applied here.
     */
    @a_2
    @c_2("padding")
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
