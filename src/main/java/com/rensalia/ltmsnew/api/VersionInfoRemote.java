package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.VersionListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.VersionInfoContract;

import org.json.JSONObject;

public class VersionInfoRemote implements VersionInfoContract {
    private Context context;
    private TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String versionUrl = "";

    public VersionInfoRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestVersionInfo(final VersionInfoCallback callback) {
        versionUrl = String.format("http://api.school.example/api/ApplicationVersion/GetVersionInfo/%s",
                settings.getToken().equals("") ? "DEFAULT_TOKEN_PLACEHOLDER" : settings.getToken());

        // Method 0 is GET
        h request = new h(0, versionUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                VersionListModel model = gson.a(response.toString(), VersionListModel.class);
                callback.onSuccess(model);
            }

        }, new a() {
            @Override
            public void a(u error) {
                callback.onError(error);
            }
        });
        request.a(new d(30000, 0, 1));
        RequestQueueHolder.getQueue(context).a(request);
    }

}
