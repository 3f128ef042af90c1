/*
 * Fetches the channel-links list from the remote API for the stored user token.
 * requestChannelsLink builds a GET URL ending in the token and queues a Volley JSON request on the
 * shared queue from RequestQueueHolder. Gson maps the reply into a ChannelListModel, which goes to
 * the caller's callback, while any Volley failure goes to onError instead. The method returns at
 * once and the result arrives later.
 */
package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensalia.ltmsnew.Model.ChannelListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.ChannelsLinkContract;

import org.json.JSONObject;

public class ChannelsLinkRemote  implements ChannelsLinkContract {
    private Context context;
    private TokenStore settings;
    private Gson gson = new Gson();
    /**
     * Holds the last URL built by any instance; it is static, so every request overwrites it.
     */
    public static String channelsLinkUrl = "";

    public ChannelsLinkRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestChannelsLink(final ChannelsLinkCallback callback) {
        channelsLinkUrl = String.format("http://api.school.example/api/ChannelId/GetChannelsLink/%s", settings.getToken());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, channelsLinkUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ChannelListModel model = gson.fromJson(response.toString(), ChannelListModel.class);
                callback.onSuccess(model);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // A 30-second timeout with zero retries, so one slow or failed attempt goes straight to
        // onError.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueHolder.getQueue(context).add(request);
    }
}
