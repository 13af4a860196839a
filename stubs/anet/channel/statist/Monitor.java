// Stand-in for the network SDK's stat annotation (anet.channel.statist.Monitor): names the monitor module and point a stat object is committed to.
package anet.channel.statist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Monitor {
    String module();

    String monitorPoint();
}
