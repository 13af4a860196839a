/*
 * Builds a serializable record of one queried video from an org.json object. Each field is read by
 * key with the opt getters, so absent keys fall back to defaults instead of throwing.
 */
package com.taobao.android.publisher.homemv.net;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryDataModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static final int AUDIT_SUCCESS_CODE = 1;
    public Author author;
    public int auditStatus;
    public boolean buildCondition;
    public String cdnUrl;
    public String cover;
    public ArrayList<String> picList;
    public String templateId;
    public String videoId;
    public int visible = 0;

    /**
     * Returns true only when auditStatus equals 1, the value AUDIT_SUCCESS_CODE holds.
     */
    public boolean isAuditSuccess() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.auditStatus == 1 : ((Boolean) ipChange.ipc$dispatch("isAuditSuccess.()Z", new Object[]{this})).booleanValue();
    }

    public static class Author implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String avatar;
        public String displayName;

        public Author(JSONObject json) {
            if (json != null) {
                this.avatar = json.optString("avatar");
                this.displayName = json.optString("displayName");
            }
        }
    }

    public QueryDataModel(JSONObject json) {
        // Created before the null check, so picList is an empty list rather than null even when
        // json is null.
        this.picList = new ArrayList<>();
        if (json != null) {
            this.cover = json.optString("cover");
            this.buildCondition = json.optBoolean("buildCondition");
            this.visible = json.optInt("visible");
            this.cdnUrl = json.optString("cdnUrl");
            this.videoId = json.optString("videoId");
            this.templateId = json.optString("templateId");
            JSONArray picArray = json.optJSONArray("picList");
            if (picArray != null) {
                for (int i = 0; i < picArray.length(); i++) {
                    // Each entry is read with optString, so a numeric entry such as 3 is stored as
                    // "3".
                    this.picList.add(picArray.optString(i));
                }
            }
            // The author comes from the "authorVO" key; if that key is absent, Author receives
            // null and both of its fields stay null.
            this.author = new Author(json.optJSONObject("authorVO"));
            // A missing auditStatus defaults to 1, so isAuditSuccess() is true unless the server
            // sends another value, such as 0.
            this.auditStatus = json.optInt("auditStatus", 1);
        }
    }
}
