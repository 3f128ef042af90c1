/*
 * Declares the factor-creation request, which takes a product id and coupon details; its callback
 * receives a PaymentModel on success or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.PaymentModel;

public interface CreateFactorContract {
    public interface CreateFactorCallback {
        void onSuccess(PaymentModel model);

        void onError(VolleyError error);
    }

    public void requestCreateFactor(CreateFactorCallback callback, int productId, String couponCode, int cuponValue, int cuponCodeId);
}
