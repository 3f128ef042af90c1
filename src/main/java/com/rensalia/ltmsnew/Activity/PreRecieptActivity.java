/*
 * Shows a pre-purchase summary for a lesson product. It is filled first from intent extras and
 * then updated by a remote lesson-info request keyed by lessonInfoId. onCreate must call bindViews
 * before loadReceipt, because bindViews reads the extras into the fields (lessonInfoId,
 * factorKind, lessonTypeId) that the request and the onSuccess callback use. The activity
 * registers itself as the callback, and onError and onSuccess both hide the progress bar. The buy
 * button passes the "url" extra unchanged to PaymentWebViewActivity and is disabled when the price
 * is 0.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.LessonListModel;
import com.rensalia.ltmsnew.Model.LessonModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.LessonInfoListRemote;
import com.rensalia.ltmsnew.contract.LessonInfoListContract;

import java.util.List;

public class PreRecieptActivity extends AppCompatActivity implements LessonInfoListContract.LessonInfoListCallback {

    private ProgressBar progressBar;
    private Button buyButton;
    private TextView nameView, noteView, priceView, gradeView, toolbarTitleView;
    private Toolbar toolbar;
    private String url, lessonTitle, title, note;
    private LessonInfoListContract receiptRepository;
    private int factorKind, productId, lessonInfoId, lessonTypeId, price;

    /**
     * The repository is created before the connectivity check so that the offline dialog's retry
     * can reuse receiptRepository. The progress bar appears only when a request is actually sent.
     */
    private void loadReceipt() {
        receiptRepository = new LessonInfoListRemote(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            receiptRepository.requestLessonInfoList(this, lessonInfoId);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            showNoInternetDialog();
        }
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.pre_reciept_pbmain);
        buyButton = (Button) findViewById(R.id.pre_recipet_btn_buy);
        nameView = (TextView) findViewById(R.id.pre_reciept_tv_name_value);
        noteView = (TextView) findViewById(R.id.pre_reciept_tv_note);
        priceView = (TextView) findViewById(R.id.pre_reciept_tv_price_value);
        gradeView = (TextView) findViewById(R.id.pre_reciept_tv_grade_value);
        toolbar = (Toolbar) findViewById(R.id.pre_reciept_toolbar);
        toolbarTitleView = (TextView) findViewById(R.id.pre_reciept_tv_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreRecieptActivity.super.onBackPressed();
            }
        });

        // Missing int extras default to 0. An absent "FactorKind" is therefore treated as kind 0,
        // and an absent "Price" disables the buy button.
        factorKind = getIntent().getIntExtra("FactorKind", 0);
        url = getIntent().getStringExtra("url");
        lessonInfoId = getIntent().getIntExtra("lessonInfoId", 0);
        price = getIntent().getIntExtra("Price", 0);
        lessonTypeId = getIntent().getIntExtra("LessonTypeId", 0);

        // With factorKind 0 the titles are left empty for onSuccess to fill from the server. Any
        // other kind takes title and note straight from the extras, and onSuccess then leaves the
        // toolbar and name views alone.
        if (factorKind == 0) {
            productId = getIntent().getIntExtra("ProductId", 0);
        } else {
            title = getIntent().getStringExtra("title");
            note = getIntent().getStringExtra("note");

            toolbarTitleView.setText(title);
            nameView.setText(title);
            noteView.setText(note);

        }

        priceView.setText(String.valueOf(price));
        // A price of exactly 0 gets the secondary background and a disabled button, so no payment
        // screen can be opened. Any other value, including a negative one, enables the button.
        if (price == 0) {
            buyButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
            buyButton.setTextColor(getResources().getColor(R.color.colorWhite));
            buyButton.setEnabled(false);
        } else {
            buyButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
            buyButton.setTextColor(getResources().getColor(R.color.colorWhite));
            buyButton.setEnabled(true);
        }

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreRecieptActivity.this,PaymentWebViewActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
    }

    /**
     * Like loadReceipt, the retry relies on receiptRepository already existing. A retry that is
     * still offline calls this method again and shows a new dialog.
     */
    private void showNoInternetDialog() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog noInternetDialog =  new AlertDialog.Builder(this).create();
            noInternetDialog.setTitle("هشدار");
            noInternetDialog.setMessage("عدم اتصال به اینترنت");
            noInternetDialog.setCancelable(false);

            noInternetDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(PreRecieptActivity.this)) {
                        receiptRepository.requestLessonInfoList(PreRecieptActivity.this, lessonInfoId);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        showNoInternetDialog();
                    }
                }
            });

            noInternetDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
        setContentView(R.layout.activity_pre_reciept);

        bindViews();
        loadReceipt();

    }

    @Override
    public void onError(VolleyError error) {
        // Hides the spinner and shows a toast. No retry is scheduled, so the screen keeps whatever
        // the extras supplied.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(PreRecieptActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(LessonListModel response) {
        progressBar.setVisibility(View.GONE);

        // Only status 1 updates the views. Any other status leaves the extras-based content with
        // the spinner hidden.
        if (response.getStatus() == 1) {
            List<LessonModel> modelList = response.getValue();
            // Every element writes to the same views, so with several lessons the last one wins.
            // An empty list leaves the views as bindViews set them.
            for (LessonModel valueModel :
                    modelList) {
                // Grade title and lesson title are joined with one space; for example "G" and "L"
                // give "G L".
                lessonTitle = valueModel.getGradeTitle() + " " + valueModel.getLessonInfoTitle();
                gradeView.setText(lessonTitle);
                // Lesson type 7 with kind 0 uses the paper-question wording. It also sets
                // gradeView to the grade title alone, replacing the combined title written just
                // above.
                if (lessonTypeId == 7 && factorKind == 0) {
                    toolbarTitleView.setText("پیش فاکتور سوالات مداد کاغذی " + valueModel.getGradeTitle());
                    nameView.setText("سوالات مداد کاغذی " + valueModel.getGradeTitle());
                    gradeView.setText(valueModel.getGradeTitle());
                } else {
                    // For other lesson types, only kind 0 gets a lesson-plan title built from the
                    // combined grade and lesson title.
                    if (factorKind == 0) {
                        toolbarTitleView.setText("طرح درس " + lessonTitle);
                        nameView.setText("طرح درس " + lessonTitle);
                    }
                }
            }
        }

    }
}
