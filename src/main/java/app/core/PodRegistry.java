/*
 * Builds pod names under a fixed "com.alibaba.mtl.mudp." prefix, using a tag held by one lazily
 * created shared instance. create stores the tag, and getPodName and getPodNames join the prefix,
 * tag and name with dots. Every method first checks the static $ipChange field and, when it is
 * set, returns whatever its dispatch yields instead of running the body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class PodRegistry {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until create runs while $ipChange is unset.
     */
    private static PodRegistry instance = null;
    private String tag;

    /**
     * Only the first call's argument sets the tag. Later calls return the same instance and ignore
     * their argument.
     */
    public static PodRegistry create(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PodRegistry) ipChange.ipc$dispatch("create.(Ljava/lang/String;)Ltb/ekr;", new Object[]{tag});
        }
        if (instance == null) {
            instance = new PodRegistry(tag);
        }
        return instance;
    }

    private PodRegistry(String tag) {
        this.tag = tag;
    }

    /**
     * With tag "x" and name "main", this returns "com.alibaba.mtl.mudp.x.main".
     */
    public String getPodName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPodName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, name});
        }
        return "com.alibaba.mtl.mudp." + this.tag + "." + name;
    }

    public String[] getPodNames() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String[]) ipChange.ipc$dispatch("getPodNames.()[Ljava/lang/String;", new Object[]{this});
        }
        // Yields four names in this order, with the suffixes main, dynamic, instantpatch and
        // dexpatch, each built the same way as in getPodName.
        return new String[]{"com.alibaba.mtl.mudp." + this.tag + ".main", "com.alibaba.mtl.mudp." + this.tag + ".dynamic", "com.alibaba.mtl.mudp." + this.tag + ".instantpatch", "com.alibaba.mtl.mudp." + this.tag + ".dexpatch"};
    }
}
