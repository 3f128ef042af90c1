/*
 * Declares the version-info request; its callback receives a VersionListModel on success or the
 * VolleyError on failure.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.VersionListModel;

public interface VersionInfoContract {
    public interface VersionInfoCallback {
        void onSuccess(VersionListModel model);

        void onError(VolleyError error);
    }

    public void requestVersionInfo(VersionInfoCallback callback);
}
