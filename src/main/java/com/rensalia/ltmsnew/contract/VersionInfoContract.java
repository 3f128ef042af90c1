package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.VersionListModel;

public interface VersionInfoContract {
    public interface VersionInfoCallback {
        void onSuccess(VersionListModel model);

        void onError(u error);
    }

    public void requestVersionInfo(VersionInfoCallback callback);
}
