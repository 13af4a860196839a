// Stand-in for the web container's start parameters (android.taobao.windvane.config, short name h): the app's ids that WindVaneSDK.init takes.
package android.taobao.windvane.config;

public class h {
    /** ttid */
    public String a;
    /** imei */
    public String b;
    /** imsi */
    public String c;
    /** utdid */
    public String d;
    /** app key */
    public String e;
    /** app secret */
    public String f;
    /** app tag */
    public String g;
    /** app version */
    public String h;
    /** the web core's app keys */
    public String[] i;
    /** whether the UC core is asked for */
    public boolean q;
}
