// Stand-in for com.taobao.message.official.log.UnitCenterLogImp, a class that the first commit uses and holds in no file of its package, written from its callers: The unit center's logger (UIInitializer hands it to UnitCenterService): its errors go to the message kit's log.
package com.taobao.message.official.log;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterLog;

/**
 * The unit center's logger (UIInitializer hands it to UnitCenterService): its errors go to the
 * message kit's log.
 */
public class UnitCenterLogImp implements IUnitCenterLog {

    private static final UnitCenterLogImp INSTANCE = new UnitCenterLogImp();

    public static UnitCenterLogImp getInstance() {
        return INSTANCE;
    }

    @Override
    public void e(String moduleName, Throwable err) {
        MessageLog.e(moduleName, err, err == null ? null : err.getMessage());
    }

    @Override
    public void e(String moduleName, String errMessage) {
        MessageLog.e(moduleName, errMessage);
    }
}
