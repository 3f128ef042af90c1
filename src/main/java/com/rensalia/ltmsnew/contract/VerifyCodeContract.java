package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.StatusValueModel;

public interface VerifyCodeContract {
    public interface VerifyCodeCallback {
        void onSuccess(StatusValueModel model);

        void onError(u error);
    }

    public void requestVerifyCode(String verifyCode, String token, VerifyCodeCallback callback);
}
