/*
 * Declares the lesson-info-list request for one grade id, answered by a callback taking a
 * LessonListModel or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.LessonListModel;

public interface LessonInfoListContract {
    public interface LessonInfoListCallback {
        void onSuccess(LessonListModel model);

        void onError(VolleyError error);
    }

    public void requestLessonInfoList(LessonInfoListCallback callback, int gradeId);
}
