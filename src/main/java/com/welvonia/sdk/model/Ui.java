/*
 * Gson model for the "ui" section. It holds four ButtonUi entries, for the like, dislike and share
 * buttons and the video description, and two ContentUi entries, for video and image content. The
 * constructor fills all six with fresh defaults, so Config's visibility, autoscroll and timeout
 * getters find objects when the JSON leaves keys out. A JSON null or a null setter argument
 * replaces them.
 */
package com.welvonia.sdk.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import settings.ContentUi;
import settings.ButtonUi;

@Keep
public final class Ui {
    @Expose
    @SerializedName("btn_dislike")
    private ButtonUi btn_dislike;
    @Expose
    @SerializedName("btn_like")
    private ButtonUi btn_like;
    @Expose
    @SerializedName("btn_share")
    private ButtonUi btn_share;
    @Expose
    @SerializedName("content_image")
    private ContentUi content_image;
    /**
     * Config reads both autoscroll and the video timeout from this entry.
     */
    @Expose
    @SerializedName("content_video")
    private ContentUi content_video;
    /**
     * Typed as ButtonUi, and Config reads only its visibility.
     */
    @Expose
    @SerializedName("video_description")
    private ButtonUi video_description;

    public Ui() {
        this.content_video = new ContentUi();
        this.content_image = new ContentUi();
        this.btn_like = new ButtonUi();
        this.btn_dislike = new ButtonUi();
        this.btn_share = new ButtonUi();
        this.video_description = new ButtonUi();
    }

    public final ButtonUi getBtn_dislike() {
        return this.btn_dislike;
    }

    public final ButtonUi getBtn_like() {
        return this.btn_like;
    }

    public final ButtonUi getBtn_share() {
        return this.btn_share;
    }

    public final ContentUi getContent_image() {
        return this.content_image;
    }

    public final ContentUi getContent_video() {
        return this.content_video;
    }

    public final ButtonUi getVideo_description() {
        return this.video_description;
    }

    public final void setBtn_dislike(ButtonUi buttonUi) {
        this.btn_dislike = buttonUi;
    }

    public final void setBtn_like(ButtonUi buttonUi) {
        this.btn_like = buttonUi;
    }

    public final void setBtn_share(ButtonUi buttonUi) {
        this.btn_share = buttonUi;
    }

    public final void setContent_image(ContentUi contentUi) {
        this.content_image = contentUi;
    }

    public final void setContent_video(ContentUi contentUi) {
        this.content_video = contentUi;
    }

    public final void setVideo_description(ButtonUi buttonUi) {
        this.video_description = buttonUi;
    }
}
