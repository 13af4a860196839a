/*
 * Declares the environment types a service can run in; each one stores a short string that
 * toString returns unless a patch hook is installed.
 */
package com.taobao.windmill.service;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface IWMLEnvService {
    enum EnvType{
        ONLINE("online"),//线上
        PREVIEW("pre"),//预发
        DAILY("test");//日常

        public static transient volatile IpChange $ipChange;
        private String name ;

        EnvType(String s) {
            this.name = s;
        }

        @Override
        public String toString() {
            // The volatile field is read once so the test and the dispatch use the same object;
            // when it is null the instanceof test fails and the stored name is returned, so
            // PREVIEW gives "pre".
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            return name;
        }

        /**
         * Every call throws, naming s and its hash code.
         */
        public static Object ipc$super(EnvType type, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/windmill/service/IWMLEnvService$EnvType"));
        }
    }

}
