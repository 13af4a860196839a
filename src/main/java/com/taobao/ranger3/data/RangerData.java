/*
 * Single holder of the Pages collection, reached through getInstance or the static GetPages
 * shortcut. Page lookups by exact path or by prefix with a default value are delegated to that
 * collection, and Page.save persists through it as well.
 */
package com.taobao.ranger3.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.biz.IDataObject;

public class RangerData implements IDataObject {
    
    public static transient volatile IpChange $ipChange;

    private static RangerData instance;

    /**
     * Final, so every caller of getPages gets the same collection for the lifetime of the
     * instance.
     */
    private final Pages pages = new Pages();

    private RangerData() {
    }

    public static RangerData getInstance() {
        IpChange panda = RangerData.$ipChange;
        if (panda != null) {
            return (RangerData) panda.ipc$dispatch("getInstance.()Lcom/taobao/ranger3/data/RangerData;", new Object[0]);
        }
        // Created on the first call; later calls return that same instance.
        if (instance == null) {
            instance = new RangerData();
        }

        return instance;
    }

    public static Pages GetPages() {
        IpChange panda = RangerData.$ipChange;
        if (panda != null) {
            return (Pages) panda.ipc$dispatch("GetPages.()Lcom/taobao/ranger3/data/Pages;", new Object[0]);
        }
        return getInstance().getPages();
    }

    public Pages getPages() {
        IpChange panda = RangerData.$ipChange;
        if (panda != null) {
            return (Pages) panda.ipc$dispatch("getPages.()Lcom/taobao/ranger3/data/Pages;", new Object[]{this});
        }
        return pages;
    }

    public Page getPageByPrefix(String path, String defVal) {
        IpChange panda = RangerData.$ipChange;
        if (panda != null) {
            return (Page) panda.ipc$dispatch("getPageByPrefix.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/ranger3/data/Page;",
                    new Object[]{this, path, defVal});
        }
        return pages.getByPrefix(path, defVal);
    }

    public Page getPage(String path) {
        IpChange panda = RangerData.$ipChange;
        if (panda != null) {
            return (Page) panda.ipc$dispatch("getPage.(Ljava/lang/String;)Lcom/taobao/ranger3/data/Page;",
                    new Object[]{this, path});
        }
        return pages.get(path);
    }
}
