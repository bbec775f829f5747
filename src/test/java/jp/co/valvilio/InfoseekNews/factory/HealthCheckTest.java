/*
 * Checks that HealthChecker reports availability from what a live server answers. The server is
 * started on an empty temporary directory and checked once. A file named maintenance is then
 * created in that directory and the checker is run again. A third check runs after the server has
 * stopped. Each callback appends its unavailable flag to a list, and the list shows how many
 * answers arrived as well as what they were.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthCheckerFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final DataLayer data = new DataLayer();

    @After
    public void tearDown() {
        data.close();
    }

    @Test
    public void healthyOn200AndUnavailableOn503() throws Exception {
        // TemporaryFolder gives every run a fresh, empty directory, so no maintenance file can be
        // left over from an earlier run.
        Path dataDir = folder.getRoot().toPath();
        data.startServer(dataDir);
        // Uses DataLayer's io and main providers, so with the trampoline hooks each check has
        // finished when checkHealth returns.
        HealthChecker checker = HealthCheckerFactory.create(data.io, data.main,
                ProvideApiClientFactory.proxyProvideCachedFetcher(new CacheModule(), data.client()));
        List<Boolean> unavailable = new ArrayList<>();

        // With no maintenance file, the answer recorded here is false.
        checker.checkHealth(0, unavailable::add);
        // The file exists from this point on, so the second check records true.
        Files.createFile(dataDir.resolve("maintenance"));
        checker.checkHealth(0, unavailable::add);
        data.server.stop();
        // This third check adds no entry, which is why the list holds exactly two values.
        checker.checkHealth(0, unavailable::add);

        // A check that can't reach the server reports nothing.
        assertEquals(List.of(false, true), unavailable);
    }
}
