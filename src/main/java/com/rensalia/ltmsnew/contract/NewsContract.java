package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.NewsListModel;

public interface NewsContract {
    public interface NewsCallback {
        void onSuccess(NewsListModel model);

        void onError(u error);
    }

    public void requestNews(NewsCallback callback);
}
