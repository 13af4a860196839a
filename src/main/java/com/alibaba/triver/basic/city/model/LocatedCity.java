/*
 * City entry with a fixed category, which makes CityInfo.getIndexLetter return that whole category
 * and so gives the located city an index of its own.
 */
package com.alibaba.triver.basic.city.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LocatedCity extends CityInfo {
	public static transient volatile IpChange $ipChange;
    public LocatedCity(String name, String code, String pinyin) {
        super(name, code, "定位城市", pinyin);
    }

    /**
     * Always throws, because no superclass call is routed for this class.
     */
    public static Object ipc$super(LocatedCity city, String name, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/triver/basic/city/model/c"));
    }
}
