package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class PodRegistry {
    public static transient volatile IpChange $ipChange;
    private static PodRegistry instance = null;
    private String tag;

    /**
     * Only the first call's str sets the tag. Later calls return the same instance and ignore
     * their argument.
     */
    public static PodRegistry create(String str) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (PodRegistry) ipChange2.ipc$dispatch("create.(Ljava/lang/String;)Ltb/ekr;", new Object[]{str});
        }
        if (instance == null) {
            instance = new PodRegistry(str);
        }
        return instance;
    }

    private PodRegistry(String str) {
        this.tag = str;
    }

    /**
     * With tag "x" and str "main", this returns "com.alibaba.mtl.mudp.x.main".
     */
    public String getPodName(String str) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (String) ipChange2.ipc$dispatch("getPodName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        }
        return "com.alibaba.mtl.mudp." + this.tag + "." + str;
    }

    /**
     * Builds a new array on each call, always in the order main, dynamic, instantpatch, dexpatch.
     */
    public String[] getPodNames() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (String[]) ipChange2.ipc$dispatch("getPodNames.()[Ljava/lang/String;", new Object[]{this});
        }
        return new String[]{"com.alibaba.mtl.mudp." + this.tag + ".main", "com.alibaba.mtl.mudp." + this.tag + ".dynamic", "com.alibaba.mtl.mudp." + this.tag + ".instantpatch", "com.alibaba.mtl.mudp." + this.tag + ".dexpatch"};
    }
}
