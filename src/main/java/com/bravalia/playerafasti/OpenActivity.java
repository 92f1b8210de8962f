/*
 * Defines an activity together with a single shared launcher that starts it as the root of a fresh
 * task, discarding whatever activities that task held before.
 */
package com.bravalia.playerafasti;

import android.content.Context;
import android.content.Intent;

import app.base.BaseActivity;

import org.jetbrains.annotations.NotNull;

public final class OpenActivity extends BaseActivity {

    public static final OpenActivity.Launcher launcher = new OpenActivity.Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(@NotNull Context context) {
            // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed to
            // wipe the existing task.
            context.startActivity((new Intent(context, OpenActivity.class))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
