/*
 * Holds only a static volatile IpChange field, with no methods.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class RuntimeHolder {

	public static transient volatile IpChange $ipChange;
}
