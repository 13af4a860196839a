// Stand-in for the DinamicX engine's template item (com.taobao.android.dinamicx.template.download.f): a template's name (a), version (b), download url (c) and identifier (a()).
package com.taobao.android.dinamicx.template.download;

public class f {
    public String a;
    public long b;
    public String c;

    /** The template's identifier: its name and version. */
    public String a() {
        return a + "_" + b;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof f)) {
            return false;
        }
        f other = (f) o;
        return b == other.b && (a == null ? other.a == null : a.equals(other.a));
    }

    @Override
    public int hashCode() {
        return (a == null ? 0 : a.hashCode()) * 31 + (int) b;
    }

    @Override
    public String toString() {
        return "name=" + a + ", version=" + b + ", url=" + c;
    }
}
