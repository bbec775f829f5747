/*
 * Checks the tab and keyword stores through TopTabStore. TabLoader returns every tab, while
 * TabListLoader returns only the displayed ones. TabOrderSaver stores a new order together with
 * each tab's enabled flag. The keyword add and remove calls must ignore duplicates and empty
 * strings. Every change that is saved also sets settings.tab.changed in ConfigStore. Because
 * DataLayer runs the schedulers in place, each helper's list is already filled when the loader
 * call returns.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemoverFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaverFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaverFactory;
import jp.co.valvilio.InfoseekNews.entity.Query;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsAndKeywordsTest {
    private final DataLayer data = new DataLayer();
    private final TopTabStore store = TopTabDaoFactory.create(data.clock, data.database);

    @After
    public void tearDown() {
        data.close();
    }

    @Test
    public void loadsTabsAndSavesANewOrderAndVisibility() {
        List<Query> all = new ArrayList<>();
        // Collects every tab, hidden ones included, so this list must be at least as long as the
        // displayed one.
        TabLoaderFactory.create(data.io, data.main, store).loadTabs(all::addAll);
        List<String> displayed = ids(displayedTabs());
        // genre_all leads the displayed tabs before any order has been saved.
        assertEquals("genre_all", displayed.get(0));
        assertTrue(all.size() >= displayed.size());

        List<Query> order = displayedTabs();
        // Reversing the order and then disabling its new first tab changes both the order and the
        // visibility in one save.
        Collections.reverse(order);
        Query hidden = order.get(0);
        // The flag is changed on the loaded object itself, and saveOrder receives that same object
        // inside order.
        hidden.enabled = false;
        TabOrderSaverFactory.create(data.io, data.main, data.config, store).saveOrder(order);

        List<String> expected = ids(order);
        // The argument is a String, so this calls remove(Object) and drops the first matching id,
        // not an element by index.
        expected.remove(hidden.id);
        // The displayed list must equal the saved order minus the hidden tab.
        assertEquals(expected, ids(displayedTabs()));
        assertTrue(data.config.getBoolean("settings.tab.changed", false));
    }

    @Test
    public void addsListsAndRemovesKeywordsOnceEach() {
        ItemRemoverFactory.create(data.io, data.main, data.config, store).addKeyword("tennis");
        // The second "tennis" and the empty string add nothing, so only two keywords are stored.
        ItemRemoverFactory.create(data.io, data.main, data.config, store).addKeyword("tennis");
        ItemRemoverFactory.create(data.io, data.main, data.config, store).addKeyword("");
        ItemRemoverFactory.create(data.io, data.main, data.config, store).addKeyword("golf");
        assertEquals(List.of("tennis", "golf"), keywords());
        // With the two keywords stored, the displayed list holds 12 tabs.
        assertEquals(12, displayedTabs().size());

        // Only "tennis" is removed; "golf" stays in place.
        TabSaverFactory.create(data.io, data.main, data.config, store).removeKeyword("tennis");
        assertEquals(List.of("golf"), keywords());
        assertTrue(data.config.getBoolean("settings.tab.changed", false));
    }

    private List<Query> displayedTabs() {
        List<Query> tabs = new ArrayList<>();
        // The error callback fails at once, so an empty list can only mean that no tabs were
        // returned.
        TabListLoaderFactory.create(data.io, data.main, store).loadTabs(new TabListLoader.TabListCallback() {
            @Override
            public void onSuccess(List<Query> loaded) {
                tabs.addAll(loaded);
            }

            @Override
            public void onError() {
                fail("the tabs did not load");
            }
        });
        return tabs;
    }

    private List<String> keywords() {
        List<String> keywords = new ArrayList<>();
        StringListLoaderFactory.create(data.io, data.main, store).loadStrings(new StringListLoader.StringListCallback() {
            @Override
            public void onSuccess(List<String> loaded) {
                keywords.addAll(loaded);
            }

            @Override
            public void onError() {
                fail("the keywords did not load");
            }
        });
        return keywords;
    }

    private static List<String> ids(List<Query> tabs) {
        // Reduces tabs to their ids so that lists can be compared by value, in order.
        return tabs.stream().map(tab -> tab.id).collect(Collectors.toList());
    }
}
