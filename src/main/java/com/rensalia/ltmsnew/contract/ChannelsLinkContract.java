package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.ChannelListModel;

public interface ChannelsLinkContract {
    public interface ChannelsLinkCallback {
        void onSuccess(ChannelListModel model);

        void onError(u error);
    }

    public void requestChannelsLink(ChannelsLinkCallback callback);
}
