/*
 * Declares the question factor request: like CreateFactorContract it takes a product id and coupon
 * details, plus a question id, and reports a PaymentModel or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.PaymentModel;

public interface QuestionFactorContract {
    public interface QuestionFactorCallback {
        void onSuccess(PaymentModel model);

        void onError(VolleyError error);
    }

    public void requestQuestionFactor(QuestionFactorContract.QuestionFactorCallback callback, int productId, String couponCode, int cuponValue, int cuponCodeId, int questionId);
}
