/*
 * Collects a verification code typed by the user and sends it to the server together with a token
 * received from the launching screen. The check button stays disabled until the input passes
 * StringValidator's length test, and after a tap it is disabled again while the VerifyCodeRemote
 * request runs. onSuccess reads the returned status: on status 2 the token is saved through
 * TokenStore and MainActivity opens, while other handled statuses only show a message. The code
 * and token are kept in fields so the offline dialog's retry can resend the same request.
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
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.api.VerifyCodeRemote;
import com.rensalia.ltmsnew.contract.VerifyCodeContract;

public class CheckVerifyCodeActivity extends AppCompatActivity implements VerifyCodeContract.VerifyCodeCallback {

    /**
     * Stores the token only after the server returns status 2 in onSuccess.
     */
    private TokenStore tokenManager;
    private VerifyCodeContract verifyPresenter;
    private TextView codeInput;
    private Button checkButton;
    /**
     * Read from the launching intent's "tokenRec" extra. It is null if the extra is absent and is
     * passed unchanged to the server.
     */
    private String receivedToken;
    /**
     * Holds the code captured at the last check-button tap, which the offline dialog's retry
     * reuses.
     */
    private String enteredCode;

    /**
     * onCreate runs this after initViews. That order works because the fields it sets are used
     * only from click handlers.
     */
    private void initPresenters() {
        tokenManager = new TokenStore(this);
        verifyPresenter = new VerifyCodeRemote(this);
    }

    private void initViews() {

        receivedToken = getIntent().getStringExtra("tokenRec");

        codeInput = (TextView) findViewById(R.id.check_verify_code_et_code);
        checkButton = (Button) findViewById(R.id.check_verify_code_btn_check);
        // Starts disabled because the input is empty when the screen opens.
        checkButton.setEnabled(false);
        checkButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluated on every edit, so deleting a character disables the button again.
                // This listener is also the only place that re-enables the button after a
                // submission.
                if (StringValidator.hasLength(charSequence.toString(), 5)) {
                    checkButton.setEnabled(true);
                    checkButton.setBackground(getResources().getDrawable(R.drawable.btnenterbg));
                } else {
                    checkButton.setEnabled(false);
                    checkButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                }
                // Text color is set to white in both branches, since the background changes in
                // either case.
                checkButton.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // when check button is clicked, check if there is internet connection and send the request to server,
        // if there is no connection, tell user that there is no network connection
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                enteredCode = codeInput.getText().toString();

                if (NetworkUtils.isConnected(CheckVerifyCodeActivity.this)) {
                    verifyPresenter.requestVerifyCode(enteredCode, receivedToken, CheckVerifyCodeActivity.this);
                    // Disabling the button right after sending blocks repeated submissions while
                    // the request is pending. None of the callbacks turn it back on.
                    checkButton.setEnabled(false);
                    checkButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                    Toast.makeText(CheckVerifyCodeActivity.this, "لطفا منتظر بمانید", Toast.LENGTH_SHORT).show();
                } else {
                    showConnectionWarning();
                }
            }
        });
    }

    private void showConnectionWarning() {
        // this method will show an alert dialog indicating user that there is no network
        if (!NetworkUtils.isConnected(this)) {
            AlertDialog connectionAlert = new AlertDialog.Builder(this).create();
            connectionAlert.setTitle("هشدار");
            connectionAlert.setMessage("عدم اتصال به اینترنت");
            connectionAlert.setCancelable(false);
            connectionAlert.setButton(AlertDialog.BUTTON_POSITIVE,
                    "تلاش مجدد",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (NetworkUtils.isConnected(CheckVerifyCodeActivity.this)) {
                                // Resends the code captured at the last tap, not whatever the
                                // input field holds now.
                                verifyPresenter.requestVerifyCode(enteredCode, receivedToken,
                                        CheckVerifyCodeActivity.this);
                            } else {
                                showConnectionWarning();
                            }
                        }
                    });
            connectionAlert.setButton(AlertDialog.BUTTON_NEGATIVE,
                    "خروج",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            finishAffinity();
                        }
                    });
            connectionAlert.show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(this, "خطا در ارسال کد فعالسازی", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(StatusValueModel statusValueModel) {
        // On status 2 the token is stored before MainActivity starts, and finish removes this
        // screen so back does not return to it.
        if (statusValueModel.getStatus() == 2) {
            Intent initNavigatePanel = new Intent(CheckVerifyCodeActivity.this, MainActivity.class);
            tokenManager.setToken(receivedToken);
            Toast.makeText(CheckVerifyCodeActivity.this, "خوش آمدید", Toast.LENGTH_LONG).show();
            CheckVerifyCodeActivity.this.startActivity(initNavigatePanel);
            CheckVerifyCodeActivity.this.finish();
        } else if (statusValueModel.getStatus() == 3) {
            Toast.makeText(this, "کد تایید اشتباه است", Toast.LENGTH_LONG).show();
        } else if (statusValueModel.getStatus() == 4) {
            Toast.makeText(this, "خطا در ارسال کد فعالسازی", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_verify_code);

        initViews();
        initPresenters();

    }
}
