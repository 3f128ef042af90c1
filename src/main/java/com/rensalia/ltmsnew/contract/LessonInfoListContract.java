package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.LessonListModel;

public interface LessonInfoListContract {
    public interface LessonInfoListCallback {
        void onSuccess(LessonListModel model);

        void onError(u error);
    }

    public void requestLessonInfoList(LessonInfoListCallback callback, int gradeId);
}
