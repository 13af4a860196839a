/*
 * Record of a container name, a position code (100 for upside, 101 for below) and a class;
 * ContainerGroupRegistry keeps these in a list.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ContainerEntry {

    public static transient volatile IpChange $ipChange;

    public static final int UPSIDE_CONTAINER = 100;

    public static final int BELOW_CONTAINER = 101;

    public String name;

    public int position = UPSIDE_CONTAINER;

    public Class pageClass;

    public ContainerEntry(String name, int position, Class pageClass) {
        this.name = name;
        this.position = position;
        this.pageClass = pageClass;
    }
}
