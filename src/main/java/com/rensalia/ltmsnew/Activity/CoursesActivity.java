/*
 * Lists products as buttons. It requests product info and, for each entry in the result, adds a
 * bordered button that opens CourseDetailActivity with that product as the "clickedCourse" extra.
 * Without a network, a non-cancelable dialog offers retry, which sends the request again, or exit,
 * which closes this activity and the ones below it with the same affinity. The progress bar stays
 * visible until onSuccess or onError hides it.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.ProductInfoModel;
import com.rensalia.ltmsnew.Model.ProductInfoValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.ProductInfoFetcher;
import com.rensalia.ltmsnew.contract.ProductInfoContract;

public class CoursesActivity extends AppCompatActivity implements ProductInfoContract.ProductInfoCallback {
    /**
     * Created in loadCourses before the network check, so the retry button can use it even when
     * the first request was never sent.
     */
    private ProductInfoContract presenter;
    private ProgressBar progressBar;
    private LinearLayout buttonContainer;
    private Toolbar toolbar;

    /**
     * The product id becomes the view id, and the model is captured as final for the click
     * listener. Margins are 16 on the left, top and right and 0 at the bottom, so stacked buttons
     * get a single gap between them.
     */
    private void addCourseButton(String buttonString, int id, final ProductInfoValueModel course) {
        Button button = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.margin16),
                (int) getResources().getDimension(R.dimen.margin16), (int) getResources().getDimension(R.dimen.margin16), 0);
        button.setBackground(getResources().getDrawable(R.drawable.buttonbgborder));
        button.setLayoutParams(params);
        button.setText(buttonString);
        button.setId(id);
        button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        buttonContainer.addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoursesActivity.this, CourseDetailActivity.class);
                intent.putExtra("clickedCourse", course);
                startActivity(intent);
            }
        });
    }

    private void loadCourses() {
        presenter = new ProductInfoFetcher(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.requestProductInfo(this, 1);
        } else {
            CoursesActivity.this.showNetworkDialog();
        }
    }

    private void showNetworkDialog() {
        // Rechecks the network and does nothing if it has come back. Retry shows a new dialog when
        // still offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AlertDialog networkAlertDialog = new AlertDialog.Builder(this).create();
            networkAlertDialog.setTitle("هشدار");
            networkAlertDialog.setMessage("عدم اتصال به اینترنت");
            networkAlertDialog.setCancelable(false);
            networkAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(CoursesActivity.this)) {
                        presenter.requestProductInfo(CoursesActivity.this, 1);
                    } else {
                        showNetworkDialog();
                    }
                }
            });
            networkAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    finishAffinity();
                }
            });
            networkAlertDialog.show();
        }
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.courses_pb);
        progressBar.setVisibility(View.VISIBLE);
        toolbar = (Toolbar) findViewById(R.id.activity_course_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursesActivity.super.onBackPressed();
            }
        });
        buttonContainer = (LinearLayout) findViewById(R.id.course_linear_buttons_container);
    }


    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(CoursesActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ProductInfoModel result) {
        progressBar.setVisibility(View.GONE);

        // Buttons are appended in the order of result.getValue(). An empty list hides the progress
        // bar and adds no buttons.
        for (ProductInfoValueModel model : result.getValue()) {
            addCourseButton(model.getProductName(), model.getId(), model);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadCourses runs before initViews here, and the callbacks use progressBar and
        // buttonContainer, which initViews binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);
        loadCourses();
        initViews();
    }
}
