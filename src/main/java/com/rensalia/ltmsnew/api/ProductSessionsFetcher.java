package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.CourseQuestionModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.QuestionDetailContract;

import org.json.JSONObject;

public class ProductSessionsFetcher implements QuestionDetailContract {
    private Context context;
    TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String sessionsUrl = "";

    public ProductSessionsFetcher(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestQuestionDetail(final QuestionDetailCallback callback, int productId) {
        sessionsUrl = String.format("http://api.school.example/api/Course/GetSessionsByPId/%s/%s", settings.getToken(), String.valueOf(productId));
        // Method 0 is GET
        h request = new h(0, sessionsUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                CourseQuestionModel model = gson.a(response.toString(), CourseQuestionModel.class);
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
