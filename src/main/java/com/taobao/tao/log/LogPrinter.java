/*
 * Declares one callback that receives a log line's level, module, message and throwable text.
 */
package com.taobao.tao.log;

public interface LogPrinter {
    /**
     * 输出日志
     */
    void print(LogLevel logLevel, String moduleName, String subModuleAndMsg, String throwable);
}
