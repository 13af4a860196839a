/*
 * Turns a JSON message string into a Template bean. parseTemplateType only reads template.id,
 * while inflate builds the full object. inflate calls createTemplate, which reads the optional
 * header through unpackBiz and copies the template id, the data object and userData. The data
 * object is kept as text, and its layout, background and wd values are also pulled out.
 * handleDegradeType then uses the header's degrade strategy to decide whether the template is
 * kept. inflate reparses the stored data text into body, layout and style sections and attaches
 * the resulting Box view tree through a TemplateBody. The entry points print and swallow
 * JSONException, so callers get -1, null or a partly filled Template instead of an exception.
 */
package com.taobao.wangxin.inflater.data.parse;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wangxin.inflater.data.bean.Box;
import com.taobao.wangxin.inflater.data.bean.Header;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.data.bean.TemplateBody;

public class TemplateParser {
    /**
     * When this static hook is non-null, each method below hands its call and arguments to it and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returned by parseTemplateType whenever no template id can be read.
     */
    public static final int PluginNotifyTypeUnkown = -1;
    public static final int PluginNotifyTypeURL_V2 = 20001;
    public static final int PluginNotifyTypeHTML_V2 = 20002;
    public static final int PluginNotifyTypeFlexGrid = 20014;
    public static final int PluginNotifyTypeCloudAutoReply = 20013;
    /**
     * JSON keys used when reading messages. TMP and TMPID locate the template id and BIZ the
     * header object. Most of the others name fields of the header, of its degrade object, or of
     * the template's data object.
     */
    public final static String TMP = "template";
    public final static String BIZ = "header";
    public static final String BIZTYPE = "pipeType";
    public static final String GROUPTYPE = "groupType";
    public static final String GROUPID = "groupid";
    public static final String DEGREETYPE = "strategy";
    public static final String DEGREETEXT = "alternative";
    public static final String DEGRADE = "degrade";
    public static final String DEGRADEDEFALUTTYPE = "default";
    public static final String EXPIRETIME = "expiretime";
    public static final String ICON = "icon";
    public static final String SUMMARY = "summary";
    public static final String TITLE = "title";
    public static final String ACTION = "action";
    public static final String TMPID = "id";
    public static final String USERDATA = "userData";
    public static final String MSGDATA = "msgData";
    public static final String DATA = "data";
    public static final String LAYOUT = "layout";
    public static final String BG_LEFT = "bgl";
    public static final String BG_CENTER = "bgc";
    public static final String BG_RIGHT = "bgr";
    public static final String WD = "wd";

