/*
 * Read-only Gson mapping of one lesson row, holding the lesson's title and the title of its grade
 * as plain strings.
 */
package com.rensalia.ltmsnew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LessonModel {
    @SerializedName("LessonInfoTitle")
    @Expose
    private String lessonInfoTitle;
    @SerializedName("GradeTitle")
    @Expose
    private String gradeTitle;

    public String getLessonInfoTitle() {
        return lessonInfoTitle;
    }

    public String getGradeTitle() {
        return gradeTitle;
    }
}
