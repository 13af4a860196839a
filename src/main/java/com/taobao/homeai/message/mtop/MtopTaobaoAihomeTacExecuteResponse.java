/*
 * Response body for the execute service: the reply's data is held as a fastjson JSONObject, which
 * the profile query indexes by the request code.
 */
package com.taobao.homeai.message.mtop;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeTacExecuteResponse extends BaseOutDo  implements Serializable{

    /**
     * Stays null until the parser or setData fills it, so callers indexing it must handle null.
     */
    public JSONObject data;

    public static transient volatile IpChange $ipChange;

    @Override
    public JSONObject getData() {
        if (null != $ipChange) {
            return (JSONObject) $ipChange.ipc$dispatch("getData.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        return data;
    }

    public void setData(JSONObject data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setData.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }
}
