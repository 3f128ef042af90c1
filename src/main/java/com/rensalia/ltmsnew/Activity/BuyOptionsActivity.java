/*
 * Lets the user pick purchasable options of a course passed in the launching intent, keeps a
 * running price, and sends the chosen options to requestCreateFactor. initViews reads the
 * "buyoption" parcelable and builds one checkbox per option whose cart status is 0. Each checkbox
 * listener updates the shared totalPrice and selectedBoxes and enables or disables the pay button.
 * Pressing pay joins the selected box ids with "-" and sends the request. The answer arrives
 * through onError or onSuccess, and onSuccess opens the returned pay link in
 * PaymentWebViewActivity when the status is 1.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.CourseDetailModel;
import com.rensalia.ltmsnew.Model.CourseDetailValueModel;
import com.rensalia.ltmsnew.Model.PaymentModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.CreateFactorContract;

import java.util.ArrayList;
import java.util.List;

public class BuyOptionsActivity extends AppCompatActivity implements CreateFactorContract.CreateFactorCallback {

    private CourseDetailModel courseDetail;
    private List<CourseDetailValueModel> courseOptions;
    /**
     * Boxes currently counted as selected, in the order they were checked; their view ids are the
     * option ids sent when paying, so this order decides the order of ids in the request.
     */
    private List<CheckBox> selectedBoxes = new ArrayList<>();
    private LinearLayout optionsContainer;
    private TextView priceView;
    private Button payButton;
    private ProgressBar progressBar;
    private CreateFactorContract paymentRequester;
    /**
     * Sum of the price tags of the selected boxes; while it is 0 the pay button is kept disabled.
     */
    private int totalPrice = 0;
    private Toolbar toolbar;
    /**
     * Holds the product id of the last cart-status-0 option added by initViews, and every request
     * sends this single value.
     */
    private int courseId;
    private TokenStore settings;
    /**
     * Rebuilt on each pay press and reused unchanged by the retry button of the offline dialog.
     */
    private String selectedIds = "";
    /**
     * Counts boxes created, not boxes checked; the lesson type 5 rule compares it with 2.
     */
    private int checkedCount;

    /**
     * Needs setContentView to have run, and needs the intent to carry a "buyoption" parcelable,
     * since views and options are looked up here.
     */
    private void initViews() {

        settings = new TokenStore(this);
        progressBar = (ProgressBar) findViewById(R.id.buy_option_pbmain);
        optionsContainer = (LinearLayout) findViewById(R.id.buy_option_linear_container);
        courseDetail = getIntent().getExtras().getParcelable("buyoption");
        courseOptions = courseDetail.getValues();
        paymentRequester = new com.rensalia.ltmsnew.api.CreateFactorRemote(this);
        payButton = (Button) findViewById(R.id.buy_option_btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first so a second press does not append to the previous list. For boxes
                // with ids 12, 7 and 30 the result is "12-7-30"; one box gives "12" and no boxes
                // give "".
                selectedIds = "";
                for (int i = 0; i < selectedBoxes.size(); i++) {
                    int optionId = selectedBoxes.get(i).getId();
                    // Only the last id is written without a trailing separator.
                    if (i == selectedBoxes.size() - 1)
                        selectedIds = selectedIds + String.valueOf(optionId);
                    else if (i < selectedBoxes.size())
                        selectedIds = selectedIds + String.valueOf(optionId) + "-";
                }
                if (NetworkUtils.isNetworkAvailable(BuyOptionsActivity.this)) {
                    // The last two arguments are fixed at 1 and 0; the progress bar stays visible
                    // until onError or onSuccess hides it.
                    paymentRequester.requestCreateFactor(BuyOptionsActivity.this, courseId, selectedIds, 1, 0);
                    progressBar.setVisibility(View.VISIBLE);
                } else
                    showOfflineDialog();
            }
        });
        priceView = (TextView) findViewById(R.id.buy_option_tv_price);

        // totalPrice is still 0 here, so the pay button always starts disabled with the secondary
        // background.
        priceView.setText(String.valueOf(totalPrice));
        if (totalPrice == 0) {

            payButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
            payButton.setEnabled(false);
        }
        toolbar = (Toolbar) findViewById(R.id.activity_buy_option_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyOptionsActivity.super.onBackPressed();
            }
        });
        // Options with a cart status other than 0 get no checkbox.
        for (final CourseDetailValueModel option : courseOptions) {
            if (option.getCartStatus() == 0) {
                courseId = option.getProductId();
                addOption(option);
            }
        }
    }

    /**
     * Stores price and lesson type id as tags keyed by string resource ids so the listener can
     * read them back from the box; the box's view id is the option id and its label is the title
     * followed by the price in parentheses.
     */
    private void addOption(final CourseDetailValueModel option) {

        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(option.getTitle() + " (" + option.getPrice() + " ریال)");
        checkBox.setId(option.getId());
        checkBox.setTag(R.string.checkbox_key_one, option.getPrice().toString());
        checkBox.setTag(R.string.checkbox_key_two, option.getLessonTypeId().toString());
        checkedCount++;
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    // Checking a lesson type 5 option as the first selection, when more than two
                    // boxes exist, shows a toast and disables pay but still adds its price and
                    // keeps the box selected. A later check goes through the else branch and may
                    // enable the button again: three boxes, type 5 at 1000 checked first gives
                    // 1000 and disabled; then a 500 option gives 1500 and enabled.
                    if (option.getLessonTypeId() == 5 && selectedBoxes.size() == 0 && checkedCount > 2){
                        Toast.makeText(BuyOptionsActivity.this, "برای خرید جستجو باید محتوا یا سوالات را نیز خریداری کنید.", Toast.LENGTH_SHORT).show();
                        payButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                        payButton.setTextColor(getResources().getColor(R.color.colorWhite));
                        payButton.setEnabled(false);
                        totalPrice = totalPrice + Integer.parseInt(checkBox.getTag(R.string.checkbox_key_one).toString());
                        selectedBoxes.add(checkBox);

                    }else {

                        totalPrice = totalPrice + Integer.parseInt(checkBox.getTag(R.string.checkbox_key_one).toString());
                        selectedBoxes.add(checkBox);

                        // Enabling depends only on the total, so selecting only options priced 0
                        // leaves the button disabled.
                        if (totalPrice == 0) {
                            payButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                            payButton.setTextColor(getResources().getColor(R.color.colorWhite));
                            payButton.setEnabled(false);
                        } else {
                            payButton.setBackground(getResources().getDrawable(R.drawable.buttonaccentbg));
                            payButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            payButton.setEnabled(true);
                        }
                    }
                } else {

                    // Only the first selected box is checked
                    for (CheckBox tempbox : selectedBoxes) {

                        // Only the first element of selectedBoxes is examined because of the
                        // break. If that is a lesson type 5 box and at most two boxes are
                        // selected, pay is disabled whichever box was unchecked. Both branches
                        // subtract the unchecked box's price and remove it from the list.
                        if (Integer.parseInt(tempbox.getTag(R.string.checkbox_key_two).toString()) == 5 && selectedBoxes.size() <= 2){

                            Toast.makeText(BuyOptionsActivity.this, "برای خرید جستجو باید محتوا یا سوالات را نیز خریداری کنید.", Toast.LENGTH_SHORT).show();
                            payButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                            payButton.setTextColor(getResources().getColor(R.color.colorWhite));
                            payButton.setEnabled(false);
                            totalPrice = totalPrice - Integer.parseInt(checkBox.getTag(R.string.checkbox_key_one).toString());
                            selectedBoxes.remove(checkBox);
                            priceView.setText(String.valueOf(totalPrice));

                        }else {

                            totalPrice = totalPrice - Integer.parseInt(checkBox.getTag(R.string.checkbox_key_one).toString());
                            selectedBoxes.remove(checkBox);
                            priceView.setText(String.valueOf(totalPrice));

                            if (totalPrice == 0) {
                                payButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                                payButton.setTextColor(getResources().getColor(R.color.colorWhite));
                                payButton.setEnabled(false);
                            } else {
                                payButton.setBackground(getResources().getDrawable(R.drawable.buttonaccentbg));
                                payButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                payButton.setEnabled(true);
                            }
                        }

                        // Leaving right after removing from selectedBoxes means the for-each
                        // iterator is never advanced over the changed list.
                        break;
                    }
                }

                // Refreshes the label on every change, including the check branch, which does not
                // set it itself.
                priceView.setText(String.valueOf(totalPrice));
            }
        });
        optionsContainer.addView(checkBox);
    }


    /**
     * Returns at once if the network is back. Otherwise it shows a non-cancelable dialog: the
     * retry button resends the request with the last selectedIds or reopens the dialog while still
     * offline, and the exit button finishes this activity and its affinity.
     */
    private void showOfflineDialog() {

        if (NetworkUtils.isNetworkAvailable(this))
            return;
        else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Unlike the pay button, a retry does not show the progress bar.
                            if (NetworkUtils.isNetworkAvailable(BuyOptionsActivity.this))
                                paymentRequester.requestCreateFactor(BuyOptionsActivity.this, courseId, selectedIds, 1, 0);
                            else
                                showOfflineDialog();
                        }
                    });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            finishAffinity();
                        }
                    });
            alertDialog.show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "خطا در انجام عملیات", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(PaymentModel model) {
        progressBar.setVisibility(View.GONE);
        // Any status other than 1 only hides the progress bar, with no message to the user.
        if (model.getStatus() == 1) {
            Intent intent = new Intent(this, PaymentWebViewActivity.class);
            // The pay link is handed over under the "url" extra.
            intent.putExtra("url", model.getPayLink());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_options);
        // initViews runs after setContentView because it looks up views in that layout.
        initViews();
    }
}
