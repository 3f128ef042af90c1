package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.LessonListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.contract.LessonInfoListContract;

import org.json.JSONObject;

public class LessonInfoListRemote implements LessonInfoListContract {
    private Context context;
    private com.google.b.e gson = new com.google.b.e();
    public static String lessonInfoListUrl = "";

    public LessonInfoListRemote(Context context) {
        this.context = context;
    }

    @Override
    public void requestLessonInfoList(final LessonInfoListCallback callback, int gradeId) {
        lessonInfoListUrl = String.format("http://api.school.example/api/LessonInfo/GetLessonInfoList/%s", String.valueOf(gradeId));

        // Method 0 is GET
        h request = new h(0, lessonInfoListUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                LessonListModel model = gson.a(response.toString(), LessonListModel.class);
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
