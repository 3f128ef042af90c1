/*
 * Declares the asynchronous channel-links request and its callback, which receives either a
 * ChannelListModel or the VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.ChannelListModel;

public interface ChannelsLinkContract {
    public interface ChannelsLinkCallback {
        void onSuccess(ChannelListModel model);

        void onError(VolleyError error);
    }

    public void requestChannelsLink(ChannelsLinkCallback callback);
}
