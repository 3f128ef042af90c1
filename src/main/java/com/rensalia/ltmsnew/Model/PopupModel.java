/*
 * Mutable popup data (id, title, content, link, image, button text and a visibility flag) that
 * Android can pass between components as a Parcel. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order.
 * CREATOR is what the platform calls to rebuild single instances and arrays.
 */
package com.rensalia.ltmsnew.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PopupModel implements Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them; reordering either side shifts every
     * later value into the wrong field.
     */
    protected PopupModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        link = in.readString();
        image = in.readString();
        button = in.readString();
        // The flag travels as one byte: any non-zero byte gives true, matching the 1 or 0 written
        // by writeToParcel.
        visible = in.readByte() != 0;
    }

    public static final Creator<PopupModel> CREATOR = new Creator<PopupModel>() {
        @Override
        public PopupModel createFromParcel(Parcel in) {
            return new PopupModel(in);
        }

        @Override
        public PopupModel[] newArray(int size) {
            return new PopupModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private int id ;
    private String title ;
    private String content ;
    private String link ;
    private String image ;
    private String button ;
    /**
     * Only the Parcel constructor assigns this flag; an instance from the empty constructor keeps
     * false.
     */
    private boolean visible ;

    public String getTitle() {
        return title;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Empty instance for callers that fill fields through setters; id stays 0, the strings stay
     * null and visible stays false.
     */
    public PopupModel() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract read back by the Parcel constructor; the strings may be
        // null.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(link);
        dest.writeString(image);
        dest.writeString(button);
        dest.writeByte((byte) (visible ? 1 : 0));
    }
}
