/*
 * Shows a mobile-number form and sends the number to an SmsSender presenter, or to a retry dialog
 * when NetworkUtils reports no network. The send button stays disabled until
 * StringValidator.hasZeroPrefixAndLength accepts the typed text with 11 as its length argument.
 * The presenter answers through onSuccess or onError. A status of 6 opens CheckVerifyCodeActivity
 * with the returned value, while any other status or an error only shows a toast. The mobile field
 * is shared by the click handler and the dialog's retry, so a retry resends the number read at the
 * last click.
 */
package com.rensalia.ltmsnew.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.StatusValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.Utility.StringValidator;
import com.rensalia.ltmsnew.api.SmsSender;
import com.rensalia.ltmsnew.contract.MobileLoginContract;

public class EnterMobileActivity extends AppCompatActivity implements MobileLoginContract.MobileLoginCallback {

    /**
     * Built in initPresenter, which onCreate runs after initViews. The listeners only use it when
     * tapped, so it is set by then.
     */
    private MobileLoginContract presenter;
    private Button checkButton;
    private TextView mobileInput;
    /**
     * Read once in initViews and again on each click; the retry button in showConnectionDialog
     * sends whatever value it holds at that moment.
     */
    private String mobile;

    private void initPresenter(){
        presenter=new SmsSender(this);
    }

    private void initViews(){

        checkButton=findViewById(R.id.enter_mobile_btn_check);
        // Starts disabled with the secondary background, so nothing can be sent until the watcher
        // sees text the validator accepts.
        checkButton.setEnabled(false);
        checkButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
        checkButton.setTextColor(getResources().getColor(R.color.colorWhite));
        mobileInput=findViewById(R.id.enter_mobile_et_mobile);
        mobile=mobileInput.getText().toString();

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit. Valid text enables the button with the enter background, and
                // invalid text disables it with the secondary one.
                if (StringValidator.hasZeroPrefixAndLength(s.toString(), 11)){
                    checkButton.setEnabled(true);
                    checkButton.setBackground(getResources().getDrawable(R.drawable.btnenterbg));
                }
                else {
                    checkButton.setEnabled(false);
                    checkButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }

                // The text colour is set to white after either branch, so both backgrounds show
                // the same text colour.
                checkButton.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read here because the value taken in initViews holds the text from before any
                // typing.
                mobile=mobileInput.getText().toString();
                if (NetworkUtils.isNetworkAvailable(EnterMobileActivity.this)){
                    presenter.requestMobileLogin(EnterMobileActivity.this,mobile);
                }
                else {
                    showConnectionDialog();
                }
                // Runs after every tap, whether a request went out or the dialog opened, so
                // repeated taps do not send again. Only a later edit that passes the validator
                // enables the button again.
                checkButton.setEnabled(false);
                checkButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                Toast.makeText(EnterMobileActivity.this,"لطفا منتظر بمانید",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showConnectionDialog(){
        // Checks the network again and shows nothing if it is available by the time this runs.
        if (!NetworkUtils.isNetworkAvailable(this)){
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            // Not cancelable, so the user must choose either retry or exit.
            alertDialog.setCancelable(false);
            DialogInterface.OnClickListener onPositiveClickListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A retry sends the request if the network is back. Otherwise it opens a new
                    // dialog, which repeats until the user connects or exits.
                    if (NetworkUtils.isNetworkAvailable(EnterMobileActivity.this)){
                        presenter.requestMobileLogin(EnterMobileActivity.this,mobile);
                    }
                    else {
                        showConnectionDialog();
                    }
                }
            };
            DialogInterface.OnClickListener onNegativeClickListener=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finishAffinity also closes the activities below this one in the task that
                    // share its affinity.
                    EnterMobileActivity.this.finish();
                    EnterMobileActivity.this.finishAffinity();
                }
            };
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"تلاش مجدد",onPositiveClickListener);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"خروج",onNegativeClickListener);
            alertDialog.show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(this, "خطا در انجام عملیات", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(StatusValueModel statusValueModel) {

        // Only status 6 counts as success, and the model's value is passed on as the tokenRec
        // extra.
        if (statusValueModel.getStatus()==6){
            Toast.makeText(EnterMobileActivity.this, "کد فعال سازی با موفقیت ارسال شد", Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(EnterMobileActivity.this,CheckVerifyCodeActivity.class);
            intent.putExtra("tokenRec",statusValueModel.getValue());
            startActivity(intent);
            // Finishing here keeps Back on the next screen from returning to this form.
            finish();
        }
        else {
            Toast.makeText(this, "خطا در فعال سازی", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_mobile);
        initViews();
        initPresenter();
    }
}
