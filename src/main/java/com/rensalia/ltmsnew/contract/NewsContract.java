/*
 * Declares the news-list request; its callback receives either a NewsListModel or the VolleyError
 * that ended the request.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.NewsListModel;

public interface NewsContract {
    public interface NewsCallback {
        void onSuccess(NewsListModel model);

        void onError(VolleyError error);
    }

    public void requestNews(NewsCallback callback);
}
