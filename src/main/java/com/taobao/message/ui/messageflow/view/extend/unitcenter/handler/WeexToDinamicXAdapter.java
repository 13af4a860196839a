/*
 * Singleton that rewrites incoming messages using a JSON configuration read once through an
 * injected IOrangeConfigProvider. setOrangeConfigProvider parses that configuration, passing
 * DEFAULT_VALUE as the second argument, into a URL-to-template-id table and a data-adapter table.
 * Until it succeeds, the other methods change nothing. weexUrl2TemplateId sets messageVO.msgType
 * from the message's wxTplUrl, and optuUiData then builds the JSON used for rendering, reshaping
 * it only when that type differs from the raw one.
 */
package com.taobao.message.ui.messageflow.view.extend.unitcenter.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.Set;

public class WeexToDinamicXAdapter {


    private static final String ORANGE_NAME_WEEX2DINAMICX = "weex2DinamicX";
    private static final String KEY_URL_TEMPLATEID = "url2TemplateId";
    private static final String KEY_DATA_ADAPTER = "dataAdapter";
    private static final String KEY_WEEX_TPLURL = "wxTplUrl";
    private static final String KEY_WXDATA = "wxData";
    private static final String DEFAULT_VALUE = "{\n" +
            "    \"url2TemplateId\": {\n" +
            "        \"http://market.m.taobao.com/app/tb-chatting/feed-cards/tmall_card?wh_ttid=native\": \"50001\",\n" +
            "        \"http://h5.m.taobao.com/js/chatting/redPacketRain_\": \"50001\",\n" +
            "        \"https://market.m.taobao.com/app/tb-chatting/feed-cards/weitao?wh_ttid=native\": \"50001\",\n" +
            "        \"https://market.m.taobao.com/app/tb-chatting/feed-cards/ssr?wh_ttid=native\": \"50001\",\n" +
            "        \"http://market.m.taobao.com/apps/market/interactchat/index.html?wh_ttid=native\": \"50001\",\n" +
            "        \"https://market.m.taobao.com/apps/market/msgrax/card-a-1.html?wh_ttid=native\": \"50001\"\n" +
            "    },\n" +
            "    \"dataAdapter\": {}\n" +
            "}";
    /**
     * Both tables stay null until setOrangeConfigProvider succeeds, and url2TemplateIdJsonObject
     * is also written at runtime as a cache of resolved URLs.
     */
    private JSONObject url2TemplateIdJsonObject;
    private JSONObject dataAdapterJsonObject;


    /**
     * Set only when the configuration parses to a non-null object, so a failed parse lets a later
     * call try again, while after success further providers are ignored.
     */
    private boolean isInit = false;

    private static final WeexToDinamicXAdapter instance = new WeexToDinamicXAdapter();

    private WeexToDinamicXAdapter() {
    }


    public static WeexToDinamicXAdapter getInstance() {
        return instance;
    }


    public interface IOrangeConfigProvider {
        String getBusinessConfig(String name, String key);
    }

    private IOrangeConfigProvider orangeConfigProvider;

    public void setOrangeConfigProvider(IOrangeConfigProvider orangeConfigProvider) {
        if (isInit || orangeConfigProvider == null) {
            return;
        }
        this.orangeConfigProvider = orangeConfigProvider;
        JSONObject rootJsonObject = JSON.parseObject(orangeConfigProvider.getBusinessConfig(ORANGE_NAME_WEEX2DINAMICX, DEFAULT_VALUE));
        if (rootJsonObject != null) {
            url2TemplateIdJsonObject = rootJsonObject.getJSONObject(KEY_URL_TEMPLATEID);
            dataAdapterJsonObject = rootJsonObject.getJSONObject(KEY_DATA_ADAPTER);
            isInit = true;
        }
    }


