/*
 * A single course question (ids, update date and time, title, content), mapped from JSON by Gson
 * and Parcelable so it can travel inside CourseQuestionModel's list. Nullable ids use a flag byte,
 * 0x00 for null or 0x01 then the int, and the constructor reads the fields in the order
 * writeToParcel writes them.
 */
package com.rensalia.ltmsnew.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseQuestionValueModel implements Parcelable {

    @Expose
    @SerializedName("ID")
    private Integer id;
    @Expose
    @SerializedName("ProductID")
    private Integer productId;
    @Expose
    @SerializedName("UpdateDate")
    private String updateDate;
    @Expose
    @SerializedName("UpdateTime")
    private String updateTime;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Content")
    private String content;

    protected CourseQuestionValueModel(Parcel in) {
        if (in.readByte() == 0x00) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Same flag encoding as id, written as a ternary; the condition is evaluated first, so the
        // flag byte is read before the int.
        this.productId = in.readByte() == 0x00 ? null : in.readInt();
        updateDate = in.readString();
        updateTime = in.readString();
        title = in.readString();
        content = in.readString();
    }

    /**
     * Leaves every field null; writeToParcel then writes 0x00 for both ids and null for each
     * string.
     */
    public CourseQuestionValueModel() {
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(id);
        }
        if (productId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(productId);
        }
        dest.writeString(updateDate);
        dest.writeString(updateTime);
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Looked up by name through the class loader passed to readList in CourseQuestionModel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CourseQuestionValueModel> CREATOR = new Parcelable.Creator<CourseQuestionValueModel>() {
        @Override
        public CourseQuestionValueModel createFromParcel(Parcel in) {
            return new CourseQuestionValueModel(in);
        }

        @Override
        public CourseQuestionValueModel[] newArray(int size) {
            return new CourseQuestionValueModel[size];
        }
    };

}
