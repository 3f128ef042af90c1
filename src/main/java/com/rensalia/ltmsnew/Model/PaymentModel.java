/*
 * Gson mapping of a payment response, holding a numeric Status code and the PayLink string; each
 * is null when the JSON lacks it.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentModel {
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("PayLink")
    @Expose
    private String payLink;

    public Integer getStatus() {
        return status;
    }

    public String getPayLink() {
        return payLink;
    }
}
