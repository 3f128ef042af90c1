package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.PaymentModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.QuestionFactorContract;

import org.json.JSONObject;

public class QuestionFactorRemote implements QuestionFactorContract {
    private Context context;
    private TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String factorForQuestionUrl = "";

    public QuestionFactorRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestQuestionFactor(final QuestionFactorCallback callback, int productId, String couponCode, int cuponValue, int cuponCodeId, int questionId) {
        factorForQuestionUrl = String.format("http://api.school.example/api/Buy/CreateFactorForQuestion/%s/%s/%s/%s/%s/%s", String.valueOf(productId), couponCode, String.valueOf(cuponValue), String.valueOf(cuponCodeId), String.valueOf(questionId), settings.getToken());

        // Method 0 is GET
        h request = new h(0, factorForQuestionUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                PaymentModel model = gson.a(response.toString(), PaymentModel.class);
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
