package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.CourseDetailModel;

public interface CourseDetailContract {
    public interface CourseDetailCallback {
        void onSuccess(CourseDetailModel model);

        void onError(u error);
    }

    public void requestCourseDetail(CourseDetailCallback callback, int productId);
}
