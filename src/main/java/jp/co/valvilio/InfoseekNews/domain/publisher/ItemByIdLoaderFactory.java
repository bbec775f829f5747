/*
 * Builds ItemByIdLoaderImpl instances for injection; get() resolves the two scheduler providers
 * and the publisher store provider and hands them to create, which calls the package-private
 * constructor.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ItemByIdLoaderFactory implements Provider<ItemByIdLoaderImpl> {

    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    /**
     * Store searched by id; the loader has no remote source.
     */
    private final Provider<PublisherStore> publisherStoreProvider;

    public ItemByIdLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<PublisherStore> publisherStoreProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.publisherStoreProvider = publisherStoreProvider;
    }

    @Override
    public ItemByIdLoaderImpl get() {
        // Each call builds a new loader.
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), publisherStoreProvider.get());
    }

    /**
     * Lets code outside this package construct a loader from instances it already holds.
     */
    public static ItemByIdLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                          PublisherStore publisherStore) {
        return new ItemByIdLoaderImpl(ioScheduler, mainScheduler, publisherStore);
    }
}
