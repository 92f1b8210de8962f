package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import k8.a_2;
import k8.c_2;

import org.jetbrains.annotations.Nullable;

/**
 * Optional font description; color, family and size are each null when absent.
 */
@Keep
public final class Font implements Serializable {

    @a_2
    @c_2("color")
    private String color;

    @a_2
    @c_2("family")
    private String family;

    @a_2
    @c_2("size")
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
