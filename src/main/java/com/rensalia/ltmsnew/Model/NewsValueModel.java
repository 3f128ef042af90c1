/*
 * One news item (id, update date and time, group, title, image directory, content, status) read
 * from JSON by Gson and made Parcelable. Each nullable Integer goes into the Parcel as a flag
 * byte, 0 for null or 1 followed by the int, and the constructor reads the nine fields in the
 * exact order writeToParcel writes them.
 */
package com.rensalia.ltmsnew.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsValueModel implements Parcelable {

    @Expose
    private Integer id;
    @Expose
    @SerializedName("UpdateDate")
    private String updateDate;
    @Expose
    @SerializedName("UpdateTime")
    private String updateTime;
    @Expose
    @SerializedName("GroupID")
    private Integer groupId;
    @Expose
    @SerializedName("GroupName")
    private String groupName;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("NewsIMGDir")
    private String imageDir;
    @Expose
    @SerializedName("Content")
    private String content;
    @Expose
    @SerializedName("Status")
    private Integer status;

    protected NewsValueModel(Parcel in) {

        // readByte runs before readInt in each ternary, so the flag is consumed first; a null id
        // consumes only the flag.
        id = in.readByte()==0 ? null : in.readInt();
        updateDate = in.readString();
        updateTime = in.readString();
        groupId = in.readByte()==0 ? null : in.readInt();
        groupName = in.readString();
        title = in.readString();
        imageDir = in.readString();
        content = in.readString();
        // The operands are reversed compared with the lines above but the meaning is the same: a
        // nonzero flag means an int follows.
        status = in.readByte() != 0 ? in.readInt() : null;
    }

    public String getImageDir() {
        return imageDir;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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
        dest.writeString(updateDate);
        dest.writeString(updateTime);
        if (groupId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(groupId);
        }
        dest.writeString(groupName);
        dest.writeString(title);
        dest.writeString(imageDir);
        dest.writeString(content);
        if (status == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(status);
        }
    }

    /**
     * Android reads this field to recreate items from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NewsValueModel> CREATOR = new Parcelable.Creator<NewsValueModel>() {
        @Override
        public NewsValueModel createFromParcel(Parcel in) {
            return new NewsValueModel(in);
        }

        @Override
        public NewsValueModel[] newArray(int size) {
            return new NewsValueModel[size];
        }
    };
}
