/*
 * Shows one course passed in the launching intent, fetches its purchase options through a
 * CourseDetailContract loader, and turns the response into button states that decide where each
 * tab leads. onCreate binds the views and reads the course first, then requests the detail;
 * without a network it shows a blocking retry dialog instead. onSuccess stores the response in
 * detailModel and sets questionEnabled, contentEnabled, searchEnable and productOptionId, which
 * the click handlers read later: a bought section opens QuestionsActivity, and an unbought one
 * opens BuyOptionsActivity. The about and plan tabs share one area and swap the height of the text
 * scroll and the plan image.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.CourseDetailModel;
import com.rensalia.ltmsnew.Model.CourseDetailValueModel;
import com.rensalia.ltmsnew.Model.ProductInfoValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.CourseForCourseOptionsFetcher;
import com.rensalia.ltmsnew.contract.CourseDetailContract;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseDetailActivity extends AppCompatActivity implements CourseDetailContract.CourseDetailCallback {
    /**
     * Created in loadCourse before the network check, so the retry dialog can reuse it even when
     * the first request was never sent.
     */
    private CourseDetailContract courseLoader;
    private Button aboutButton, contentButton, planButton, questionButton, buyButton;
    private ImageView planImage;
    private TextView contentText, titleText, searchGuideText;
    private RelativeLayout mainLayout;
    /**
     * One params object is used for every placement of searchGuideText in onSuccess. Rules
     * accumulate on the same instance, so each branch removes the other branch's rule before
     * adding its own.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private ProductInfoValueModel course;
    private ScrollView contentScroll;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private List<CourseDetailValueModel> valueModels;
    /**
     * Both stay false until onSuccess sees a bought entry of lesson type 3 (for questionButton) or
     * type 4 (for contentButton). They choose the button background and whether a click opens the
     * section or the buy options.
     */
    private boolean questionEnabled, contentEnabled;
    /**
     * Null until onSuccess runs. While it is null, every buy path returns without starting an
     * activity.
     */
    private CourseDetailModel detailModel;
    /**
     * searchEnable is set to 1 only by a bought search option and never reset. productOptionId
     * holds the id of the last entry in the response.
     */
    private int searchEnable, productOptionId;

    /**
     * Sends the detail request for the course read in initViews, so this must run after initViews.
     * The activity is handed to both the fetcher and the request, and it implements the callback
     * that holds onSuccess and onError.
     */
    private void loadCourse() {
        courseLoader = new CourseForCourseOptionsFetcher(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            courseLoader.requestCourseDetail(this, course.getId());
        } else {
            CourseDetailActivity.this.showNetworkDialog();
        }
    }

    /**
     * Opens the dialog only if the network is still missing when this is called. The dialog cannot
     * be cancelled by back or an outside touch, so the user must choose retry or exit. Retry
     * either sends the request or, if still offline, calls this method again to show a fresh
     * dialog.
     */
    private void showNetworkDialog() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AlertDialog networkAlertDialog = new AlertDialog.Builder(this).create();
            networkAlertDialog.setTitle("هشدار");
            networkAlertDialog.setMessage("عدم اتصال به اینترنت");
            networkAlertDialog.setCancelable(false);
            networkAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(CourseDetailActivity.this)) {
                        courseLoader.requestCourseDetail(CourseDetailActivity.this, course.getId());
                    } else {
                        showNetworkDialog();
                    }
                }
            });
            networkAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish closes this screen, and finishAffinity also closes the activities
                    // below it that share its affinity, so exit leaves the app's stack.
                    finish();
                    finishAffinity();
                }
            });
            networkAlertDialog.show();
        }
    }

    private void initViews() {
        // Requires the Parcelable extra "clickedCourse" that CoursesActivity puts on the intent.
        // If the intent has no extras, getExtras returns null and this line throws. The title, the
        // tab handlers and loadCourse all read course.
        course = getIntent().getExtras().getParcelable("clickedCourse");
        toolbar = (Toolbar) findViewById(R.id.activity_course_detail_toolbar);
        progressBar = (ProgressBar) findViewById(R.id.course_detail_pbmain);
        // Stays visible until onSuccess or onError hides it.
        progressBar.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.super.onBackPressed();
            }
        });
        aboutButton = (Button) findViewById(R.id.course_detail_btn_about);
        contentButton = (Button) findViewById(R.id.course_detail_btn_content);
        planButton = (Button) findViewById(R.id.course_detail_btn_plan);
        questionButton = (Button) findViewById(R.id.course_detail_btn_question);
        buyButton = (Button) findViewById(R.id.course_detail_btn_buy);
        searchGuideText = (TextView) findViewById(R.id.course_detail_tv_search_guide);

        titleText = (TextView) findViewById(R.id.course_detail_tv_toolbar);
        titleText.setText(course.getProductName());

        mainLayout = (RelativeLayout) findViewById(R.id.course_detail_relative_main);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentText = (TextView) findViewById(R.id.course_detail_tv_content);
        planImage = (ImageView) findViewById(R.id.course_detail_iv_plan_image);
        contentScroll = (ScrollView) findViewById(R.id.course_detail_sv_content);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks About as selected with the white background. The other tabs revert to
                // their normal style, and question and content show the secondary background while
                // their section is unbought.
                aboutButton.setBackground(getResources().getDrawable(R.drawable.buttonwhitebg));
                aboutButton.setTextColor(getResources().getColor(R.color.colorPrimaryDarkDarkP));
                searchGuideText.setVisibility(View.GONE);

                if (questionEnabled) {
                    questionButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                } else {
                    questionButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }
                questionButton.setTextColor(getResources().getColor(R.color.colorWhite));

                if (contentEnabled) {
                    contentButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                } else {
                    contentButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }
                contentButton.setTextColor(getResources().getColor(R.color.colorWhite));
                planButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                planButton.setTextColor(getResources().getColor(R.color.colorWhite));

                // Height 0 on the image hides it while the text scroll takes the whole area; the
                // plan tab does the reverse.
                contentScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                planImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

                // The about text comes from the course object passed in the intent, so this tab
                // works before any response arrives.
                contentText.setText(course.getAboutProduct());
            }
        });

        contentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are restyled before the handler decides where to go, so the
                // highlight changes even when the click then does nothing.
                contentButton.setBackground(getResources().getDrawable(R.drawable.buttonwhitebg));
                contentButton.setTextColor(getResources().getColor(R.color.colorPrimaryDarkDarkP));
                searchGuideText.setVisibility(View.VISIBLE);
                aboutButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                aboutButton.setTextColor(getResources().getColor(R.color.colorWhite));
                planButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                planButton.setTextColor(getResources().getColor(R.color.colorWhite));

                if (questionEnabled) {
                    questionButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                } else {
                    questionButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }
                questionButton.setTextColor(getResources().getColor(R.color.colorWhite));
                Intent intent;
                // Bought content opens QuestionsActivity with Type 2, where the question tab sends
                // 1. It also passes the option id and search flag that onSuccess fills in; before
                // a response, both are 0.
                if (contentEnabled) {
                    intent = new Intent(CourseDetailActivity.this, QuestionsActivity.class);
                    intent.putExtra("productId", course.getId());
                    intent.putExtra("Type", 2);
                    intent.putExtra("ProductOptionId", productOptionId);
                    intent.putExtra("SearchEnable", searchEnable);
                } else {
                    // Without a response there is nothing to offer for sale, so the click ends
                    // after restyling the buttons.
                    if (detailModel == null) {
                        return;
                    }
                    intent = new Intent(CourseDetailActivity.this, BuyOptionsActivity.class);
                    intent.putExtra("buyoption", detailModel);
                }

                startActivity(intent);
            }
        });

        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionButton.setBackground(getResources().getDrawable(R.drawable.buttonwhitebg));
                questionButton.setTextColor(getResources().getColor(R.color.colorPrimaryDarkDarkP));
                searchGuideText.setVisibility(View.VISIBLE);
                if (contentEnabled) {
                    contentButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                } else {
                    contentButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }
                contentButton.setTextColor(getResources().getColor(R.color.colorWhite));

                aboutButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                aboutButton.setTextColor(getResources().getColor(R.color.colorWhite));

                planButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                planButton.setTextColor(getResources().getColor(R.color.colorWhite));

                Intent intent;
                // Routes the same way as the content tab, but is keyed on questionEnabled and
                // sends Type 1.
                if (questionEnabled) {
                    intent = new Intent(CourseDetailActivity.this, QuestionsActivity.class);
                    intent.putExtra("productId", course.getId());
                    intent.putExtra("Type", 1);
                    intent.putExtra("ProductOptionId", productOptionId);
                    intent.putExtra("SearchEnable", searchEnable);

                } else {
                    if (detailModel == null) {
                        return;
                    }
                    intent = new Intent(CourseDetailActivity.this, BuyOptionsActivity.class);
                    intent.putExtra("buyoption", detailModel);
                }
                startActivity(intent);
            }
        });
        planButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planButton.setBackground(getResources().getDrawable(R.drawable.buttonwhitebg));
                planButton.setTextColor(getResources().getColor(R.color.colorPrimaryDarkDarkP));
                searchGuideText.setVisibility(View.VISIBLE);
                aboutButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                aboutButton.setTextColor(getResources().getColor(R.color.colorWhite));
                if (questionEnabled) {
                    questionButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                } else {
                    questionButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }
                questionButton.setTextColor(getResources().getColor(R.color.colorWhite));

                if (contentEnabled) {
                    contentButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                } else {
                    contentButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }
                contentButton.setTextColor(getResources().getColor(R.color.colorWhite));

                // The inverse of the About tab: the text scroll collapses to height 0 and the plan
                // image fills the area.
                contentScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                planImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                String url = course.getAzmoonImgDir();
                // An empty URL skips loading and leaves planImage unchanged. Otherwise Picasso
                // loads the image into the view asynchronously.
                if (!url.equals("")) {
                    Picasso.with(CourseDetailActivity.this).load(url).into(planImage);
                }
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the buy options only once a response has set detailModel.
                if (detailModel != null) {
                    Intent intent = new Intent(CourseDetailActivity.this, BuyOptionsActivity.class);
                    intent.putExtra("buyoption", detailModel);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError(VolleyError error) {
        // detailModel stays null and the flags stay false, so afterwards the tabs and buy button
        // take their unbought paths and return.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(CourseDetailActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(CourseDetailModel result) {
        progressBar.setVisibility(View.GONE);
        // Kept whole so the buy paths can pass it to BuyOptionsActivity as the "buyoption" extra.
        detailModel = result;

        valueModels = result.getValues();
        // Set to true at the first unbought entry and never cleared, so later bought entries no
        // longer move the guide or hide the buy button. For statuses [1, 0, 1]: the first entry
        // hides buy and pins the guide to the bottom, the second shows buy and puts the guide
        // above it, and the third is skipped by !unbought, so buy stays visible.
        boolean unbought = false;
        for (CourseDetailValueModel model : valueModels) {
            // the search guide sits above the buy button while any entry is unbought, else at the bottom
            if (model.getCartStatus() == 0) {
                unbought = true;
                buyButton.setVisibility(View.VISIBLE);
                // Clears any bottom alignment that an earlier bought entry added to the shared
                // params.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.course_detail_btn_buy);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.margin16),
                        (int) getResources().getDimension(R.dimen.margin16),
                        (int) getResources().getDimension(R.dimen.margin16),
                        0);
                searchGuideText.setLayoutParams(layoutParams);
                // A view can have only one parent, and addView throws IllegalStateException for a
                // view that is still attached, so the guide is detached first.
                if (searchGuideText.getParent() != null) {
                    ((ViewGroup) searchGuideText.getParent()).removeView(searchGuideText);
                }
                mainLayout.addView(searchGuideText);
            } else if (model.getCartStatus() == 1 && !unbought) {
                buyButton.setVisibility(View.GONE);
                layoutParams.removeRule(RelativeLayout.ABOVE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.margin16),
                        (int) getResources().getDimension(R.dimen.margin16),
                        (int) getResources().getDimension(R.dimen.margin16),
                        (int) getResources().getDimension(R.dimen.margin16));
                searchGuideText.setLayoutParams(layoutParams);
                if (searchGuideText.getParent() != null) {
                    ((ViewGroup) searchGuideText.getParent()).removeView(searchGuideText);
                }
                mainLayout.addView(searchGuideText);
            }

            // Each type-3 entry sets the question state, so if several appear, the last one in the
            // list decides. Statuses other than 0 and 1 leave the flag and style unchanged.
            if (model.getLessonTypeId() == 3 && model.getCartStatus() == 1) {
                questionEnabled = true;
                questionButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                questionButton.setTextColor(getResources().getColor(R.color.colorWhite));
            } else if (model.getLessonTypeId() == 3 && model.getCartStatus() == 0) {
                questionEnabled = false;
                questionButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                questionButton.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            // Type-4 entries follow the same rule and set contentEnabled and the content button.
            if (model.getLessonTypeId() == 4 && model.getCartStatus() == 1) {
                contentEnabled = true;
                contentButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                contentButton.setTextColor(getResources().getColor(R.color.colorWhite));
            } else if (model.getLessonTypeId() == 4 && model.getCartStatus() == 0) {
                contentEnabled = false;
                contentButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                contentButton.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            // For lesson type 5, only a bought option (status 1) turns search on.
            if (model.getLessonTypeId() == 5 && model.getCartStatus() == 1) {
                searchEnable = 1;
            }

            productOptionId = model.getId();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews so findViewById can find the views. initViews
        // must come before loadCourse because the request reads course.getId().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        initViews();
        loadCourse();
    }

}
