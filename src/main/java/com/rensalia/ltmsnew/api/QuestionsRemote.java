/*
 * Fetches the questions of one product for the stored user token. requestQuestions builds a GET
 * URL and queues it on the shared Volley queue. It reports through onQuestionsSuccess and
 * onQuestionsError, the names QuestionsCallback declares. That lets one class implement this
 * callback alongside callbacks declaring onSuccess and onError without a clash.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.CourseQuestionModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.QuestionsContract;

import org.json.JSONObject;

public class QuestionsRemote implements QuestionsContract {
    private Context context;
    TokenStore settings;
    private Gson gson = new Gson();
    /**
     * The last URL built by any instance.
     */
    public static String questionsUrl = "";

    public QuestionsRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestQuestions(final QuestionsCallback callback, int productId) {
        // The token comes first, then the product id: productId 15 gives a path ending in the
        // token followed by /15.
        questionsUrl = String.format("http://api.school.example/api/Course/GetQuestionsByPId/%s/%s", settings.getToken(), String.valueOf(productId));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, questionsUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CourseQuestionModel model = gson.fromJson(response.toString(), CourseQuestionModel.class);
                callback.onQuestionsSuccess(model);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onQuestionsError(error);
            }
        });
        // A single attempt with a 30-second timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getQueue(context).add(request);
    }
}
