/*
 * Lists either the questions or the sessions of one product as generated buttons, chosen by the
 * "Type" extra. A type of 1 fetches through QuestionsRemote, 2 fetches through
 * ProductSessionsFetcher, and any other value makes no request and sets no title. Both responses
 * carry a CourseQuestionModel and end in addQuestionButton. Its buttons open
 * QuestionDetailActivity with the tapped value and the extras this screen received. onCreate runs
 * initData, which starts the request, before initViews binds the container and progress bar that
 * the response callbacks use.
 */
package com.rensalia.ltmsnew.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.CourseQuestionModel;
import com.rensalia.ltmsnew.Model.CourseQuestionValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.ProductSessionsFetcher;
import com.rensalia.ltmsnew.api.QuestionsRemote;
import com.rensalia.ltmsnew.contract.QuestionDetailContract;
import com.rensalia.ltmsnew.contract.QuestionsContract;

/**
 * The questions and sessions callbacks are handled identically: each hides the spinner and either
 * adds one button per value or shows the same toast.
 */
public class QuestionsActivity extends AppCompatActivity implements
        QuestionsContract.QuestionsCallback,
        QuestionDetailContract.QuestionDetailCallback {

    /**
     * Only one of the two presenters is created, depending on type; the other stays null.
     */
    private QuestionsContract questionsPresenter;
    private QuestionDetailContract sessionsPresenter;

    private TextView titleView;
    private LinearLayout buttonsContainer;
    private Toolbar toolbar;
    private ProgressBar progressBar;

    private int productId;
    private int searchEnable;
    private int productOptionId;
    /**
     * Read from the "Type" extra but forwarded to QuestionDetailActivity under the lower-case key
     * "type".
     */
    private int type;

    /**
     * Every button gets the same bordered style, and its id is the value's server id. The click
     * forwards the whole model plus this screen's identifiers.
     */
    private void addQuestionButton(String text, int id, CourseQuestionValueModel model) {
        Button newButton = new Button(QuestionsActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.margin16), (int) getResources().getDimension(R.dimen.margin16), (int) getResources().getDimension(R.dimen.margin16), 0);
        newButton.setBackground(getResources().getDrawable(R.drawable.buttonbgborder));
        newButton.setLayoutParams(params);
        newButton.setText(text);
        newButton.setId(id);
        newButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        buttonsContainer.addView(newButton);

        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionsActivity.this, QuestionDetailActivity.class);
                // The model object itself travels in the Intent under "clickedquestion", so its
                // class must be storable as an Intent extra.
                intent.putExtra("clickedquestion", model);
                intent.putExtra("productId", productId);
                intent.putExtra("ProductOptionId", productOptionId);
                intent.putExtra("SearchEnable", searchEnable);
                intent.putExtra("type", type);
                // sqId repeats the value id that was also set as the button id.
                intent.putExtra("sqId", id);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The extra keys mix cases ("productId" but "ProductOptionId", "SearchEnable", "Type"),
        // and the callers must use exactly these spellings or the fields fall back to 0.
        productId = getIntent().getIntExtra("productId", 0);
        searchEnable = getIntent().getIntExtra("SearchEnable", 0);
        productOptionId = getIntent().getIntExtra("ProductOptionId", 0);
        type = getIntent().getIntExtra("Type", 0);

        titleView = (TextView) findViewById(R.id.questions_tv_toolbar_title);

        // For example, type 2 creates ProductSessionsFetcher, calls requestQuestionDetail and
        // titles the screen with the sessions label.
        if (type == 1) {
            questionsPresenter = new QuestionsRemote(this);

            if (NetworkUtils.isNetworkAvailable(this)) {
                questionsPresenter.requestQuestions(this, productId);
            } else {
                showNoInternetDialogQuestions();
            }
            // The title is set whether or not the request was sent.
            titleView.setText("سوالات");
        } else if (type == 2) {
            sessionsPresenter = new ProductSessionsFetcher(this);

            if (NetworkUtils.isNetworkAvailable(this)) {
                sessionsPresenter.requestQuestionDetail(this, productId);
            } else {
                showNoInternetDialogSessions();
            }
            titleView.setText("جلسات");
        }
    }

    /**
     * Shows a non-cancelable offline dialog only while the network is down; retry asks
     * QuestionsRemote again or reopens this dialog, and Exit closes the task's activities via
     * finishAffinity.
     */
    private void showNoInternetDialogQuestions() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("هشدار");
            dialog.setMessage("عدم اتصال به اینترنت");
            dialog.setCancelable(false);

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (NetworkUtils.isNetworkAvailable(QuestionsActivity.this)) {
                        questionsPresenter.requestQuestions(QuestionsActivity.this, productId);
                    } else {
                        showNoInternetDialogQuestions();
                    }
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    QuestionsActivity.this.finishAffinity();
                }
            });

            dialog.show();

        }
    }

    /**
     * Sessions counterpart of the questions dialog; its retry goes through sessionsPresenter,
     * which exists only when type was 2.
     */
    private void showNoInternetDialogSessions() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("هشدار");
            dialog.setMessage("عدم اتصال به اینترنت");
            dialog.setCancelable(false);

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (NetworkUtils.isNetworkAvailable(QuestionsActivity.this)) {
                        sessionsPresenter.requestQuestionDetail(QuestionsActivity.this, productId);
                    } else {
                        showNoInternetDialogSessions();
                    }
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    QuestionsActivity.this.finishAffinity();
                }
            });

            dialog.show();

        }
    }

    /**
     * Binds the container and spinner and shows the spinner unconditionally, even when no request
     * was sent. It also installs the toolbar with a back arrow that calls onBackPressed.
     */
    private void initViews() {
        buttonsContainer = (LinearLayout) findViewById(R.id.activity_question_linear_buttons_container);
        progressBar = (ProgressBar) findViewById(R.id.questions_pbMain);

        progressBar.setVisibility(View.VISIBLE);

        toolbar = (Toolbar) findViewById(R.id.activity_question_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onQuestionsError(VolleyError error) {
        // On failure the spinner is hidden and a long toast is shown, with no retry.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(QuestionsActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onQuestionsSuccess(CourseQuestionModel model) {
        progressBar.setVisibility(View.GONE);
        // One button is appended per value in response order; an empty list leaves the container
        // blank.
        for (CourseQuestionValueModel model1 : model.getValues()) {
            addQuestionButton(model1.getTitle(), model1.getId(), model1);
        }
    }

    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(QuestionsActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(CourseQuestionModel model) {
        progressBar.setVisibility(View.GONE);
        for (CourseQuestionValueModel model1 : model.getValues()) {
            addQuestionButton(model1.getTitle(), model1.getId(), model1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        // initData runs before initViews, so the request starts before progressBar and
        // buttonsContainer are looked up.
        initData();
        initViews();
    }
}
