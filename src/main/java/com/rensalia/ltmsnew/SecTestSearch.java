/*
 * Marks the lines of a pasted text that contain a search word. Pressing the next button runs
 * search, which splits the text at newlines and wraps each matching line in bold-italic HTML. It
 * then shows the rebuilt text with a count of matches, and only the next button gets a listener.
 */
package com.rensalia.ltmsnew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SecTestSearch extends AppCompatActivity {

    private EditText wordInput;
    private EditText fullTextInput;
    private Button nextButton;
    private Button pastButton;
    private TextView resultView;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_test_search);

        wordInput = (EditText) findViewById(R.id.sec_test_serach_tv_word);
        fullTextInput = (EditText) findViewById(R.id.sec_test_serach_tv_full_text);
        nextButton = (Button) findViewById(R.id.btn_next);
        pastButton = (Button) findViewById(R.id.btn_past);
        resultView = (TextView) findViewById(R.id.sec_test_search_tv_show);
        countView = (TextView) findViewById(R.id.sec_test_search_tv_number);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search();
            }
        });

    }

    /**
     * The word is trimmed and lowercased and each line is lowercased before contains, so matching
     * ignores case, and an empty word matches every line. Example: word "cat" over "A Cat\ndog"
     * builds "<b><i>A Cat</i></b><br>dog<br>" with a count of 1.
     */
    private void search() {

        String word = wordInput.getText().toString().trim().toLowerCase();
        String fullText = fullTextInput.getText().toString();

        String[] lineTexts = fullText.split("\n");
        String[] matchedLineText = new String[lineTexts.length];
        int count = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < lineTexts.length; i++) {

            String tempLineText = lineTexts[i];

            if (tempLineText.toLowerCase().contains(word)) {
                // Matching lines are trimmed and other lines are kept as typed. Line text goes
                // into the HTML as is, so markup characters in it are read by Html.fromHtml.
                matchedLineText[i] = tempLineText.trim();
                stringBuilder.append("<b><i>" + matchedLineText[i] + "</i></b>");
                count++;
            } else
                stringBuilder.append(tempLineText);

            // Every line, matched or not, ends with a break tag, so the line layout survives the
            // HTML conversion.
            stringBuilder.append("<br>");
        }

        resultView.setText(Html.fromHtml("" + stringBuilder));

        countView.setText("Ergebnisse: " + count);

    }
}
