/*
 * Carries one split-flow request and its result: the target account, an optional group id or
 * appkey, and the request parameters sent to the remote dispatcher. The dispatched nick and the
 * raw JSON result are filled in after the request succeeds. Every constructor lowercases userId
 * but stores the original-case id under the toId parameter key, which SplitFlowManager strips from
 * the parameters to address the request.
 */
package com.taobao.message.biz.splitflow;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EServiceContact implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 接待帐号
     */
    public String userId;

    /**
     * 可选，设置当前联系组，会按照该组进行接待分流
     */
    public int groupId;

    /**
     * 可选，设置店铺帐号，会根据店铺应用的接待分流策略，进行分流
     */
    public String appkey;


    /**
     * Field initializers run before constructor bodies, so eserviceParam already exists when
     * addToId runs here. A null userId throws NullPointerException at toLowerCase.
     */
    public EServiceContact(String userId) {
        super();
        this.userId = userId.toLowerCase();
        addToId(userId);
    }

    public EServiceContact(String userId, int groupId) {
        super();
        this.userId = userId.toLowerCase();
        this.groupId = groupId;
        addToId(userId);
    }

    public EServiceContact(String userId, String appkey) {
        super();
        this.userId = userId.toLowerCase();
        this.appkey = appkey;
        addToId(userId);
    }

    /**
     * 分流请求参数
     */
    public Map<String, String> eserviceParam = new HashMap<String, String>();

    @Deprecated
    public boolean changeToMainAccount = true;
    /**
     * 默认为true,需要走旁路
     */
    public boolean needByPass = true;

    /**
     * 分流后的dispatchNick
     */
    public String dispatchNick;

    /**
     * 分流的结果
     */
    public String fenliuParams;

    /**
     * putAll merges rather than replaces, so a toId in the argument overwrites the one added by
     * the constructor. addToId then restores a toId only if the argument map left none.
     */
    public void setEserviceParam(Map<String, String> eserviceParam) {
        this.eserviceParam.putAll(eserviceParam);
        addToId(userId);
    }

    public Map<String, String> getEserviceParam() {
        return eserviceParam;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("userid:").append(userId)
                .append(" appkey:").append(appkey)
                .append(" groupId:").append(groupId)
                .append(" needByPass:").append(needByPass)
                .append(" changeToMainAccount:").append(changeToMainAccount);
        return builder.toString();
    }

    /**
     * 参数中没有toId时补上
     */
    private void addToId(String toId) {
        // toId is written only when absent and non-empty, so it never overwrites a caller-supplied
        // toId.
        if (!eserviceParam.containsKey("toId") && !TextUtils.isEmpty(toId)) {
            eserviceParam.put("toId", toId);
        }
    }

}
