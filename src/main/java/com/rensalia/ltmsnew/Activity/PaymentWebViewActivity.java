package com.rensalia.ltmsnew.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.Utility.TokenStore;

public class PaymentWebViewActivity extends AppCompatActivity {

    private WebView webView;
    private String paymentUrl;
    private String url;
    private TokenStore tokenManager;

    /**
     * Checks connectivity again itself, so calling it while online does nothing. A retry that
     * still finds no network builds and shows a new dialog instead of reusing this one.
     */
    private void showNoInternetDialog() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog noInternetDialog = new AlertDialog.Builder(this).create();
            noInternetDialog.setTitle("هشدار");
            noInternetDialog.setMessage("عدم اتصال به اینترنت");
            noInternetDialog.setCancelable(false);

            noInternetDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(PaymentWebViewActivity.this)) {
                        webView.loadUrl(paymentUrl);
                    } else {
                        showNoInternetDialog();
                    }
                }
            });

            noInternetDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    // Exit finishes this activity and, through finishAffinity, every activity
                    // below it in the task with the same affinity, so the user does not fall back
                    // to an earlier screen.
                    finishAffinity();
                }
            });

            noInternetDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        paymentUrl = String.format("http://" + url);

        // The token store is read only when the close page loads, to pass the token on to
        // MainActivity.
        tokenManager = new TokenStore(PaymentWebViewActivity.this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLL_AXIS_NONE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Go back to the main screen once the close page has loaded
                if (url.equals("http://app.example/CloseApp.aspx")) {

                    // The check is exact string equality, so the same page loaded with a query
                    // string or a different scheme does not trigger the return. finish() removes
                    // this screen so that Back cannot reopen the payment page.
                    Intent intent = new Intent(PaymentWebViewActivity.this, MainActivity.class);
                    intent.putExtra("token", tokenManager.getToken());
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The first load goes through the same connectivity check as the dialog's retry, and both
        // load paymentUrl.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.loadUrl(paymentUrl);
        } else {
            showNoInternetDialog();
        }
    }
}
