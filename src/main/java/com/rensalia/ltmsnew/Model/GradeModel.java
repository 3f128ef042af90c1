/*
 * Read-only Gson mapping of one grade entry: two identifiers, title, note, a buy status code and a
 * price. All fields are boxed or reference types, so any key missing from the JSON reads back as
 * null.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GradeModel {
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * GradeId comes from its own JSON key and is kept apart from Id; neither is derived from the
     * other.
     */
    @SerializedName("GradeId")
    @Expose
    private Integer gradeId;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("GradeNote")
    @Expose
    private String gradeNote;
    /**
     * Raw numeric code exposed unchanged; no meaning is assigned to its values in this class.
     */
    @SerializedName("BuyStatus")
    @Expose
    private Integer buyStatus;
    @SerializedName("Price")
    @Expose
    private Integer price;

    public Integer getId() {
        return id;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public String getTitle() {
        return title;
    }

    public String getGradeNote() {
        return gradeNote;
    }

    public Integer getBuyStatus() {
        return buyStatus;
    }

    public Integer getPrice() {
        return price;
    }
}
