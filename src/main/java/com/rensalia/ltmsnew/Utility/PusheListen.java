/*
 * Receives push messages and stores each message's Title, Body and Link fields as a popup row in
 * the local database. It then sends a broadcast with a fixed action so that registered receivers
 * can react.
 */
package com.rensalia.ltmsnew.Utility;

import android.content.Intent;

import co.ronash.pushe.PusheListenerService;

import com.rensalia.ltmsnew.database.PopupDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PusheListen extends PusheListenerService{
    private PopupDatabaseHelper popupHelper;
    private void showNotification(String title, String message, String link) {
        popupHelper.insertPopup(title, message, link);
    }
    @Override
    public void onMessageReceived(JSONObject jsonObject, JSONObject customContent) {
        super.onMessageReceived(jsonObject, customContent);
        popupHelper = new PopupDatabaseHelper(this);
        try {
            // If any of the three fields is missing, getString throws, so nothing is stored and no
            // broadcast is sent.
            showNotification(jsonObject.getString("Title"), jsonObject.getString("Body"), jsonObject.getString("Link"));
            Intent intent = new Intent();
            intent.setAction("com.rensalia.ltmsnew");
            sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
