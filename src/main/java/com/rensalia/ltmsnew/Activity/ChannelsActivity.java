/*
 * Shows up to four channel link buttons whose labels and URLs come from a server request. onCreate
 * sets up the views first, then creates the ChannelsLinkRemote presenter with this activity as its
 * callback. It requests the links only when NetworkUtils reports a connection; otherwise a
 * blocking dialog offers retry or exit. onSuccess writes each channel's title into a button and
 * keeps its link in the button's tag, which the click listeners later read to open a browser.
 */
package com.rensalia.ltmsnew.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.ChannelListModel;
import com.rensalia.ltmsnew.Model.ChannelModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.ChannelsLinkRemote;
import com.rensalia.ltmsnew.contract.ChannelsLinkContract;

public class ChannelsActivity extends AppCompatActivity implements ChannelsLinkContract.ChannelsLinkCallback {

    // presenter object which sends request to server
    private ChannelsLinkContract presenter;

    // channel link buttons
    private LinearLayout buttonsContainer;
    private Button buttonOne;
    private Button buttonTwo;
    private Button buttonThree;
    private Button buttonFour;
    private Toolbar toolbar;


    /**
     * The url is parsed as given, and the system chooses which app handles the ACTION_VIEW intent.
     */
    private void openUrl(String url) {
        // this method opens a browser activity with the given url
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showConnectionWarning() {
        // this method will show an alert dialog indicating user that there is no network
        if (!NetworkUtils.isConnected(this)) {
            // A new dialog is built on every call. Because it is not cancelable, back or an
            // outside touch cannot dismiss it, so the user must choose retry or exit.
            AlertDialog connectionAlert = new AlertDialog.Builder(this).create();
            connectionAlert.setTitle("هشدار");
            connectionAlert.setMessage("عدم اتصال به اینترنت");
            connectionAlert.setCancelable(false);
            connectionAlert.setButton(AlertDialog.BUTTON_POSITIVE,
                    "تلاش مجدد",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The connection is checked again at tap time. If the device is still
                            // offline, this method runs again and shows a fresh dialog, so the
                            // prompt repeats until the network returns or the user exits.
                            if (NetworkUtils.isConnected(ChannelsActivity.this)) {
                                // The presenter is already set here, because onCreate assigns it
                                // before it can call showConnectionWarning.
                                presenter.requestChannelsLink(ChannelsActivity.this);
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
                            // finish closes this screen, and finishAffinity also closes the
                            // activities below it in the same task. Exit therefore leaves the
                            // app's stack instead of returning to the previous screen.
                            finish();
                            finishAffinity();
                        }
                    });
            connectionAlert.show();
        }
    }

    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.activity_channels_toolbar);
        setSupportActionBar(toolbar);
        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly, so the toolbar's up arrow behaves
                // like the system back key.
                ChannelsActivity.super.onBackPressed();
            }
        });

        // in this part, we initialize the four channel buttons
        buttonsContainer = (LinearLayout) findViewById(R.id.channels_linear_buttons_container);
        buttonOne = (Button) findViewById(R.id.channels_btn_one);
        buttonTwo = (Button) findViewById(R.id.channels_btn_two);
        buttonThree = (Button) findViewById(R.id.channels_btn_three);
        buttonFour = (Button) findViewById(R.id.channels_btn_four);

        // each button opens the link stored in its tag in browser via the openUrl method
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is the tag onSuccess stored; until then a tap does nothing.
                if (buttonOne.getTag() != null) {
                    openUrl(buttonOne.getTag().toString());
                }
            }
        });

        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonTwo.getTag() != null) {
                    openUrl(buttonTwo.getTag().toString());
                }
            }
        });

        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonThree.getTag() != null) {
                    openUrl(buttonThree.getTag().toString());
                }
            }
        });

        buttonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonFour.getTag() != null) {
                    openUrl(buttonFour.getTag().toString());
                }
            }
        });

    }

    @Override
    public void onError(VolleyError error) {
        // Only a toast is shown. The buttons keep whatever text and tags they already had, and
        // nothing here retries the request.
        Toast.makeText(this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ChannelListModel channelModel) {
        // when channel link successfully retrieved from server,
        // we will distribute the link into its proper button
        for (ChannelModel channel : channelModel.getValue()) {
            // Ids 1 to 4 select a button, and any other id is skipped. If two channels share an
            // id, the later one in the list overwrites the earlier title and link. For example, a
            // list with ids 2 and 7 updates only buttonTwo, so the other three buttons keep null
            // tags and ignore taps.
            switch (channel.getId()) {
                case 1:
                    buttonOne.setText(channel.getTitle());
                    buttonOne.setTag(channel.getChannelLink());
                    break;
                case 2:
                    buttonTwo.setText(channel.getTitle());
                    buttonTwo.setTag(channel.getChannelLink());
                    break;
                case 3:
                    buttonThree.setText(channel.getTitle());
                    buttonThree.setTag(channel.getChannelLink());
                    break;
                case 4:
                    buttonFour.setText(channel.getTitle());
                    buttonFour.setTag(channel.getChannelLink());
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before the request so that the button fields are assigned before
        // onSuccess writes to them.
        setContentView(R.layout.activity_channels);

        // initialize views via initViews method
        initViews();

        // initialize channel link remote presenter
        presenter = new ChannelsLinkRemote(this);

        // check if connection is established and then request for channels link
        // otherwise show no connection alert and tell user to reconnect to internet
        if (NetworkUtils.isConnected(this)) {
            // Passes this activity as the callback, so the result arrives in onSuccess or onError.
            presenter.requestChannelsLink(this);
        } else {
            showConnectionWarning();
        }
    }
}
