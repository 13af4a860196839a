/*
 * Unwraps an API response into page, data and extra-parameter nodes. The constructor takes the
 * value under the first key of "data" and reads its "success" flag and inner "data" object. On
 * failure it only records the error code and message. On success it runs field decryption on the
 * inner object, reads pageName, and builds each node in its own try block, so a failing node is
 * replaced by one built from an empty object.
 */
package com.taobao.android.bifrost.data.model.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Set;

import app.media.JsonFieldDecryptor;
import app.media.JsonHelper;

public class NodeBundle extends BaseNode {
    public static transient volatile IpChange $ipChange;

    public PageNode pageNode;
    public DataNode dataNode;
    public ExtraParamsNode paramsNode;

    public JSONObject orgRoot; // api data
    public JSONObject root; // 有效数据

    public String pageName;

    private NodeBundle() {
    }

    public NodeBundle(JSONObject orgRoot) throws RuntimeException {
        this.orgRoot = orgRoot;

        // A missing "data" object makes keySet throw NullPointerException; an empty one stops
        // parsing with a RuntimeException.
        JSONObject dataRoot = orgRoot.getJSONObject("data");
        Set<String> keys = dataRoot.keySet();
        if (keys.isEmpty()) {
            throw new RuntimeException("parse node-jsonObject error");
        }
        JSONObject finalResult = dataRoot.getJSONObject(keys.iterator().next());
        this.root = finalResult.getJSONObject("data");

        // parseBoolean is true only for the text "true" in any case, so a missing flag counts as
        // failure and the three nodes stay null.
        isSuccess = Boolean.parseBoolean(finalResult.getString("success"));

        if (!isSuccess) {
            errorCode = finalResult.getString("errorCode");
            errorMsg = finalResult.getString("errorMsg");
            return;
        }

        if (this.root == null || "".equalsIgnoreCase(this.root.toJSONString())) {
            throw new RuntimeException("parse data is null");
        }

        // Runs before pageName and the nodes read root, so whatever it changes in root is what
        // they see.
        JsonFieldDecryptor.decryptFields(this.root);

        pageName = JsonHelper.nullToEmpty(this.root.getString("pageName"));

        try {
            dataNode = new DataNode(this.root);
        } catch (Throwable throwable) {
            dataNode = new DataNode(new JSONObject());
        }

        try {
            // A missing "page" key passes null, which makes PageNode throw; the catch then yields
            // a page with hasNextPage false.
            pageNode = new PageNode(this.root.getJSONObject("page"));
        } catch (Throwable throwable) {
            pageNode = new PageNode(new JSONObject());
        }

        try {
            paramsNode = new ExtraParamsNode(this.root.getJSONObject("extraParams"));
        } catch (Throwable throwable) {
            paramsNode = new ExtraParamsNode(new JSONObject());
        }
    }

    public static Object ipc$super(NodeBundle bundle, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/NodeBundle"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Lets any Throwable escape unchecked through the generic type; the return type only allows
     * writing throw rethrow$(...), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
