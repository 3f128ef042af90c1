/*
 * Walks the first screens of the app inside one Robolectric test and reports each one. Robolectric
 * records started activities instead of launching them, so next() rebuilds the recorded target by
 * class name with the recorded intent. show() then settles the looper, prints the visible texts
 * gathered by collectTexts and draws the window into a PNG. Each step needs the previous
 * activity's started intent, so next() must follow a delay or click that starts one.
 */
package com.rensalia.ltmsnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensalia.ltmsnew.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a new user would: the API stand-in on a loopback port, SplashActivity under
 * Robolectric, the splash delay passed. Prints the screen it lands on and saves its screenshot in
 * target/. With -Dmobile=<number> it then types that number and taps the button, as a user would.
 * Run: mvn -q test -Dtest=StartApp [-Dmobile=09121234567]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds passes the splash delay, which the sign-in tests place near three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity screen = show(next(splash));
        String mobile = System.getProperty("mobile");
        if (mobile != null && !mobile.isEmpty()) {
            ((TextView) screen.findViewById(R.id.enter_mobile_et_mobile)).setText(mobile);
            screen.findViewById(R.id.enter_mobile_btn_check).performClick();
            // The next screen may start later than the click, so the test polls for it.
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            show(next(screen));
        }
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
        // A window not yet laid out can have zero size, and Bitmap.createBitmap rejects a zero
        // width or height, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + activity.getClass().getSimpleName() + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        return activity;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden views are skipped together with their whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field contributes its hint instead, so an untouched mobile field still
            // shows what it asks for.
            texts.append("\n  ").append(textView.length() > 0 ? textView.getText() : textView.getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
