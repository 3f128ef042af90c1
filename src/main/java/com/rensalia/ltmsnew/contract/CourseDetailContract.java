/*
 * Declares an asynchronous course-detail request by product id, answered through a callback with a
 * CourseDetailModel or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.CourseDetailModel;

public interface CourseDetailContract {
    public interface CourseDetailCallback {
        void onSuccess(CourseDetailModel model);

        void onError(VolleyError error);
    }

    public void requestCourseDetail(CourseDetailCallback callback, int productId);
}
