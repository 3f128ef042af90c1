package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.GradeListModel;

public interface QuestionGradeLessonsContract {
    public interface QuestionGradeLessonsCallback {
        void onSuccess(GradeListModel model);

        void onError(u error);
    }

    public void requestQuestionGradeLessons(QuestionGradeLessonsCallback callback);
}
