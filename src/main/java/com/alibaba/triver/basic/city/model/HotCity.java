/*
 * City entry with a fixed category, which makes CityInfo.getIndexLetter return that whole category
 * and groups all hot cities under one index.
 */
package com.alibaba.triver.basic.city.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HotCity extends CityInfo {
	public static transient volatile IpChange $ipChange;
    public HotCity(String name, String code, String pinyin) {
        super(name, code, "热门城市", pinyin);
    }

    /**
     * Always throws, because no superclass call is routed for this class.
     */
    public static Object ipc$super(HotCity city, String name, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/triver/basic/city/model/b"));
    }
}
