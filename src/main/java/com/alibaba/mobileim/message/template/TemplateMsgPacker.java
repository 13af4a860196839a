/*
 * Turns the JSON text of a template message into fields on an ITemplatePackerMsg, and gives back
 * that message's content for sending. unpackData parses the packet and has unpackBiz copy the
 * optional header object into a Business holder. It then requires a template object with an id,
 * writes the template fields onto mMessage, then the header fields. Last, handleDegradeType may
 * set mMessage to null, and packData then yields an empty string. unpackData returns 0 on success
 * and 1 otherwise.
 */
package com.alibaba.mobileim.message.template;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.message.base.ITemplatePackerMsg;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class TemplateMsgPacker implements JsonPacker {
    // hot-patch hook; when set, every call is redirected to it
    public static transient volatile IpChange $ipChange;
    /**
     * JSON key names: header keys sit under the top-level header object, template keys under
     * template, and bgl, bgr, bgc, layout and wd inside template.data.
     */
    public static final String ACTION = "action";
    public static final String BG_CENTER = "bgc";
    public static final String BG_LEFT = "bgl";
    public static final String BG_RIGHT = "bgr";
    public static final String BIZ = "header";
    public static final String BIZTYPE = "pipeType";
    public static final String DATA = "data";
    public static final String DEGRADE = "degrade";
    public static final String DEGRADEDEFALUTTYPE = "default";
    public static final String DEGREETEXT = "alternative";
    public static final String DEGREETYPE = "strategy";
    public static final String EXPIRETIME = "expiretime";
    public static final String GROUPID = "groupid";
    public static final String GROUPTYPE = "groupType";
    public static final String ICON = "icon";
    public static final String LAYOUT = "layout";
    public static final String MSGDATA = "msgData";
    public static final String SUMMARY = "summary";
    private static final String TAG = "TemplateMsgPacker";
    public static final String TITLE = "title";
    public static final String TMP = "template";
    public static final String TMPID = "id";
    public static final String USERDATA = "userData";
    public static final String WD = "wd";
    /**
     * Set by the constructor and read by every other method; only handleDegradeType changes it,
     * and only to null.
     */
    private ITemplatePackerMsg mMessage;

    public TemplateMsgPacker(ITemplatePackerMsg IMsg) {
        this.mMessage = IMsg;
    }

    /**
     * Each key is optional and an absent one keeps Business's default, so a header of
     * {"title":"a"} yields title "a", empty summary, icon and groupid, and 0 for group type,
     * default degrade type and expiry.
     */
    private static Business unpackBiz(JSONObject joBiz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Business) ipChange.ipc$dispatch("unpackBiz.(Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/mobileim/message/template/Business;", new Object[]{joBiz});
        }
        try {
            Business biz2 = new Business();
            if (joBiz.containsKey("title")) {
                biz2.mTitle = joBiz.getString("title");
            }
            if (joBiz.containsKey("summary")) {
                biz2.mSummary = joBiz.getString("summary");
            }
            if (joBiz.containsKey("icon")) {
                biz2.mIcon = joBiz.getString("icon");
            }
            if (joBiz.containsKey("groupid")) {
                biz2.mGroupid = joBiz.getString("groupid");
            }
            if (joBiz.containsKey(GROUPTYPE)) {
                biz2.mGroupType = joBiz.getIntValue(GROUPTYPE);
            }
            if (joBiz.containsKey("degrade")) {
                // Under degrade, alternative fills the degrade text, and strategy is read twice:
                // as its string form for mDegreeType and as an object for its default key.
                JSONObject joDegrad = joBiz.getJSONObject("degrade");
                if (joDegrad.containsKey(DEGREETEXT)) {
                    biz2.mDegreeText = joDegrad.getString(DEGREETEXT);
                }
                if (joDegrad.containsKey(DEGREETYPE)) {
                    biz2.mDegreeType = joDegrad.getString(DEGREETYPE);
                    // Per-app keys sit next to default in one object, for example
                    // {"7":1,"default":2}; a missing default leaves 0.
                    JSONObject joJson = joDegrad.getJSONObject(DEGREETYPE);
                    if (joJson.containsKey(DEGRADEDEFALUTTYPE)) {
                        biz2.mDegradeDefaultType = joJson.getIntValue(DEGRADEDEFALUTTYPE);
                    }
                }
            }
            if (joBiz.containsKey("expiretime")) {
                biz2.mExpTime = joBiz.getIntValue("expiretime");
            }
            if (joBiz.containsKey("action")) {
                try {
                    // Wrapping the array makes the stored text a JSON object; a failure here only
                    // clears the action and keeps the other header fields.
                    biz2.mActionJson = "{\"action\":" + joBiz.getJSONArray("action").toString() + "}";
                } catch (Exception e) {
                    biz2.mActionJson = null;
                    WxLog.e("WxException", e.getMessage(), e);
                }
            }
            return biz2;
        } catch (Exception e) {
            WxLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Looks up the current app id as a string key in the strategy JSON and falls back to
     * defaultDegradeType when the key or the whole JSON is missing. Level 2 drops the message by
     * nulling mMessage; any other level is stored as its decimal string. With strategy
     * {"7":1,"default":2}, app id 7 gives "1", while app id 8 falls back to 2 and drops the
     * message.
     */
    private void handleDegradeType(String degradeTypeCfgJson, int defaultDegradeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleDegradeType.(Ljava/lang/String;I)V", new Object[]{this, degradeTypeCfgJson, new Integer(defaultDegradeType)});
            return;
        }
        try {
            if (degradeTypeCfgJson != null) {
                JSONObject joDegradeType = JSON.parseObject(degradeTypeCfgJson);
                String appKey = String.valueOf(SysUtil.getAppId());
                if (joDegradeType.containsKey(appKey)) {
                    int degradeType = joDegradeType.getIntValue(appKey);
                    if (degradeType == 2) {
                        this.mMessage = null;
                    } else {
                        this.mMessage.setDegradeType(String.valueOf(degradeType));
                    }
                } else if (!joDegradeType.containsKey(appKey)) {
                    if (defaultDegradeType == 2) {
                        this.mMessage = null;
                    } else {
                        this.mMessage.setDegradeType(String.valueOf(defaultDegradeType));
                    }
                }
            } else if (defaultDegradeType == 2) {
                this.mMessage = null;
            } else {
                this.mMessage.setDegradeType(String.valueOf(defaultDegradeType));
            }
        } catch (Exception exception) {
            this.mMessage = null;
        }
    }

    @Override
    public int unpackData(String jsonData) {
        int ret = 1;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("unpackData.(Ljava/lang/String;)I", new Object[]{this, jsonData})).intValue();
        }
        // Null or empty input skips parsing and returns 1.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject packetJson = JSON.parseObject(jsonData);
                Business biz = null;
                if (packetJson.containsKey(BIZ)) {
                    JSONObject joBiz = packetJson.getJSONObject(BIZ);
                    // A header key whose value is null fails the whole unpack before the template
                    // is read.
                    if (joBiz == null) {
                        return 1;
                    }
                    biz = unpackBiz(joBiz);
                }
                if (packetJson.containsKey(TMP)) {
                    JSONObject joTmp = packetJson.getJSONObject(TMP);
                    // Without template.id nothing is written to the message and 1 is returned.
                    if (joTmp.containsKey("id")) {
                        int tmpid = joTmp.getIntValue("id");
                        double wd = 0.0d;
                        String layout = null;
                        String bgLeft = null;
                        String bgRight = null;
                        String bgCenter = null;
                        String content = null;
                        if (joTmp.containsKey("data")) {
                            Object dataObj = joTmp.get("data");
                            // A data value that is not an object is ignored, leaving tmp, layout
                            // and the backgrounds null and wd at 0.0.
                            if (dataObj instanceof JSONObject) {
                                JSONObject joData = (JSONObject) dataObj;
                                if (joData.containsKey(LAYOUT)) {
                                    layout = joData.getString(LAYOUT);
                                }
                                if (joData.containsKey(BG_LEFT)) {
                                    bgLeft = joData.getString(BG_LEFT);
                                }
                                if (joData.containsKey(BG_RIGHT)) {
                                    bgRight = joData.getString(BG_RIGHT);
                                }
                                if (joData.containsKey(BG_CENTER)) {
                                    bgCenter = joData.getString(BG_CENTER);
                                }
                                if (joData.containsKey(WD)) {
                                    wd = joData.getDoubleValue(WD);
                                }
                                // The whole data object is re-serialized, so keys not read above
                                // still reach the message through setTmp.
                                content = joData.toString();
                            }
                        }
                        String data = null;
                        if (joTmp.containsKey(USERDATA)) {
                            data = joTmp.getString(USERDATA);
                        }
                        // Template fields are written before the degrade check, so a message that
                        // is later dropped still holds them on the object the caller passed in.
                        this.mMessage.setTmpid(tmpid);
                        this.mMessage.setTmp(content);
                        this.mMessage.setData(data);
                        this.mMessage.setLayout(layout);
                        this.mMessage.setBgCenter(bgCenter);
                        this.mMessage.setBgLeft(bgLeft);
                        this.mMessage.setBgRight(bgRight);
                        this.mMessage.setWd(wd);
                        if (biz != null) {
                            this.mMessage.setTitle(biz.mTitle);
                            this.mMessage.setIcon(biz.mIcon);
                            this.mMessage.setSummary(biz.mSummary);
                            this.mMessage.setGroupid(biz.mGroupid);
                            this.mMessage.setGroupType(biz.mGroupType);
                            this.mMessage.setDegradeText(biz.mDegreeText);
                            this.mMessage.setExpireTime(biz.mExpTime);
                            this.mMessage.setAction(biz.mActionJson);
                            // Runs only when a header was parsed; without one no degrade type is
                            // set and the message is kept.
                            handleDegradeType(biz.mDegreeType, biz.mDegradeDefaultType);
                            // the degrade rules may drop the message entirely
                            if (this.mMessage == null) {
                                return 1;
                            }
                        }
                        return 0;
                    }
                    return 1;
                }
                return 1;
            } catch (Exception e) {
                // Parse errors and unexpected value types end here and count as failure.
                WxLog.e("WxException", e.getMessage(), e);
                ret = 1;
            }
        }
        return ret;
    }

    @Override
    public String packData() {
        IpChange ipChange = $ipChange;
        // Returns the message's own getContent, not JSON rebuilt from the fields set by
        // unpackData; empty once the degrade step has dropped the message.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("packData.()Ljava/lang/String;", new Object[]{this}) : this.mMessage == null ? "" : this.mMessage.getContent();
    }
}
