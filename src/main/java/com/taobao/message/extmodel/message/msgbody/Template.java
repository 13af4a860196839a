/*
 * Keeps a template's raw and inner content as entries in one ext map rather than in fields, so
 * setExt swaps both at once. Each content accessor goes through getExt() and hands the map and a
 * key from Field to ValueUtil. setRawContent pairs with getRawContent on rawContent, and
 * setInnerContent with getInnerContent on innerContent. Every method forwards to the static
 * $ipChange dispatcher when one is set.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.HashMap;
import java.util.Map;

public class Template {
    public static transient volatile IpChange $ipChange;

    /**
     * Starts as an empty HashMap, so the content setters have a map to write into before setExt is
     * ever called.
     */
    private Map ext = new HashMap();

    public String getRawContent() {
        IpChange $ipChange = Template.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getRawContent.()Ljava/lang/String;", new Object[]{this});
        }
        // Reads through getExt() rather than the field, so the map installed by setExt, or one
        // returned by a dispatched getExt, is the one consulted.
        return ValueUtil.getString(getExt(), Field.RAW_CONTENT);
    }

    public Map getExt() {
        IpChange $ipChange = Template.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Map) $ipChange.ipc$dispatch("getExt.()Ljava/util/Map;", new Object[]{this});
        }
        return ext;
    }

    public void setRawContent(String s) {
        IpChange $ipChange = Template.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setRawContent.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }
        // Writes under the same rawContent key that getRawContent reads, so a value set here is
        // looked up there.
        ValueUtil.putValue(getExt(), Field.RAW_CONTENT, s);
    }

    public void setExt(Map linkedMap) {
        IpChange $ipChange = Template.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setExt.(Ljava/util/Map;)V", new Object[]{this, linkedMap});
            return;
        }
        // Replaces the map reference: content put in the old map is no longer reachable through
        // these accessors, and the new map stays shared with the caller.
        this.ext = linkedMap;
    }

    public void setInnerContent(String s) {
        IpChange $ipChange = Template.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setInnerContent.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }
        ValueUtil.putValue(getExt(), Field.INNER_CONTENT, s);
    }

    public String getInnerContent() {
        IpChange $ipChange = Template.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getInnerContent.()Ljava/lang/String;", new Object[]{this});
        }
        return ValueUtil.getString(getExt(), Field.INNER_CONTENT);
    }

    /**
     * Keys used inside the ext map; changing either value moves where content is stored and read,
     * so maps filled before the change would no longer match.
     */
    public interface Field {
        String RAW_CONTENT = "rawContent";
        String INNER_CONTENT = "innerContent";
    }
}
