package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import k8.a_2;
import k8.c_2;

import org.jetbrains.annotations.Nullable;

/**
 * One dialog element; which of its optional fields apply depends on type, and any may be null.
 */
@Keep
public final class Item implements Serializable {

    @a_2
    @c_2("action")
    private Action action;

    @a_2
    @c_2("alignment")
    private String alignment;

    @a_2
    @c_2("background")
    private String background;

    @a_2
    @c_2("border")
    private Border border;

    /**
     * Null when not given; no default is applied here.
     */
    @a_2
    @c_2("corner")
    private Integer corner;

    @a_2
    @c_2("event")
    private String event;

    @a_2
    @c_2("file")
    private String file;

    @a_2
    @c_2("font")
    private Font font;

    @a_2
    @c_2("margin")
    private Margin margin;

    @a_2
    @c_2("shadow")
    private Shadow shadow;

    @a_2
    @c_2("text")
    private String text;

    @a_2
    @c_2("type")
    private String type;

    @a_2
    @c_2("url")
    private String url;

    public Item() {
        super();
    }

    @Nullable
    public final Action getAction() {
        return this.action;
    }

    @Nullable
    public final String getAlignment() {
        return this.alignment;
    }

    @Nullable
    public final String getBackground() {
        return this.background;
    }

    @Nullable
    public final Border getBorder() {
        return this.border;
    }

    @Nullable
    public final Integer getCorner() {
        return this.corner;
    }

    @Nullable
    public final String getEvent() {
        return this.event;
    }

    @Nullable
    public final String getFile() {
        return this.file;
    }

    @Nullable
    public final Font getFont() {
        return this.font;
    }

    @Nullable
    public final Margin getMargin() {
        return this.margin;
    }

    @Nullable
    public final Shadow getShadow() {
        return this.shadow;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setAction(@Nullable Action action) {
        this.action = action;
    }

    public final void setAlignment(@Nullable String alignment) {
        this.alignment = alignment;
    }

    public final void setBackground(@Nullable String background) {
        this.background = background;
    }

    public final void setBorder(@Nullable Border border) {
        this.border = border;
    }

    public final void setCorner(@Nullable Integer corner) {
        this.corner = corner;
    }

    public final void setEvent(@Nullable String event) {
        this.event = event;
    }

    public final void setFile(@Nullable String file) {
        this.file = file;
    }

    public final void setFont(@Nullable Font font) {
        this.font = font;
    }

    public final void setMargin(@Nullable Margin margin) {
        this.margin = margin;
    }

    public final void setShadow(@Nullable Shadow shadow) {
        this.shadow = shadow;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }
}
