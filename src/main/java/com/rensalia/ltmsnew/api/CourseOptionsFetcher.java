/*
 * Fetches course details with a GET whose path carries the stored token and the grade, lesson and
 * product ids, parses the JSON reply into a CourseDetailModel with Gson and passes it to
 * onSuccess; a Volley error goes to onCourseDetailsError.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.CourseDetailModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.CourseDetailsContract;

import org.json.JSONObject;

public class CourseOptionsFetcher implements CourseDetailsContract {
    private Context context;
    TokenStore settings;
    private Gson gson = new Gson();
    /**
     * Static, so it is shared by every instance and overwritten by each request.
     */
    public static String courseDetailsUrl = "";

    public CourseOptionsFetcher(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestCourseDetails(final CourseDetailsCallback callback, int gradeId, int lessonId, int productId) {
        // The ids are joined in the order grade, lesson, product, so grade 1, lesson 2 and product
        // 501 give a path ending in GetCourseDetails/<token>/1/2/501.
        courseDetailsUrl = String.format("http://api.school.example/api/Course/GetCourseDetails/%s/%s/%s/%s", settings.getToken(), String.valueOf(gradeId), String.valueOf(lessonId), String.valueOf(productId));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, courseDetailsUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CourseDetailModel model = gson.fromJson(response.toString(), CourseDetailModel.class);
                callback.onSuccess(model);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onCourseDetailsError(error);
            }
        });
        // One attempt with a 30000 ms timeout, since the retry count is zero.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getQueue(context).add(request);
    }
}
