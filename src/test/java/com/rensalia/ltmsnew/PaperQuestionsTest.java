/*
 * Follows paper-question lessons from the home questions tile through QuestionExampleActivity to
 * QuestionExampleDetailActivity. There, lesson 31's single file button starts PreRecieptActivity
 * while the lesson is unbought and queues a DownloadManager request once it is bought. The first
 * test buys through the shared server and then reopens the list to get BuyStatus 1; the second
 * builds the bought detail intent by hand. Together they check that a download needs storage
 * permission and that only the completion broadcast carrying the screen's own download id posts a
 * notification.
 */
package com.rensalia.ltmsnew;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.ltmsnew.Activity.MainActivity;
import com.rensalia.ltmsnew.Activity.PreRecieptActivity;
import com.rensalia.ltmsnew.Activity.QuestionExampleActivity;
import com.rensalia.ltmsnew.Activity.QuestionExampleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paper questions: the question lessons, their detail screen, buying and downloading a file. */
@RunWith(RobolectricTestRunner.class)
public class PaperQuestionsTest extends AppTestBase {
    /**
     * The shadow DownloadManager must receive a request for this exact URL.
     */
    private static final String FILE = "http://api.school.example/files/lesson-placeholder.txt";

    @Test
    public void questionLessonIsBoughtThenItsFileDownloaded() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> main.findViewById(R.id.home_relative_questions) != null);
        main.findViewById(R.id.home_relative_questions).performClick();
        Intent list = nextStarted(main);
        assertEquals(QuestionExampleActivity.class.getName(), list.getComponent().getClassName());

        Intent detail = pickLesson(list, 31);
        assertEquals(QuestionExampleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("GradeId", 0));
        assertEquals(7, detail.getIntExtra("LessonTypeId", 0));
        assertEquals(601, detail.getIntExtra("ProductId", 0));
        // BuyStatus 0 marks the lesson as unbought before payment.
        assertEquals(0, detail.getIntExtra("BuyStatus", -1));
        assertEquals("سوالات ریاضی", detail.getStringExtra("GradeTitle"));

        QuestionExampleDetailActivity unbought = open(QuestionExampleDetailActivity.class, detail);
        fileButton(unbought).performClick();
        // An unbought file click creates a factor and starts the receipt screen instead of
        // downloading.
        Intent receipt = nextStarted(unbought);
        assertEquals(PreRecieptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("app.example/Pay.aspx?FactorId=" + server.lastFactorId(), receipt.getStringExtra("url"));
        assertEquals(31, receipt.getIntExtra("lessonInfoId", 0));
        assertEquals(7, receipt.getIntExtra("LessonTypeId", 0));
        // 12000 is lesson 31's price; the lesson type goes under the capitalised key LessonTypeId.
        assertEquals(12000, receipt.getIntExtra("Price", 0));
        PreRecieptActivity pre = open(PreRecieptActivity.class, receipt);
        TextView name = pre.findViewById(R.id.pre_reciept_tv_name_value);
        // Waiting for the name confirms that the receipt loaded before the factor is paid.
        waitFor(() -> "سوالات مداد کاغذی پایه اول".equals(String.valueOf(name.getText())));

        server.pay(server.lastFactorId());
        // The list is opened again after payment so the lesson reports BuyStatus 1.
        detail = pickLesson(list, 31);
        assertEquals(1, detail.getIntExtra("BuyStatus", -1));
        QuestionExampleDetailActivity bought = open(QuestionExampleDetailActivity.class, detail);
        grantStorage();
        // Another download is queued first (id 0), so the file gets id 1, an id no other screen matches.
        DownloadManager manager = (DownloadManager) bought.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://other.example/a.txt")));
        fileButton(bought).performClick();
        // Two requests: the extra one at index 0 and the file at index 1.
        assertEquals(2, shadowOf(manager).getRequestCount());
        assertEquals(Uri.parse(FILE), shadowOf(shadowOf(manager).getRequest(1)).getUri());

        // A completion for id 1 matches the file's download, so exactly one notification is
        // posted.
        completed(bought, 1);
        assertEquals(1, notifications().size());
    }

    @Test
    public void downloadWaitsForPermissionAndOnlyItsOwnCompletionNotifies() throws Exception {
        signIn();
        // The same extras the lesson list gives for lesson 31 after purchase.
        Intent detail = new Intent().putExtra("GradeId", 1).putExtra("LessonInfoId", 31).putExtra("LessonTypeId", 7)
                .putExtra("ProductId", 601).putExtra("BuyStatus", 1).putExtra("GradeTitle", "سوالات ریاضی");
        QuestionExampleDetailActivity bought = open(QuestionExampleDetailActivity.class, detail);
        Button file = fileButton(bought);
        file.performClick();
        // Without storage permission the click queues nothing.
        assertEquals(0, downloads(bought).getRequestCount());

        grantStorage();
        file.performClick();
        assertEquals(1, downloads(bought).getRequestCount());
        // Only one request is queued here, so by the numbering noted in the first test the file
        // has id 0, and a completion for id 5 must not notify.
        completed(bought, 5);
        assertTrue(notifications().isEmpty());
    }

    /** Opens the question lesson list as HomeFragment starts it and taps a lesson; returns the detail intent. */
    private static Intent pickLesson(Intent list, int lessonId) throws Exception {
        QuestionExampleActivity lessons = open(QuestionExampleActivity.class, list);
        // Lesson buttons use the lesson id as their view id.
        button(lessons, R.id.activity_question_example_linear_buttons_container, lessonId).performClick();
        return nextStarted(lessons);
    }

    /** The button of lesson 31's only file (2311). */
    private static Button fileButton(Activity detail) throws Exception {
        return button(detail, R.id.question_example_detail_linear_buttons_container, 2311);
    }

    private static Button button(Activity activity, int containerId, int id) throws Exception {
        LinearLayout box = activity.findViewById(containerId);
        // Buttons are added after loading, so the wait polls until the child with that id exists.
        waitFor(() -> box.findViewById(id) != null);
        return box.findViewById(id);
    }

    private static ShadowDownloadManager downloads(Activity activity) {
        // The shadow exposes the requests queued so far, for counting and reading them.
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** DownloadManager's broadcast that download id has finished. */
    private static void completed(Activity activity, long id) throws Exception {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> true);
    }

    private static java.util.List<android.app.Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications posted through the application's NotificationManager during the test.
        return shadowOf(manager).getAllNotifications();
    }
}
