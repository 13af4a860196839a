// Stand-in for the SKU module's com.taobao.tao.sku.entity.model.ColorSeriesModel: one colour series of a colour picker (name, how many colours, whether it is chosen), parcelable for fragment arguments.
package com.taobao.tao.sku.entity.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorSeriesModel implements Parcelable {
    public String colorSeriesName;
    public int colorSeriesCount;
    public boolean isSelected;

    public ColorSeriesModel() {
    }

    public ColorSeriesModel(String colorSeriesName, int colorSeriesCount) {
        this.colorSeriesName = colorSeriesName;
        this.colorSeriesCount = colorSeriesCount;
    }

    protected ColorSeriesModel(Parcel in) {
        colorSeriesName = in.readString();
        colorSeriesCount = in.readInt();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorSeriesName);
        dest.writeInt(colorSeriesCount);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ColorSeriesModel> CREATOR = new Creator<ColorSeriesModel>() {
        @Override
        public ColorSeriesModel createFromParcel(Parcel in) {
            return new ColorSeriesModel(in);
        }

        @Override
        public ColorSeriesModel[] newArray(int size) {
            return new ColorSeriesModel[size];
        }
    };
}
