/*
 * Declares the questions request by product id; its callback methods are named onQuestionsSuccess
 * and onQuestionsError rather than onSuccess and onError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.CourseQuestionModel;

public interface QuestionsContract {
    public interface QuestionsCallback {
        void onQuestionsSuccess(CourseQuestionModel model);

        void onQuestionsError(VolleyError error);
    }

    public void requestQuestions(QuestionsCallback callback, int productId);
}
