/*
 * One lesson item inside a course-detail response, mapped from JSON by Gson and made Parcelable so
 * CourseDetailModel can carry a list of them. Each nullable Integer is written as a flag byte,
 * 0x00 for null or 0x01 followed by the int, while strings are written directly because Parcel
 * records null strings itself. The constructor reads the fields in the same order writeToParcel
 * writes them: id, productId, lessonTypeId, lessonInfoId, five strings, then price, status and
 * cartStatus.
 */
package com.rensalia.ltmsnew.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseDetailValueModel implements Parcelable {

    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("ProductId")
    private Integer productId;
    @Expose
    @SerializedName("LessonTypeId")
    private Integer lessonTypeId;
    @Expose
    @SerializedName("LessonInfoId")
    private Integer lessonInfoId;
    @Expose
    @SerializedName("Title")
    private String title;
    /**
     * Gson matches this key exactly, so extension is filled only from "Extention".
     */
    @Expose
    @SerializedName("Extention")
    private String extension;
    @Expose
    @SerializedName("Path")
    private String path;
    @Expose
    @SerializedName("Note")
    private String note;
    @Expose
    @SerializedName("Content")
    private String content;
    @Expose
    @SerializedName("Price")
    private Integer price;
    @Expose
    @SerializedName("Status")
    private Integer status;
    @Expose
    @SerializedName("CartStatus")
    private Integer cartStatus;

    /**
     * Must mirror writeToParcel field for field; reading one flag too many or too few shifts every
     * later field. For example, id 12 is read as flag 0x01 then int 12, while a null id consumes
     * only the 0x00 flag.
     */
    protected CourseDetailValueModel(Parcel in) {
        if (in.readByte() == 0x00) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0x00) {
            productId = null;
        } else {
            productId = in.readInt();
        }
        if (in.readByte() == 0x00) {
            lessonTypeId = null;
        } else {
            lessonTypeId = in.readInt();
        }
        if (in.readByte() == 0x00) {
            lessonInfoId = null;
        } else {
            lessonInfoId = in.readInt();
        }
        // Strings need no flag: readString returns null for a string written as null.
        title = in.readString();
        extension = in.readString();
        path = in.readString();
        note = in.readString();
        content = in.readString();
        if (in.readByte() == 0x00) {
            price = null;
        } else {
            price = in.readInt();
        }
        if (in.readByte() == 0x00) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0x00) {
            cartStatus = null;
        } else {
            cartStatus = in.readInt();
        }
    }

    public Integer getId() {
        return id;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getLessonTypeId() {
        return lessonTypeId;
    }

    public Integer getLessonInfoId() {
        return lessonInfoId;
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return this.title;
    }

    public String getExtension() {
        return extension;
    }

    public String getPath() {
        return path;
    }

    public String getNote() {
        return note;
    }

    public String getContent() {
        return this.content;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getCartStatus() {
        return cartStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence flag is needed for a boxed Integer, since writeInt cannot take null and
        // unboxing null would throw.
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
        if (lessonTypeId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(lessonTypeId);
        }
        if (lessonInfoId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(lessonInfoId);
        }
        // The order here fixes the Parcel layout; a new field must be added at the same spot in
        // the constructor.
        dest.writeString(title);
        dest.writeString(extension);
        dest.writeString(path);
        dest.writeString(note);
        dest.writeString(content);
        if (price == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(price);
        }
        if (status == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(status);
        }
        if (cartStatus == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(cartStatus);
        }
    }

    /**
     * Android finds this field by name when recreating objects, for example each element of
     * CourseDetailModel's list.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CourseDetailValueModel> CREATOR = new Parcelable.Creator<CourseDetailValueModel>() {
        @Override
        public CourseDetailValueModel createFromParcel(Parcel in) {
            return new CourseDetailValueModel(in);
        }

        @Override
        public CourseDetailValueModel[] newArray(int size) {
            return new CourseDetailValueModel[size];
        }
    };
}
