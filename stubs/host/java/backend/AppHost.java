/*
 * Boots the app the way a launcher would. It starts the package's launcher activity, then steps
 * the paused main looper in 100 ms steps with real sleeps until an intent for MainActivity is
 * queued, failing after 20 s. It then builds MainActivity from that intent and lets it settle for
 * 3 s. Finally it prints each visible, nonempty, on-screen text depth first and saves a PNG of the
 * decor view under target.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brisavia.consumerapp.ui.home.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Start command: runs the app against BackendServer from its launcher activity to the main screen,
 * prints the texts on screen and saves a screenshot. Not a test suite; run it with
 * {@code mvn test -Dtest=AppHost}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {

    private static final long TIMEOUT_MS = 20_000;
    private static final long SETTLE_MS = 3_000;
    private static final Duration STEP = Duration.ofMillis(100);

    private static BackendServer backend;

    /** Robolectric runs this inside the sandbox before it creates the Application. */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        backend.shutdown();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("No launcher activity for " + app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();

        Intent next = awaitStartedActivity(app, MainActivity.class.getName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        runLooper(SETTLE_MS);

        View decor = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Texts on screen (" + main.getClass().getSimpleName() + "):");
        for (String text : texts) System.out.println("  " + text);

        File png = new File(System.getProperty("user.dir"), "target/main-screen.png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Steps the main looper while the Rx IO threads work in real time, until className is started. */
    private static Intent awaitStartedActivity(Application app, String className) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null && className.equals(started.getComponent().getClassName())) {
                return started;
            }
            if (started != null) System.out.println("Started meanwhile: " + started);
            runLooper(STEP.toMillis());
        }
        throw new AssertionError(className + " was not started within " + TIMEOUT_MS + " ms");
    }

    private static void runLooper(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += STEP.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            Thread.sleep(STEP.toMillis());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Depth first; only visible views that are at least partly on screen. */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0 && view.getGlobalVisibleRect(new Rect())) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
