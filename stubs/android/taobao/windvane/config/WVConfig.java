// Stand-in for the web container's configuration (android.taobao.windvane.config.WVConfig): the Application that the container was set up with, null until then.
package android.taobao.windvane.config;

import android.app.Application;

public class WVConfig {
    public static Application application;
}
