/*
 * Gson model for one video entry, filled from JSON by the @SerializedName keys. Counts, duration
 * and dimensions are all kept as strings. Only fish is numeric. liked and played carry no JSON
 * annotations and are changed through their setters. getFavorite packs the id and the two URLs
 * into a Favorite.
 */
package com.welvonia.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import favorite.Favorite;

@Keep
public final class Video {
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("stats_comment")
    private String comment;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("stats_digg")
    private String digg;
    @Expose
    @SerializedName("video_duration")
    private String duration;
    @Expose
    @SerializedName("fish")
    private int fish;
    @Expose
    @SerializedName("video_height")
    private String height;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Per-item state without a JSON key annotation, read with getLiked and changed with setLiked.
     */
    private boolean liked;
    @Expose
    @SerializedName("stats_play")
    private String play;
    /**
     * Same kind of state as liked, read with getPlayed and set with setPlayed.
     */
    private boolean played;
    @Expose
    @SerializedName("video_ratio")
    private String ratio;
    @Expose
    @SerializedName("stats_share")
    private String share;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    @Expose
    @SerializedName("video_url")
    private String videoUrl;
    @Expose
    @SerializedName("video_width")
    private String width;

    /**
     * Keys absent from the JSON keep these empty strings, so the getters return "" rather than
     * null; an explicit JSON null still overwrites them. fish, liked and played start at 0 and
     * false.
     */
    public Video() {
        this.id = "";
        this.author = "";
        this.description = "";
        this.comment = "";
        this.digg = "";
        this.play = "";
        this.share = "";
        this.duration = "";
        this.height = "";
        this.width = "";
        this.ratio = "";
        this.videoUrl = "";
        this.shareUrl = "";
        this.imageUrl = "";
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDigg() {
        return this.digg;
    }

    public final String getDuration() {
        return this.duration;
    }

    /**
     * Builds a new Favorite on every call from the current id, videoUrl and shareUrl. A later
     * setId on this Video does not change a Favorite that was already built, since strings are
     * immutable.
     */
    public final Favorite getFavorite() {
        return new Favorite(this.id, this.videoUrl, this.shareUrl);
    }

    public final int getFish() {
        return this.fish;
    }

    public final String getHeight() {
        return this.height;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final boolean getLiked() {
        return this.liked;
    }

    public final String getPlay() {
        return this.play;
    }

    public final boolean getPlayed() {
        return this.played;
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final String getShare() {
        return this.share;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final String getWidth() {
        return this.width;
    }

    /**
     * The setters store any value, including null, which the matching getter then returns.
     */
    public final void setAuthor(String str) {
        this.author = str;
    }

    public final void setComment(String str) {
        this.comment = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setDigg(String str) {
        this.digg = str;
    }

    public final void setDuration(String str) {
        this.duration = str;
    }

    public final void setFish(int i) {
        this.fish = i;
    }

    public final void setHeight(String str) {
        this.height = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public final void setLiked(boolean z) {
        this.liked = z;
    }

    public final void setPlay(String str) {
        this.play = str;
    }

    public final void setPlayed(boolean z) {
        this.played = z;
    }

    public final void setRatio(String str) {
        this.ratio = str;
    }

    public final void setShare(String str) {
        this.share = str;
    }

    public final void setShareUrl(String str) {
        this.shareUrl = str;
    }

    public final void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    public final void setWidth(String str) {
        this.width = str;
    }
}
