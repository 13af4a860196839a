// Stand-in for the page-transition library's animation entry (com.taobao.android.activitytransition.config.AnimConfig): which side it animates ("IN"/"OUT"), the anim resource's name, and a flag of -1 for no animation.
package com.taobao.android.activitytransition.config;

public class AnimConfig {
    public String type;
    public String name;
    public int flag;

    /** The system's own transition: no anim resource named. */
    public static AnimConfig defaultAnimConfig() {
        return new AnimConfig();
    }

    /** No animation at all. */
    public static AnimConfig forbideAnimConfig() {
        AnimConfig config = new AnimConfig();
        config.flag = -1;
        return config;
    }
}
