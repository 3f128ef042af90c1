package com.rensalia.ltmsnew.api;

import android.content.Context;

import com.b.a.a.h;
import com.b.a.d;
import com.b.a.p.a;
import com.b.a.p.b;
import com.b.a.u;
import com.rensalia.ltmsnew.Model.ChannelListModel;
import com.rensalia.ltmsnew.Utility.RequestQueueHolder;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.contract.ChannelsLinkContract;

import org.json.JSONObject;

public class ChannelsLinkRemote  implements ChannelsLinkContract {
    private Context context;
    private TokenStore settings;
    private com.google.b.e gson = new com.google.b.e();
    public static String channelsLinkUrl = "";

    public ChannelsLinkRemote(Context context) {
        this.context = context;
        this.settings = new TokenStore(context);
    }

    @Override
    public void requestChannelsLink(final ChannelsLinkCallback callback) {
        channelsLinkUrl = String.format("http://api.school.example/api/ChannelId/GetChannelsLink/%s", settings.getToken());
        // Method 0 is GET
        h request = new h(0, channelsLinkUrl, new b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                ChannelListModel model = gson.a(response.toString(), ChannelListModel.class);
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