    /**
     * Without a provider this counts as enabled; with one, only the exact string "1" enables it.
     */
    public boolean isEnableDinamicX() {
        if (orangeConfigProvider != null) {
            return "1".equals(orangeConfigProvider.getBusinessConfig("enableDinamicX", "1"));
        }
        return true;
    }


    /**
     * url 2 templateid
     */
    public void weexUrl2TemplateId(Message message, MessageVO messageVO) {
        if (isEnableDinamicX() && orangeConfigProvider != null && url2TemplateIdJsonObject != null) {
            JSONObject jsonObject = JSON.parseObject(message.getMsgData());
            String wxTplUrl = jsonObject.getString(KEY_WEEX_TPLURL);
            if (wxTplUrl != null) {
                int code = 0;
                Set<String> keys = url2TemplateIdJsonObject.keySet();
                // An exact URL match reads the stored id directly. Otherwise every key contained
                // in the URL is tried, the code ends as the value of the last matching key in
                // iteration order, and each non-zero match is cached under the full URL. Example:
                // if key K maps to 7, the URL K+"&x=1" gets 7 and becomes its own key.
                if (!url2TemplateIdJsonObject.containsKey(wxTplUrl)) {
                    // Iterates over an array copy because the loop puts new keys into the same
                    // object it walks.
                    for (String key : keys.toArray(new String[0])) {
                        if (key != null && wxTplUrl.contains(key)) {
                            code = url2TemplateIdJsonObject.getIntValue(key);
                            if (code != 0) {
                                url2TemplateIdJsonObject.put(wxTplUrl, code);
                            }
                        }
                    }

                } else {
                    code = url2TemplateIdJsonObject.getInteger(wxTplUrl);
                }
                // A result of 0 leaves msgType untouched, so 0 means no match.
                if (code != 0) {
                    messageVO.msgType = code;
                }
            }

        }
    }


    public JSONObject optuUiData(Message message, MessageVO messageVO) {
        JSONObject jsonObject = JSON.parseObject(message.getMsgData());
        String wxTplUrl = jsonObject.getString(KEY_WEEX_TPLURL);
        // Reshaping happens only when messageVO.msgType differs from the raw message's type, and
        // only for raw types 110 and 141.
        if (orangeConfigProvider != null && dataAdapterJsonObject != null && message.getMsgType() != messageVO.msgType) {
            if (message.getMsgType() == 110 ||
                    message.getMsgType() == 141) {
                //按 dataAdapter 中配置的路径，把深层字段提到顶层
                if (dataAdapterJsonObject != null &&
                        !dataAdapterJsonObject.keySet().isEmpty() &&
                        !TextUtils.isEmpty(wxTplUrl)) {
                    // The dataAdapter entry is a dot path. For example, "a.b.c" walks
                    // jsonObject.a.b and copies its c value to the top-level key c, then returns
                    // the root without the wxData unwrapping below.
                    String keys = dataAdapterJsonObject.getString(wxTplUrl);
                    if (!TextUtils.isEmpty(keys)) {
                        JSONObject tempJsonObject = jsonObject;
                        String[] result = keys.split("\\.");
                        for (int i = 0; i < result.length; i++) {
                            if (i != (result.length - 1)) {
                                tempJsonObject = tempJsonObject.getJSONObject(result[i]);
                            } else {
                                jsonObject.put(result[i], tempJsonObject.get(result[i]));
                            }
                        }
                        return jsonObject;
                    }
                }
                //weex 的wxdata 也是个string
                JSONObject wxDate = JSON.parseObject(jsonObject.getString(KEY_WXDATA));
                if (wxDate == null) {
                    return jsonObject;
                }
                String wxdataString = wxDate.getString(KEY_WXDATA);
                if (TextUtils.isEmpty(wxdataString)) {
                    jsonObject.put(KEY_WXDATA, wxDate);
                } else {
                    wxDate.put(KEY_WXDATA, JSON.parseObject(wxdataString));
                    jsonObject = wxDate;
                }
            }
        }
        return jsonObject;
    }
}
