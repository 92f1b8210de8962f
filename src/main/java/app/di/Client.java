package app.di;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The context and the background and UI executors that the app's services run on.
 */
public final class Client {
    /**
     * All three values are final, so they are set once in the constructor and never change.
     */
    private final Context context;
    private final Executor background;
    private final Executor ui;

    public Client(Context context, Executor background, Executor ui) {
        this.context = context;
        this.background = background;
        this.ui = ui;
    }
}
