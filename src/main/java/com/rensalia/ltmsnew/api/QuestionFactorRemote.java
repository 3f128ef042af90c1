/*
 * Asks the remote API to create a purchase factor for one question of a product and returns
 * payment data. requestQuestionFactor places five arguments and the stored token into path
 * segments of a GET URL and queues it on the shared Volley queue. The callback then receives
 * either the Gson-mapped PaymentModel or the VolleyError.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.PaymentModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.QuestionFactorContract;

import org.json.JSONObject;

public class QuestionFactorRemote implements QuestionFactorContract {
    private Context context;
    private TokenStore settings;
    private Gson gson = new Gson();
    public static String factorForQuestionUrl = "";

    public QuestionFactorRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestQuestionFactor(final QuestionFactorCallback callback, int productId, String couponCode, int cuponValue, int cuponCodeId, int questionId) {
        // Segment order is productId, couponCode, cuponValue, cuponCodeId, questionId, then the
        // token: for 12, "X", 500, 3 and 9 the path ends 12/X/500/3/9 followed by the token. The
        // coupon text goes in as given, without URL encoding.
        factorForQuestionUrl = String.format("http://api.school.example/api/Buy/CreateFactorForQuestion/%s/%s/%s/%s/%s/%s", String.valueOf(productId), couponCode, String.valueOf(cuponValue), String.valueOf(cuponCodeId), String.valueOf(questionId), settings.getToken());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, factorForQuestionUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PaymentModel model = gson.fromJson(response.toString(), PaymentModel.class);
                callback.onSuccess(model);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // One 30-second attempt, with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getQueue(context).add(request);
    }
}
