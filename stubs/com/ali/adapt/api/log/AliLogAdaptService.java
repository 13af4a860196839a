// Stand-in for the adapter layer's log service (com.ali.adapt.api.log.AliLogAdaptService), as AliLogAdaptServiceImpl implements it: hands out the trace logger.
package com.ali.adapt.api.log;

public interface AliLogAdaptService {
    AliTraceLogger getAliTraceLogger();
}
