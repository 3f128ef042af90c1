/*
 * Declares a login request for a mobile-number string; its callback receives a StatusValueModel on
 * success or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.StatusValueModel;

public interface MobileLoginContract {
    public interface MobileLoginCallback {
        void onSuccess(StatusValueModel model);

        void onError(VolleyError error);
    }

    public void requestMobileLogin(MobileLoginCallback callback, String mobile);
}
