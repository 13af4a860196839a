/*
 * Error-logging hook taking a module name plus a throwable or message.
 */
package com.taobao.message.uibiz.service.unitcenter;

public interface IUnitCenterLog {
    void e(String moduleName , Throwable err);

    void e(String moduleName , String errMessage);
}
