/*
 * Shows a long sample text and lets the user search it: the button highlights every match in red
 * and scrolls to the line of the first one, and clearing the search field removes the highlight.
 * State lives only in the views, and each search starts from the plain displayed text.
 */
package com.rensalia.ltmsnew.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensalia.ltmsnew.R;

public class TestSearchActivity extends AppCompatActivity {

    private TextView contentText;
    private ScrollView textScrollView;
    private EditText searchField;
    private Button searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_search);
        contentText = (TextView) findViewById(R.id.scrollableText);
        searchField = (EditText) findViewById(R.id.editText);
        textScrollView = (ScrollView) findViewById(R.id.textViewWrapper);
        searchButton = (Button) findViewById(R.id.button);
        contentText.setText(R.string.loremsixtime);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pattern = searchField.getText().toString();
                String text = contentText.getText().toString();

                // The line is taken from the current layout before the text is replaced; the
                // visible characters stay the same, so the offset maps to the same line afterward.
                if (text.contains(pattern)) {
                    int pos = text.indexOf(pattern);
                    int line = contentText.getLayout().getLineForOffset(pos);

                    // Every occurrence is wrapped, not only the first; Html.fromHtml turns the
                    // tags into colour spans, so a later getText().toString() returns the text
                    // without tags.
                    String stylizedText = text.replace(pattern, "<font color='red'>" + pattern + "</font>");
                    contentText.setText(Html.fromHtml(stylizedText));
                    textScrollView.scrollTo(0, contentText.getLayout().getLineTop(line));
                }
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only an emptied field resets; setting a plain String drops the spans left by
                // Html.fromHtml.
                if (charSequence.length() == 0) {
                    String text = contentText.getText().toString().replace("<font color='red'>", "").replace("</font>", "");
                    contentText.setText(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
