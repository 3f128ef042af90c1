/*
 * Signs in and opens a fresh MainActivity before each test, then clicks home tiles, tab buttons
 * and list items and checks the intents they start. Tiles that lead to product screens must pass a
 * LessonTypeId and a ProductInfoModel holding one product. Channel and support buttons must start
 * ACTION_VIEW intents for their links. The news test waits for the list to fill and then follows
 * an item into NewsDetailActivity with the parcelled model. The last test builds that model from
 * JSON with Gson and reads the toolbar title.
 */
package com.rensalia.ltmsnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rensalia.ltmsnew.Activity.ChannelsActivity;
import com.rensalia.ltmsnew.Activity.CoursesActivity;
import com.rensalia.ltmsnew.Activity.GradesAllActivity;
import com.rensalia.ltmsnew.Activity.MainActivity;
import com.rensalia.ltmsnew.Activity.NewsDetailActivity;
import com.rensalia.ltmsnew.Activity.QuestionExampleActivity;
import com.rensalia.ltmsnew.Model.NewsValueModel;
import com.rensalia.ltmsnew.Model.ProductInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The main screen's tabs: home tiles, channels (screen and support tab) and news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Created anew in setUp for every test; clickAndNext and the tab tests act on it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        signIn();
        main = open(MainActivity.class, new Intent());
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        // Each nextStarted call takes the intent the click just started, so the five tiles can be
        // checked one after another on one activity.
        assertEquals(ChannelsActivity.class.getName(), clickAndNext(R.id.home_relative_channels).getComponent().getClassName());
        assertEquals(CoursesActivity.class.getName(), clickAndNext(R.id.home_relative_course).getComponent().getClassName());
        // Lesson tile: type 1 and product 301; lesson plan: 2 and 501; questions:
        // QuestionExampleActivity with 7 and 601.
        checkProductScreen(clickAndNext(R.id.home_relative_lesson), GradesAllActivity.class, 1, 301);
        checkProductScreen(clickAndNext(R.id.home_relative_lesson_plan), GradesAllActivity.class, 2, 501);
        checkProductScreen(clickAndNext(R.id.home_relative_questions), QuestionExampleActivity.class, 7, 601);
    }

    @Test
    public void channelsScreenShowsTitlesAndOpensLinks() throws Exception {
        ChannelsActivity channels = open(ChannelsActivity.class, new Intent());
        TextView one = channels.findViewById(R.id.channels_btn_one);
        // Button titles arrive after loading, so the test waits on the first one; the others are
        // read once it is set.
        waitFor(() -> "تلگرام".equals(one.getText().toString()));
        assertEquals("Website", ((TextView) channels.findViewById(R.id.channels_btn_four)).getText().toString());
        channels.findViewById(R.id.channels_btn_two).performClick();
        // The second button opens the second link.
        checkView(nextStarted(channels), "https://instagram.com/school_example");
    }

    @Test
    public void supportTabShowsTitlesAndOpensLinks() throws Exception {
        main.findViewById(R.id.main_btn_support).performClick();
        waitFor(() -> {
            // The support fragment is attached after the click, so the lookup is repeated inside
            // the wait and may return null at first.
            TextView four = main.findViewById(R.id.frg_support_btn_four);
            return four != null && "Website".equals(four.getText().toString());
        });
        assertEquals("آپارات", ((TextView) main.findViewById(R.id.frg_support_btn_three)).getText().toString());
        main.findViewById(R.id.frg_support_btn_one).performClick();
        checkView(nextStarted(main), "https://t.me/school_example");
    }

    @Test
    public void newsListOpensTheClickedItem() throws Exception {
        main.findViewById(R.id.main_btn_news).performClick();
        waitFor(() -> {
            ViewGroup list = main.findViewById(R.id.news_frg_recycler_view);
            // Waits until both news cards are bound; the list holds exactly two items.
            return list != null && list.getChildCount() == 2;
        });
        ViewGroup list = main.findViewById(R.id.news_frg_recycler_view);
        assertEquals("ثبت نام دوره‌ها آغاز شد", body(list.getChildAt(0)));
        assertEquals("New lessons are online", body(list.getChildAt(1)));
        // Once the items are shown, the progress bar is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.news_frg_pb).getVisibility());

        // The more button of the second card must pass that card's model.
        list.getChildAt(1).findViewById(R.id.news_card_btn_more).performClick();
        Intent intent = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsValueModel news = intent.getParcelableExtra("newsClicked");
        assertEquals("School news", news.getTitle());

        NewsDetailActivity detail = open(NewsDetailActivity.class, intent);
        assertEquals("New lessons are online",
                ((TextView) detail.findViewById(R.id.news_detail_tv_content)).getText().toString());
    }

    /** Fails until NewsDetailActivity sets the title so that the action bar keeps it (see report). */
    @Test
    public void newsDetailShowsTheTitleInTheToolbar() {
        // The JSON keys are capitalised, as the model expects when Gson fills it.
        NewsValueModel news = new Gson().fromJson("{\"Title\": \"School news\", \"Content\": \"New lessons are online\"}", NewsValueModel.class);
        NewsDetailActivity detail = open(NewsDetailActivity.class, new Intent().putExtra("newsClicked", news));
        // This is the framework Toolbar; String.valueOf turns a null title into "null" instead of
        // throwing.
        android.widget.Toolbar toolbar = detail.findViewById(R.id.news_detail_toolbar);
        assertEquals("School news", String.valueOf(toolbar.getTitle()));
    }

    private Intent clickAndNext(int tileId) throws Exception {
        main.findViewById(tileId).performClick();
        return nextStarted(main);
    }

    private static void checkProductScreen(Intent intent, Class<? extends Activity> screen, int lessonTypeId, int productId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Default -1, so a missing extra cannot pass for a real type.
        assertEquals(lessonTypeId, intent.getIntExtra("LessonTypeId", -1));
        ProductInfoModel products = intent.getParcelableExtra("productInfoModel");
        assertEquals(1, products.getValue().size());
        // The product id is boxed, so it is unboxed before comparing.
        assertEquals(productId, products.getValue().get(0).getId().intValue());
    }

    private static void checkView(Intent intent, String link) {
        // Link buttons must start ACTION_VIEW with the exact link as data.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    private static String body(View item) {
        return ((TextView) item.findViewById(R.id.news_card_view_body)).getText().toString();
    }
}
