package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.CourseQuestionModel;

public interface QuestionDetailContract {
    public interface QuestionDetailCallback {
        void onSuccess(CourseQuestionModel model);

        void onError(u error);
    }

    public void requestQuestionDetail(QuestionDetailCallback callback, int productId);
}
