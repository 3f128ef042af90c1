package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.StatusValueModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.contract.MobileLoginContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmsSender implements MobileLoginContract {
    private Context context;
    private com.google.b.e gson = new com.google.b.e();
    public static String mobileLoginUrl = "";

    public SmsSender(Context context) {
        this.context = context;
    }

    @Override
    public void requestMobileLogin(final MobileLoginCallback callback, String mobile) {
        mobileLoginUrl = "http://api.school.example/api/Authentication/MobileLogin/";

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("Mobile", mobile);
        postParams.put("VerifyCode", "");
        postParams.put("Token", "");
        JSONObject postData = new JSONObject(postParams);
        // Method 1 is POST
        h request = new h(1, mobileLoginUrl, postData, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                StatusValueModel model = gson.a(response.toString(), StatusValueModel.class);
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
