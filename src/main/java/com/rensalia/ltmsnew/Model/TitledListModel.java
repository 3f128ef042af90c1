/*
 * Gson-mapped wrapper for a response whose "Value" key holds a list of id-and-title items; the
 * list stays null if absent.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TitledListModel {
    @SerializedName("Value")
    @Expose
    private List<TitledItemModel> value = null;


    public List<TitledItemModel> getValue() {
        return value;
    }

}
