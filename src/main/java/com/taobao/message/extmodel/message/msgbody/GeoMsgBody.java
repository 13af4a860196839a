/*
 * Describes a location message: coordinates, a text label, and a map picture whose size is kept in
 * fields here but whose link lives in the attachment inherited from BaseAttachmentMsgBody. Every
 * method first defers to the static $ipChange hook. setLocationPicUrl files its value into the
 * attachment as either a remote URL or a local path, using URLUtil.isNetUrl to decide, and creates
 * the attachment if needed. getLocationPicUrl reads the link back from the attachment and
 * overwrites the locationPicUrl field on each call. The attachment, not the field, therefore
 * decides what the getter returns.
 */
package com.taobao.message.extmodel.message.msgbody;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.URLUtil;

public class GeoMsgBody extends BaseAttachmentMsgBody {
    public static transient volatile IpChange $ipChange;

    public double getLatitude() {
        IpChange change = $ipChange;
        // Primitive results come back from the dispatch boxed, so they are unboxed through Number;
        // a null result from the hook would throw NullPointerException here.
        if (change != null) return ((Number) change.ipc$dispatch("getLatitude.()D", new Object[]{this})).doubleValue();

        return latitude;
    }

    public void setLatitude(double latitude) {
        IpChange change = $ipChange;
        if (change != null) {
            // The double is boxed into a Double so that it fits in the Object array passed to the
            // hook.
            change.ipc$dispatch("setLatitude.(D)V", new Object[]{this, new Double(latitude)});
            return;
        }

        // No range check is made: any double, including NaN or values outside valid coordinates,
        // is stored.
        this.latitude = latitude;
    }

    public double getLongitude() {
        IpChange change = $ipChange;
        if (change != null) return ((Number) change.ipc$dispatch("getLongitude.()D", new Object[]{this})).doubleValue();

        return longitude;
    }

    public void setLongitude(double longitude) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLongitude.(D)V", new Object[]{this, new Double(longitude)});
            return;
        }

        this.longitude = longitude;
    }

    public String getLocationText() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getLocationText.()Ljava/lang/String;", new Object[]{this});

        return locationText;
    }

    public void setLocationText(String locationText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLocationText.(Ljava/lang/String;)V", new Object[]{this, locationText});
            return;
        }

        this.locationText = locationText;
    }

    public String getLocationPicUrl() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getLocationPicUrl.()Ljava/lang/String;", new Object[]{this});

        // With no attachment the method returns an empty string rather than null, and it leaves
        // locationPicUrl untouched.
        Attachment attachment = getAttachment();
        if(attachment == null){
            return "";
        }

        // prefer the remote url, fall back to the local path
        locationPicUrl = attachment.getRemoteUrl();
        // Android's TextUtils.isEmpty treats both null and "" as empty. For example, a remote URL
        // of null and a local path of "/sdcard/map.png" give "/sdcard/map.png". If both are empty,
        // the local path is returned as it stands and may be null.
        if(TextUtils.isEmpty(locationPicUrl)){
            locationPicUrl = attachment.getLocalPath();
        }
        return locationPicUrl;
    }

    public void setLocationPicUrl(String locationPicUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLocationPicUrl.(Ljava/lang/String;)V", new Object[]{this, locationPicUrl});
            return;
        }

        // The field is set here, but the next getLocationPicUrl call recomputes it from the
        // attachment, so the attachment is what persists.
        this.locationPicUrl = locationPicUrl;

        // If no attachment exists yet, one is created and set on the body, so the link has
        // somewhere to be stored.
        Attachment attachment = getAttachment();
        if(attachment == null){
            attachment = new Attachment();
            setAttachment(attachment);
        }

        // Only one of the two attachment slots is written, and the other keeps its old value. If a
        // remote URL was set earlier and a local path is set now, getLocationPicUrl still returns
        // the remote URL, because the remote one is preferred.
        if(URLUtil.isNetUrl(locationPicUrl)){
            attachment.setRemoteUrl(locationPicUrl);
        } else{
            attachment.setLocalPath(locationPicUrl);
        }
    }


    /**
     * Unlike the picture link, width and height live only in these fields and are not copied into
     * the attachment; until they are set, they are 0.
     */
    public int getLocationPicWidth() {
        IpChange change = $ipChange;
        if (change != null) return ((Number) change.ipc$dispatch("getLocationPicWidth.()I", new Object[]{this})).intValue();


        return locationPicWidth;
    }

    public void setLocationPicWidth(int locationPicWidth) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLocationPicWidth.(I)V", new Object[]{this, new Integer(locationPicWidth)});
            return;
        }

        this.locationPicWidth = locationPicWidth;
    }

    public int getLocationPicHeight() {
        IpChange change = $ipChange;
        if (change != null) return ((Number) change.ipc$dispatch("getLocationPicHeight.()I", new Object[]{this})).intValue();

        return locationPicHeight;
    }

    public void setLocationPicHeight(int locationPicHeight) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLocationPicHeight.(I)V", new Object[]{this, new Integer(locationPicHeight)});
            return;
        }

        this.locationPicHeight = locationPicHeight;
    }

    private double latitude;
    private double longitude;
    private String locationText;
    private String locationPicUrl;
    private int locationPicWidth;
    private int locationPicHeight;
}
