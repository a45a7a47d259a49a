/*
 * Base for the Robolectric tests here: they run the app against one AppServer, whose data file
 * comes from the data system property. The JVM's HTTP proxy properties point at the server's port,
 * so the app's plain HTTP requests reach it. All waiting goes through await, which moves the main
 * looper's clock on in 100 ms steps. login, expect and page build on await, and page launches the
 * expected AtyContainer to read the URL its WebView loaded.
 */
package com.ntsshop.jushengzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import com.bralevo.data.cache.UserDataCache;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.wongxd.AtyContainer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import server.AppServer;

/** Runs the app against the server stand-in, reached through the JVM proxy properties. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so it is created once and shared by every later test in the JVM; a test that changes
     * its data must put it back.
     */
    static AppServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new AppServer(0, System.getProperty("data", "stubs/src/server/data.json"));
        }
        // Set before every test, which also undoes a test that points the proxy port elsewhere to
        // make requests fail.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
    }

    /** Lets requests still on their way answer here, not in the next test. */
    @After
    public void finishRequests() throws InterruptedException {
        // Matching by name prefix also catches nested classes such as HttpRequest$1, and every
        // thread's stack is scanned.
        await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(HttpRequest.class.getName())));
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds: 30 s of looper time and at least 3 s of real sleep before the test
        // fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives background threads, such as network calls, real time to finish and post back.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static void login(String account, String password) throws InterruptedException {
        boolean[] done = {false};
        // The result is ignored, so a refused login also ends the wait.
        UserDataCache.getSingle().login(account, password, result -> done[0] = true);
        await(() -> done[0]);
    }

    static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity and checks its class. */
    static Intent expect(Class<?> cls) throws InterruptedException {
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so each call to expect consumes
        // one started activity.
        await(() -> (next[0] = nextActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The url that the started AtyContainer's web page loads. */
    static String page() throws InterruptedException {
        Activity container = launch(AtyContainer.class, expect(AtyContainer.class));
        return shadowOf((WebView) container.findViewById(R.id.web)).getLastLoadedUrl();
    }

    static void grantAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
