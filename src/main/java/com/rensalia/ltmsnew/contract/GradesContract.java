/*
 * Declares the grade-list request, which takes no arguments beyond its callback; the callback gets
 * a TitledListModel or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.TitledListModel;

public interface GradesContract {
    public interface GradesCallback {
        void onSuccess(TitledListModel model);

        void onError(VolleyError error);
    }

    public void requestGrades(GradesCallback callback);
}
