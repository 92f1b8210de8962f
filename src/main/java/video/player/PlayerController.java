package video.player;

import android.content.Context;

import f6.m_2;

import h6.z_2;

import app.feed.PlayerVideoHolder;

import j4.b2_2;
import j4.b3_2;
import j4.c2_2;
import j4.d2_2;
import j4.e2_2;
import j4.k1_2;
import j4.n_2;
import j4.o1_2;
import j4.q_2;
import j4.x2_2;
import j4.z1_2;

import j6.a0_2;

import java.util.List;

import k5.i1_2;

import r9.h_2;

/**
 * Owns one player bound to one view holder; release() must be called to free it.
 */
public final class PlayerController {
    private final PlayerVideoHolder viewHolder;
    private final q_2 player;
    private boolean playbackFailed;

    public PlayerController(PlayerVideoHolder playerViewHolder) {
        h_2.e(playerViewHolder, "playerViewHolder");
        this.viewHolder = playerViewHolder;
        this.player = createPlayer();
        // Binding happens only after the player is fully built and configured.
        playerViewHolder.getPlayerView().setPlayer(player);
    }

    private final q_2 createPlayer() {
        q_2 player = new q_2.b_2(getContext()).f();
        player.E(1);
        player.y(new PlayerEventListener());
        player.b(0);

        h_2.d(player, "Builder(context).build()\u2026eWakeLock(true)\n        }");
        return player;
    }

    /**
     * Uses the application context, so the player keeps no reference to the item view's own
     * context.
     */
    private final Context getContext() {
        Context applicationContext = viewHolder.a.getContext().getApplicationContext();
        h_2.d(applicationContext, "playerViewHolder.itemVie\u2026ontext.applicationContext");
        return applicationContext;
    }

    private final boolean isAtStart() {
        return viewHolder.m() == 0;
    }

    /**
     * Also reached through resume(), so it can run repeatedly on the same player.
     */
    public final void prepare() {
        player.d();
    }

    public final void resume() {
        viewHolder.showPlayIcon();
        prepare();
    }

    public final void pause() {
        viewHolder.hidePlayIcon();
        // playbackFailed is set by the error callback and cleared only when playback reports it is
        // playing. While it is set, pause stops the player and calls f() before the usual g().
        if (playbackFailed) {
            player.stop();
            player.f();
        }
        player.g();
    }

    /**
     * t() is read once, so exactly one branch runs per call: resume() when it is true, pause()
     * otherwise.
     */
    public final void togglePlayback() {
        boolean isPlaying = player.t();
        if (isPlaying) {
            resume();
        } else if (!isPlaying) {
            pause();
        }
    }

    public final void loadUrl(String url) {
        h_2.e(url, "url");
        // The current item is stopped before the new media item is set, and f() runs only after
        // the item is set.
        player.stop();
        // The flag comes from the holder's m() being 0 at load time.
        player.i(isAtStart());
        player.N(k1_2.e(url));
        player.f();
    }

    /**
     * The view is unbound before a() runs, so it no longer references the player being released.
     */
    public final void release() {
        viewHolder.getPlayerView().setPlayer(null);
        player.a();
    }

    public final void onDetach() {
        viewHolder.refreshFish();
    }

    /**
     * Only L, l0, P and s add behaviour; every other callback forwards to the e2_2 or d2_2
     * helpers.
     */
    public final class PlayerEventListener implements c2_2.e_2 {
        public PlayerEventListener() {
            h_2.e(PlayerController.this, "this$0");
        }

        @Override
        public void M(boolean playWhenReady, int playbackState) {
            e2_2.k(this, playWhenReady, playbackState);
        }

        @Override
        public void b(List cues) {
            e2_2.b(this, cues);
        }

        @Override
        public void x(boolean shuffleModeEnabled) {
            e2_2.f(this, shuffleModeEnabled);
        }

        @Override
        public void j0(int playbackState, boolean playWhenReady) {
            e2_2.d(this, playbackState, playWhenReady);
        }

