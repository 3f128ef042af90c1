/*
 * Lists the lessons of one grade and sends each one either to viewing or to purchase. initViews
 * reads productId, lessonTypeId, gradeId and gradeTitle from the intent and asks a
 * GradeLessonsRemote presenter for the grade's lessons, and onSuccess(GradeListModel) builds one
 * button per lesson. For lesson type 1, and for a type 2 lesson with buy status 1, a tap opens
 * QuestionExampleDetailActivity. A type 2 lesson with buy status 0 instead asks a
 * CreateFactorRemote presenter to register a factor. When onSuccess(PaymentModel) then gets status
 * 1, it opens PreRecieptActivity with the pay link and the tapped lesson's id, price and factor
 * kind. lessonInfoId, price and factorKind are fields shared by the button handlers and that
 * payment callback.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.GradeListModel;
import com.rensalia.ltmsnew.Model.GradeModel;
import com.rensalia.ltmsnew.Model.PaymentModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.CreateFactorRemote;
import com.rensalia.ltmsnew.api.GradeLessonsRemote;
import com.rensalia.ltmsnew.contract.CreateFactorContract;
import com.rensalia.ltmsnew.contract.GradeLessonsContract;

import java.util.List;

/**
 * The two callbacks are told apart by overloading: onSuccess takes a GradeListModel for the lesson
 * list and a PaymentModel for the factor.
 */
public class LessonPlanLessonResearchActivity extends AppCompatActivity implements GradeLessonsContract.GradeLessonsCallback,CreateFactorContract.CreateFactorCallback {

    private GradeLessonsContract presenter;
    private LinearLayout buttonsContainer;
    private List<GradeModel> lessonInfos;
    private int productId;
    private int gradeId;
    private int lessonTypeId;
    private TextView aboutText;
    private Toolbar toolbar;
    private boolean isAboutExpanded;
    private ScrollView aboutScroll;
    private int lessonInfoId;
    private ProgressBar progressBar;
    private CreateFactorContract lessonInfoPresenter;
    /**
     * Set only to 0, and only while building an unpaid type 2 button. It is passed to both the
     * factor request and PreRecieptActivity.
     */
    private int factorKind;
    private Button aboutButton;
    private String gradeTitle;
    private String lessonTitle;
    /**
     * Overwritten by every button built and by every unpaid-lesson tap. The payment callback
     * therefore sends the price of the last lesson tapped.
     */
    private int price;
    private TextView titleText;

