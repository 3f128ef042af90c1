package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.GradeListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.GradeLessonsContract;

import org.json.JSONObject;

public class GradeLessonsRemote implements GradeLessonsContract {
    private Context context;
    TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String gradeLessonsUrl = "";

    public GradeLessonsRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestGradeLessons(final GradeLessonsCallback callback, int id) {
        gradeLessonsUrl = String.format("http://api.school.example/api/Grade/GetGradeLessonsByGradeId/%s/%s", settings.getToken(), String.valueOf(id));
        // Method 0 is GET
        h request = new h(0, gradeLessonsUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                GradeListModel model = gson.a(response.toString(), GradeListModel.class);
                callback.onSuccess(model);
            }

        }, new a() {
            @Override
            public void a(u error) {
                callback.onError2(error);
            }
        });
        request.a(new d(30000, 0, 1));
        RequestQueueHolder.getQueue(context).a(request);
    }
}
