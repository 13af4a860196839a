/*
 * Describes a style template: font size and color, template id and type, three drawable resource
 * names and two background paths. The gainLocalRes methods turn the stored resource names into
 * drawable ids through DrawableLookup, using the application obtained from IHomeAppEnv. Instances
 * cross component boundaries as Parcels, where CREATOR and the Parcel constructor undo
 * writeToParcel field by field. Each method checks $ipChange first and returns the hook's result
 * when it is set.
 */
package com.taobao.android.publisher.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.io.Serializable;

import app.media.DrawableLookup;

public class StyleTemplateModel implements Parcelable, Serializable {
    // Hot-patch hook; when set, calls are forwarded through it.
    public static transient volatile IpChange $ipChange;

    /**
     * The only int field, written with writeInt ahead of all the strings; every other field is a
     * String and may be null.
     */
    public int fontSize;
    public String fontColor;
    public String templateId;
    public String type;
    public String resMainBg;
    public String resTopBg;
    public String resSelector;
    public String topBgPath;
    public String mainBgPath;

    /**
     * createFromParcel goes through parseStyleTemplateModel to the Parcel constructor, and
     * newArray goes through createStyleTemplateModelArray, each with its own hook check.
     */
    public static final Parcelable.Creator<StyleTemplateModel> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public StyleTemplateModel[] createStyleTemplateModelArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (StyleTemplateModel[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/publisher/base/data/StyleTemplateModel;", new Object[]{this, new Integer(i)});
            }
            return new StyleTemplateModel[i];
        }

        public StyleTemplateModel parseStyleTemplateModel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (StyleTemplateModel) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/publisher/base/data/StyleTemplateModel;", new Object[]{this, parcel});
            }
            return new StyleTemplateModel(parcel);
        }

        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
            }
            return parseStyleTemplateModel(parcel);
        }

        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
            }
            return createStyleTemplateModelArray(i);
        }
    };


    /**
     * Resolves resMainBg, a resource name rather than an id, through DrawableLookup on every call;
     * the result is not stored in the model.
     */
    public int gainLocalResMainBg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("gainLocalResMainBg.()I", new Object[]{this})).intValue();
        }
        return DrawableLookup.getDrawableId(IHomeAppEnv.getInstance().getApplication(), this.resMainBg);
    }

    /**
     * Same lookup as gainLocalResMainBg, applied to resTopBg.
     */
    public int gainLocalResTopBg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("gainLocalResTopBg.()I", new Object[]{this})).intValue();
        }
        return DrawableLookup.getDrawableId(IHomeAppEnv.getInstance().getApplication(), this.resTopBg);
    }

    /**
     * Same lookup for resSelector; the three methods differ only in which name field they pass.
     */
    public int gainLocalResSelector() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("gainLocalResSelector.()I", new Object[]{this})).intValue();
        }
        return DrawableLookup.getDrawableId(IHomeAppEnv.getInstance().getApplication(), this.resSelector);
    }

    public StyleTemplateModel() {
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
            return;
        }
        // Same order as the Parcel constructor reads them.
        parcel.writeInt(this.fontSize);
        // The parcel order (fontSize, fontColor, topBgPath, mainBgPath, resSelector, resTopBg,
        // resMainBg, type, templateId) is not the field declaration order, so a new field has to
        // go into the same slot here and in the Parcel constructor.
        parcel.writeString(this.fontColor);
        parcel.writeString(this.topBgPath);
        parcel.writeString(this.mainBgPath);
        parcel.writeString(this.resSelector);
        parcel.writeString(this.resTopBg);
        parcel.writeString(this.resMainBg);
        parcel.writeString(this.type);
        parcel.writeString(this.templateId);
    }

    /**
     * Reads the nine values in writeToParcel's order; a mismatch between two string slots raises
     * no error, it just puts, for example, the top background path into fontColor.
     */
    public StyleTemplateModel(Parcel parcel) {
        this.fontSize = parcel.readInt();
        this.fontColor = parcel.readString();
        this.topBgPath = parcel.readString();
        this.mainBgPath = parcel.readString();
        this.resSelector = parcel.readString();
        this.resTopBg = parcel.readString();
        this.resMainBg = parcel.readString();
        this.type = parcel.readString();
        this.templateId = parcel.readString();
    }
}
