/*
 * Receives one DesignerNetManager result: the data map, or an error code and message.
 */
package com.taobao.homeai.designer.tools;

import java.util.Map;

public interface ResultCallback {
	public void onSuccess(Map data);

	public void onError(String code, String error);
}
