/*
 * Describes one element inside a dialog, as parsed by Gson from JSON. Flat values such as type,
 * text, url, file, event, alignment, a background color and corner sit beside nested objects: the
 * action to take on a tap, plus border, font, margin and shadow, each its own mapped class. Every
 * field is nullable and stays null when its key is absent, so the JSON decides which of them an
 * item uses.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Serializable, and every nested type it holds is Serializable as well, so an Item can be written
 * out together with all of its nested objects.
 */
@Keep
public final class Item implements Serializable {

    /**
     * Null when the item has no action; the Action then supplies activity, deeplink and package,
     * each of which may itself be null.
     */
    @Expose
    @SerializedName("action")
    private Action action;

    @Expose
    @SerializedName("alignment")
    private String alignment;

    /**
     * Here background is a plain string, unlike Dialog, where the same key maps to a whole
     * Background object.
     */
    @Expose
    @SerializedName("background")
    private String background;

    @Expose
    @SerializedName("border")
    private Border border;

    /**
     * Integer so that a missing corner value is null, not 0.
     */
    @Expose
    @SerializedName("corner")
    private Integer corner;

    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("file")
    private String file;

    @Expose
    @SerializedName("font")
    private Font font;

    @Expose
    @SerializedName("margin")
    private Margin margin;

    @Expose
    @SerializedName("shadow")
    private Shadow shadow;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * type is kept as an uninterpreted string, and nothing in this class checks its value.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("url")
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
