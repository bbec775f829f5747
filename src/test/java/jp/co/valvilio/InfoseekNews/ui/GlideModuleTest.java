/*
 * Checks that Glide, given the application, returns the app's GlideRequestManager and that its
 * load call returns a GlideRequestBuilder, which is the pair of types the app's views cast to.
 */
package jp.co.valvilio.InfoseekNews.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Glide finds the app's module by name; every view's image loads cast its request manager and
 * builders to the app's narrowed types.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideModuleTest {
    @Test
    public void glideHandsOutTheAppsRequestManagerAndBuilders() {
        Application app = RuntimeEnvironment.getApplication();
        Object manager = Glide.with(app);
        assertTrue(manager instanceof GlideRequestManager);
        // Only the type of the returned builder is checked; no image is expected to load from this
        // address.
        assertTrue(((GlideRequestManager) manager).load("http://127.0.0.1:9/a.png") instanceof GlideRequestBuilder);
    }
}
