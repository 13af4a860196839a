// Stand-in for jsmodel.bean.JSTarget, a class that the first commit uses and holds in no file of its package, written from its callers: An account reference (account type and id) in the form handed to scripts and templates.
package jsmodel.bean;

import com.taobao.message.service.inter.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An account reference (account type and id) in the form handed to scripts and templates.
 */
public class JSTarget implements Serializable {
    public String targetType;
    public String targetId;

    /**
     * Null for a null target.
     */
    public static JSTarget convert(Target target) {
        if (target == null) {
            return null;
        }
        JSTarget jsTarget = new JSTarget();
        jsTarget.targetType = target.getTargetType();
        jsTarget.targetId = target.getTargetId();
        return jsTarget;
    }

    public static List<JSTarget> convertList(List<Target> targets) {
        if (targets == null) {
            return null;
        }
        List<JSTarget> list = new ArrayList<>(targets.size());
        for (Target target : targets) {
            list.add(convert(target));
        }
        return list;
    }

    /**
     * Null for a null JSTarget.
     */
    public static Target restore(JSTarget jsTarget) {
        return jsTarget == null ? null : Target.obtain(jsTarget.targetType, jsTarget.targetId);
    }
}
