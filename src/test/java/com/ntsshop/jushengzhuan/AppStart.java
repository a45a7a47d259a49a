/*
 * Robolectric run of the app's start. It launches SplashActivity as the launcher would, can tap
 * agreeBtn and grant permissions, then replays the -Dinput steps. After each step, settle follows
 * any activities started, so activity holds the latest one. Finally it draws the activity window,
 * plus any showing dialog centred over it, into start.png and prints the landing activity and
 * every visible text.
 */
package com.ntsshop.jushengzhuan;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;
import com.bralevo.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import java.io.*;

/** The start: SplashActivity launched as the launcher would, against the server stand-in; prints and saves where it lands. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    private Activity activity;

    @Test
    public void start() throws Exception {
        activity = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Boolean.getBoolean is true only when the system property agree equals true, ignoring
        // case; otherwise the dialog is left untouched.
        if (Boolean.getBoolean("agree")) {
            // The user taps 同意 and grants every permission that the system then asks for.
            ShadowDialog.getLatestDialog().findViewById(R.id.agreeBtn).performClick();
            grantAll();
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            // new int[n] is all zeros, which is PERMISSION_GRANTED, one per permission: three
            // requested permissions give {0, 0, 0}. A permission request must have followed the
            // tap, or request is null.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        settle();
        // Each step of -Dinput types into a view ("id=text") or taps it ("id"), in the shown dialog or the activity.
        for (String step : System.getProperty("input", "").split(",")) {
            if (!step.isEmpty()) {
                // Limit 2 keeps later equals signs in the text: a=b=c sets b=c on view a. Commas
                // can't appear in the text, since they separate steps.
                String[] idText = step.split("=", 2);
                int id = activity.getResources().getIdentifier(idText[0], "id", activity.getPackageName());
                View view = dialog() != null && dialog().findViewById(id) != null ? dialog().findViewById(id) : activity.findViewById(id);
                if (idText.length > 1) {
                    ((TextView) view).setText(idText[1]);
                } else {
                    view.performClick();
                }
                settle();
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view must be laid out with a nonzero size, or createBitmap throws.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        StringBuilder text = new StringBuilder();
        texts(decor, text);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            // Centres the dialog: a 1080x1920 screen and a 960x600 dialog shift the canvas by (60,
            // 660).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            texts(window, text);
        }
        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Landed on " + activity.getClass().getName() + ", screenshot " + png.getAbsolutePath() + ", text:" + text);
    }

    /** Lets the app run for two seconds, then follows the activities it started. */
    @SuppressWarnings("unchecked")
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        // Repeats until no started activity is left; intents without a component, such as implicit
        // views, are skipped.
        for (Intent next; (next = nextActivity()) != null; ) {
            if (next.getComponent() != null) {
                activity = launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
            }
        }
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            // Walks depth-first. An empty TextView contributes its hint, or the text null when it
            // has none.
            text.append("\n").append(textView.length() > 0 ? textView.getText() : textView.getHint());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
