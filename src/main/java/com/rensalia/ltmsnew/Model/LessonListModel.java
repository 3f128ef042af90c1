/*
 * Gson mapping of a lesson list response, carrying a numeric Status beside the Value array of
 * lesson entries; each stays null when its key is missing.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonListModel {
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Value")
    @Expose
    private List<LessonModel> value = null;

    public List<LessonModel> getValue() {
        return value;
    }

    public Integer getStatus() {
        return status;
    }
}
