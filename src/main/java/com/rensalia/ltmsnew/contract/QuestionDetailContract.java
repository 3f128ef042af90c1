/*
 * Declares a question-detail request by product id; its callback receives a CourseQuestionModel,
 * the model QuestionsContract also delivers, or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.CourseQuestionModel;

public interface QuestionDetailContract {
    public interface QuestionDetailCallback {
        void onSuccess(CourseQuestionModel model);

        void onError(VolleyError error);
    }

    public void requestQuestionDetail(QuestionDetailCallback callback, int productId);
}
