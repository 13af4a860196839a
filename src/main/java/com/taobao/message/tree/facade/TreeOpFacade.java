/*
 * Resolves the TreeOpFacadeInterface registered in ModuleManager under an identifier, and returns
 * the shared empty facade when nothing is registered, so callers can chain calls instead of
 * checking for null.
 */
package com.taobao.message.tree.facade;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.ModuleManager;

public class TreeOpFacade {
    public static transient volatile IpChange $ipChange;
    /**
     * One instance serves every unregistered identifier; the field is public and not final.
     */
    public static TreeOpFacadeInterface emptyFacade = new EmptyFacade();
    public static TreeOpFacadeInterface identifier(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {identifier};
            return ((TreeOpFacadeInterface)ipChange.ipc$dispatch("identifier.(Ljava/lang/String;)Lcom/taobao/message/tree/facade/TreeOpFacadeInterface;", args));
        }

        TreeOpFacadeInterface facadeInterface = ModuleManager.getInstance().get(TreeOpFacadeInterface.class, identifier);
        if(facadeInterface == null){
            return emptyFacade;
        }
        return facadeInterface;
    }
}
