/*
 * Robolectric tests that build each activity, type into its fields, click its buttons and read the
 * outcome from the views: the spans laid on the shown text, a count label, or whether the activity
 * is finishing. The spans helper and assertBoldItalic do the span reading for the first two tests.
 */
package com.rensalia.ltmsnew;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rensalia.ltmsnew.Activity.EmployeeActivity;
import com.rensalia.ltmsnew.Activity.TestSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Screens that need no server: the two text searches and the employee screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void searchHighlightsTheWordAndClearsWhenEmptied() {
        TestSearchActivity activity = Robolectric.buildActivity(TestSearchActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.scrollableText);
        EditText field = activity.findViewById(R.id.editText);
        String original = content.getText().toString();
        // The limit -1 keeps trailing empty pieces, so "dolor x dolor" splits into "", " x ", ""
        // and counts 3 - 1 = 2; the default limit would drop the last piece and count 1.
        int occurrences = original.split("dolor", -1).length - 1;

        field.setText("dolor");
        activity.findViewById(R.id.button).performClick();
        ForegroundColorSpan[] marks = spans(content, ForegroundColorSpan.class);
        assertEquals(occurrences, marks.length);
        Spanned text = (Spanned) content.getText();
        assertEquals(Color.RED, marks[0].getForegroundColor());
        assertEquals("dolor", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());

        // No click follows, so the marks must vanish because the activity reacts to the field
        // being emptied.
        field.setText("");
        assertEquals(0, spans(content, ForegroundColorSpan.class).length);
        assertEquals(original, content.getText().toString());
    }

    @Test
    public void secondSearchMarksMatchingLinesAndCountsThem() {
        SecTestSearch activity = Robolectric.buildActivity(SecTestSearch.class).setup().get();
        ((EditText) activity.findViewById(R.id.sec_test_serach_tv_word)).setText(" Dog ");
        ((EditText) activity.findViewById(R.id.sec_test_serach_tv_full_text)).setText("a cat\nthe DOG\nhot dogs");
        // The word was typed padded and in another case, and "hot dogs" holds it only inside a
        // longer word, so the two hits need trimming, case-blind matching and substring matching.
        activity.findViewById(R.id.btn_next).performClick();

        assertEquals("Ergebnisse: 2", ((TextView) activity.findViewById(R.id.sec_test_search_tv_number)).getText().toString());
        TextView result = activity.findViewById(R.id.sec_test_search_tv_show);
        Spanned text = (Spanned) result.getText();
        assertEquals("a cat\nthe DOG\nhot dogs", text.toString().trim());
        assertEquals(0, text.getSpans(0, 5, StyleSpan.class).length);
        assertBoldItalic(text, text.toString().indexOf("the DOG"));
        assertBoldItalic(text, text.toString().indexOf("hot dogs"));
    }

    @Test
    public void employeeBackArrowCloses() {
        EmployeeActivity activity = Robolectric.buildActivity(EmployeeActivity.class, new Intent()).setup().get();
        ViewGroup toolbar = activity.findViewById(R.id.activity_employee_toolbar);
        // The up arrow is the toolbar's ImageButton child; with none, arrow stays null and the
        // click throws, failing the test.
        View arrow = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                arrow = toolbar.getChildAt(i);
            }
        }
        arrow.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * ORs the styles of all StyleSpans on the one character at at, so a BOLD span (1) plus an
     * ITALIC span (2) passes as well as one BOLD_ITALIC span (3).
     */
    private static void assertBoldItalic(Spanned text, int at) {
        int styles = 0;
        for (StyleSpan span : text.getSpans(at, at + 1, StyleSpan.class)) {
            styles |= span.getStyle();
        }
        assertEquals(Typeface.BOLD_ITALIC, styles);
    }

    /**
     * Plain text without spans gives an empty array of the asked type, built by reflection because
     * a generic T[] cannot be created directly.
     */
    private static <T> T[] spans(TextView view, Class<T> type) {
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) {
            return (T[]) java.lang.reflect.Array.newInstance(type, 0);
        }
        return ((Spanned) text).getSpans(0, text.length(), type);
    }
}
