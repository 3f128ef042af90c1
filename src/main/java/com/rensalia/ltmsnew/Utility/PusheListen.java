package com.rensalia.ltmsnew.Utility;

import android.content.Intent;

import co.ronash.pushe.PusheListenerService;

import com.rensalia.ltmsnew.database.PopupDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PusheListen extends PusheListenerService{
    private PopupDatabaseHelper notifier;
    private void showNotification(String title, String message, String link) {
        notifier.insertPopup(title, message, link);
    }
    @Override
    public void onMessageReceived(JSONObject jsonObject, JSONObject jsonObject1) {
        super.onMessageReceived(jsonObject, jsonObject1);
        notifier = new PopupDatabaseHelper(this);
        try {
            showNotification(jsonObject.getString("Title"), jsonObject.getString("Body"), jsonObject.getString("Link"));
            Intent intent = new Intent();
            intent.setAction("com.rensalia.ltmsnew");
            sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
