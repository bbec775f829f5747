/*
 * Runs the app once outside a test run. main starts a NewsApiServer on port 8080, publishes its
 * URLs as system properties, and runs the start test through JUnitCore, which boots Robolectric
 * and the application. The test reaches a screen through follow, which keeps starting whatever the
 * app asked for until one screen has settled. It then prints that screen's texts and saves a PNG
 * of its decor view. The exit code reports whether the run succeeded.
 */
package jp.co.valvilio.InfoseekNews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TutorialView;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;

import newsreader.stub.NewsApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program in its host, Android, here Robolectric, and does the host's part: the
 * stand-in news server with its data on port 8080, the three URL settings, the application, the
 * launcher activity (or the deep link given as -Dnewsreader.start.uri), then each activity the app starts.
 * It prints the screen left resumed and the texts it shows, and draws it to target/start-screen.png.
 * Not a test: the README's Start command runs it (main), the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    public static void main(String[] args) {
        // Set before runClasses, since the Robolectric runner is created inside that call.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        NewsApiServer server = NewsApiServer.start(8080, Paths.get("stubs/server/data"));
        // The URLs also go in before runClasses, because the application only starts inside the
        // run.
        System.setProperty("newsreader.api.base", server.baseUrl());
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
        // discover-apps is appended to baseUrl directly, with no separator added here.
        System.setProperty("newsreader.discover.url", server.baseUrl() + "discover-apps");
        Result result = JUnitCore.runClasses(Launcher.class);
        // Stopped once the run ends, whatever its result, before the failures are printed.
        server.stop();
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit code 0 only when the test passed; System.exit also ends any threads the server or
        // the app left running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Without -Dnewsreader.start.uri the property is null, and open starts from the launcher
        // intent.
        Activity screen = open(System.getProperty("newsreader.start.uri"));
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        // The decor view needs a laid-out, non-zero size, since createBitmap rejects a width or
        // height of 0. The qualifiers give 360x640 dp at xhdpi, twice the base density, so the
        // bitmap is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Path png = Paths.get("target", "start-screen.png");
        Files.createDirectories(png.getParent());
        try (OutputStream out = new FileOutputStream(png.toFile())) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.toAbsolutePath());
    }

    /**
     * Starts ApplicationStartActivity (from the launcher, or with the deep link uri when it is not
     * null), then every activity the app asks for, until none is left pending, and returns the last
     * one still running once its content has loaded (at most 30 s). On a first start the top
     * screen shows its tutorial: its button is tapped through, as a first-time user would.
     */
    public static Activity open(String uri) throws Exception {
        return follow(uri == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** The same from the intent an outside party (a notification's content intent) hands over. */
    public static Activity follow(Intent intent) throws Exception {
        // setup takes the activity through create, start, post-create and resume and makes it
        // visible, so the intents it starts at once are already recorded when following begins.
        return follow(Robolectric.buildActivity(ApplicationStartActivity.class, intent).setup().get());
    }

    /** Follows the activity first as open does: every activity started from it, until one is left loaded. */
    public static Activity follow(Activity first) throws Exception {
        // Holds every activity in the order it was started, the first included, so the last
        // unfinished one is the current screen.
        List<Activity> started = new ArrayList<>();
        started.add(first);
        Activity screen = null;
        List<String> shown = null;
        // When the shown texts last changed; together with shown it measures how long the screen
        // has stayed the same.
        long stableSince = 0;
        for (long deadline = System.currentTimeMillis() + 30000; System.currentTimeMillis() < deadline; ) {
            // Advances the main looper's clock by 200 ms, running the posted and delayed tasks
            // that fall due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Robolectric hands the started intents back newest first; they are started oldest first
            List<Intent> pending = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Inserting each at index 0 reverses Robolectric's order into start order.
                pending.add(0, next);
            }
            for (Intent next : pending) {
                // Only explicit intents, which name their activity class, can be followed here.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                started.add(Robolectric.buildActivity(type, next).setup().get());
            }
            if (!pending.isEmpty()) {
                // Newly created activities may start others at once, so the loop idles again
                // before judging the screen.
                continue;
            }
            // Chooses the last started activity that is not finishing, so a screen that finished
            // itself, such as a splash, is passed over.
            screen = null;
            for (Activity activity : started) {
                if (!activity.isFinishing()) {
                    screen = activity;
                }
            }
            if (screen == null) {
                // Every activity has finished, which leads to the exception below.
                break;
            }
            View root = screen.getWindow().getDecorView();
            // A shown tutorial or loading view resets the stability check, so a screen counts as
            // loaded only once neither is visible.
            if (tapTutorial(root) || find(root, LoadingView.class) != null) {
                shown = null;
            } else {
                List<String> now = texts(root);
                // Any change of the shown texts restarts the timer; identical texts on checks at
                // least 1 s apart mean the screen has settled, with checks coming about every 250
                // ms.
                if (!now.equals(shown)) {
                    shown = now;
                    stableSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - stableSince >= 1000) {
                    return screen;
                }
            }
            Thread.sleep(50);
        }
        // Reached on the 30 s timeout or when every activity finished. A timeout still returns the
        // last chosen screen, even if it never settled, and throws only when none was ever chosen.
        if (screen == null) {
            throw new IllegalStateException("no activity is left running");
        }
        return screen;
    }

    /** Taps the tutorial's button when it is shown and enabled; true while a tutorial is shown. */
    private static boolean tapTutorial(View root) {
        // find skips hidden instances, so a tutorial that is present but hidden counts as no
        // tutorial.
        View tutorial = find(root, TutorialView.class);
        if (tutorial == null) {
            return false;
        }
        List<View> buttons = new ArrayList<>();
        collect(tutorial, android.widget.Button.class, buttons);
        for (View button : buttons) {
            // Every shown, enabled button is clicked on each pass while the tutorial stays shown.
            if (button.isShown() && button.isEnabled()) {
                button.performClick();
            }
        }
        // True even when no button could be clicked, so the caller keeps waiting.
        return true;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            CharSequence text = ((TextView) view).getText();
            // Hidden views and null or empty texts are left out; line breaks become spaces so each
            // text prints on one line.
            if (view.isShown() && text != null && text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        return texts;
    }

    /**
     * Returns the first shown match in depth-first order, or null; hidden matches are passed over.
     */
    private static View find(View root, Class<? extends View> type) {
        List<View> views = new ArrayList<>();
        collect(root, type, views);
        for (View view : views) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Depth-first, with each parent before its children, so results follow layout order; a
     * ViewGroup that matches type is added and still searched.
     */
    private static void collect(View view, Class<? extends View> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, into);
            }
        }
    }
}
