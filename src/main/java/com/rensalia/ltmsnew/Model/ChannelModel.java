/*
 * Read-only Gson mapping of one channel entry, taking its Id, Title and ChannelLink JSON keys and
 * exposing each through a getter, with no setters.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelModel {
    /**
     * Boxed Integer, so a missing or null Id reads back as null rather than 0.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ChannelLink")
    @Expose
    private String channelLink;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelLink() {
        return channelLink;
    }
}
