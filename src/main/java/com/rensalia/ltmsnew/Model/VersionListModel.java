/*
 * Gson-mapped wrapper for a response whose "Value" key holds a list of version entries; the list
 * stays null if absent.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionListModel {
    @SerializedName("Value")
    @Expose
    private List<VersionModel> value = null;


    public List<VersionModel> getValue() {
        return value;
    }

}
