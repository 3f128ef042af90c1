/*
 * Sends a verification code and token to the authentication API and reports the server's status
 * reply. Unlike the GET classes here, requestVerifyCode POSTs a JSON body and takes the token as
 * an argument instead of reading TokenStore. Gson maps the reply into a StatusValueModel for
 * onSuccess, and any VolleyError goes to onError.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.StatusValueModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.contract.VerifyCodeContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifyCodeRemote implements VerifyCodeContract {
    private Context context;
    private Gson gson = new Gson();
    public static String verifyCodeUrl = "";

    public VerifyCodeRemote(Context context) {
        this.context = context;
    }

    @Override
    public void requestVerifyCode(String verifyCode, String token, final VerifyCodeCallback callback) {
        // With no format arguments, String.format returns the text unchanged, so the URL carries
        // no parameters.
        verifyCodeUrl = String.format("http://api.school.example/api/Authentication/CheckVerifyCode/");

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("VerifyCode", verifyCode);
        postParams.put("Token", token);
        // Mobile is always sent with an empty value, so the body has exactly three keys.
        postParams.put("Mobile", "");
        // The map becomes the JSON body with the keys VerifyCode, Token and Mobile, which
        // JsonObjectRequest sends as the POST payload.
        JSONObject postData = new JSONObject(postParams);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, verifyCodeUrl, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                StatusValueModel model = gson.fromJson(response.toString(), StatusValueModel.class);
                callback.onSuccess(model);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getQueue(context).add(request);
    }

}
