/*
 * Declares the question grade-lessons request, which, unlike GradeLessonsContract, takes no id;
 * the callback gets a GradeListModel or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.GradeListModel;

public interface QuestionGradeLessonsContract {
    public interface QuestionGradeLessonsCallback {
        void onSuccess(GradeListModel model);

        void onError(VolleyError error);
    }

    public void requestQuestionGradeLessons(QuestionGradeLessonsCallback callback);
}
