package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.StatusValueModel;

public interface MobileLoginContract {
    public interface MobileLoginCallback {
        void onSuccess(StatusValueModel model);

        void onError(u error);
    }

    public void requestMobileLogin(MobileLoginCallback callback, String mobile);
}
