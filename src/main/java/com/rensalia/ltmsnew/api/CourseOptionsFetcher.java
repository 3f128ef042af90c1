package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.CourseDetailModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.CourseDetailsContract;

import org.json.JSONObject;

public class CourseOptionsFetcher implements CourseDetailsContract {
    private Context context;
    TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String courseDetailsUrl = "";

    public CourseOptionsFetcher(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestCourseDetails(final CourseDetailsCallback callback, int gradeId, int lessonId, int productId) {
        courseDetailsUrl = String.format("http://api.school.example/api/Course/GetCourseDetails/%s/%s/%s/%s", settings.getToken(), String.valueOf(gradeId), String.valueOf(lessonId), String.valueOf(productId));
        // Method 0 is GET
        h request = new h(0, courseDetailsUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                CourseDetailModel model = gson.a(response.toString(), CourseDetailModel.class);
                callback.onSuccess(model);
            }

        }, new a() {
            @Override
            public void a(u error) {
                callback.onError3(error);
            }
        });
        request.a(new d(30000, 0, 1));
        RequestQueueHolder.getQueue(context).a(request);
    }
}
