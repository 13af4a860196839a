/*
 * Builds a detail node from a fastjson object by copying the optional startTime, endTime and
 * status values and collecting the "tags" array as strings. initTags and the converter's methods
 * each hand their call to a set $ipChange hook instead of running their own body.
 */
package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

import app.media.Converter3;
import app.media.JsonUtils2;

public class MeiLiHuiNode extends DetailNode {
    public static transient volatile IpChange $ipChange;

    public static final short AVAILABLE = 1;

    public long startTime; // -- 开始时间

    public long endTime;   // -- 结束时间

    public int status; // -- 状态

    public ArrayList<String> tags;

    public MeiLiHuiNode(JSONObject jsonObject) {
        super(jsonObject);

        // getLong returns null when the key is absent, and the null check leaves the field at its
        // default 0 rather than unboxing null, which would throw NullPointerException; the same
        // holds for endTime and status.
        Long startTime = jsonObject.getLong("startTime");
        if (startTime != null) {
            this.startTime = startTime;
        }
        Long endTime = jsonObject.getLong("endTime");
        if (endTime != null) {
            this.endTime = endTime;
        }
        Integer status = jsonObject.getInteger("status");
        if (status != null) {
            this.status = status;
        }

        // Runs after super(jsonObject), because initTags reads the inherited data field rather
        // than jsonObject.
        this.tags = initTags();
    }

    private ArrayList<String> initTags() {
        IpChange change = $ipChange;
        // When the hook is set, this instance goes to ipc$dispatch with a method signature string,
        // and the local body is skipped.
        if (change != null && change instanceof IpChange) {
            return (ArrayList) change.ipc$dispatch("initTags.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return JsonUtils2.parseList(data.getJSONArray("tags"), new Converter3() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object convert(Object o) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return change.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, o});
                }
                return a(o);
            }

            public String a(Object o) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (String) change.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;",
                            new Object[]{this, o});
                }
                // A non-string value here throws ClassCastException.
                return (String) o;
            }
        });
    }

    /**
     * Always throws InstantReloadException, reporting the requested name and its hash code.
     */
    public static Object ipc$super(MeiLiHuiNode node, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/detail/datasdk/model/datamodel/node/MeiLiHuiNode"));
    }
}
