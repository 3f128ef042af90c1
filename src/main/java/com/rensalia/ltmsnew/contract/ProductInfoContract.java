/*
 * Declares a product-info request by product id, answered through a callback with a
 * ProductInfoModel or a VolleyError.
 */
package com.rensalia.ltmsnew.contract;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.ProductInfoModel;

public interface ProductInfoContract {
    public interface ProductInfoCallback {
        void onSuccess(ProductInfoModel model);

        void onError(VolleyError error);
    }

    public void requestProductInfo(ProductInfoCallback callback, int productId);
}
