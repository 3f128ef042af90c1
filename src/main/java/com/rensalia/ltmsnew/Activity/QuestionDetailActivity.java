/*
 * Displays one question's content page in a WebView, with the toolbar titled from the parcelable
 * "clickedquestion" extra. loadContent, called once from onCreate, sets up the toolbar and WebView
 * and reads the extras into fields. It then loads a ContentsView address built from sqId,
 * contentType and searchEnable. The offline dialog's retry builds the same address again from
 * those fields, so they must be read before any load.
 */
package com.rensalia.ltmsnew.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensalia.ltmsnew.Model.CourseQuestionValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;

public class QuestionDetailActivity extends AppCompatActivity {

    private TextView titleView;
    private Toolbar toolbar;
    private WebView webView;
    private CourseQuestionValueModel question;
    private int sqId, searchEnable, productOptionId, contentType;

    private void loadContent() {
        toolbar = (Toolbar) findViewById(R.id.question_detail_toolbar);
        webView = (WebView) findViewById(R.id.question_detail_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLL_AXIS_NONE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Clearing the cache and history before the first load, together with LOAD_NO_CACHE, makes
        // the page load from the network rather than from stored copies.
        webView.clearCache(true);
        webView.clearHistory();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.super.onBackPressed();
            }
        });

        titleView = (TextView) findViewById(R.id.question_detail_tv_toolbar);

        // The caller must supply the "clickedquestion" parcelable, because setting the toolbar
        // title below reads it directly.
        Bundle extras = getIntent().getExtras();
        question = extras.getParcelable("clickedquestion");
        // Missing int extras default to 0 and are sent as 0 in the query string.
        searchEnable = getIntent().getIntExtra("SearchEnable", 0);
        contentType = getIntent().getIntExtra("type", 0);
        sqId = getIntent().getIntExtra("sqId", 0);
        productOptionId = getIntent().getIntExtra("ProductOptionId", 0);

        titleView.setText(question.getTitle());

        if (NetworkUtils.isNetworkAvailable(this)) {
            // %s formats each int in decimal. For example, sqId 12, type 3 and SearchEnable 1 give
            // "...?sID=12&Kind=3&Status=1".
            webView.loadUrl(String.format("http://app.example/ContentsView.aspx?sID=%s&Kind=%s&Status=%s", sqId, contentType, searchEnable));
        } else {
            showNoInternetDialog();
        }

    }

    /**
     * Checks connectivity again itself, so it does nothing when online. A retry that is still
     * offline calls this method again and shows a new dialog.
     */
    private void showNoInternetDialog() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog noInternetDialog = new AlertDialog.Builder(this).create();
            noInternetDialog.setTitle("هشدار");
            noInternetDialog.setMessage("عدم اتصال به اینترنت");
            noInternetDialog.setCancelable(false);

            noInternetDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(QuestionDetailActivity.this)) {
                        // The retry rebuilds the address from the same three fields as the first
                        // load, so both always request the same page.
                        webView.loadUrl(String.format("http://app.example/ContentsView.aspx?sID=%s&Kind=%s&Status=%s", sqId, contentType, searchEnable));
                    } else {
                        showNoInternetDialog();
                    }
                }
            });

            noInternetDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Exit finishes this activity and every activity below it in the task with the
                    // same affinity.
                    finish();
                    finishAffinity();
                }
            });

            noInternetDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);

        loadContent();
    }
}
