/*
 * Exercises the publisher path from the server to PublisherStore and back. CachedItemLoader
 * fetches the list through TopicRepository, and once the server has stopped it must still answer
 * with the same list. Tab saving and resetting mark favourites by id and set settings.tab.changed
 * in ConfigStore. IdListLoader then reads the favourites back, and ItemByIdLoader finds one stored
 * entry. Because DataLayer runs every scheduler in place, each callback fires inside its call, so
 * the helper methods can return what they collected straight away.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.PublisherDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.data.TopicRepositoryFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabResetFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaverFactory;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishersTest {
    /**
     * Seconds in one day, passed to loadCachedItem as the maximum age a stored list may have and
     * still be used.
     */
    private static final int DAY = 86400;
    private final DataLayer data = new DataLayer();
    private final PublisherStore store = PublisherDaoFactory.create(data.clock, data.config, data.database);
    /**
     * data.api() starts the server while the field is being set up, so every test begins with it
     * running.
     */
    private final CachedItemLoader lists = CachedItemLoaderFactory.create(data.io, data.main, data.clock,
            TopicRepositoryFactory.create(data.api()), store);

    @After
    public void tearDown() {
        data.close();
    }

    @Test
    public void loadsTheCachedListMarksFavouritesAndLoadsOneById() {
        KanaEntryList served = list(DAY);
        assertFalse(served.isEmpty());
        // With the server stopped, the second load can only be answered from what the first one
        // stored, so the sizes must match.
        data.server.stop();
        assertEquals(served.size(), list(DAY).size());

        // Saving ids 1 and 2 and then resetting 2 leaves only id 1 marked, as the favourites check
        // below expects.
        TabSaverFactory.create(data.io, data.main, data.config, store).saveTab(1);
        TabSaverFactory.create(data.io, data.main, data.config, store).saveTab(2);
        TabResetFactory.create(data.io, data.main, data.config, store).resetTab(2);
        List<Integer> favourites = new ArrayList<>();
        // The callback runs before loadIds returns, so favourites is complete by the next line.
        IdListLoaderFactory.create(data.io, data.main, store).loadIds(new IdListLoader.IdListCallback() {
            @Override
            public void onIdListError() {
                fail("the favourite ids did not load");
            }

            @Override
            public void onLoaded(List<Integer> ids) {
                favourites.addAll(ids);
            }
        });
        assertEquals(List.of(1), favourites);
        assertTrue(data.config.getBoolean("settings.tab.changed", false));

        KanaEntry one = item(1);
        // The stored entry with id 1 must carry the same label the server sent; get() throws if
        // the served list has no id 1.
        assertEquals(served.stream().filter(p -> p.id == 1).findFirst().get().label, one.label);
    }

    @Test
    public void withoutTheServerAndNothingStoredTheListFailsAndAnUnknownIdFails() {
        // The server is stopped before anything has been loaded in this test, so the list has no
        // source at all.
        data.server.stop();
        boolean[] failed = new boolean[1];
        lists.loadCachedItem(DAY, new CachedItemLoader.CachedItemCallback() {
            @Override
            public void onLoaded(KanaEntryList list) {
                fail("no list can be had");
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
        // Id 99 never reaches onLoaded; the error callback does nothing, so item returns the null
        // it started with.
        assertEquals(null, item(99));
    }

    private KanaEntryList list(int maxAge) {
        List<KanaEntryList> loaded = new ArrayList<>();
        lists.loadCachedItem(maxAge, new CachedItemLoader.CachedItemCallback() {
            @Override
            public void onLoaded(KanaEntryList list) {
                loaded.add(list);
            }

            @Override
            public void onError() {
                fail("the publishers did not load");
            }
        });
        // get(0) throws if onLoaded never ran; an onError would already have failed the test.
        return loaded.get(0);
    }

    private KanaEntry item(int id) {
        KanaEntry[] found = new KanaEntry[1];
        // The error callback is empty on purpose: a missing id shows up only as a null result.
        ItemByIdLoaderFactory.create(data.io, data.main, store).loadItem(id, new ItemByIdLoader.ItemByIdCallback() {
            @Override
            public void onItemByIdError() {
            }

            @Override
            public void onLoaded(KanaEntry publisher) {
                found[0] = publisher;
            }
        });
        return found[0];
    }
}
