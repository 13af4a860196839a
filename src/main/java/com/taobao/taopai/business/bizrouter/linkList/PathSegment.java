/*
 * Names one step of a workflow path by alias and page name. Equality looks only at alias, so two
 * segments with the same alias but different page names are equal, and both fields start as empty
 * strings.
 */
package com.taobao.taopai.business.bizrouter.linkList;

import com.android.alibaba.ip.runtime.IpChange;

public class PathSegment {
    public static transient volatile IpChange $ipChange;
    public String alias = "";
    public String pageName = "";

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if (obj == null) {
            return false;
        } else {
            if (!(obj instanceof PathSegment)) {
                return false;
            }
            String otherAlias = ((PathSegment) obj).alias;
            // A null alias on the other side matches only a null alias here.
            if (otherAlias != null) {
                return otherAlias.equals(this.alias);
            }
            String ownAlias = this.alias;
            return ownAlias != null ? ownAlias.equals(otherAlias) : true;
        }
    }
}
