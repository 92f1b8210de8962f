package app.di;

import android.content.Context;

/**
 * A service built on a Client.
 */
public final class Service {
    private final Context context;
    private final Client client;

    /**
     * Keeps the given context and client in final fields.
     */
    public Service(Context context, Client client) {
        this.context = context;
        this.client = client;
    }
}
