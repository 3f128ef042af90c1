/*
 * Gson mapping of a simple response made of a numeric Status code and a single string Value; both
 * stay null when missing.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusValueModel {
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Value")
    @Expose
    private String value;

    public Integer getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
