/*
 * Lists grade buttons for a paper-question product and opens QuestionExampleDetailActivity for the
 * chosen grade. initViews reads the product info and lesson type from the intent and requests the
 * grade-lesson list through QuestionGradeLessonsRemote, with this activity as the callback. It
 * also sets up the toolbar and a note button that shows or hides an about panel. onSuccess turns
 * each returned GradeModel into a button in buttonsContainer, which initViews looks up after
 * sending the request. The buttons take productId and lessonTypeId from the shared fields.
 */
package com.rensalia.ltmsnew.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.GradeListModel;
import com.rensalia.ltmsnew.Model.GradeModel;
import com.rensalia.ltmsnew.Model.ProductInfoModel;
import com.rensalia.ltmsnew.Model.ProductInfoValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.QuestionGradeLessonsRemote;
import com.rensalia.ltmsnew.contract.QuestionGradeLessonsContract;

import java.util.List;

public class QuestionExampleActivity extends AppCompatActivity implements QuestionGradeLessonsContract.QuestionGradeLessonsCallback {
    private TextView titleView, aboutView;
    private Toolbar toolbar;
    private ProductInfoModel productInfo;
    private List<ProductInfoValueModel> valueList;
    private QuestionGradeLessonsContract gradeRepository;
    private Button noteButton;
    /**
     * Whether the about panel is open. It starts false, so the first tap opens it.
     */
    private boolean noteExpanded;
    private ScrollView aboutScroll;
    private int selectedIndex, productId, lessonTypeId;
    private LinearLayout buttonsContainer;
    private ProgressBar progressBar;

    /**
     * Builds a full-width button with margin16 on the left, top and right and none at the bottom,
     * so the buttons stack down the container. The view id is set to the model's id, so two grades
     * with the same id share a view id.
     */
    private void addGradeButton(final GradeModel model) {
        Button button = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.margin16), (int) getResources().getDimension(R.dimen.margin16), (int) getResources().getDimension(R.dimen.margin16), 0);
        button.setBackground(getResources().getDrawable(R.drawable.buttonbgborder));
        button.setLayoutParams(params);
        button.setText(model.getTitle());
        button.setId(model.getId());
        button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this grade's model, so each button sends its own GradeId,
                // LessonInfoId (the model id), BuyStatus and title. lessonTypeId and productId are
                // read from the fields when the button is clicked.
                Intent intent = new Intent(QuestionExampleActivity.this, QuestionExampleDetailActivity.class);
                intent.putExtra("GradeId", model.getGradeId());
                intent.putExtra("LessonInfoId", model.getId());
                intent.putExtra("LessonTypeId", lessonTypeId);
                intent.putExtra("ProductId", productId);
                intent.putExtra("BuyStatus", model.getBuyStatus());
                intent.putExtra("GradeTitle", model.getTitle());
                startActivity(intent);
            }
        });
        buttonsContainer.addView(button);
    }

    private void initViews() {

        productInfo = getIntent().getParcelableExtra("productInfoModel");
        lessonTypeId = getIntent().getIntExtra("LessonTypeId", 0);


        // The caller must supply the "productInfoModel" parcelable, because its value list is read
        // at once.
        valueList = productInfo.getValue();
        // Keeps the id of the last entry
        for (ProductInfoValueModel infoModel :
                valueList) {
            // An empty value list leaves productId at its default of 0, which is then sent with
            // every grade button.
            productId = infoModel.getId();
        }

        progressBar = (ProgressBar) findViewById(R.id.question_example_pb);
        gradeRepository = new QuestionGradeLessonsRemote(QuestionExampleActivity.this);

        // The request goes out before the container and toolbar are bound, and onSuccess later
        // adds the buttons to buttonsContainer. With no connection, the offline dialog is shown
        // instead.
        if (NetworkUtils.isNetworkAvailable(QuestionExampleActivity.this)) {
            gradeRepository.requestQuestionGradeLessons(QuestionExampleActivity.this);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            showNoInternetDialog();
        }

        buttonsContainer = (LinearLayout) findViewById(R.id.activity_question_example_linear_buttons_container);

        titleView = (TextView) findViewById(R.id.activity_question_example_tv_toolbar_title);
        titleView.setText("سوالات مداد کاغذی");

        toolbar = (Toolbar) findViewById(R.id.activity_question_example_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionExampleActivity.super.onBackPressed();
            }
        });

        noteButton = (Button) findViewById(R.id.question_example_btn_note);
        aboutView = (TextView) findViewById(R.id.question_example_tv_about);
        aboutScroll = (ScrollView) findViewById(R.id.question_example_sv_about);
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening shows the panel at full size and fills the about text. Closing hides the
                // panel and gives it zero height so it takes no space in the layout.
                if (!noteExpanded) {
                    noteButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                    aboutScroll.setVisibility(View.VISIBLE);
                    aboutScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Each entry replaces the text, so only the last entry's about text shows;
                    // productId also comes from that last entry.
                    for (ProductInfoValueModel infoModel :
                            valueList) {
                        aboutView.setText(infoModel.getAboutProduct());
                    }
                    noteExpanded = true;
                } else {
                    noteButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                    aboutScroll.setVisibility(View.GONE);
                    aboutScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    noteExpanded = false;
                }
            }
        });
        selectedIndex = 0;
    }


    /**
     * Checks connectivity again itself. The retry sends the same grade-list request and shows the
     * spinner, and a retry that is still offline shows a new dialog.
     */
    private void showNoInternetDialog() {
        if (!NetworkUtils.isNetworkAvailable(QuestionExampleActivity.this)) {
            final AlertDialog noInternetDialog = new AlertDialog.Builder(QuestionExampleActivity.this).create();
            noInternetDialog.setTitle("هشدار");
            noInternetDialog.setMessage("عدم اتصال به اینترنت");
            noInternetDialog.setCancelable(false);

            noInternetDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(QuestionExampleActivity.this)) {
                        gradeRepository.requestQuestionGradeLessons(QuestionExampleActivity.this);
                        progressBar.setVisibility(View.VISIBLE);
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
        setContentView(R.layout.activity_question_example);

        initViews();
    }

    @Override
    public void onError(VolleyError error) {
        // Hides the spinner and shows a toast. No buttons are added and no retry is scheduled.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(QuestionExampleActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(GradeListModel response) {
        // Unlike the lesson-info callback, no status is checked here. Every returned grade is
        // added as a button in list order, and an empty list adds none.
        progressBar.setVisibility(View.GONE);
        List<GradeModel> model = response.getValue();
        for (final GradeModel gradeModel :
                model) {
            addGradeButton(gradeModel);
        }
    }
}
