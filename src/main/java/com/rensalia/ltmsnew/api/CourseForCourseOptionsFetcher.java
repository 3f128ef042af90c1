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
import com.rensalia.ltmsnew.contract.CourseDetailContract;

import org.json.JSONObject;

public class CourseForCourseOptionsFetcher implements CourseDetailContract {
    private Context context;
    TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String courseOptionsUrl = "";

    public CourseForCourseOptionsFetcher(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestCourseDetail(final CourseDetailCallback callback, int productId) {
        courseOptionsUrl = String.format("http://api.school.example/api/Course/GetCourseOptions/%s/%s", settings.getToken(), String.valueOf(productId));
        // Method 0 is GET
        h request = new h(0, courseOptionsUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                CourseDetailModel model = gson.a(response.toString(), CourseDetailModel.class);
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
