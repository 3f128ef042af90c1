package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.GradeListModel;

public interface GradeLessonsContract {
    public interface GradeLessonsCallback {
        void onSuccess(GradeListModel model);

        void onError2(u error);
    }

    public void requestGradeLessons(GradeLessonsCallback callback, int id);
}
