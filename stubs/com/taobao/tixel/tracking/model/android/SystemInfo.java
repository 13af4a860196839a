// Stand-in for tixel's tracking model of the device (com.taobao.tixel.tracking.model.android.SystemInfo): the build properties, features and system properties a report sends, each a flat key/value list.
package com.taobao.tixel.tracking.model.android;

public class SystemInfo {

    public String[] buildProperties;

    public String[] features;

    public String[] systemProperties;
}
