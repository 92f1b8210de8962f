/*
 * Binds a Video to a regular video card and its player in the same way as the first card, but
 * without the finger hint. Which like, dislike, share and text views are shown is read from
 * SpaceApp once, when the holder is built. bindVideo stores the Video, fills the views and
 * registers a PlayerController with the shared VideoPlayerController under the video id;
 * onRecycled detaches that id and makes a new controller for the next bind. Player callbacks and
 * clicks are sent to VideoActions with the current video id.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonia.model.Video;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bravalia.playerafasti.R;

import app.device.SpaceApp;
import video.player.PlayerController;
import video.player.VideoPlayerController;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

// Holder for regular video cards; the app settings decide which action views are shown.
public final class VideoHolder extends PlayerVideoHolder {

    private final SpaceApp spaceApp;
    private final VideoActions interactor;
    private final VideoPlayerController controller;

    private final ViewGroup rootView;
    private final ImageView playIcon;
    private final ImageView likeImage;
    private final TextView likeText;
    private final ImageView dislikeImage;
    private final ImageView shareImage;
    private final TextView author;
    private final TextView description;
    private final ProgressBar progressBar;
    private final PlayerView playerView;

    private Video video;
    /**
     * Not final because onRecycled replaces it; bindPlayer always uses the current one.
     */
    private PlayerController playerHelper;

    private final IntRange diggRandom;

    public VideoHolder(ViewGroup parent, SpaceApp spaceApp, VideoActions viewHolderInteractor, VideoPlayerController videoPlayerController) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_layout, parent, false));

        this.spaceApp = spaceApp;
        this.interactor = viewHolderInteractor;
        this.controller = videoPlayerController;

        rootView = itemView.findViewById(R.id.root_view);
        playIcon = itemView.findViewById(R.id.im_play);
        likeImage = itemView.findViewById(R.id.btn_likes);
        likeText = itemView.findViewById(R.id.tv_likes);
        dislikeImage = itemView.findViewById(R.id.btn_dislike);
        shareImage = itemView.findViewById(R.id.btn_share);
        author = itemView.findViewById(R.id.tv_author);
        description = itemView.findViewById(R.id.tv_description);
        progressBar = itemView.findViewById(R.id.progress);
        TextView portionText = itemView.findViewById(R.id.portion);
        playerView = itemView.findViewById(R.id.player_view);

        playerHelper = new PlayerController(this);
        setupClicks();

        diggRandom = new IntRange(1, 9);
    }

    @Override
    public void bindVideo(Video video) {
        // Stored first because the click handlers, player callbacks and refreshFish all read it.
        this.video = video;
        bindInfo(video);
        bindPlayer(video);
    }

    /**
     * Unlike the first card, this swaps in a new PlayerController. The next bindPlayer attaches
     * the fresh helper, not the detached one.
     */
    @Override
    public void onRecycled() {
        // Needs a prior bindVideo, since the id comes from the stored Video.
        Video currentVideo = video;
        controller.detachVideo(currentVideo.getId());
        playerHelper = new PlayerController(this);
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

    private void setupClicks() {
        // Runs from the constructor, so the SpaceApp settings apply once per holder; later binds
        // never change the visibility.
        applyVisibility();
        rootView.setOnClickListener(this::onRootClick);
        likeImage.setOnClickListener(this::onLikeClick);
        dislikeImage.setOnClickListener(this::onDislikeClick);
        shareImage.setOnClickListener(this::onShareClick);
    }

    private void bindInfo(Video video) {
        // The activated state set here is what onLikeClick inverts.
        likeImage.setActivated(video.getLiked());
        likeText.setText(formatDigg(video));
        author.setText(video.getAuthor());
        description.setText(video.getDescription());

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
        // Inverts the button state, e.g. a button that is not activated gives liked true and a
        // likeVideo call.
        video.setLiked(!likeImage.isActivated());
        likeImage.setActivated(video.getLiked());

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

        // Same rule as the first card: "987654" becomes "9876", "12345" is kept, and a one or two
        // character count becomes a random 1982 to 9999; the value is stored back with setDigg.
        if (video.getDigg().length() > 5) {
            video.setDigg(video.getDigg().substring(0, 4));
        } else if (video.getDigg().length() < 3) {
            int kb = kotlin.ranges.RangesKt.random(kotlin.ranges.RangesKt.until(1982, 10000), Random.Default);
            video.setDigg(String.valueOf(kb));
        }
        // All zeros in one pass become one random digit from 1 to 9, e.g. "2005" may turn into
        // "2335"; the loop then ends.
        while (StringsKt.contains(video.getDigg(), "0", false)) {
            video.setDigg(StringsKt.replace(video.getDigg(), "0", String.valueOf(kotlin.ranges.RangesKt.random(diggRandom, Random.Default)), false));
        }
        return video.getDigg() + "K";
    }

    private void reportPlayed() {
        // Sent in this order, trackPlay before trackStart, matching the first card.
        interactor.trackPlay(video.getId());
        interactor.trackStart(video.getId());
    }

    private void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden views take no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void applyVisibility() {
        // The like count and like button share one setting, as do author and description.
        setVisible(likeText, spaceApp.isLikeVisible());
        setVisible(likeImage, spaceApp.isLikeVisible());
        setVisible(dislikeImage, spaceApp.isDislikeVisible());
        setVisible(shareImage, spaceApp.isShareVisible());
        setVisible(author, spaceApp.isInfoVisible());
        setVisible(description, spaceApp.isInfoVisible());
    }

    @Override
    public void refreshFish() {
        // Sends true when the Video's fish is positive, along with the holder's adapter position,
        // which is -1 (RecyclerView.NO_POSITION) when the holder has none.
        interactor.updateFish(video.getFish() > 0, getAdapterPosition());
    }

    @Override
    public void onPlayStarted() {
        // The played flag limits tracking to the first start of each Video object.
        if (!video.getPlayed()) {
            video.setPlayed(true);
            reportPlayed();
        }
    }
}
