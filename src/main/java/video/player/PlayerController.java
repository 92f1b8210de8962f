/*
 * Drives one ExoPlayer for a feed item's view holder. The constructor builds the player and
 * attaches it to the holder's player view, and loadUrl sets the media. play, pause and
 * togglePlayback mirror the player state into the holder's play icon. A nested listener reports
 * loading, errors, playback start and each repeat loop back to the holder. The playbackFailed flag
 * is shared between that listener and play: an error sets it, and the next play recovers by
 * stopping and preparing before playing.
 */
package video.player;

import android.content.Context;


import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.feed.PlayerVideoHolder;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackException;

import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;


import kotlin.jvm.internal.Intrinsics;

public final class PlayerController {
    private final PlayerVideoHolder viewHolder;
    /**
     * Created once in the constructor and never replaced, so once release has run this controller
     * cannot play again.
     */
    private final ExoPlayer player;
    /**
     * True from an onPlayerError callback until the next onIsPlayingChanged(true); play reads it
     * to choose the recovery path.
     */
    private boolean playbackFailed;

    public PlayerController(PlayerVideoHolder playerViewHolder) {
        // A null holder fails with a NullPointerException naming the parameter, before any player
        // is built.
        Intrinsics.checkNotNullParameter(playerViewHolder, "playerViewHolder");
        this.viewHolder = playerViewHolder;
        // createPlayer reaches the holder through getContext, so viewHolder must be assigned on
        // the line above before this call.
        this.player = createPlayer();
        playerViewHolder.getPlayerView().setPlayer(player);
    }

    private final ExoPlayer createPlayer() {
        ExoPlayer player = new ExoPlayer.Builder(getContext()).build();
        // REPEAT_MODE_ONE loops the single media item. Each loop arrives as a media item
        // transition with the repeat reason, which the listener turns into reportEnded.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.addListener(new PlayerEventListener());
        // WAKE_MODE_LOCAL has the player hold a wake lock while it plays.
        player.setWakeMode(C.WAKE_MODE_LOCAL);

        Intrinsics.checkNotNullExpressionValue(player, "Builder(context).build()\u2026eWakeLock(true)\n        }");
        return player;
    }

