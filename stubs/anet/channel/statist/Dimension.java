// Stand-in for the network SDK's stat annotation (anet.channel.statist.Dimension): marks a stat object's field as a dimension of its monitor point.
package anet.channel.statist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Dimension {
}
