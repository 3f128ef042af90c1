/*
 * Loads the lessons of one grade for the stored user token. requestGradeLessons builds a GET URL
 * and queues it on the shared Volley queue. A Gson-mapped GradeListModel goes to onSuccess, and
 * failures go to onGradeLessonsError, the error method this callback type declares.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.GradeListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.GradeLessonsContract;

import org.json.JSONObject;

public class GradeLessonsRemote implements GradeLessonsContract {
    private Context context;
    TokenStore settings;
    private Gson gson = new Gson();
    /**
     * Shared by all instances and replaced on each call.
     */
    public static String gradeLessonsUrl = "";

    public GradeLessonsRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestGradeLessons(final GradeLessonsCallback callback, int id) {
        // The token comes before the grade id here, the reverse of the factor URLs: id 7 gives a
        // path ending in the token followed by /7.
        gradeLessonsUrl = String.format("http://api.school.example/api/Grade/GetGradeLessonsByGradeId/%s/%s", settings.getToken(), String.valueOf(id));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, gradeLessonsUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GradeListModel model = gson.fromJson(response.toString(), GradeListModel.class);
                callback.onSuccess(model);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onGradeLessonsError(error);
            }
        });
        // A single 30-second attempt; a timeout reaches the error callback with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getQueue(context).add(request);
    }
}
