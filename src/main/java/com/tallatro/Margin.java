package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import k8.a_2;
import k8.c_2;

import org.jetbrains.annotations.Nullable;

/**
 * Margin per side; each side is null when absent, with no default applied here.
 */
@Keep
public final class Margin implements Serializable {

    @a_2
    @c_2("bottom")
    private Integer bottom;

    @a_2
    @c_2("left")
    private Integer left;

    @a_2
    @c_2("right")
    private Integer right;

    @a_2
    @c_2("top")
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
