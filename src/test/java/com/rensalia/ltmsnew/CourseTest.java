/*
 * Drives the course screens under Robolectric against the test server, signing in the default user
 * before each test. One test walks a course from its list button through the detail tabs, buy
 * options and payment, checking which tabs lead to buying and where the search hint sits; one
 * checks option prices and which options a paid factor unlocks; one checks that only the close
 * page returns to the main screen. Helpers open activities, buy options and read options through
 * the app's own fetcher.
 */
package com.rensalia.ltmsnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Activity.BuyOptionsActivity;
import com.rensalia.ltmsnew.Activity.CourseDetailActivity;
import com.rensalia.ltmsnew.Activity.CoursesActivity;
import com.rensalia.ltmsnew.Activity.MainActivity;
import com.rensalia.ltmsnew.Activity.PaymentWebViewActivity;
import com.rensalia.ltmsnew.Activity.QuestionsActivity;
import com.rensalia.ltmsnew.Model.CourseDetailModel;
import com.rensalia.ltmsnew.Model.CourseDetailValueModel;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.api.CourseForCourseOptionsFetcher;
import com.rensalia.ltmsnew.contract.CourseDetailContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses, course detail tabs, buying options and the payment page. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest extends AppTestBase {
    private String token;

    @Before
    public void setUp() {
        // The stored token is what the third test expects the payment page to hand back to
        // MainActivity.
        token = signIn();
    }

    /**
     * Job 9, on course 101 for a user of its own (job 10 pays for the default user): locked tabs
     * buy, search stays off until its own option is paid, and the search hint is never under the
     * buy button.
     */
    @Test
    public void courseOpensDetailWhoseLockedTabsBuyUntilPaid() throws Exception {
        // Purchases in this test belong to this user only, so the second test's status check on
        // course 101 does not see them, since both tests share the server started once for the
        // class.
        new TokenStore(RuntimeEnvironment.getApplication()).setToken(server.signIn("09120000009"));
        CoursesActivity courses = open(CoursesActivity.class, new Intent());
        // Course buttons use the product id as their view id, so a view with id 102 means the list
        // has loaded both courses.
        waitFor(() -> courses.findViewById(102) != null);
        assertEquals(2, ((LinearLayout) courses.findViewById(R.id.course_linear_buttons_container)).getChildCount());
        assertEquals("دوره ریاضی", ((Button) courses.findViewById(101)).getText().toString());
        courses.findViewById(101).performClick();
        Intent toDetail = nextStarted(courses);
        assertEquals(CourseDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        // Each openDetail builds a new activity from a copy of the same intent and waits for its
        // loading to end, so it sees the purchases made so far.
        CourseDetailActivity detail = openDetail(toDetail);
        Intent toBuy = null;
        // With nothing bought, both the content and the question tabs must lead to the buy screen
        // with the course's three options.
        for (int tab : new int[]{R.id.course_detail_btn_content, R.id.course_detail_btn_question}) {
            detail.findViewById(tab).performClick();
            toBuy = shadowOf(detail).getNextStartedActivity();
            assertEquals(BuyOptionsActivity.class.getName(), toBuy.getComponent().getClassName());
            CourseDetailModel options = toBuy.getParcelableExtra("buyoption");
            assertEquals(3, options.getValues().size());
        }
        // The options reach the buy screen as a parcel, notes included.
        Parcel parcel = Parcel.obtain();
        // Writing the extras to a Parcel and reading them back makes CourseDetailModel and its
        // values go through real parcelling, which handing over the intent object alone would not
        // do.
        toBuy.getExtras().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle passed = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader must be set before getParcelable, or the bundle cannot rebuild the
        // app's own Parcelable classes.
        passed.setClassLoader(CourseDetailModel.class.getClassLoader());
        CourseDetailModel parcelled = passed.getParcelable("buyoption");
        assertEquals("سوالات همه فصل‌ها", parcelled.getValues().get(0).getNote());
        // Buys only option 1011, which the next detail screen treats as the questions purchase.
        buy(toBuy, 1011);

        // Questions bought, content and search not: the hint sits above the shown buy button.
        detail = openDetail(toDetail);
        assertSearchHint(detail, true);
        detail.findViewById(R.id.course_detail_btn_question).performClick();
        Intent questions = shadowOf(detail).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals(1, questions.getIntExtra("Type", 0));
        // SearchEnable is 0 because search, option 1013, is still unpaid.
        assertEquals(0, questions.getIntExtra("SearchEnable", -1));
        detail.findViewById(R.id.course_detail_btn_content).performClick();
        // The content tab still leads to buying; paying 1012 and 1013 here leaves nothing
        // unbought.
        buy(shadowOf(detail).getNextStartedActivity(), 1012, 1013);

        detail = openDetail(toDetail);
        // With everything bought, the buy button is gone and the hint is laid out at the bottom.
        assertSearchHint(detail, false);
        detail.findViewById(R.id.course_detail_btn_content).performClick();
        Intent content = shadowOf(detail).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(101, content.getIntExtra("productId", 0));
        // Type 2 marks the content tab, against 1 for questions.
        assertEquals(2, content.getIntExtra("Type", 0));
        detail.findViewById(R.id.course_detail_btn_question).performClick();
        // Search was bought with 1013, so the questions tab now passes SearchEnable 1.
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("SearchEnable", -1));
    }

    /** Job 10: search alone first is refused, prices add up, pay buys exactly the checked options. */
    @Test
    public void checkedOptionsSumUpAndPayBuysThem() throws Exception {
        BuyOptionsActivity buy = open(BuyOptionsActivity.class, new Intent().putExtra("buyoption", options(101)));
        View pay = buy.findViewById(R.id.buy_option_btn_pay);
        TextView price = buy.findViewById(R.id.buy_option_tv_price);
        // Pay starts disabled with no option checked.
        assertFalse(pay.isEnabled());

        check(buy, 1013, true);
        // Search checked alone keeps pay disabled and raises the refusal toast.
        assertFalse(pay.isEnabled());
        assertEquals("برای خرید جستجو باید محتوا یا سوالات را نیز خریداری کنید.", ShadowToast.getTextOfLatestToast());
        check(buy, 1011, true);
        check(buy, 1012, true);
        // All three checked give 90000; unchecking 1013 below drops it to 80000, so search costs
        // 10000 and 1011 and 1012 together 80000.
        assertEquals("90000", price.getText().toString());
        assertTrue(pay.isEnabled());
        check(buy, 1013, false);
        assertEquals("80000", price.getText().toString());
        assertTrue(pay.isEnabled());

        pay.performClick();
        Intent toPage = nextStarted(buy);
        assertEquals(PaymentWebViewActivity.class.getName(), toPage.getComponent().getClassName());
        // The payment URL is the page host and path plus the id of the factor the server just
        // created, without a scheme.
        assertEquals("app.example/Pay.aspx?FactorId=" + server.lastFactorId(), toPage.getStringExtra("url"));
        // The factor's coupon is "1011-1012": paying it unlocks those two options and not search.
        server.pay(server.lastFactorId());
        StringBuilder status = new StringBuilder();
        // Options are fetched again after paying, so the cart statuses come from the server's
        // updated state.
        for (CourseDetailValueModel option : options(101).getValues()) {
            status.append(option.getId()).append('=').append(option.getCartStatus()).append(' ');
        }
        // A cart status of 1 marks a paid option; 1013 stays 0 because it was unchecked before
        // paying.
        assertEquals("1011=1 1012=1 1013=0 ", status.toString());
    }

    /** Job 11: only the close page brings the main screen back. */
    @Test
    public void closePageReturnsToMain() {
        PaymentWebViewActivity page = open(PaymentWebViewActivity.class,
                new Intent().putExtra("url", "app.example/Pay.aspx?FactorId=1"));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://app.example/Pay.aspx?FactorId=1", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Finishing the payment page itself starts nothing and keeps the activity open.
        client.onPageFinished(web, "http://app.example/Pay.aspx?FactorId=1");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // The CloseApp page starts MainActivity with the stored token and finishes the payment
        // activity.
        client.onPageFinished(web, "http://app.example/CloseApp.aspx");
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(token, main.getStringExtra("token"));
        assertTrue(page.isFinishing());
    }

    private static CourseDetailActivity openDetail(Intent toDetail) throws Exception {
        CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent(toDetail));
        // The progress bar turning GONE marks that the detail screen's loading has ended.
        waitFor(() -> detail.findViewById(R.id.course_detail_pbmain).getVisibility() == View.GONE);
        return detail;
    }

    /** Checks the options on the buy screen, pays and has the stand-in mark the factor paid. */
    private static void buy(Intent toBuy, int... optionIds) throws Exception {
        assertEquals(BuyOptionsActivity.class.getName(), toBuy.getComponent().getClassName());
        BuyOptionsActivity buy = open(BuyOptionsActivity.class, toBuy);
        for (int optionId : optionIds) {
            check(buy, optionId, true);
        }
        buy.findViewById(R.id.buy_option_btn_pay).performClick();
        // Waiting for the payment page to start makes sure the factor exists before lastFactorId
        // is read.
        nextStarted(buy);
        assertTrue(server.pay(server.lastFactorId()));
    }

    /** The search hint is laid out above the buy button while it shows, and at the bottom when it is gone. */
    private static void assertSearchHint(CourseDetailActivity detail, boolean buyShown) throws Exception {
        View hint = detail.findViewById(R.id.course_detail_tv_search_guide);
        View buyButton = detail.findViewById(R.id.course_detail_btn_buy);
        View main = detail.findViewById(R.id.course_detail_relative_main);
        // View positions mean nothing until layout has run, so wait until no layout is pending.
        waitFor(() -> !main.isLayoutRequested());
        assertEquals(buyShown, buyButton.getVisibility() == View.VISIBLE);
        if (buyShown) {
            assertTrue(hint.getBottom() <= buyButton.getTop());
        } else {
            int margin = (int) detail.getResources().getDimension(R.dimen.margin16);
            // Without the button, the hint's bottom sits one margin16 above the bottom of the main
            // layout, in that layout's coordinates.
            assertEquals(main.getHeight() - margin, hint.getBottom());
        }
    }

    /**
     * setChecked fires the checkbox's listener, so the price and the pay button update just as
     * they would for a tap.
     */
    private static void check(BuyOptionsActivity buy, int optionId, boolean checked) {
        ((CheckBox) buy.findViewById(optionId)).setChecked(checked);
    }

    /** The course's options as the app's own fetcher reads them from the stand-in. */
    private static CourseDetailModel options(int productId) throws Exception {
        // The callback runs later, so the result is kept in a holder that waitFor polls.
        AtomicReference<CourseDetailModel> result = new AtomicReference<>();
        new CourseForCourseOptionsFetcher(RuntimeEnvironment.getApplication()).requestCourseDetail(
                new CourseDetailContract.CourseDetailCallback() {
                    @Override
                    public void onSuccess(CourseDetailModel model) {
                        result.set(model);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A failed request never sets the result; the callback throws an
                        // AssertionError instead.
                        throw new AssertionError("options request failed");
                    }
                }, productId);
        waitFor(() -> result.get() != null);
        assertNotNull(result.get().getValues());
        return result.get();
    }
}
