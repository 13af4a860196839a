/*
 * Builds the designer home screen model from a loosely typed map, usually a parsed response body.
 * fromMap reads the protocol flags and three optional sections, personal, entrance and
 * completePersonal, copies their strings into public fields and resolves target URLs to classes
 * through DesignerUtil.resolveFragmentClass. Any section that is missing leaves its fields at the
 * defaults declared below.
 */
package com.taobao.homeai.designer.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.designer.DesignerUtil;

import java.util.List;
import java.util.Map;

public class DesignerHomeModel extends BaseModel2 {

    public transient static volatile IpChange $ipChange;

    public boolean showProtocol = false;
    public String protocolUrl = "";//注册协议链接

    /**
     * 个人信息
     */
    public String avatarUrl = "";//头像
    public String nickName = "";//名字
    public String introduction = "";//简介
    public String personalTargetUrl = "";//跳转地址
    /**
     * Resolved from personalTargetUrl in fromMap; stays null when the personal section is absent.
     */
    public Class<?> personalTargetClass = null;

    //完善信息
    public String completeTip = null;
    /**
     * These two default to null rather than empty strings and stay null unless completePersonal is
     * present in the map.
     */
    public Class<?> completeTargetClass = null;

    /**
     * 入口信息 -- 使用前3个入口
     */
    public String entranceOneImageUrl = "";
    public String entranceOneTargetUrl = "";
    public Class<?> entranceOneTargetClass = null;
    public String entranceTwoImageUrl = "";
    public String entranceTwoTargetUrl = "";
    public Class<?> entranceTwoTargetClass = null;
    public String entranceThreeImageUrl = "";

    public DesignerHomeModel() {
    }

    public static DesignerHomeModel fromMap(Map map) {
        DesignerHomeModel result;
        // When a patch dispatcher is installed in $ipChange, the whole call is handed to it and
        // the body below does not run.
        if (null != ($ipChange = DesignerHomeModel.$ipChange)) {
            result = (DesignerHomeModel) $ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/taobao/homeai/designer/model/f;", new Object[]{map});
        } else {
            result = new DesignerHomeModel();

            // A null map returns an instance carrying only the field defaults.
            if (map != null) {
                // Only a value exactly equal to "true" sets the flag; "TRUE" or "1" leave it
                // false.
                result.showProtocol = nullToEmpty((String) map.get("showProtocol")).equals("true");
                result.protocolUrl = nullToEmpty((String) map.get("protocolUrl"));

                JSONObject personal = (JSONObject) map.get("personal");
                JSONArray entrance = (JSONArray) map.get("entrance");
                JSONObject completePersonal = (JSONObject) map.get("completePersonal");

                //第一专区，个人信息
                if (personal != null) {
                    result.avatarUrl = nullToEmpty((String) personal.get("avatarUrl"));
                    result.nickName = nullToEmpty((String) personal.get("nick"));
                    result.introduction = nullToEmpty((String) personal.get("introduction"));

                    result.personalTargetUrl = nullToEmpty((String) personal.get("targetUrl"));
                    result.personalTargetClass = DesignerUtil.resolveFragmentClass(result.personalTargetUrl);
                }

                //第二专区，入口信息
                if (entrance != null && entrance.size() >= 3) {
                    Map entranceOne = (Map) entrance.get(0);
                    result.entranceOneImageUrl = nullToEmpty((String) entranceOne.get("imageUrl"));
                    result.entranceOneTargetUrl = (String) entranceOne.get("targetUrl");
                    result.entranceOneTargetClass = DesignerUtil.resolveFragmentClass(result.entranceOneTargetUrl);

                    Map entranceTwo = (Map) entrance.get(1);
                    result.entranceTwoImageUrl = nullToEmpty((String) entranceTwo.get("imageUrl"));
                    result.entranceTwoTargetUrl = (String) entranceTwo.get("targetUrl");
                    result.entranceTwoTargetClass = DesignerUtil.resolveFragmentClass(result.entranceTwoTargetUrl);

                    // Only the image of the third entrance is read.
                    Map entranceThree = (Map) entrance.get(2);
                    result.entranceThreeImageUrl = nullToEmpty((String) entranceThree.get("imageUrl"));
                }

                if (completePersonal != null) {
                    result.completeTip = nullToEmpty((String) completePersonal.get("tip"));
                    // This target URL is resolved to a class but not kept as a string field.
                    result.completeTargetClass = DesignerUtil.resolveFragmentClass(nullToEmpty((String) completePersonal.get("targetUrl")));
                }
            }
        }
        return result;
    }
}
