/*
 * Dagger factory that builds a Client from a context and two executors. It keeps only the three
 * providers. Each get call resolves them again and constructs a new Client, so this class itself
 * never caches an instance.
 */
package app.di;

import android.content.Context;

import java.util.concurrent.Executor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientFactory implements Factory<Client> {
    private final Provider<Context> contextProvider;
    private final Provider<Executor> backgroundProvider;
    /**
     * Executor for UI-side work. It is passed to Client as the third argument, after the
     * background executor, so the order of the two executors matters.
     */
    private final Provider<Executor> uiProvider;

    public ClientFactory(Provider<Context> contextProvider,
                            Provider<Executor> backgroundProvider, Provider<Executor> uiProvider) {
        this.contextProvider = contextProvider;
        this.backgroundProvider = backgroundProvider;
        this.uiProvider = uiProvider;
    }

    public static ClientFactory create(Provider<Context> contextProvider,
                                          Provider<Executor> backgroundProvider,
                                          Provider<Executor> uiProvider) {
        return new ClientFactory(contextProvider,
                backgroundProvider, uiProvider);
    }

    public static Client newInstance(Context context, Executor background,
                                           Executor ui) {
        return new Client(context, background, ui);
    }

    /**
     * Every call creates a fresh Client. A provider that throws makes the whole get fail.
     */
    @Override
    public Client get() {
        return newInstance(contextProvider.get(),
                backgroundProvider.get(), uiProvider.get());
    }
}
