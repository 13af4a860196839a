/*
 * Carries the key and value strings of a response payload; both start as null since they have no
 * initializer, and each accessor goes through $ipChange when it is set, else touches the field
 * directly.
 */
package com.taobao.scene.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LbsSceneServiceResponseData implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;

    private String value;

    private String key;

    public String getValue() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;",
				new Object[] {
					this
				});
		}
		else {
			return value;
		}
    }

    public void setValue( String value ) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V",
				new Object[] {
					this, value
				});
		}
		else {
			this.value = value;
		}
    }

    public String getKey() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;",
				new Object[] {
					this
				});
		}
		else {
			return key;
		}
    }

    /**
     * A set $ipChange sends the new key to the handler and the field keeps its previous value,
     * which is null on a new object.
     */
    public void setKey( String key ) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V",
				new Object[] {
					this, key
				});
		}
		else {
			this.key = key;
		}
    }
}
