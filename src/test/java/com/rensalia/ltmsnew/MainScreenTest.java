/*
 * Checks that MainActivity's tab buttons swap the fragment in main_fragment_container, and that a
 * push message sent through the PusheListen service appears as an AlertDialog when MainActivity
 * starts. shown() drains the main looper before reading the container, so commits and posted work
 * have settled. push starts the service once with a JSON extra. The popup test counts dialogs
 * recorded by ShadowDialog to prove that a message already shown does not appear again on resume,
 * while a new message does.
 */
package com.rensalia.ltmsnew;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rensalia.ltmsnew.Activity.MainActivity;
import com.rensalia.ltmsnew.Utility.PusheListen;
import com.rensalia.ltmsnew.fragment.HomeFragment;
import com.rensalia.ltmsnew.fragment.NewsFragment;
import com.rensalia.ltmsnew.fragment.SupportFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    /**
     * Idling the main looper runs pending fragment commits; the result is null when the container
     * is empty.
     */
    private static Class<?> shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = main.getFragmentManager().findFragmentById(R.id.main_fragment_container);
        return f == null ? null : f.getClass();
    }

    private static void push(String title, String body, String link) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PusheListen.class);
        // Title, Body and Link are packed as one JSON string under the "json" extra.
        intent.putExtra("json", new JSONObject().put("Title", title).put("Body", body).put("Link", link).toString());
        // Runs create and then a single start command (flags 0, start id 1); the looper is idled
        // so posted work completes.
        Robolectric.buildService(PusheListen.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        // The most recent AlertDialog shown during this test.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tabButtonsSwitchFragments() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        // Home is the first fragment shown.
        assertEquals(HomeFragment.class, shown(main));

        // News is left before its answer arrives; the answer then reaches a fragment that is gone.
        main.findViewById(R.id.main_btn_news).performClick();
        // Pending transactions run at once so the news fragment's progress bar exists and can be
        // captured before the tab changes.
        main.getFragmentManager().executePendingTransactions();
        final View newsProgress = main.findViewById(R.id.news_frg_pb);
        main.findViewById(R.id.main_btn_support).performClick();
        main.getFragmentManager().executePendingTransactions();
        // The captured view belongs to the removed news fragment; it must still be hidden once the
        // late answer arrives.
        waitFor(() -> newsProgress.getVisibility() == View.GONE);
        assertEquals(SupportFragment.class, shown(main));

        main.findViewById(R.id.main_btn_news).performClick();
        assertEquals(NewsFragment.class, shown(main));
        main.findViewById(R.id.main_btn_support).performClick();
        assertEquals(SupportFragment.class, shown(main));
        main.findViewById(R.id.main_btn_home).performClick();
        assertEquals(HomeFragment.class, shown(main));
    }

    @Test
    public void pushMessageShownOnceAsPopup() throws Exception {
        signIn();
        // The message is pushed before the activity exists, so MainActivity must pick it up during
        // setup.
        push("عنوان", "متن پیام", "http://app.example/news");
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        assertEquals("عنوان", shadowOf(dialog).getTitle().toString());
        assertEquals("متن پیام", shadowOf(dialog).getMessage().toString());
        // The positive button opens the message's link as an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.example/news", view.getDataString());

        int count = ShadowDialog.getShownDialogs().size();
        // Pausing and resuming must not show the popup again, so the dialog count stays the same.
        controller.pause().resume();
        assertEquals("a seen popup was shown again", count, ShadowDialog.getShownDialogs().size());

        // A second message with an empty link, pushed while the activity is resumed, adds exactly
        // one dialog.
        push("دوم", "پیام دوم", "");
        assertEquals(count + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("دوم", shadowOf(latest()).getTitle().toString());
    }
}
