/*
 * Holds a course-detail response (Value list, Status, Message, Exception) that Gson fills from the
 * JSON keys named in @SerializedName, and lets it pass between components as a Parcelable. The
 * Parcel layout is list flag and list, status flag and int, message, then exception, and the
 * constructor must read it in exactly the order writeToParcel writes it.
 */
package com.rensalia.ltmsnew.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailModel implements Parcelable {

    @Expose
    @SerializedName("Value")
    private List<CourseDetailValueModel> values;
    @Expose
    @SerializedName("Status")
    private Integer status;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("Exception")
    private Object exception;

    protected CourseDetailModel(Parcel in) {
        // Flag byte 0x01 means a list follows; readList uses the element class loader to find
        // CourseDetailValueModel.CREATOR for each item.
        if (in.readByte() == 0x01) {
            values = new ArrayList<CourseDetailValueModel>();
            in.readList(values, com.rensalia.ltmsnew.Model.CourseDetailValueModel.class.getClassLoader());
        } else {
            values = null;
        }
        if (in.readByte() == 0x00) {
            status = null;
        } else {
            status = in.readInt();
        }
        message = in.readString();
        // writeValue stored a type tag before the value, which readValue uses to rebuild it; a
        // value type that Parcel cannot write makes writeToParcel throw.
        exception = in.readValue(Object.class.getClassLoader());
    }

    public List<CourseDetailValueModel> getValues() {
        return this.values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (values == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(values);
        }
        if (status == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(status);
        }
        dest.writeString(message);
        dest.writeValue(exception);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CourseDetailModel> CREATOR = new Parcelable.Creator<CourseDetailModel>() {
        @Override
        public CourseDetailModel createFromParcel(Parcel in) {
            return new CourseDetailModel(in);
        }

        @Override
        public CourseDetailModel[] newArray(int size) {
            return new CourseDetailModel[size];
        }
    };
}
