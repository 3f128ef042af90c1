/*
 * Gson-mapped wrapper for a response whose "Value" key holds a list of grades; the list stays null
 * if absent.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeListModel {
    @SerializedName("Value")
    @Expose
    private List<GradeModel> value = null;


    public List<GradeModel> getValue() {
        return value;
    }

}
