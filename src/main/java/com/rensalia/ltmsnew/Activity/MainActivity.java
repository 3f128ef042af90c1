/*
 * Switches three tab fragments in one container and pops up a stored message that the database
 * helper reports as unseen. onCreate creates the helper and wires each tab button to its own
 * fragment; onResume registers a broadcast receiver and checks for a popup, and onPause
 * unregisters it. Both the broadcast and the resume lead to showUnseenPopup, which shows the
 * dialog and then tells the helper to mark the popup seen.
 */
package com.rensalia.ltmsnew.Activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.rensalia.ltmsnew.Model.PopupModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.database.PopupDatabaseHelper;
import com.rensalia.ltmsnew.fragment.HomeFragment;
import com.rensalia.ltmsnew.fragment.NewsFragment;
import com.rensalia.ltmsnew.fragment.SupportFragment;

/**
 * Hosts the home, news and support tabs, and shows the newest unseen push message as a popup.
 */
public class MainActivity extends AppCompatActivity {

    private PopupDatabaseHelper popupHelper;
    /**
     * Registered only between onResume and onPause; a broadcast sent while paused is missed, but
     * the check in the next onResume still reads the unseen popup from the database.
     */
    private BroadcastReceiver popupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUnseenPopup();
        }
    };

    private void showFragment(Fragment fragment) {
        // replace leaves exactly one fragment in the container, and the transaction runs
        // asynchronously after commit.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
    }

    /**
     * The fragment is created once and captured, so repeated clicks on a tab reshow the same
     * instance rather than a fresh one.
     */
    private void initTabButton(int buttonId, final Fragment fragment) {
        Button tabButton = (Button) findViewById(buttonId);
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(fragment);
            }
        });
    }

    private void showUnseenPopup() {
        PopupModel popup = popupHelper.getUnseenPopup();
        if (popup == null) {
            return;
        }
        final String link = popup.getLink();
        AlertDialog popupDialog = new AlertDialog.Builder(this).create();
        popupDialog.setTitle(popup.getTitle());
        popupDialog.setMessage(popup.getContent());
        // The view button is added only for a non-empty link, since its click parses the link as a
        // URI and opens it with ACTION_VIEW.
        if (link != null && !link.equals("")) {
            popupDialog.setButton(DialogInterface.BUTTON_POSITIVE, "مشاهده", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            });
        }
        // A null listener makes the close button simply dismiss the dialog.
        popupDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "بستن", (DialogInterface.OnClickListener) null);
        popupDialog.show();
        popupHelper.markPopupSeen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any broadcast with this action triggers a popup check while the activity is resumed.
        registerReceiver(popupReceiver, new IntentFilter("com.rensalia.ltmsnew"));
        showUnseenPopup();
    }

    @Override
    protected void onPause() {
        // Unregistering pairs with the registration in onResume; unregistering a receiver that is
        // not registered throws.
        unregisterReceiver(popupReceiver);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        popupHelper = new PopupDatabaseHelper(this);
        HomeFragment homeFragment = new HomeFragment();
        initTabButton(R.id.main_btn_home, homeFragment);
        initTabButton(R.id.main_btn_news, new NewsFragment());
        initTabButton(R.id.main_btn_support, new SupportFragment());
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was showing, and adding home again would replace it.
        if (savedInstanceState == null) {
            showFragment(homeFragment);
        }
    }
}
