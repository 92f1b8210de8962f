/*
 * Models one dialog parsed from JSON: its background, close button value, height, position and the
 * list of items to show. Two fields, force and gp, carry no Expose or SerializedName annotation.
 * DialogBox.polish sets them afterwards by copying the box's force value and recording whether its
 * require list is empty. Until polish runs they hold 0 and false.
 */
package com.tallatro;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

@Keep
public final class Dialog implements Serializable {

    @Expose
    @SerializedName("background")
    private Background background;

    /**
     * Boxed, so an absent close_button is null rather than 0.
     */
    @Expose
    @SerializedName("close_button")
    private Integer close_button;

    /**
     * Defaults to 0. polish stores the owning box's force here, and also stores 0 when that box
     * had no force.
     */
    private int force;

    // true when the owning box lists no requirements
    private boolean gp;

    @Expose
    @SerializedName("height")
    private Integer height;

    /**
     * Null when the JSON omits items, so a caller must check for null before iterating.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items;

    @Expose
    @SerializedName("position")
    private String position;

    public Dialog() {
        super();
    }

    @Nullable
    public final Background getBackground() {
        return this.background;
    }

    @Nullable
    public final Integer getClose_button() {
        return this.close_button;
    }

    public final int getForce() {
        return this.force;
    }

    public final boolean getGp() {
        return this.gp;
    }

    @Nullable
    public final Integer getHeight() {
        return this.height;
    }

    @Nullable
    public final List<Item> getItems() {
        return this.items;
    }

    @Nullable
    public final String getPosition() {
        return this.position;
    }

    public final void setBackground(@Nullable Background background) {
        this.background = background;
    }

    public final void setClose_button(@Nullable Integer close_button) {
        this.close_button = close_button;
    }

    public final void setForce(int force) {
        this.force = force;
    }

    public final void setGp(boolean gp) {
        this.gp = gp;
    }

    public final void setHeight(@Nullable Integer height) {
        this.height = height;
    }

    public final void setItems(@Nullable List<Item> items) {
        this.items = items;
    }

    public final void setPosition(@Nullable String position) {
        this.position = position;
    }
}
