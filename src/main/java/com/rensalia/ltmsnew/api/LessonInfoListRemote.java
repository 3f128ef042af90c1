/*
 * Fetches the lesson-info list of one grade. Unlike the request classes here that read TokenStore,
 * it sends no user token, and the URL carries only the grade id. Gson maps the response into a
 * LessonListModel for onSuccess. Network, timeout, HTTP and JSON-parse failures that Volley
 * detects go to onError.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.LessonListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.contract.LessonInfoListContract;

import org.json.JSONObject;

public class LessonInfoListRemote implements LessonInfoListContract {
    private Context context;
    private Gson gson = new Gson();
    /**
     * Static and shared; each call replaces it.
     */
    public static String lessonInfoListUrl = "";

    public LessonInfoListRemote(Context context) {
        this.context = context;
    }

    @Override
    public void requestLessonInfoList(final LessonInfoListCallback callback, int gradeId) {
        // The grade id is the only path segment, so gradeId 4 yields a URL ending in /4.
        lessonInfoListUrl = String.format("http://api.school.example/api/LessonInfo/GetLessonInfoList/%s", String.valueOf(gradeId));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, lessonInfoListUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LessonListModel model = gson.fromJson(response.toString(), LessonListModel.class);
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
