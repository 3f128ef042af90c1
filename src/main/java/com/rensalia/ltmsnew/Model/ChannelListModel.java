/*
 * Gson-mapped wrapper for a response whose "Value" key holds a list of channels; the list stays
 * null if absent.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListModel {

    @SerializedName("Value")
    @Expose
    private List<ChannelModel> value = null;


    public List<ChannelModel> getValue() {
        return value;
    }

}
