/*
 * Binds one Video to the first feed card's views and to a player. bindVideo stores the Video,
 * fills the text and like state, then loads the video URL into a PlayerController and registers it
 * with the shared VideoPlayerController under the video id; onRecycled detaches that id again. The
 * player calls back through the PlayerVideoHolder methods to toggle the play icon and spinner and
 * to report progress, end and errors to VideoActions with the current id. Clicks also go to
 * VideoActions, and the first playback of each Video shows the finger hint until hideHint runs.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvonia.model.Video;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bravalia.playerafasti.R;

import video.player.PlayerController;
import video.player.VideoPlayerController;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

// Holder for the first card in the feed; shows a finger hint the first time its video plays.
public final class FirstVideoHolder extends PlayerVideoHolder {

    private final VideoActions interactor;
    private final VideoPlayerController controller;

    private final ViewGroup rootView;
    private final ImageView playIcon;
    private final ImageView likeButton;
    private final TextView likeCount;
    private final ImageView dislikeButton;
    private final ImageView shareButton;
    private final TextView authorText;
    private final TextView descriptionText;
    private final ProgressBar progressBar;
    private final LottieAnimationView fingerHint;
    private final PlayerView playerView;

    private Video video;
    private final PlayerController playerHelper;

    /**
     * Inclusive range 1 to 9, used to pick a nonzero digit that replaces zeros in the like count.
     */
    private final IntRange diggRandom;

    public FirstVideoHolder(ViewGroup parent, VideoActions viewHolderInteractor, VideoPlayerController videoPlayerController) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_layout, parent, false));

        this.interactor = viewHolderInteractor;
        this.controller = videoPlayerController;

        rootView = itemView.findViewById(R.id.root_view);
        playIcon = itemView.findViewById(R.id.im_play);
        likeButton = itemView.findViewById(R.id.btn_likes);
        likeCount = itemView.findViewById(R.id.tv_likes);
        dislikeButton = itemView.findViewById(R.id.btn_dislike);
        shareButton = itemView.findViewById(R.id.btn_share);
        authorText = itemView.findViewById(R.id.tv_author);
        descriptionText = itemView.findViewById(R.id.tv_description);
        progressBar = itemView.findViewById(R.id.progress);
        fingerHint = itemView.findViewById(R.id.finger_view);
        playerView = itemView.findViewById(R.id.player_view);

        // One helper is created per holder and reused: every bindPlayer loads a new URL into it
        // and registers it again under the new id.
        playerHelper = new PlayerController(this);
        setupClicks();

        diggRandom = new IntRange(1, 9);
    }

    @Override
    public void bindVideo(Video video) {
        // The Video must be stored before the callbacks and click handlers run, since they all
        // read its id.
        this.video = video;
        bindInfo(video);
        bindPlayer(video);
    }

    @Override
    public void hideHint() {
        fingerHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRecycled() {
        // Reads the Video from the last bindVideo, so the holder must have been bound before it is
        // recycled.
        Video currentVideo = video;
        controller.detachVideo(currentVideo.getId());
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void reportProgress(int percent) {
        interactor.reportProgress(video.getId(), percent);
    }

    @Override
    public void reportEnded() {
        interactor.reportEnded(video.getId());
    }

    @Override
    public void showError(int code) {
        interactor.reportError(video.getId(), code);
    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void showPlayIcon() {
        playIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hidePlayIcon() {
        playIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayStarted() {
        // The Video's played flag makes the hint and both tracking calls happen once per Video
        // object, even if playback starts again; trackPlay is sent before trackStart.
        if (!video.getPlayed()) {
            fingerHint.setVisibility(View.VISIBLE);
            video.setPlayed(true);
            interactor.trackPlay(video.getId());
            interactor.trackStart(video.getId());
        }
    }

    private void setupClicks() {
        rootView.setOnClickListener(this::onRootClick);
        likeButton.setOnClickListener(this::onLikeClick);
        dislikeButton.setOnClickListener(this::onDislikeClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    private void bindInfo(Video video) {
        // Syncs the button's activated state with the model; onLikeClick later reads this state to
        // decide the toggle.
        likeButton.setActivated(video.getLiked());
        likeCount.setText(formatDigg(video));
        authorText.setText(video.getAuthor());
        descriptionText.setText(video.getDescription());

        // Hides a play icon or spinner left over from the previous video this view showed.
        playIcon.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void bindPlayer(Video video) {
        playerHelper.loadUrl(video.getVideoUrl());
        controller.registerVideo(video.getId(), playerHelper);
    }

    private void onRootClick(View v) {
        interactor.togglePlayback(video.getId());
    }

    private void onLikeClick(View v) {
        // The new liked value is the inverse of the button's activated state, e.g. an activated
        // button gives false, which then calls unlikeVideo.
        video.setLiked(!likeButton.isActivated());
        likeButton.setActivated(video.getLiked());

        if (video.getLiked()) {
            interactor.likeVideo(video.getId());
        } else if (!video.getLiked()) {
            interactor.unlikeVideo(video.getId());
        }
    }

    private void onDislikeClick(View v) {
        interactor.skipVideo(video.getId());
    }

    private void onShareClick(final View v) {
        interactor.shareVideo(video.getId(), video.getShareUrl());
    }

    // Shortens the like count for display; a too short count gets a random value,
    // and a count starting with zero has its zeros replaced by random digits.
    private String formatDigg(Video video) {

        // Worked cases: "123456" has length 6 and becomes "1234"; "12345" keeps its five digits;
        // "12" gets a random number from 1982 to 9999, since until excludes 10000. Results are
        // written back with setDigg.
        if (video.getDigg().length() > 5) {
            video.setDigg(video.getDigg().substring(0, 4));
        } else if (video.getDigg().length() < 3) {
            int kb = kotlin.ranges.RangesKt.random(kotlin.ranges.RangesKt.until(1982, 10000), Random.Default);
            video.setDigg(String.valueOf(kb));
        }
        // Each pass replaces every "0" with one shared random digit from 1 to 9, so "1050" may
        // become "1757"; the loop ends after one pass because the new digits are never zero.
        while (StringsKt.contains(video.getDigg(), "0", false)) {
            video.setDigg(StringsKt.replace(video.getDigg(), "0", String.valueOf(kotlin.ranges.RangesKt.random(diggRandom, Random.Default)), false));
        }
        return video.getDigg() + "K";
    }

}
