package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.PaymentModel;

public interface CreateFactorContract {
    public interface CreateFactorCallback {
        void onSuccess(PaymentModel model);

        void onError(u error);
    }

    public void requestCreateFactor(CreateFactorCallback callback, int productId, String couponCode, int cuponValue, int cuponCodeId);
}
