/*
 * Holds a file's id, path, block order and byte position as public fields, with no behavior.
 */
package com.alibaba.mobileim.upload;

import com.android.alibaba.ip.runtime.IpChange;

public class Position {
	public  static transient volatile IpChange $ipChange;
	
	public Integer id;
	public String fileId;
	public String filePath;
	public Integer blockOrder;
	public Long position;
}
