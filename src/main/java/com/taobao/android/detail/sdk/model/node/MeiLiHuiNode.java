/*
 * Builds a detail node from a JSON object by copying optional startTime, endTime and status
 * numbers and a list of tag strings into public fields. A key that is absent leaves its field at
 * the Java default of zero. Tags are turned into a list through DataUtils.toList with an anonymous
 * converter that casts each element to String. initTags and the converter's methods first check
 * their $ipChange hook and, when one is set, return the patch's result instead of running their
 * own body.
 */
package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;

import java.util.ArrayList;

public class MeiLiHuiNode extends DetailNode {
    // Hot-patch hook: when set, method calls are dispatched to the patch by signature string.
    public static transient volatile IpChange $ipChange;
    public static final short AVAILABLE = 1;

    public long startTime;
    public long endTime;
    public int status;
    public ArrayList<String> tags;

    public MeiLiHuiNode(JSONObject root) {
        super(root);

        // fastjson returns null for a missing key, so the null check keeps the default 0 rather
        // than failing on unboxing.
        Long startTime = root.getLong("startTime");
        if (startTime != null) {
            this.startTime = startTime.longValue();
        }

        Long endTime = root.getLong("endTime");
        if (endTime != null) {
            this.endTime = endTime.longValue();
        }

        Integer status = root.getInteger("status");
        if (status != null) {
            this.status = status.intValue();
        }

        // Filled last, after the scalar fields have been read from the same root.
        tags = initTags();
    }

    private ArrayList<String> initTags() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ArrayList) change.ipc$dispatch("initTags.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return DataUtils.toList(root.getJSONArray("tags"), new Converter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object convert(Object obj) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return change.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
                }
                // The work is split through a() so that either method can be patched on its own.
                return a(obj);
            }

            public String a(Object obj) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (String) change.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;",
                            new Object[]{this, obj});
                }
                // An element that is not a String makes this cast throw ClassCastException.
                return (String) obj;
            }
        });
    }

    /**
     * No method name is matched here, so every call ends in an InstantReloadException that reports
     * the name and its hash code.
     */
    public static Object ipc$super(MeiLiHuiNode node, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/detail/sdk/model/node/MeiLiHuiNode"));
    }
}
