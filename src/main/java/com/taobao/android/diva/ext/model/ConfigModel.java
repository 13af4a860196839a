/*
 * Serializable config holder with a device whitelist, an OS major version, a CPU whitelist, a
 * global degrade switch and a nested memory value.
 */
package com.taobao.android.diva.ext.model;

import java.io.Serializable;
import java.util.List;

public class ConfigModel implements Serializable {

    public List<String> device;//model列表 白名单
    public int os;//os主版本
    public List<String> whiteCpuList;
    public boolean degradeAll;//开关
    public HardWareConfig hardware;//硬件配置信息

    public static class HardWareConfig implements Serializable{
        public int mem;
    }
}
