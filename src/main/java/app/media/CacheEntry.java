/*
 * Holds one page request: name, version, parameter map and type, read through ICacheEntry by the
 * request code. clone copies the entry and gives it its own copy of the params map, so edits to
 * the copy's parameters leave the original's untouched.
 */
package app.media;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Current page entry information.
 *
 */
public class CacheEntry implements ICacheEntry {

    public String pageName;

    public String version;

    public HashMap params;

    public int type;

    @Override
    public Object clone(){
        try {
            // Cannot throw in practice, since ICacheEntry extends Cloneable; the fields are copied
            // as is, so params would still be shared without the next step.
            CacheEntry entry = (CacheEntry) super.clone();
            if (getParams() != null) {
                // HashMap.clone copies the map but not its values; entries changed by key on the
                // copy do not reach the original.
                entry.setParams((HashMap) getParams().clone());
            }
            return entry;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public String getVersion() {
        // Null and empty both fall back to "1.0", so callers never get an empty version.
        if(TextUtils.isEmpty(version)){
            return "1.0";
        }else{
            return version;
        }
    }

    @Override
    public HashMap getParams() {
        return params;
    }

    public void setParams(HashMap params) {
        this.params = params;
    }
}
