/*
 * Tests SplashActivity from launch to the next screen. It covers the agreement dialog shown while
 * the isFirstAgreement flag is unset and the permission request after agreeing. It also covers a
 * cached ad, the version check against AppServer, and the normal path to MainActivity, which also
 * starts MainService and the push service. start() marks the agreement accepted and grants every
 * requested permission, so the splash goes straight to its checks.
 */
package com.ntsshop.jushengzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.bralevo.MainService;
import com.bralevo.activity.*;
import com.bralevo.data.cache.UserDataCache;
import com.google.gson.JsonObject;
import com.webview.activity.WebViewActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

public class SplashTest extends AppTest {

    /**
     * Robolectric gives each test fresh preferences, so without start() the splash acts as on a
     * first launch.
     */
    private final SharedPreferences agreement = RuntimeEnvironment.getApplication().getSharedPreferences("isFirstAgreement", Context.MODE_PRIVATE);

    private SplashActivity start() throws Exception {
        agreement.edit().putBoolean("isFirstAgreement", false).commit();
        grantAll();
        return launch(SplashActivity.class, null);
    }

    @Test
    public void firstLaunchShowsAgreementWithLinkedRules() throws Exception {
        launch(SplashActivity.class, null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.agreeContent);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second link covers the privacy policy; the first opens the login rule page.
        assertEquals("《隐私权政策》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        spans[0].onClick(content);
        assertEquals("http://app.example/wap/rule/aid/1001/type/login", expect(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void agreeingSavesTheFlagAndAsksForPermissionsWhileDisagreeingCloses() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeBtn).performClick();
        assertFalse(agreement.getBoolean("isFirstAgreement", true));
        // Agreeing requests six permissions at once.
        assertEquals(6, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // Clearing the flag brings the agreement back for the disagree case.
        agreement.edit().clear().commit();
        splash = launch(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreeBtn).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionToastsOpensSettingsAndCloses() throws Exception {
        agreement.edit().putBoolean("isFirstAgreement", false).commit();
        SplashActivity splash = launch(SplashActivity.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so only the sixth permission is
        // refused.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0, 0, 0, -1});
        assertEquals("请打开权限后再使用", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cachedAdShowsAndOpensItsLink() throws Exception {
        // The cached ad is "imageUrl,linkUrl"; tapping the welcome image opens the part after the
        // comma.
        UserDataCache.getSingle().setAdImageUrl("http://img.example/ad.png,http://app.example/wap/ad");
        start().findViewById(R.id.iv_welcome).performClick();
        assertEquals("http://app.example/wap/ad", expect(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void forcedUpdateStopsStartupOptionalUpdateAndFailedCheckGoOn() throws Exception {
        // Edits the shared server's version answer in place. The finally block restores version 1
        // because later tests reuse the same server.
        JsonObject version = server.data.getAsJsonObject("version");
        version.addProperty("version", 2);
        version.addProperty("forced", "1");
        try {
            SplashActivity splash = start();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
            // One more 100 ms of looper time, to show that nothing starts after the forced-update
            // dialog.
            await(() -> true);
            assertNull(nextActivity());
            assertFalse(splash.isFinishing());
            // The answer is cached as JSON under versionInfo in the AppCache preferences.
            assertTrue(splash.getSharedPreferences("AppCache", 0).getString("versionInfo", "").contains("\"forced\":\"1\""));

            // Clears the last dialog so the check below sees the one from this launch.
            ShadowAlertDialog.reset();
            version.addProperty("forced", "0");
            start();
            expect(LoginActivity.class);
            // An optional update still goes on to LoginActivity, with a dialog that can be
            // cancelled.
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        } finally {
            version.addProperty("version", 1);
        }
        // Port 1 makes the version check fail to connect, and startup must still reach
        // LoginActivity. AppTest resets the port before the next test.
        System.setProperty("http.proxyPort", "1");
        start();
        expect(LoginActivity.class);
    }

    @Test
    public void startupCachesAdStartsPushAndServiceThenGoesHome() throws Exception {
        // Once logged in, startup goes to MainActivity instead of LoginActivity.
        login("13800000001", "123456");
        start();
        expect(MainActivity.class);
        assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The ad answer is cached as "image,link" for the next start.
        await(() -> "http://img.example/ad.png,http://app.example/wap/ad".equals(UserDataCache.getSingle().getAdImageUrl()));
        // The push service logs the key it started with, which must end in push-key-1001.
        await(() -> ShadowLog.getLogsForTag("PushManager").stream().anyMatch(log -> log.msg.endsWith("push-key-1001")));
    }
}
