/*
 * Gson mapping of a product-info response that can also pass between Android components as a
 * Parcel. It holds a Value list, a Status code, a Message text and an Exception payload of any
 * type. Nullable fields are parceled with a leading presence byte, 1 followed by the data or 0
 * alone, and the Parcel constructor reads back in the same order.
 */
package com.rensalia.ltmsnew.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoModel implements Parcelable {
    @SerializedName("Value")
    @Expose
    private List<ProductInfoValueModel> value = null;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a string, a
     * map or a list.
     */
    @SerializedName("Exception")
    @Expose
    private Object exception;

    protected ProductInfoModel(Parcel in) {
        // A presence byte of 1 means a list follows; 0 restores null, so an absent list stays
        // distinct from an empty one.
        if (in.readByte() == 1) {
            value = new ArrayList<ProductInfoValueModel>();
            // Each element is rebuilt through the ProductInfoValueModel CREATOR, found via that
            // class's loader.
            in.readList(value, ProductInfoValueModel.class.getClassLoader());
        }else {
            value = null ;
        }
        // Example: the byte 1 followed by the int 200 gives status 200; a lone 0 gives null and no
        // int is consumed.
        status = in.readByte() == 0 ? null : in.readInt();
        message = in.readString();
        exception = in.readValue(Object.class.getClassLoader());
    }

    public static final Creator<ProductInfoModel> CREATOR = new Creator<ProductInfoModel>() {
        @Override
        public ProductInfoModel createFromParcel(Parcel in) {
            return new ProductInfoModel(in);
        }

        @Override
        public ProductInfoModel[] newArray(int size) {
            return new ProductInfoModel[size];
        }
    };

    public List<ProductInfoValueModel> getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker bytes written here must mirror the reads in the Parcel constructor one for
        // one.
        if (value == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(value);
        }
        if (status == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(status);
        }
        dest.writeString(message);
        dest.writeValue(exception);
    }
}
