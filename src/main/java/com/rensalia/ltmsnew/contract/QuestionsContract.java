package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.CourseQuestionModel;

public interface QuestionsContract {
    public interface QuestionsCallback {
        void onSuccess2(CourseQuestionModel model);

        void onError4(u error);
    }

    public void requestQuestions(QuestionsCallback callback, int productId);
}