    public int parseTemplateType(String data) {
        IpChange $ipChange = TemplateParser.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("parseTemplateType.(Ljava/lang/String;)I", new Object[]{this, data})).intValue();
        }
        // Stays -1 if the payload is not valid JSON or has no template object or id. For example,
        // {"template":{"id":20014}} yields 20014.
        int type = PluginNotifyTypeUnkown;
        try {
            JSONObject biz = JSON.parseObject(data);
            if (biz != null && biz.containsKey(TMP)) {
                JSONObject templateJson = biz.getJSONObject(TMP);
                if (templateJson.containsKey(TMPID)) {
                    type = templateJson.getIntValue(TMPID);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    @WorkerThread
    public Template inflate(String data) {
        IpChange $ipChange = TemplateParser.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Template) $ipChange.ipc$dispatch("inflate.(Ljava/lang/String;)Lcom/taobao/wangxin/inflater/data/bean/Template;", new Object[]{this, data});
        }
        // Null here means empty input, a header that is not an object, a missing template or id,
        // or a dropped degrade type, and that null is returned unchanged.
        Template template = createTemplate(data);
        if (template != null) {
            try {
                TemplateBody body = new TemplateBody();
                // getTmp holds the template's data object as serialised by createTemplate, so it
                // is parsed again here to split it into sections.
                JSONObject json = JSON.parseObject(template.getTmp());
                // Each section is null when it is absent or is not a JSON object, and
                // getViewFromTmp receives it in that form.
                JSONObject templateBody = json.containsKey("body") ? (json.get("body") instanceof JSONObject ? (JSONObject) json.get("body") : null) : null;
                JSONObject layoutBody = json.containsKey("layout") ? (json.get("layout") instanceof JSONObject ? (JSONObject) json.get("layout") : null) : null;
                JSONObject style = json.containsKey("style") ? (json.get("style") instanceof JSONObject ? (JSONObject) json.get("style") : null) : null;

                Box box = body.getViewFromTmp(style, layoutBody, templateBody, true);
                if (json.containsKey("from")) {
                    body.setFrom(json.getString("from"));
                }
                body.setView(box);
                template.setTemplateBody(body);

            } catch (JSONException e) {
                // A parse failure is printed and the template is still returned, but without a
                // TemplateBody.
                e.printStackTrace();
            }

        }
        return template;
    }

    private Template createTemplate(String data) {
        IpChange $ipChange = TemplateParser.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Template) $ipChange.ipc$dispatch("createTemplate.(Ljava/lang/String;)Lcom/taobao/wangxin/inflater/data/bean/Template;", new Object[]{this, data});
        }

        // Created before the try so that a JSONException thrown later still returns this partly
        // filled object rather than null.
        Template msg = new Template();
        try {
            // Empty or null input yields null before any parsing is attempted.
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            JSONObject biz = JSON.parseObject(data);
            Header pack = null;

            // The header is optional, and without it the template is returned with no degrade
            // check. A header key whose value is not an object rejects the whole message.
            if (biz.containsKey(BIZ)) {
                JSONObject bizJson = biz.getJSONObject(BIZ);
                if (bizJson != null) {

                    pack = unpackBiz(bizJson);

                } else {
                    return null;
                }
            }


            // A template object that carries an id is required; if either is missing, the message
            // yields null.
            if (!biz.containsKey(TMP)) {
                return null;
            }
            JSONObject templateJson = biz.getJSONObject(TMP);
            if (!templateJson.containsKey(TMPID)) {
                return null;
            }
            int tmpid = templateJson.getIntValue(TMPID);
            String tmp = null;
            String layout = null;
            String bgLeft = null;
            String bgRight = null;
            String bgCenter = null;
            double wd = 0.0;

            // Only an object under data is used. It is kept whole as text for inflate, and its
            // layout, bgl, bgr, bgc and wd entries are also copied out. Any other value leaves
            // those null and wd at 0.0.
            if (templateJson.containsKey(DATA)) {
                Object dataobj = templateJson.get(DATA);
                if (dataobj instanceof JSONObject) {
                    JSONObject newdata = (JSONObject) dataobj;
                    tmp = newdata.toString();
                    if (newdata.containsKey(LAYOUT)) {
                        layout = newdata.getString(LAYOUT);
                    }
                    if (newdata.containsKey(BG_LEFT)) {
                        bgLeft = newdata.getString(BG_LEFT);
                    }
                    if (newdata.containsKey(BG_RIGHT)) {
                        bgRight = newdata.getString(BG_RIGHT);
                    }
                    if (newdata.containsKey(BG_CENTER)) {
                        bgCenter = newdata.getString(BG_CENTER);
                    }
                    if (newdata.containsKey(WD)) {
                        wd = newdata.getDouble(WD);
                    }
                }
            }
            String userDict = null;
            if (templateJson.containsKey(USERDATA)) {
                userDict = templateJson.getString(USERDATA);
            }
            msg.setTmpid(tmpid);
            msg.setTmp(tmp);
            msg.setData(userDict);
            msg.setLayout(layout);
            msg.setBgCenter(bgCenter);
            msg.setBgLeft(bgLeft);
            msg.setBgRight(bgRight);
            msg.setWd(wd);
            // Header fields are applied only when a header was present, and only in that case may
            // handleDegradeType replace the result with null.
            if (pack != null) {

                msg.setTitle(pack.mTitle);
                msg.setIcon(pack.mIcon);
                msg.setSummary(pack.mSummary);

                msg.setGroupid(pack.mGroupid);
                msg.setGroupType(pack.mGroupType);
                msg.setDegreeText(pack.mDegreeText);
                msg.setExpiretime(pack.mExpTime);
                msg.setAction(pack.mActionJson);

                return handleDegradeType(msg, pack.mDegreeType, pack.mDegradeDefaultType);
            }
        } catch (
                JSONException e)

        {
            e.printStackTrace();
        }
        return msg;
    }

    private Header unpackBiz(JSONObject biz) {
        IpChange $ipChange = TemplateParser.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Header) $ipChange.ipc$dispatch("unpackBiz.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/wangxin/inflater/data/bean/Header;", new Object[]{this, biz});
        }
        // Each field is set only when its key exists, so absent keys leave the Header's own
        // defaults in place.
        Header header = new Header();
        if (biz.containsKey(TITLE)) header.mTitle = biz.getString(TITLE);
        if (biz.containsKey(SUMMARY)) header.mSummary = biz.getString(SUMMARY);
        if (biz.containsKey(ICON)) header.mIcon = biz.getString(ICON);
        if (biz.containsKey(GROUPID)) header.mGroupid = biz.getString(GROUPID);
        if (biz.containsKey(GROUPTYPE))
            header.mGroupType = biz.getIntValue(GROUPTYPE);
        if (biz.containsKey(DEGRADE)) {
            JSONObject degradeJson = biz.getJSONObject(DEGRADE);
            if (degradeJson.containsKey(DEGREETEXT)) header.mDegreeText = degradeJson.getString(DEGREETEXT);
            if (degradeJson.containsKey(DEGREETYPE)) {
                // The strategy is kept as raw text, which handleDegradeType later parses for the
                // key "0". It is also read here as an object to get its default entry.
                header.mDegreeType = degradeJson.getString(DEGREETYPE);
                JSONObject map = degradeJson.getJSONObject(DEGREETYPE);
                if (map.containsKey(DEGRADEDEFALUTTYPE))
                    header.mDegradeDefaultType = map.getIntValue(DEGRADEDEFALUTTYPE);
            }
        }
        if (biz.containsKey(EXPIRETIME))
            header.mExpTime = biz.getIntValue(EXPIRETIME);
        if (biz.containsKey(ACTION)) {
            JSONArray array = biz.getJSONArray(ACTION);
            // The action array is wrapped back into an object so Template stores it as one JSON
            // string. For example, [1,2] becomes {"action":[1,2]}.
            header.mActionJson = "{\"" + ACTION + "\":" + array.toString() + "}";
        }
        return header;
    }

    // A degrade type of 2 drops the template; any other type is stored on it.
    private Template handleDegradeType(Template msg, String degreeType, int defaultType) {
        IpChange $ipChange = TemplateParser.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Template) $ipChange.ipc$dispatch("handleDegradeType.(Lcom/taobao/wangxin/inflater/data/bean/Template;Ljava/lang/String;I)Lcom/taobao/wangxin/inflater/data/bean/Template;", new Object[]{this, msg, degreeType, new Integer(defaultType)});
        }

        // With no strategy text and a default of 2, the template is dropped at once. Otherwise an
        // explicit strategy takes precedence over the default.
        if (degreeType != null || defaultType != 2) {
            try {
                if (degreeType == null) {
                    msg.setDegreeType(String.valueOf(defaultType));
                } else {
                    JSONObject json = JSON.parseObject(degreeType);
                    // The strategy object is looked up under the key "0". For example, {"0":3}
                    // stores "3", while {"0":2} drops the template.
                    String key = String.valueOf(0);
                    if (json != null && json.containsKey(key)) {
                        int type = json.getIntValue(key);
                        if (type != 2) {
                            msg.setDegreeType(String.valueOf(type));
                        } else {
                            return null;
                        }
                    } else if (json != null && !json.containsKey(key) || json == null) {
                        if (defaultType != 2) {
                            msg.setDegreeType(String.valueOf(defaultType));
                        } else {
                            return null;
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed strategy text is printed, and the template is kept with no degrade
                // type set.
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return msg;
    }

}
