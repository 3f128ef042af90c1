/*
 * Opens QuestionsActivity for course 101 once per Type value (1 for questions, 2 for sessions) and
 * checks that each list shows exactly its two buttons with their titles. The test then clicks the
 * second button and opens QuestionDetailActivity, whose WebView must load a content page URL built
 * from the item id, the type and status 1.
 */
package com.rensalia.ltmsnew;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rensalia.ltmsnew.Activity.QuestionDetailActivity;
import com.rensalia.ltmsnew.Activity.QuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the questions (Type 1) and sessions (Type 2) of a course and their content page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends AppTestBase {

    @Test
    public void listedItemOpensItsContentPage() throws Exception {
        signIn();
        // Rows are indexed by type minus one: row 0 holds the Type 1 questions, row 1 the Type 2
        // sessions.
        int[][] ids = {{4011, 4012}, {5011, 5012}};
        String[][] titles = {{"سوال ۱ ریاضی", "سوال ۲ ریاضی"}, {"جلسه ۱ ریاضی", "جلسه ۲ ریاضی"}};
        for (int type = 1; type <= 2; type++) {
            // The extras the course detail screen gives for course 101 (search option on).
            Intent intent = new Intent().putExtra("productId", 101).putExtra("Type", type)
                    .putExtra("ProductOptionId", 1013).putExtra("SearchEnable", 1);
            QuestionsActivity list = open(QuestionsActivity.class, intent);
            int[] id = ids[type - 1];
            // Waits for the second button, after which the list is complete.
            waitFor(() -> list.findViewById(id[1]) != null);
            LinearLayout buttons = list.findViewById(R.id.activity_question_linear_buttons_container);
            // The container holds exactly the two items and nothing else.
            assertEquals(2, buttons.getChildCount());
            assertEquals(titles[type - 1][0], ((Button) list.findViewById(id[0])).getText().toString());
            assertEquals(titles[type - 1][1], ((Button) list.findViewById(id[1])).getText().toString());

            // For Type 1 this clicks 4012, so the page must be
            // ContentsView.aspx?sID=4012&Kind=1&Status=1.
            list.findViewById(id[1]).performClick();
            // The start is read straight from the shadow, without the helper that checks a screen
            // was started.
            Intent toDetail = shadowOf(list).getNextStartedActivity();
            assertEquals(QuestionDetailActivity.class.getName(), toDetail.getComponent().getClassName());
            QuestionDetailActivity detail = open(QuestionDetailActivity.class, toDetail);
            WebView web = detail.findViewById(R.id.question_detail_wv);
            assertEquals("http://app.example/ContentsView.aspx?sID=" + id[1] + "&Kind=" + type + "&Status=1",
                    shadowOf(web).getLastLoadedUrl());
        }
    }
}
