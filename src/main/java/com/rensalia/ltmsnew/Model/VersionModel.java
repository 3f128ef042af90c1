/*
 * Read-only Gson mapping of a version record, holding the latest version number and the link to
 * download it.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionModel {
    /**
     * Boxed, so a missing number reads as null; callers must check it before unboxing to compare.
     */
    @SerializedName("LastVersionNum")
    @Expose
    private Integer lastVersionNum;
    @SerializedName("DownloadLink")
    @Expose
    private String downloadLink;

    public Integer getLastVersionNum() {
        return lastVersionNum;
    }

    public String getDownloadLink() {
        return downloadLink;
    }
}
