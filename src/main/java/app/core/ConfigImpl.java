/*
 * A ConfigEntry subtype that also implements ExtendedConfigApplier. Its protected constructor
 * passes a null tag to ConfigEntry.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ConfigImpl extends ConfigEntry implements ExtendedConfigApplier {
public transient static volatile IpChange $ipChange;

 protected ConfigImpl(){ 
        super(null);
    }  // end method

}  // end class
