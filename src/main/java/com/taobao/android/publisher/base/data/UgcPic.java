/*
 * Holds one picture's data as it moves through local, compressed and uploaded forms, together with
 * its tags, family list, edit data, rotation and a free-form extra map. It can be passed between
 * Android components through a Parcel or through Java serialization. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and CREATOR plugs that constructor into
 * Android's Parcelable machinery. isLocalFile works out whether the picture is local from the from
 * marker. The JSONField annotations give fastjson the JSON keys for several fields, such as
 * localPath for compressPath and path for remotePath.
 */
package com.taobao.android.publisher.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class UgcPic implements Parcelable,Serializable {

    private String folder;

    public static final String FROM_ABLUM = "Ablum";
    public static final String FROM_CAMERA = "Camera";
    public static final String FROM_REMOTE = "Remote";
    /**
     * Defaults to FROM_ABLUM, so a picture built with the no-arg constructor counts as local until
     * from is set to FROM_REMOTE.
     */
    private String from = FROM_ABLUM;

    @JSONField(name = "id")
    private String id;

    private float width;
    private float height;

    @JSONField(name = "localPath")
    private String compressPath;

    @JSONField(name = "path")
    private String remotePath;
    private float remoteWidth;
    private float remoteHeight;

    private String originPath;

    private String mainColor;

    @JSONField(name = "tagList")
    private ArrayList<TagModel> tagList = new ArrayList<TagModel>();

    private String editInfo;
    private String editPath;

    @JSONField(name = "familyList")
    private ArrayList<FamilyInfo> familyList;

    /**
     * This raw map crosses a Parcel through writeSerializable, so its keys and values must be
     * Serializable or writing fails.
     */
    private HashMap extra;
    private float compressHeight;
    private float compressWidth;

    private float rotate;

    public UgcPic() {
    }

    /**
     * Reads in the same order writeToParcel writes. If a field is added, removed or moved on one
     * side only, every later read picks up the wrong data.
     */
    public UgcPic(Parcel in) {
        id = in.readString();
        originPath = in.readString();
        compressPath = in.readString();
        remotePath = in.readString();
        folder = in.readString();
        from= in.readString();

        width = in.readFloat();
        height = in.readFloat();
        compressWidth = in.readFloat();
        compressHeight = in.readFloat();
        remoteWidth = in.readFloat();
        remoteHeight = in.readFloat();

        rotate = in.readFloat();

        // Each typed list needs its element CREATOR. tagList is read before familyList, matching
        // the write order.
        tagList = in.createTypedArrayList(TagModel.CREATOR);
        familyList = in.createTypedArrayList(FamilyInfo.CREATOR);
        // The cast is needed because readSerializable is declared to return Serializable.
        extra = (HashMap) in.readSerializable();
        mainColor = in.readString();
        editInfo = in.readString();
        editPath = in.readString();
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<FamilyInfo> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(ArrayList<FamilyInfo> familyList) {
        this.familyList = familyList;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public float getCompressWidth() {
        return compressWidth;
    }

    public void setCompressWidth(float compressWidth) {
        this.compressWidth = compressWidth;
    }

    public float getCompressHeight() {
        return compressHeight;
    }

    public void setCompressHeight(float compressHeight) {
        this.compressHeight = compressHeight;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public float getRemoteWidth() {
        return remoteWidth;
    }

    public void setRemoteWidth(float remoteWidth) {
        this.remoteWidth = remoteWidth;
    }

    public float getRemoteHeight() {
        return remoteHeight;
    }

    public void setRemoteHeight(float remoteHeight) {
        this.remoteHeight = remoteHeight;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getMainColor() {
        return mainColor;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public ArrayList<TagModel> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagModel> tagList) {
        this.tagList = tagList;
    }

    public String getEditInfo() {
        return editInfo;
    }

    public void setEditInfo(String editInfo) {
        this.editInfo = editInfo;
    }

    public HashMap getExtra() {
        return extra;
    }

    public void setExtra(HashMap extra) {
        this.extra = extra;
    }

    /**
     * Returns false only when from is exactly "Remote". Album, Camera, any other string, and null
     * all give true. Calling equals on the constant means a null from does not throw.
     */
    public boolean isLocalFile(){
        return !FROM_REMOTE.equals(from);
    }

    public static final Creator<UgcPic> CREATOR = new Creator<UgcPic>() {
        @Override
        public UgcPic createFromParcel(Parcel in) {
            return new UgcPic(in);
        }

        @Override
        public UgcPic[] newArray(int size) {
            return new UgcPic[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(originPath);
        dest.writeString(compressPath);
        dest.writeString(remotePath);
        dest.writeString(folder);
        dest.writeString(from);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(compressWidth);
        dest.writeFloat(compressHeight);
        dest.writeFloat(remoteWidth);
        dest.writeFloat(remoteHeight);
        dest.writeFloat(rotate);
        dest.writeTypedList(tagList);
        dest.writeTypedList(familyList);
        // The tail order is extra, then mainColor, editInfo and editPath, matching the
        // constructor's last four reads.
        dest.writeSerializable(extra);
        dest.writeString(mainColor);

        dest.writeString(editInfo);
        dest.writeString(editPath);
    }
}
