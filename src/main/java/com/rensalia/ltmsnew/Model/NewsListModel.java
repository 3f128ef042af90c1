/*
 * Gson-mapped wrapper for a response whose "Value" key holds a list of news items; the list stays
 * null if absent.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsListModel {
    @SerializedName("Value")
    @Expose
    private List<NewsValueModel> value = null;


    public List<NewsValueModel> getValue() {
        return value;
    }


}
