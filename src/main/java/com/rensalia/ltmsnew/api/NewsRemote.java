/*
 * Fetches the news list for the stored user token. requestNews appends the token to a GET URL and
 * queues the request on the shared Volley queue. On reply, Gson maps the JSON body into a
 * NewsListModel for onSuccess, and any VolleyError is passed unchanged to onError.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.NewsListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.NewsContract;

import org.json.JSONObject;

public class NewsRemote implements NewsContract {
    private Context context;
    private TokenStore settings;
    private Gson gson = new Gson();
    /**
     * The last news URL built by any instance; it is overwritten on each call.
     */
    public static String newsUrl = "";

    public NewsRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestNews(final NewsCallback callback) {
        newsUrl = String.format("http://api.school.example/api/News/GetNewsInfo/%s", settings.getToken());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, newsUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson runs inside the success listener, so a body that is valid JSON but does not
                // fit this model throws here rather than reaching onError.
                NewsListModel model = gson.fromJson(response.toString(), NewsListModel.class);
                callback.onSuccess(model);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // A 30-second timeout with zero retries: a slow reply becomes one onError call.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getQueue(context).add(request);

    }
}
