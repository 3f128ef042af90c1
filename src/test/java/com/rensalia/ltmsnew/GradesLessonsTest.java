/*
 * Drives the grade and lesson flow screen by screen: a MainActivity home tile starts
 * GradesAllActivity, a grade button starts LessonPlanLessonResearchActivity, and a lesson button
 * starts either PreRecieptActivity (unbought) or QuestionExampleDetailActivity (bought or free).
 * Each screen is opened from the intent the previous one started, so the extras asserted along the
 * way are the contract between screens. Buying goes through the shared server: the factor created
 * by a lesson click is paid there, and the lesson list is then opened again with the same intent.
 * The pre-receipt tests open PreRecieptActivity directly from a hand-built intent.
 */
package com.rensalia.ltmsnew;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.ltmsnew.Activity.GradesAllActivity;
import com.rensalia.ltmsnew.Activity.LessonPlanLessonResearchActivity;
import com.rensalia.ltmsnew.Activity.MainActivity;
import com.rensalia.ltmsnew.Activity.PaymentWebViewActivity;
import com.rensalia.ltmsnew.Activity.PreRecieptActivity;
import com.rensalia.ltmsnew.Activity.QuestionExampleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grades and their lessons (lesson plans and lesson research), and the pre-receipt. */
@RunWith(RobolectricTestRunner.class)
public class GradesLessonsTest extends AppTestBase {

    @Test
    public void lessonPlanIsBoughtThroughReceiptThenOpens() throws Exception {
        signIn();
        // Lesson-plan tile with grade 1; the other test uses the lesson tile with grade 2 and gets
        // product 301 and type 1 instead of 501 and 2.
        Intent toLessons = gradeLessons(R.id.home_relative_lesson_plan, 1);
        assertEquals(501, toLessons.getIntExtra("productId", 0));
        assertEquals(2, toLessons.getIntExtra("lessonTypeId", 0));

        LessonPlanLessonResearchActivity lessons = open(LessonPlanLessonResearchActivity.class, toLessons);
        assertEquals("پایه اول", text(lessons, R.id.activity_lesson_plan_reserach_tv_toolbar));
        // Before payment, clicking lesson 11 creates a factor, and the receipt url ends with that
        // new factor id.
        lessonButton(lessons, 11).performClick();
        Intent receipt = nextStarted(lessons);
        assertEquals(PreRecieptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("app.example/Pay.aspx?FactorId=" + server.lastFactorId(), receipt.getStringExtra("url"));
        assertEquals(11, receipt.getIntExtra("lessonInfoId", 0));
        // 20000 is lesson 11's price, passed on in the Price extra.
        assertEquals(20000, receipt.getIntExtra("Price", 0));

        server.pay(server.lastFactorId());
        // A fresh activity is opened from the same intent so the list loads again after the
        // payment.
        lessons = open(LessonPlanLessonResearchActivity.class, toLessons);
        lessonButton(lessons, 11).performClick();
        // The same click now opens the detail with BuyStatus 1 and the lesson name as GradeTitle.
        assertDetail(nextStarted(lessons), 1, 11, 2, 501, 1, "ریاضی");
    }

    @Test
    public void lessonResearchFileDownloadsWithoutBuying() throws Exception {
        signIn();
        Intent toLessons = gradeLessons(R.id.home_relative_lesson, 2);
        assertEquals(301, toLessons.getIntExtra("productId", 0));
        assertEquals(1, toLessons.getIntExtra("lessonTypeId", 0));

        LessonPlanLessonResearchActivity lessons = open(LessonPlanLessonResearchActivity.class, toLessons);
        lessonButton(lessons, 21).performClick();
        Intent toDetail = nextStarted(lessons);
        // Lesson research lesson 21 goes straight to the detail with BuyStatus 1, without any
        // receipt step.
        assertDetail(toDetail, 2, 21, 1, 301, 1, "فارسی");

        // The factor id is recorded before the file click, so the later comparison proves that the
        // download made no new factor.
        int factors = server.lastFactorId();
        QuestionExampleDetailActivity detail = open(QuestionExampleDetailActivity.class, toDetail);
        // Permission is granted first; PaperQuestionsTest shows that a click without it queues no
        // download.
        grantStorage();
        button(detail, R.id.question_example_detail_linear_buttons_container, 2211).performClick();
        DownloadManager manager = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, and it is for the placeholder file.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(Uri.parse("http://api.school.example/files/lesson-placeholder.txt"),
                shadowOf(shadowOf(manager).getRequest(0)).getUri());
        assertEquals(factors, server.lastFactorId());
        // The download does not start another screen, so no purchase screen was opened.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void preReceiptShowsLessonAndPriceAndBuyOpensPayment() throws Exception {
        PreRecieptActivity receipt = open(PreRecieptActivity.class, receiptIntent(15000));
        // The receipt fields fill in after loading, so the test waits on the name field before
        // reading the others.
        waitFor(() -> "طرح درس پایه اول علوم".equals(text(receipt, R.id.pre_reciept_tv_name_value)));
        assertEquals("طرح درس پایه اول علوم", text(receipt, R.id.pre_reciept_tv_toolbar));
        assertEquals("پایه اول علوم", text(receipt, R.id.pre_reciept_tv_grade_value));
        assertEquals("15000", text(receipt, R.id.pre_reciept_tv_price_value));

        Button buy = receipt.findViewById(R.id.pre_recipet_btn_buy);
        assertTrue(buy.isEnabled());
        buy.performClick();
        Intent payment = nextStarted(receipt);
        assertEquals(PaymentWebViewActivity.class.getName(), payment.getComponent().getClassName());
        // Buy forwards the url extra unchanged (FactorId=9 from receiptIntent) to
        // PaymentWebViewActivity.
        assertEquals("app.example/Pay.aspx?FactorId=9", payment.getStringExtra("url"));
    }

    @Test
    public void preReceiptWithoutPriceCannotBeBought() {
        PreRecieptActivity receipt = open(PreRecieptActivity.class, receiptIntent(0));
        // A Price of 0 leaves the buy button disabled.
        assertFalse(receipt.findViewById(R.id.pre_recipet_btn_buy).isEnabled());
    }

    /** The extras LessonPlanLessonResearchActivity gives for unbought lesson 12. */
    private static Intent receiptIntent(int price) {
        // Keys use the casing of the lesson list's receipt intent, mixing lower-case lessonInfoId
        // with capitalised LessonTypeId and ProductId.
        return new Intent().putExtra("url", "app.example/Pay.aspx?FactorId=9").putExtra("lessonInfoId", 12)
                .putExtra("LessonTypeId", 2).putExtra("FactorKind", 0).putExtra("ProductId", 501)
                .putExtra("Price", price);
    }

    /** Taps the home tile, opens the grades screen it starts and taps a grade; returns the lesson list intent. */
    private static Intent gradeLessons(int tileId, int gradeId) throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // The tile appears only after the home content loads, hence the wait.
        waitFor(() -> main.findViewById(tileId) != null);
        main.findViewById(tileId).performClick();
        GradesAllActivity grades = open(GradesAllActivity.class, nextStarted(main));
        // Grade buttons use the grade id as their view id.
        button(grades, R.id.activity_grades_all_linear_buttons_container, gradeId).performClick();
        Intent toLessons = nextStarted(grades);
        assertEquals(LessonPlanLessonResearchActivity.class.getName(), toLessons.getComponent().getClassName());
        // The chosen grade id must arrive under the lower-case key gradeId.
        assertEquals(gradeId, toLessons.getIntExtra("gradeId", 0));
        return toLessons;
    }