    private final Context getContext() {
        // The builder gets the application context rather than the item view's own context.
        Context applicationContext = viewHolder.itemView.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "playerViewHolder.itemVie\u2026ontext.applicationContext");
        return applicationContext;
    }

    private final boolean isAtStart() {
        // Any position other than 0 gives false, so only the first item starts by itself after
        // loadUrl.
        return viewHolder.getAdapterPosition() == 0;
    }

    /**
     * Also reached through pause(), so it can run repeatedly on the same player.
     */
    public final void pausePlayer() {
        player.pause();
    }

    /**
     * The icon is shown before pausing. pausePlayer on its own pauses without touching the icon.
     */
    public final void pause() {
        viewHolder.showPlayIcon();
        pausePlayer();
    }

    public final void play() {
        viewHolder.hidePlayIcon();
        // playbackFailed is set by the error callback and cleared only when playback reports it is
        // playing. While it is set, play stops and prepares the player before the usual play().
        if (playbackFailed) {
            // After an error ExoPlayer sits idle, and play() has no effect until prepare runs
            // again; stopping first resets it before that prepare.
            player.stop();
            player.prepare();
        }
        player.play();
    }

    /**
     * isPlaying() is read once, so exactly one branch runs: pause() when it is true, play()
     * otherwise.
     */
    public final void togglePlayback() {
        boolean isPlaying = player.isPlaying();
        if (isPlaying) {
            pause();
        } else if (!isPlaying) {
            play();
        }
    }

    /**
     * Replaces whatever the player holds with the url as its only media item and prepares it. Only
     * the item at position 0 starts by itself; other items wait for play.
     */
    public final void loadUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The current item is stopped before the new media item is set, and prepare runs only after
        // the item is set.
        player.stop();
        // The flag comes from the holder's getAdapterPosition() being 0 at load time.
        player.setPlayWhenReady(isAtStart());
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    /**
     * The view is unbound before release(), so it no longer references the player being released.
     */
    public final void release() {
        viewHolder.getPlayerView().setPlayer(null);
        player.release();
    }

    public final void onDetach() {
        // Detaching only calls the holder's refreshFish; the player is neither paused nor released
        // here.
        viewHolder.refreshFish();
    }

    /**
     * Only onPlaybackStateChanged, onIsPlayingChanged, onPlayerError and onMediaItemTransition add
     * behaviour; every other callback forwards to the Player.Listener default.
     */
    public final class PlayerEventListener implements Player.Listener {
        public PlayerEventListener() {
            Intrinsics.checkNotNullParameter(PlayerController.this, "this$0");
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, playbackState);
        }

        @Override
        public void onCues(List cues) {
            Player.Listener.super.onCues(cues);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onDeviceVolumeChanged(int playbackState, boolean playWhenReady) {
            Player.Listener.super.onDeviceVolumeChanged(playbackState, playWhenReady);
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException playbackError1) {
            Player.Listener.super.onPlayerErrorChanged(playbackError1);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_READY:
                    // READY hides the loading indicator whether or not playback is running.
                    viewHolder.hideLoading();
                    return;
                case Player.STATE_BUFFERING:
                    // If isPlaying() is already true, buffering leaves the indicator unchanged.
                    if (!player.isPlaying()) {
                        viewHolder.showLoading();
                        return;
                    }
                    return;
                // Every other state, such as IDLE after an error, leaves the loading indicator as
                // it is.
                default:
                    return;
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.Listener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onTracksChanged(Tracks trackSelections) {
            Player.Listener.super.onTracksChanged(trackSelections);
        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            Player.Listener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.Listener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands events) {
            Player.Listener.super.onAvailableCommandsChanged(events);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Reaching playing clears the failure flag, so a later play skips the stop-and-prepare
            // path. A false value does nothing here, so pausing or buffering does not notify the
            // holder.
            if (isPlaying) {
                playbackFailed = false;
                viewHolder.onPlayStarted();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Intrinsics.checkNotNullParameter(error, "error");
            // Set before pause(), so the next play() takes the stop-and-prepare() path.
            playbackFailed = true;
            reportPlaybackError(error);
            // pause shows the play icon and sets playWhenReady to false, so after a failure the
            // holder shows both the error and the play icon, and the player does not resume by
            // itself.
            pause();
        }

        @Override
        public void onIsLoadingChanged(boolean timelineChangeReason) {
            Player.Listener.super.onIsLoadingChanged(timelineChangeReason);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata playbackParameters) {
            Player.Listener.super.onMediaMetadataChanged(playbackParameters);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters pos) {
            Player.Listener.super.onPlaybackParametersChanged(pos);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int shuffleModeEnabled) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(shuffleModeEnabled);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo player, Player.PositionInfo events, int reason) {
            Player.Listener.super.onPositionDiscontinuity(player, events, reason);
        }

        @Override
        public void onMediaItemTransition(MediaItem size, int transitionReason) {
            // Only the repeat reason reports an end, once each time REPEAT_MODE_ONE loops back to
            // the start. The item set by loadUrl arrives with a different reason and is ignored.
            if (transitionReason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                viewHolder.reportEnded();
            }
        }


        @Override
        public void onAudioSessionIdChanged(int error) {
            Player.Listener.super.onAudioSessionIdChanged(error);
        }


        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        /**
         * Shows errorCode unless the cause is an InvalidResponseCodeException, whose responseCode
         * is shown instead. A null cause fails the instanceof check and keeps errorCode.
         */
        private final void reportPlaybackError(PlaybackException error) {
            int errorCode = error.errorCode;
            Throwable cause = error.getCause();

            if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                // For example, a server answering 404 shows 404 while other failures show the
                // player's own error code, so both kinds reach the holder through one integer.
                errorCode = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
            }
            viewHolder.showError(errorCode);
        }
    }
}
