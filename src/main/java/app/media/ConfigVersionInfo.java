/*
 * Holds one namespace and version pair and renders it as the header text that crash reports carry
 * under configName.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ConfigVersionInfo {
    public static transient volatile IpChange $ipChange;
    public static String configName = "orange_config";
    public String namespace = null;
    public String version = null;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            StringBuilder sb = new StringBuilder();
            // Both parts are needed: namespace "home" with version "42" gives "home^42", while a
            // missing version gives null.
            if (this.namespace == null || this.version == null) {
                return null;
            }
            sb.append(this.namespace);
            sb.append("^");
            sb.append(this.version);
            return sb.toString();
        }
        return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
    }
}
