package com.rensalia.ltmsnew.contract;

import com.b.a.u;
import com.rensalia.ltmsnew.Model.ProductInfoModel;

public interface ProductInfoContract {
    public interface ProductInfoCallback {
        void onSuccess(ProductInfoModel model);

        void onError(u error);
    }

    public void requestProductInfo(ProductInfoCallback callback, int productId);
}