    private static Button lessonButton(Activity lessons, int lessonId) throws Exception {
        // Lesson buttons use the lesson id as their view id inside the list container.
        return button(lessons, R.id.lesson_plan_reserach_linear_buttons_container, lessonId);
    }

    private static Button button(Activity activity, int containerId, int id) throws Exception {
        LinearLayout box = activity.findViewById(containerId);
        // Buttons are added after data arrives, so the wait polls the container until the child
        // with that id exists.
        waitFor(() -> box.findViewById(id) != null);
        return box.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        // String.valueOf turns the CharSequence into a String, and a null text becomes "null"
        // instead of throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void assertDetail(Intent detail, int gradeId, int lessonId, int typeId, int productId,
                                     int buyStatus, String title) {
        assertEquals(QuestionExampleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen reads capitalised keys, unlike the lower-case gradeId the lesson list
        // received.
        assertEquals(gradeId, detail.getIntExtra("GradeId", 0));
        assertEquals(lessonId, detail.getIntExtra("LessonInfoId", 0));
        assertEquals(typeId, detail.getIntExtra("LessonTypeId", 0));
        assertEquals(productId, detail.getIntExtra("ProductId", 0));
        // Default -1 so a missing BuyStatus is not mistaken for 0, the unbought value.
        assertEquals(buyStatus, detail.getIntExtra("BuyStatus", -1));
        assertEquals(title, detail.getStringExtra("GradeTitle"));
    }
}
