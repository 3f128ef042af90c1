/*
 * Declares the verify-code request, which takes the code and the token before the callback;
 * results arrive as a StatusValueModel or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.StatusValueModel;

public interface VerifyCodeContract {
    public interface VerifyCodeCallback {
        void onSuccess(StatusValueModel model);

        void onError(VolleyError error);
    }

    public void requestVerifyCode(String verifyCode, String token, VerifyCodeCallback callback);
}
