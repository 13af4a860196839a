/*
 * Holds one trace step and turns it into the flat map passed to the monitor adapter.
 * FullLinkHelper builds it through one of the two field constructors, optionally swaps in an ext
 * map, then calls modelToMap. The setters and setData/getData allow the same fields to be filled
 * one by one. modelToMap checks the required fields first and, in debug builds, throws on an
 * invalid model instead of converting it.
 */
package com.taobao.message.datasdk.kit.fulllink;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FullLinkModel {

    public static transient volatile IpChange $ipChange;
    public String usrId;
    public String traceType;
    public String traceId;
    public String uniqId;
    public String stepId;
    public String parent;
    public String code;
    /**
     * The step's report time in milliseconds; FullLinkHelper fills it from
     * System.currentTimeMillis.
     */
    public long time;
    /**
     * beginTime has no setter or constructor argument, so it stays 0 unless a caller assigns the
     * public field. modelToMap always emits it as bgtm.
     */
    public long beginTime; //开始时间
    public String message;
    /**
     * Extra fields merged into the output by modelToMap. It starts as an empty map so that setData
     * works on a new model.
     */
    private Map<String, Object> ext = new HashMap<>();

    /**
     * Leaves every String field null, so modelToMap on such a model throws in debug builds until
     * the required fields are set.
     */
    public FullLinkModel() {

    }

    public FullLinkModel(String usrId,
                         String traceType,
                         String traceId,
                         String uniqId,
                         String stepId,
                         String parent,
                         String code,
                         long time,
                         String message) {
        super();
        this.usrId = usrId;
        this.traceType = traceType;
        this.traceId = traceId;
        this.uniqId = uniqId;
        this.stepId = stepId;
        this.parent = parent;
        this.code = code;
        this.time = time;
        this.ext = new HashMap<>();
        this.message = message;
    }

    /**
     * Constructor for a trace's first step. The parent is fixed to "-1", which counts as non-empty
     * for isValid.
     */
    public FullLinkModel(
            String usrId,
            String traceType,
            String traceId,
            String uniqId,
            String stepId,
            String code,
            long time,
            String message) {
        this(usrId, traceType, traceId, uniqId, stepId, "-1", code, time, message);
    }


    public void setUsrId(String usrId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setUsrId.(Ljava/lang/String;)V", new Object[]{this, usrId});
            return;
        }
        this.usrId = usrId;
    }

    public void setTraceType(String traceType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTraceType.(Ljava/lang/String;)V", new Object[]{this, traceType});
            return;
        }
        this.traceType = traceType;
    }

    public void setTraceId(String traceId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTraceId.(Ljava/lang/String;)V", new Object[]{this, traceId});
            return;
        }
        this.traceId = traceId;
    }

    public void setUniqId(String uniqId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setUniqId.(Ljava/lang/String;)V", new Object[]{this, uniqId});
            return;
        }
        this.uniqId = uniqId;
    }

    public void setStepId(String stepId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setStepId.(Ljava/lang/String;)V", new Object[]{this, stepId});
            return;
        }
        this.stepId = stepId;
    }

    public void setParent(String parent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setParent.(Ljava/lang/String;)V", new Object[]{this, parent});
            return;
        }
        this.parent = parent;
    }

    public void setCode(String code) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setCode.(Ljava/lang/String;)V", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    public void setTime(long time) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTime.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        this.time = time;
    }

    /**
     * Writes into the current ext map. After setExt this is the caller's own map, so the caller
     * sees the entry too.
     */
    public void setData(String key, Object data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setData.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, data});
            return;
        }
        ext.put(key, data);
    }

    public Object getData(String key) {
        if (null != $ipChange) {
            return $ipChange.ipc$dispatch("getData.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});
        }
        return ext.get(key);
    }

    /**
     * Stores the given map itself rather than a copy, so later changes by the caller show up in
     * modelToMap. FullLinkHelper passes only non-empty maps here.
     */
    public void setExt(Map<String, Object> ext) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setExt.(Ljava/util/Map;)V", new Object[]{this, ext});
            return;
        }
        this.ext = ext;
    }

    public void setMessage(String message) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setMessage.(Ljava/lang/String;)V", new Object[]{this, message});
            return;
        }
        this.message = message;
    }

    /**
     * Requires usrId, traceType, traceId, stepId, parent and code to be non-empty; uniqId,
     * message, time and ext are not checked. Example: a first step with code "" fails even though
     * its parent is "-1".
     */
    private boolean isValid() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("isValid.()Z", new Object[]{this});
        }
        return !(TextUtils.isEmpty(usrId)
                || TextUtils.isEmpty(traceType)
                || TextUtils.isEmpty(traceId)
                || TextUtils.isEmpty(stepId)
                || TextUtils.isEmpty(parent)
                || TextUtils.isEmpty(code));
    }

    public Map<String, Object> modelToMap() {
        if (null != $ipChange) {
            return (Map) $ipChange.ipc$dispatch("modelToMap.()Ljava/util/Map;", new Object[]{this});
        }
        // Outside debug builds an invalid model is still converted, so missing fields reach the
        // monitor as null values.
        if (!isValid() && Env.isDebug()) {
            throw new RuntimeException(this + " is invalid");
        }
        // Fields map to fixed keys: usrId to uid, traceType to tctp, traceId to tcid, beginTime to
        // bgtm and time to ttime. The rest keep their own names.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", usrId);
        map.put("tctp", traceType);
        map.put("tcid", traceId);
        map.put("uniqId", uniqId);
        map.put("stepId", stepId);
        map.put("parent", parent);
        map.put("code", code);
        map.put("bgtm", beginTime);
        map.put("ttime", time);
        // message is added only when non-empty, unlike the fields above, which go in even when
        // null.
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }
        // ext goes in last, so an ext entry with a base key name such as "code" replaces the
        // model's own value.
        if (!CollectionUtil.isEmpty(ext)) {
            map.putAll(ext);
        }
        return map;
    }

    @Override
    public String toString() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "FullLinkModel{" +
                "usrId='" + usrId + '\'' +
                ", traceType='" + traceType + '\'' +
                ", traceId='" + traceId + '\'' +
                ", uniqId='" + uniqId + '\'' +
                ", stepId='" + stepId + '\'' +
                ", parent='" + parent + '\'' +
                ", code='" + code + '\'' +
                ", time=" + time +
                ", message='" + message + '\'' +
                ", ext=" + ext +
                '}';
    }
}
