/*
 * Checks the settings stores, the ConfigStore and UserPreferences built by the service factories.
 * Values written through them must read back through new InternalConfigStore and
 * UserPreferencesStore objects. Running migrate a second time must leave values written since the
 * first run untouched. The second test writes raw values into the user_preferences and
 * internal_configuration preference files first. It then checks how migrating from stored version
 * 2 fills the slot times, and that a stored version 5 is reported as newer.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.InternalConfigStore;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.config.UserPreferencesStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoresTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesReadBackAndMigrateRunsOnce() {
        ConfigStore config = ProvideComponentFactory.proxyCreateConfigStore(new ServiceModule(), context);
        UserPreferences user = CreateSecondaryClientFactory.proxyCreateUserPreferences(new ServiceModule(), context);
        // On empty stores the first migrate supplies the defaults asserted next: tutorial not
        // completed, notifications on, and a morning time of 08:00.
        config.migrate();
        user.migrate();
        assertFalse(config.getBoolean("tutorial.completed", true));
        assertTrue(user.getBoolean("notifications.all.enable", false));
        assertEquals("08:00", user.getString("notifications.morning_news.distribution_time", null));

        config.putBoolean("tutorial.completed", true);
        config.putString("cache.publishers_cache_date", "2026-01-01T00:00:00Z");
        user.putBoolean("notifications.all.enable", false);
        // An empty string is a real value here, not the absence of one, and it must survive the
        // second migrate.
        user.putString("notifications.morning_news.distribution_time", "");
        // Migrating again must not overwrite any of the values just put.
        config.migrate();
        user.migrate();

        // New objects over the same preference files, so the values below come from storage rather
        // than from the first objects.
        ConfigStore configAgain = new InternalConfigStore(context);
        UserPreferences userAgain = new UserPreferencesStore(context);
        assertTrue(configAgain.getBoolean("tutorial.completed", false));
        assertEquals("2026-01-01T00:00:00Z", configAgain.getString("cache.publishers_cache_date", null));
        assertFalse(userAgain.getBoolean("notifications.all.enable", true));
        assertEquals("", userAgain.getString("notifications.morning_news.distribution_time", null));
        // After migrate, neither store holds a version ahead of what the code knows.
        assertFalse(configAgain.isStoredVersionNewer() || userAgain.isStoredVersionNewer());
    }

    @Test
    public void aDisabledSlotMigratesToAnEmptyTimeAndANewerStoreReportsItsStoredVersionNewer() {
        // commit writes synchronously, so the store built below already sees version 2 and the
        // disabled noon slot.
        context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit()
                .putInt("version", 2).putBoolean("notifications.noon_news.enable", false).commit();
        context.getSharedPreferences("internal_configuration", Context.MODE_PRIVATE).edit()
                .putInt("version", 5).commit();
        UserPreferences user = new UserPreferencesStore(context);
        // Migrating from version 2 turns the disabled noon slot into an empty time, gives the
        // evening slot 17:00 and drops the old enable key.
        user.migrate();

        assertEquals("", user.getString("notifications.noon_news.distribution_time", null));
        assertEquals("17:00", user.getString("notifications.evening_news.distribution_time", null));
        assertFalse(user.contains("notifications.noon_news.enable"));
        // Version 5 was written straight to internal_configuration and never migrated, so the
        // store reports its stored version as newer.
        assertTrue(new InternalConfigStore(context).isStoredVersionNewer());
    }
}
