/*
 * Declares a course-details request keyed by grade, lesson and product ids; its callback's error
 * method is onCourseDetailsError, not onError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.CourseDetailModel;

public interface CourseDetailsContract {
    public interface CourseDetailsCallback {
        void onSuccess(CourseDetailModel model);

        void onCourseDetailsError(VolleyError error);
    }

    public void requestCourseDetails(CourseDetailsCallback callback, int gradeId, int lessonId, int productId);
}
