/*
 * Declares the grade-lessons request for one id; the callback gets a GradeListModel, or a
 * VolleyError through onGradeLessonsError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.GradeListModel;

public interface GradeLessonsContract {
    public interface GradeLessonsCallback {
        void onSuccess(GradeListModel model);

        void onGradeLessonsError(VolleyError error);
    }

    public void requestGradeLessons(GradeLessonsCallback callback, int id);
}
