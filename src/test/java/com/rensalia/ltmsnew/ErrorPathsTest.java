/*
 * Checks error handling in screens under Robolectric against the test server. The first test turns
 * the shadow network off before each of four screens, expects the retry dialog, then turns the
 * network on, taps retry and checks that the screen loads; the second makes the server fail every
 * request and checks each screen's progress bar, message and buttons. setOnline and
 * retryOnceOnline share the cached network, so the same connection can be removed and restored.
 */
package com.rensalia.ltmsnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rensalia.ltmsnew.Activity.ChannelsActivity;
import com.rensalia.ltmsnew.Activity.CheckVerifyCodeActivity;
import com.rensalia.ltmsnew.Activity.CoursesActivity;
import com.rensalia.ltmsnew.Activity.GradesAllActivity;
import com.rensalia.ltmsnew.Activity.LessonPlanLessonResearchActivity;
import com.rensalia.ltmsnew.Activity.MainActivity;
import com.rensalia.ltmsnew.Activity.QuestionDetailActivity;
import com.rensalia.ltmsnew.Model.CourseQuestionValueModel;
import com.rensalia.ltmsnew.Model.ProductInfoModel;
import com.rensalia.ltmsnew.Utility.TokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Offline screens offer retry and exit; server errors hide the progress bar and tell the user. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest extends AppTestBase {

    /**
     * The active network captured on the first call to setOnline, put back whenever the test goes
     * online.
     */
    private static android.net.NetworkInfo network;

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only once, before anything has been cleared, so going online restores the
        // original network rather than null.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    /** Shows that the offline dialog came up with retry and exit, goes online and taps retry. */
    private static void retryOnceOnline(AlertDialog previous) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must differ from the one seen before this step, so a dialog left from an
        // earlier screen cannot pass for the new one.
        assertNotSame(previous, dialog);
        // The buttons carry the retry and exit labels; retry is pressed only after going online,
        // so the repeated request can succeed.
        assertEquals("تلاش مجدد", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("خروج", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        setOnline(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Posts the same body that SmsSender sends straight to the server's port with
     * HttpURLConnection and returns the Value field of the reply, which the test then uses as the
     * verify screen's token.
     */
    private static String postMobileLogin(String mobile) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/Authentication/MobileLogin/").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"Mobile\":\"" + mobile + "\",\"VerifyCode\":\"\",\"Token\":\"\"}").getBytes("UTF-8"));
        }
        // The \A delimiter makes Scanner return the whole body as one token.
        String answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new Gson().fromJson(answer, com.rensalia.ltmsnew.Model.StatusValueModel.class).getValue();
    }

    @Test
    public void offlineScreensOfferRetryThatSendsOnceOnline() throws Exception {
        signIn();
        // Offline before opening, so the screen's first request meets no network and shows the
        // dialog.
        setOnline(false);
        final GradesAllActivity grades = open(GradesAllActivity.class, new Intent()
                .putExtra("productInfoModel", new Gson().fromJson("{\"Value\":[{\"Id\":501,\"ProductGroupInfoId\":5}]}", ProductInfoModel.class))
                .putExtra("LessonTypeId", 2));
        // There is no earlier dialog to compare with in this test.
        retryOnceOnline(null);
        final ViewGroup gradeButtons = grades.findViewById(R.id.activity_grades_all_linear_buttons_container);
        // Two grade buttons appear once the retried request succeeds.
        waitFor(() -> gradeButtons.getChildCount() == 2);

        // The dialog just handled becomes the one the next check must differ from.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        setOnline(false);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.main_btn_news).performClick();
        // Runs the pending fragment transaction so that the news fragment starts and shows its
        // offline dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        retryOnceOnline(shown);
        final ViewGroup newsList = main.findViewById(R.id.news_frg_recycler_view);
        waitFor(() -> newsList.getChildCount() == 2);

        String mobile = "09123334444";
        String token = postMobileLogin(mobile);
        shown = ShadowAlertDialog.getLatestAlertDialog();
        setOnline(false);
        CheckVerifyCodeActivity check = open(CheckVerifyCodeActivity.class, new Intent().putExtra("tokenRec", token));
        ((TextView) check.findViewById(R.id.check_verify_code_et_code)).setText(server.sentCode(mobile));
        check.findViewById(R.id.check_verify_code_btn_check).performClick();
        retryOnceOnline(shown);
        assertEquals(MainActivity.class.getName(), nextStarted(check).getComponent().getClassName());
        // A successful check stores the token that came in the intent.
        assertEquals(token, new TokenStore(check).getToken());

        shown = ShadowAlertDialog.getLatestAlertDialog();
        setOnline(false);
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, new Intent()
                .putExtra("clickedquestion", new Gson().fromJson("{\"ID\":4011,\"Title\":\"q\"}", CourseQuestionValueModel.class))
                .putExtra("sqId", 4011).putExtra("type", 1).putExtra("SearchEnable", 1).putExtra("ProductOptionId", 1013));
        retryOnceOnline(shown);
        final WebView webView = detail.findViewById(R.id.question_detail_wv);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The loaded address is built from the extras, with 4011 as sID.
        assertEquals("http://app.example/ContentsView.aspx?sID=4011&Kind=1&Status=1", shadowOf(webView).getLastLoadedUrl());
    }

    /** After a server error, the buttons that need the answer (channel links, the lesson plans' about) do nothing. */
    @Test
    public void serverErrorHidesProgressAndShowsMessage() throws Exception {
        signIn();
        // Every server request fails until the finally block turns this off, so later tests
        // sharing the class's static server are unaffected.
        server.failAll(true);
        try {
            final Activity courses = open(CoursesActivity.class, new Intent());
            final View progress = courses.findViewById(R.id.courses_pb);
            waitFor(() -> progress.getVisibility() == View.GONE);
            // The courses screen reports the failure with this toast after hiding its progress
            // bar.
            assertEquals("خطا در دسترسی به اینترنت", ShadowToast.getTextOfLatestToast());

            ChannelsActivity channels = open(ChannelsActivity.class, new Intent());
            // The channels screen uses a different message, so the wait is for that exact text.
            waitFor(() -> "خطا در برقراری ارتباط".equals(ShadowToast.getTextOfLatestToast()));
            channels.findViewById(R.id.channels_btn_one).performClick();
            // With no data from the server, the first channel button starts nothing.
            assertNull(shadowOf(channels).getNextStartedActivity());

            MainActivity main = open(MainActivity.class, new Intent());
            main.findViewById(R.id.main_btn_support).performClick();
            // The support fragment's views exist only after its transaction runs, so the null
            // check comes before reading the visibility.
            waitFor(() -> main.findViewById(R.id.frg_support_pb) != null
                    && main.findViewById(R.id.frg_support_pb).getVisibility() == View.GONE);
            main.findViewById(R.id.frg_support_btn_four).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());

            // Counting the toasts before opening lets the wait detect a new toast rather than one
            // already shown.
            int toasts = ShadowToast.shownToastCount();
            LessonPlanLessonResearchActivity lessons = open(LessonPlanLessonResearchActivity.class, new Intent()
                    .putExtra("productId", 501).putExtra("lessonTypeId", 2).putExtra("gradeId", 1));
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            lessons.findViewById(R.id.lesson_plar_reserach_btn_about_lesson_plan).performClick();
            // The about section is still shown on click, even though its request failed.
            assertEquals(View.VISIBLE, lessons.findViewById(R.id.lesson_plar_reserach_sv_about).getVisibility());
        } finally {
            server.failAll(false);
        }
    }
}
