/*
 * Holds one key and one value string as public mutable fields, both set by the constructor, which
 * accepts null.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于定义key-value结构的Model的基础类
 * 
 */
public class StringPair {
	public static transient volatile IpChange $ipChange;

	/**
	 * key
	 */
	public String key;
	/**
	 * value
	 */
	public String value;

	public StringPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
