/*
 * Process-wide holder for the IYWSQLiteDatabaseCreator that the store uses: one eagerly built
 * instance whose creator is set and read through plain accessors.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 客户端存储创建工厂
 *
 */
public class YWSQLiteDatabaseCreatorFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until setYWSQLiteDatabaseCreator is called. getYWSQLiteDatabaseCreator returns it as
     * is, so callers get null before setup.
     */
    private IYWSQLiteDatabaseCreator creator;

    /**
     * Created at class initialization, so every getInstance call without $ipChange returns this
     * one object.
     */
    private static YWSQLiteDatabaseCreatorFactory instance = new YWSQLiteDatabaseCreatorFactory();

    public static YWSQLiteDatabaseCreatorFactory getInstance() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (YWSQLiteDatabaseCreatorFactory)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/expression/wangxin/olddb/YWSQLiteDatabaseCreatorFactory;",new Object[0]);
        }

        return instance;
    }

    /**
     * Replaces any earlier creator; a null argument clears it.
     */
    public void setYWSQLiteDatabaseCreator(IYWSQLiteDatabaseCreator creator) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setYWSQLiteDatabaseCreator.(Lcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabaseCreator;)V",new Object[]{this,creator});
            return;
        }

        this.creator = creator;
    }

    public IYWSQLiteDatabaseCreator getYWSQLiteDatabaseCreator() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (IYWSQLiteDatabaseCreator)ipChange.ipc$dispatch("getYWSQLiteDatabaseCreator.()Lcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabaseCreator;",new Object[]{this});
        }
        return creator;
    }

}
