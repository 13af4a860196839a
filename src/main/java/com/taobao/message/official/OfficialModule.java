/*
 * Module marker whose static injectDependencies only delegates to
 * OfficialExportCRegister.register; the class holds no state.
 */
package com.taobao.message.official;

import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.ui.precompile.OfficialExportCRegister;

@ModuleTag(name= "com.taobao.message.ui.precompile.Official")
public class OfficialModule {

    public static void injectDependencies() {
        OfficialExportCRegister.register();
    }
}
