/*
 * Gson mapping of one product record, covering id, update date and time, price, status,
 * descriptive text, two image directories, a questions string, a group id and a name, which can
 * also be parceled. Boxed numeric fields are written behind a presence byte so null survives the
 * trip. Strings are written directly, since Parcel strings already allow null. Only some fields
 * have getters; the rest are kept solely for Gson and parceling.
 */
package com.rensalia.ltmsnew.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductInfoValueModel implements Parcelable {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("UpdateDate")
    @Expose
    private String updateDate;
    @SerializedName("UpdateTime")
    @Expose
    private String updateTime;
    /**
     * Double rather than Integer, so fractional prices from JSON are kept.
     */
    @SerializedName("ProductPrice")
    @Expose
    private Double productPrice;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("AboutProduct")
    @Expose
    private String aboutProduct;
    @SerializedName("ProductIMGDir")
    @Expose
    private String productImgDir;
    @SerializedName("AzmoonIMGDir")
    @Expose
    private String azmoonImgDir;
    @SerializedName("Questions")
    @Expose
    private String questions;
    @SerializedName("ProductGroupInfoId")
    @Expose
    private Integer productGroupInfoId;
    @SerializedName("ProductName")
    @Expose
    private String productName;

    /**
     * The platform uses this to recreate instances, including list elements read by
     * ProductInfoModel.
     */
    public static final Creator<ProductInfoValueModel> CREATOR = new Creator<ProductInfoValueModel>() {
        @Override
        public ProductInfoValueModel createFromParcel(Parcel in) {
            return new ProductInfoValueModel(in);
        }

        @Override
        public ProductInfoValueModel[] newArray(int size) {
            return new ProductInfoValueModel[size];
        }
    };

    /**
     * Empty instance with every field null; Gson can build the object through this constructor.
     */
    public ProductInfoValueModel() {
    }

    /**
     * Field order must match writeToParcel exactly: id, date, time, price, status, four strings,
     * group id, then name.
     */
    protected ProductInfoValueModel(Parcel in) {
        // Example: the byte 1 followed by the int 42 gives id 42; a lone 0 leaves id null and the
        // next read is updateDate.
        id = in.readByte() == 0 ? null : in.readInt();
        updateDate = in.readString();
        updateTime = in.readString();
        // The same presence pattern as id, but followed by a double, so the byte must precede an
        // eight-byte value.
        productPrice = in.readByte() == 0 ? null : in.readDouble();
        status = in.readByte() == 0 ? null : in.readInt();
        aboutProduct = in.readString();
        productImgDir = in.readString();
        azmoonImgDir = in.readString();
        questions = in.readString();
        // The last nullable number; the string read after it is productName.
        productGroupInfoId = in.readByte() == 0? null : in.readInt();
        productName = in.readString();
    }

    public Integer getId() {
        return id;
    }


    public String getAboutProduct() {
        return aboutProduct;
    }

    public String getAzmoonImgDir() {
        return azmoonImgDir;
    }


    public Integer getProductGroupInfoId() {
        return productGroupInfoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Each boxed field writes 0 when null and otherwise 1 plus its value, so the reader knows
     * whether to consume a number.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(updateDate);
        dest.writeString(updateTime);
        if (productPrice == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(productPrice);
        }
        if (status == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(status);
        }
        dest.writeString(aboutProduct);
        dest.writeString(productImgDir);
        dest.writeString(azmoonImgDir);
        dest.writeString(questions);
        if (productGroupInfoId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(productGroupInfoId);
        }
        // Last value written, matching the final read in the Parcel constructor.
        dest.writeString(productName);
    }
}
