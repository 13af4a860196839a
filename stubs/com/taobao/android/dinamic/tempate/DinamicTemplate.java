// Stand-in for the Dinamic template engine's template descriptor (com.taobao.android.dinamic.tempate.DinamicTemplate): a template's name, version and download URL.
package com.taobao.android.dinamic.tempate;

public class DinamicTemplate {
    public String name;
    public String version;
    public String templateUrl;
}
