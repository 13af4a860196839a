/*
 * Encodes an object to WSON bytes through WsonEncoder. It returns null for null input, or after
 * logging when encoding throws.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.utils.WXLogUtils;

public class WsonSerializer {

	public transient static volatile IpChange $ipChange;

	public static final byte[] serialize(Object object) {
		if (object == null) {
			return null;
		}

		try {
			return WsonEncoder.encode(object);
		} catch (Exception e) {
			WXLogUtils.e("weex wson to wson error ", e);
		}

		return null;
	}
}
