package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.ProductInfoModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.ProductInfoContract;

import org.json.JSONObject;

public class ProductInfoFetcher implements ProductInfoContract {
    private Context context;
    TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String productInfoUrl = "";

    public ProductInfoFetcher(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestProductInfo(final ProductInfoCallback callback, int productId) {
        productInfoUrl = String.format("http://api.school.example/api/Product/GetProductInfo/%s/%s", settings.getToken(), String.valueOf(productId));
        // Method 0 is GET
        h request = new h(0, productInfoUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                ProductInfoModel model = gson.a(response.toString(), ProductInfoModel.class);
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
