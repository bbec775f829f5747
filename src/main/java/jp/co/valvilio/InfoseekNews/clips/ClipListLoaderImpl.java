/*
 * Refreshes clips by time. If ConfigStore holds a sync date younger than maxAgeSeconds, the stored
 * clips are emitted. Otherwise every clipped article id is looked up remotely in batches of 25,
 * the results are synced into ClipDao, the sync date is rewritten and the clips are read again. A
 * null id list or a null remote batch falls back to the clips read at the start. load runs all of
 * this inside a Single on the io scheduler and reports on the main scheduler.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Validated;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/** Loads the user's clipped articles. */
public class ClipListLoaderImpl extends BaseDisposablePresenter implements EventLoader
{
    /**
     * Thrown when the clipped id list is null; caught inside the resync so the local clips are
     * used instead.
     */
    private static class MissingClipListException extends Exception {}
    private static class MissingClipException extends Exception {}
    /**
     * Thrown when getClippedItems returns null, before or after the resync; no inner handler
     * catches it, so the load fails.
     */
    private static class MissingClipDataException extends Exception {}

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil dateUtils;
    private final ConfigStore preferences;
    private final NewsRepository clipRemote;
    private final ClipDao clipStore;

    ClipListLoaderImpl(SchedulerProvider ioScheduler,
                       SchedulerProvider mainScheduler,
                       DateUtil dateUtils,
                       ConfigStore preferences,
                       NewsRepository clipRemote,
                       ClipDao clipStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.dateUtils = dateUtils;
        this.preferences = preferences;
        this.clipRemote = clipRemote;
        this.clipStore = clipStore;
    }

    // Removes up to count leading items from source and returns them
    private List<String> takeBatch(final List<String> source, final int count)
    {
        // Example: 60 ids with count 25 return ids 0 to 24 and leave 35 in source; with 10 ids
        // left, all 10 are taken.
        List<String> subList = source.subList(0, Math.min(source.size(), count));
        final List<String> items = new ArrayList<>(subList);
        // subList is a view, so clearing it removes the items from source, which must support
        // removal; the copy is made first because clearing also empties the view.
        subList.clear();
        return items;
    }

    private void loadClipsWithRefresh(final int maxAgeSeconds, final SingleEmitter<List<Validated>> emitter)
    {
        try
        {
            // Read before the freshness check so this same list serves as the fallback when the
            // resync finds no remote data.
            List<Validated> clips = this.clipStore.getClippedItems();
            if (clips == null)
            {
                throw new MissingClipDataException();
            }

            // Use the local clips while the last synchronization is recent enough
            final String lastDataUpdate = this.preferences.getString(
                    "clip.last_data_update_date",
                    null);

            // Example: with maxAgeSeconds 600, a sync 300 seconds ago emits the local clips with
            // no remote call; 600 seconds or no stored date goes on to resync.
            if (lastDataUpdate != null && DateUtil.secondsBetween(lastDataUpdate, this.dateUtils.nowIso()) < maxAgeSeconds)
            {
                emitter.onSuccess(clips);
                return;
            }

            // Need to resync local data with remote service
            try
            {
                // Load the ids of the locally clipped articles
                List<String> clips_ids = this.clipStore.getClippedArticleIds();
                if( clips_ids == null )
                {
                    throw new MissingClipListException();
                }
                // Fetch the clips' meta-data from the remote source in batches of 25
                final List<CategoryQuery> remoteQueries = new ArrayList<>();
                // 60 ids make three remote calls of 25, 25 and 10; an empty id list skips the loop
                // and syncs an empty result.
                while( clips_ids.size() > 0 )
                {
                    // An exception thrown by the remote call itself is neither of the caught types
                    // below, so it fails the whole load instead of falling back.
                    List<CategoryQuery> batch = this.clipRemote.getArticlesByIds(takeBatch(clips_ids, 25));
                    // A null for any batch drops all batches fetched so far: nothing is synced and
                    // the stored date stays old, so the next load tries again.
                    if( batch == null )
                    {
                        throw new MissingClipException();
                    }
                    remoteQueries.addAll(batch);
                }

                // Store the fetched meta-data locally
                this.clipStore.syncArticleClips(remoteQueries);

                // Remember when the clip data was last synchronized
                this.preferences.putString(
                        "clip.last_data_update_date",
                        DateUtil.normalizeToUtc(this.dateUtils.nowIso()));

                clips = this.clipStore.getClippedItems();
                if (clips == null)
                {
                    throw new MissingClipDataException();
                }
            }
            catch (MissingClipListException e)
            {
                // Exceptions mean that update on modified clip meta-data could not be loaded
                // so continue with locally saved meta-data
            }
            catch (MissingClipException e)
            {
            }

            // Reached with the re-read clips or, after a caught inner exception, with the clips
            // read at the start.
            emitter.onSuccess(clips);
        }
        catch (final Exception e)
        {
            if (!emitter.isDisposed())
            {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable load(int maxAgeSeconds, Callback callback)
    {
        final Single<List<Validated>> loadClipList = Single.create(emitter -> this.loadClipsWithRefresh(maxAgeSeconds, emitter));

        final Disposable task = loadClipList
                .subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe(callback::onLoaded, err -> callback.onError());

        this.disposables.add(task);
        return task;
    }
}
