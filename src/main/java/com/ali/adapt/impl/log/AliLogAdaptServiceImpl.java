/*
 * Supplies the logging adapter by handing out a new TLog-backed trace logger on every call.
 */
package com.ali.adapt.impl.log;

import com.ali.adapt.api.log.AliLogAdaptService;
import com.ali.adapt.api.log.AliTraceLogger;

public class AliLogAdaptServiceImpl implements AliLogAdaptService {

    @Override
    public AliTraceLogger getAliTraceLogger() {
        return new TLogTraceLogger();
    }
}
