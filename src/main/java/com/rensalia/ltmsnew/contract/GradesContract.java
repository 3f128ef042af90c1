package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.TitledListModel;

public interface GradesContract {
    public interface GradesCallback {
        void onSuccess(TitledListModel model);

        void onError(u error);
    }

    public void requestGrades(GradesCallback callback);
}
