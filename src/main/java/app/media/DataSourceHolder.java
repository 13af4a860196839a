/*
 * Holds the one JsonDataSource that subclasses such as RefreshTimer load. setSource replaces it,
 * and the public field can also be written directly.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * json数据源持有者
 */
public class DataSourceHolder {
	public static transient volatile IpChange $ipChange;
	public JsonDataSource source;

	public void setSource(JsonDataSource source) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			this.source = source;
		} else {
			ipChange.ipc$dispatch("a.(Ltb/blj;)V", new Object[]{this, source});
		}
	}
}
