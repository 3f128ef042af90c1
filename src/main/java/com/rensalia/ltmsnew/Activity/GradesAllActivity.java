/*
 * Shows a product's grades as a column of buttons. initViews reads a ProductInfoModel and a
 * LessonTypeId from the intent, picks the toolbar title and note-button text for type 1 or 2, and
 * keeps productId and gradeId from the product's value list. loadGrades then asks a GradesRemote
 * presenter for the grades, or opens a retry dialog when there is no network. onSuccess turns each
 * returned item into a button, and tapping a button opens LessonPlanLessonResearchActivity with
 * productId, lessonTypeId and that grade's id and title. The note button toggles a scrollable
 * about panel filled from the same value list.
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
import com.rensalia.ltmsnew.Model.ProductInfoModel;
import com.rensalia.ltmsnew.Model.ProductInfoValueModel;
import com.rensalia.ltmsnew.Model.TitledItemModel;
import com.rensalia.ltmsnew.Model.TitledListModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.GradesRemote;
import com.rensalia.ltmsnew.contract.GradesContract;

import java.util.List;

public class GradesAllActivity extends AppCompatActivity implements GradesContract.GradesCallback {

    private GradesContract presenter;
    /**
     * Only values 1 and 2 change the title and note texts; any other value, including the default
     * 0 when the extra is missing, leaves the layout's texts.
     */
    private int lessonTypeId;
    private ProgressBar progressBar;
    private LinearLayout buttonsContainer;
    private ProductInfoModel productInfo;
    /**
     * Taken from productInfo in initViews. Both loops over it keep only what the last element
     * sets.
     */
    private List<ProductInfoValueModel> gradeValues;
    private int productId;
    private int gradeId;
    private TextView aboutText;
    private ScrollView aboutScroll;
    private Toolbar toolbar;
    private TextView titleText;
    /**
     * Starts false and flips on each tap of the note button.
     */
    private boolean isAboutExpanded;
    private Button noteButton;

    /**
     * Builds a full-width button with a 16 margin on the left, top and right and none below. It
     * then appends the button to buttonsContainer, so the buttons stack in the order the list
     * arrives.
     */
    private void addGradeButton(TitledItemModel grade){
        Button gradeButton=new Button(this);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int)getResources().getDimension(R.dimen.margin16),(int)getResources().getDimension(R.dimen.margin16),(int)getResources().getDimension(R.dimen.margin16),0);
        gradeButton.setBackground(getResources().getDrawable(R.drawable.buttonbgborder));
        gradeButton.setLayoutParams(layoutParams);
        gradeButton.setText(grade.getTitle());
        // The grade id is stored as the view id, and the click handler reads it back with getId,
        // so the id sent on is whatever the view holds.
        gradeButton.setId(grade.getId());
        gradeButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        gradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(GradesAllActivity.this,LessonPlanLessonResearchActivity.class);
                intent.putExtra("productId",productId);
                intent.putExtra("lessonTypeId",lessonTypeId);
                intent.putExtra("gradeId",gradeButton.getId());
                intent.putExtra("gradeTitle",gradeButton.getText());
                startActivity(intent);
            }
        });
        buttonsContainer.addView(gradeButton);
    }

    private void loadGrades(){

        // Created before the network check, so the dialog's retry, which calls
        // presenter.requestGrades, already has it.
        presenter=new GradesRemote(this);
        if (NetworkUtils.isNetworkAvailable(this)){
            presenter.requestGrades(this);
        }
        else {
            showConnectionDialog();
        }
        // Set visible in both branches, including when the offline dialog is shown; onSuccess and
        // onError hide it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void initViews(){

        titleText=findViewById(R.id.activity_grades_all_tv_toolbar_title);
        noteButton=findViewById(R.id.grades_all_btn_note);
        progressBar=findViewById(R.id.grades_all_pbmain);
        progressBar.setVisibility(View.VISIBLE);
        productInfo=getIntent().getParcelableExtra("productInfoModel");
        lessonTypeId=getIntent().getIntExtra("LessonTypeId",0);
        if (lessonTypeId==2){
            titleText.setText("طرح درس");
            noteButton.setText("طرح درس چیست؟");
        }
        else if (lessonTypeId==1){
            titleText.setText("درس پژوهی");
            noteButton.setText("درس پژوهی چیست؟");
        }
        gradeValues=productInfo.getValue();
        // Each pass overwrites both fields. For example, values with ids 5 and then 7 leave
        // productId at 7, and an empty list leaves both fields at 0.
        for (ProductInfoValueModel value:gradeValues){
            productId=value.getId();
            gradeId=value.getProductGroupInfoId();
        }
        buttonsContainer=findViewById(R.id.activity_grades_all_linear_buttons_container);
        aboutText=findViewById(R.id.grades_all_tv_about);
        aboutScroll=findViewById(R.id.grades_all_sv_about);
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAboutExpanded){
                    noteButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                    aboutScroll.setVisibility(View.VISIBLE);
                    // Expanding gives the scroll view full height; collapsing hides it and sets
                    // its height to 0.
                    aboutScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    // The text is set once per value, so the last value's about text is the one
                    // shown. An empty list leaves the previous text in place.
                    for (ProductInfoValueModel value:gradeValues){
                        aboutText.setText(value.getAboutProduct());
                    }
                    isAboutExpanded=true;
                }
                else {
                    noteButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                    aboutScroll.setVisibility(View.GONE);
                    aboutScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    isAboutExpanded=false;
                }
            }
        });

        toolbar=findViewById(R.id.activity_grades_all_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so the
        // call above must stay first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow acts as a plain back press.
                GradesAllActivity.super.onBackPressed();
            }
        });
    }

    private void showConnectionDialog(){

        // Same dialog as in the mobile screen, but its retry calls requestGrades. Exit closes this
        // activity and the ones below it that share its affinity.
        if (!NetworkUtils.isNetworkAvailable(this)){

            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            DialogInterface.OnClickListener onPositiveClickListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(GradesAllActivity.this)){
                        presenter.requestGrades(GradesAllActivity.this);
                    }
                    else {
                        showConnectionDialog();
                    }
                }
            };
            DialogInterface.OnClickListener onNegativeClickListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GradesAllActivity.this.finish();
                    GradesAllActivity.this.finishAffinity();
                }
            };
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"تلاش مجدد",onPositiveClickListener);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"خروج",onNegativeClickListener);
            alertDialog.show();
        }
    }
    @Override
    public void onError(VolleyError error) {
        // No buttons are added on an error, so the container keeps whatever it already holds.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(GradesAllActivity.this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(TitledListModel titledListModel) {
        progressBar.setVisibility(View.GONE);
        List<TitledItemModel> titledItemModels=titledListModel.getValue();
        // One button per returned item, in list order; an empty list adds none.
        for (TitledItemModel gradeModel:titledItemModels){
            addGradeButton(gradeModel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run first, because loadGrades uses progressBar and the dialog's retry
        // uses the fields that initViews sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grades_all);
        initViews();
        loadGrades();
    }
}