    /**
     * Style and listener depend on lessonTypeId and then on buy status. A lesson type other than 1
     * or 2, or a type 2 buy status other than 0 or 1, still gets a button, but with no listener
     * and the default look.
     */
    private void addLessonButton(GradeModel lessonInfo){

        Button lessonButton=new Button(this);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int)getResources().getDimension(R.dimen.margin16),(int)getResources().getDimension(R.dimen.margin16),(int)getResources().getDimension(R.dimen.margin16),0);
        lessonButton.setLayoutParams(layoutParams);
        lessonButton.setText(lessonInfo.getTitle());
        lessonButton.setId(lessonInfo.getId());
        // For example, lessons priced 100 and then 250 leave price at 250 after the list is built,
        // until an unpaid lesson is tapped.
        price=lessonInfo.getPrice();
        if (lessonTypeId==1){
            lessonButton.setBackground(getResources().getDrawable(R.drawable.buttonbgborder));
            lessonButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            lessonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(LessonPlanLessonResearchActivity.this,QuestionExampleDetailActivity.class);
                    intent.putExtra("GradeId",lessonInfo.getGradeId());
                    intent.putExtra("LessonInfoId",lessonInfo.getId());
                    intent.putExtra("LessonTypeId",lessonTypeId);
                    intent.putExtra("ProductId",productId);
                    // Type 1 lessons always send BuyStatus 1, whatever the lesson's own buy status
                    // is.
                    intent.putExtra("BuyStatus",1);
                    intent.putExtra("GradeTitle",lessonInfo.getTitle());
                    startActivity(intent);
                }
            });
        }
        else if (lessonTypeId==2){
            if (lessonInfo.getBuyStatus()==0){
                factorKind=0;
                lessonButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                lessonButton.setTextColor(getResources().getColor(R.color.colorWhite));
                lessonButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // These fields are set before the request, so onSuccess(PaymentModel)
                        // reads the tapped lesson's values. A second tap before the answer arrives
                        // overwrites them.
                        lessonTitle=lessonInfo.getTitle();
                        lessonInfoId=lessonInfo.getId();
                        price=lessonInfo.getPrice();
                        //register factor
                        lessonInfoPresenter.requestCreateFactor(LessonPlanLessonResearchActivity.this,productId,"pr",factorKind,lessonInfo.getId());
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
            }
            else if (lessonInfo.getBuyStatus()==1){
                lessonButton.setBackground(getResources().getDrawable(R.drawable.buttonbgborder));
                lessonButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                lessonButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(LessonPlanLessonResearchActivity.this,QuestionExampleDetailActivity.class);
                        intent.putExtra("GradeId",lessonInfo.getGradeId());
                        intent.putExtra("LessonInfoId",lessonInfo.getId());
                        intent.putExtra("LessonTypeId",lessonTypeId);
                        intent.putExtra("ProductId",productId);
                        // In this branch the lesson's status is always 1.
                        intent.putExtra("BuyStatus",lessonInfo.getBuyStatus());
                        intent.putExtra("GradeTitle",lessonInfo.getTitle());
                        startActivity(intent);
                    }
                });
            }
        }
        buttonsContainer.addView(lessonButton);
    }

    private void initViews(){

        // Created first because the unpaid-lesson buttons call it when tapped.
        lessonInfoPresenter=new CreateFactorRemote(this);
        progressBar=findViewById(R.id.lesson_plan_research_pbmain);
        productId=getIntent().getIntExtra("productId",0);
        lessonTypeId=getIntent().getIntExtra("lessonTypeId",0);
        titleText=findViewById(R.id.activity_lesson_plan_reserach_tv_toolbar);

        aboutText=findViewById(R.id.lesson_plar_reserach_tv_about);
        aboutScroll=findViewById(R.id.lesson_plar_reserach_sv_about);
        aboutButton=findViewById(R.id.lesson_plar_reserach_btn_about_lesson_plan);
        // The about button shows only for type 2 and is hidden for type 1. Any other type keeps
        // the layout's visibility.
        if (lessonTypeId==2){
            aboutButton.setVisibility(View.VISIBLE);
        }
        else if (lessonTypeId==1){
            aboutButton.setVisibility(View.GONE);
        }
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAboutExpanded){
                    aboutButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                    aboutScroll.setVisibility(View.VISIBLE);
                    aboutScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    // lessonInfos is set only by onSuccess, and the about text ends up as the last
                    // lesson's grade note. Before the list has come, the about text stays empty.
                    if (lessonInfos!=null){
                        for (GradeModel gradeModel:lessonInfos){
                            aboutText.setText(gradeModel.getGradeNote());
                        }
                    }
                    isAboutExpanded=true;
                }
                else {
                    aboutButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                    aboutScroll.setVisibility(View.GONE);
                    aboutScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    isAboutExpanded=false;
                }
            }
        });

        // Read before the request, so the dialog's retry asks for the same grade.
        gradeId=getIntent().getIntExtra("gradeId",0);
        gradeTitle=getIntent().getStringExtra("gradeTitle");
        titleText.setText(gradeTitle);
        presenter=new GradeLessonsRemote(this);
        // onSuccess adds its buttons to buttonsContainer, which is looked up a few lines below
        // this request.
        if (NetworkUtils.isNetworkAvailable(this)){
            presenter.requestGradeLessons(this,gradeId);
        }
        else {
            showConnectionDialog();
        }
        buttonsContainer=findViewById(R.id.lesson_plan_reserach_linear_buttons_container);
        toolbar=findViewById(R.id.activity_lesson_plan_reserach_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LessonPlanLessonResearchActivity.super.onBackPressed();
            }
        });

    }

    private void showConnectionDialog(){

        // Same retry-or-exit dialog as the other screens, with requestGradeLessons as the retried
        // call.
        if (!NetworkUtils.isNetworkAvailable(this)){

            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            DialogInterface.OnClickListener onPositiveClickListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(LessonPlanLessonResearchActivity.this)){
                        presenter.requestGradeLessons(LessonPlanLessonResearchActivity.this,gradeId);
                    }
                    else {
                        showConnectionDialog();
                    }
                }
            };
            DialogInterface.OnClickListener onNegativeClickListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LessonPlanLessonResearchActivity.this.finish();
                    LessonPlanLessonResearchActivity.this.finishAffinity();
                }
            };
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"تلاش مجدد",onPositiveClickListener);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"خروج",onNegativeClickListener);
            alertDialog.show();
        }
    }
    @Override
    public void onError(VolleyError error) {
        // onError and onGradeLessonsError both hide the progress bar and show the same long toast.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(LessonPlanLessonResearchActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(GradeListModel gradeListModel) {

        progressBar.setVisibility(View.GONE);
        // Kept in a field so the about button can later read the grade notes from it.
        lessonInfos=gradeListModel.getValue();
        for (GradeModel gradeModel:lessonInfos){
            addLessonButton(gradeModel);
        }
    }

    @Override
    public void onGradeLessonsError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(LessonPlanLessonResearchActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(PaymentModel paymentModel) {
        progressBar.setVisibility(View.GONE);
        // Any status other than 1 only hides the progress bar.
        if (paymentModel.getStatus()==1){

            Intent intent = new Intent(LessonPlanLessonResearchActivity.this, PreRecieptActivity.class);
            intent.putExtra("url", paymentModel.getPayLink());
            // These values come from the last unpaid lesson tapped, not from the payment response.
            intent.putExtra("lessonInfoId", lessonInfoId);
            intent.putExtra("LessonTypeId",lessonTypeId);
            intent.putExtra("FactorKind",factorKind);
            intent.putExtra("ProductId",productId);
            intent.putExtra("Price",price);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up every view from it.
        setContentView(R.layout.activity_lesson_plan_lesson_research);
        initViews();
    }
}
