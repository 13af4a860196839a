/*
 * Stores in the private static code an id that loadCode takes from EventIdGenerator.nextId()
 * during class initialization; each later loadCode call asks the generator again unless $ipChange
 * is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.event.EventIdGenerator;

/**
 * Event Code generator.
 */
@SuppressWarnings("ALL")
public abstract class EventCode {

    public static transient volatile IpChange $ipChange;

	private static int code = loadCode();

	public static int loadCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return ((Number)ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
		return EventIdGenerator.nextId();
	}
}
