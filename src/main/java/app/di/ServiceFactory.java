/*
 * Dagger factory that builds a Service from a context and a Client, resolving both providers on
 * each get call and never caching the result.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<Service> {
    private final Provider<Context> contextProvider;
    private final Provider<Client> clientProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<Client> clientProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public static ServiceFactory create(Provider<Context> contextProvider, Provider<Client> clientProvider) {
        return new ServiceFactory(contextProvider, clientProvider);
    }

    /**
     * The client parameter is typed as Object and cast to Client, so passing anything else fails
     * with a ClassCastException.
     */
    public static Service newInstance(Context context, Object client) {
        return new Service(context, (Client) client);
    }

    @Override
    public Service get() {
        return newInstance(contextProvider.get(), clientProvider.get());
    }
}