        @Override
        public void Z(z1_2 playbackError1) {
            e2_2.p(this, playbackError1);
        }

        @Override
        public void y() {
            e2_2.r(this);
        }

        @Override
        public void e(b5.a_2 metadata) {
            e2_2.j(this, metadata);
        }

        @Override
        public void L(int playbackState) {
            // 2: buffering, 3: ready
            switch (playbackState) {
                // This is the only place the loading indicator is hidden; other states leave it as
                // it is.
                case 3:
                    viewHolder.hideLoading();
                    return;
                case 2:
                    // If t() is already true, buffering leaves the indicator unchanged.
                    if (!player.t()) {
                        viewHolder.showLoading();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public void f(a0_2 videoSize) {
            e2_2.y(this, videoSize);
        }

        @Override
        public void j(boolean isLoading) {
            d2_2.d(this, isLoading);
        }

        @Override
        public void W(x2_2 timeline, int reason) {
            e2_2.w(this, timeline, reason);
        }

        @Override
        public void i(boolean playWhenReady, int playbackState) {
            d2_2.k(this, playWhenReady, playbackState);
        }

        @Override
        public void C(b3_2 trackSelections) {
            e2_2.x(this, trackSelections);
        }

        @Override
        public void g0(n_2 audioAttributes) {
            e2_2.c(this, audioAttributes);
        }

        @Override
        public void X(int width, int height) {
            e2_2.v(this, width, height);
        }

        @Override
        public void c(int repeatMode) {
            e2_2.s(this, repeatMode);
        }

        @Override
        public void D(c2_2.b_2 events) {
            e2_2.a(this, events);
        }

        @Override
        public void a(boolean skipSilenceEnabled) {
            e2_2.u(this, skipSilenceEnabled);
        }

        @Override
        public void l0(boolean isPlaying) {
            // A false value is ignored and leaves the failure flag as it was.
            if (isPlaying) {
                playbackFailed = false;
                viewHolder.onPlayStarted();
            }
        }

        @Override
        public void P(z1_2 error) {
            h_2.e(error, "error");
            // Set before resume(), so the next pause() takes the stop-and-f() path.
            playbackFailed = true;
            reportPlaybackError(error);
            resume();
        }

        @Override
        public void V(boolean timelineChangeReason) {
            e2_2.t(this, timelineChangeReason);
        }

        @Override
        public void A(o1_2 playbackParameters) {
            e2_2.i(this, playbackParameters);
        }

        @Override
        public void g(b2_2 pos) {
            e2_2.l(this, pos);
        }

        @Override
        public void h(int shuffleModeEnabled) {
            e2_2.n(this, shuffleModeEnabled);
        }

        @Override
        public void q(c2_2.f_2 player, c2_2.f_2 events, int reason) {
            e2_2.q(this, player, events, reason);
        }

        @Override
        public void s(k1_2 size, int transitionReason) {
            // 0: transition caused by repeating the current item
            if (transitionReason == 0) {
                viewHolder.reportEnded();
            }
        }

        @Override
        public void z() {
            d2_2.o(this);
        }

        @Override
        public void k(int error) {
            d2_2.l(this, error);
        }

        @Override
        public void t(i1_2 trackSelections, m_2 trackGroups) {
            d2_2.r(this, trackSelections, trackGroups);
        }

        @Override
        public void e0(c2_2 player, c2_2.d_2 events) {
            e2_2.e(this, player, events);
        }

        /**
         * Shows error.a unless the cause is a z_2.e_2, whose b field is shown instead. A null
         * cause fails the instanceof check and keeps error.a.
         */
        private final void reportPlaybackError(z1_2 error) {
            int errorCode = error.a;
            Throwable cause = error.getCause();

            if (cause instanceof z_2.e_2) {
                errorCode = ((z_2.e_2) cause).b;
            }
            viewHolder.showError(errorCode);
        }
    }
}
