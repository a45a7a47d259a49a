package com.ntsshop.jushengzhuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bralevo.data.cache.UserDataCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** Runs the app against the server stand-in, reached through the JVM proxy properties. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static AppServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new AppServer(0, System.getProperty("data", "stubs/src/server/data.json"));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static void login(String account, String password) throws InterruptedException {
        boolean[] done = {false};
        UserDataCache.getSingle().login(account, password, result -> done[0] = true);
        await(() -> done[0]);
    }

    static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
