package com.taobao.message.kit.provider;

/**
 * Where the message module's log lines go.
 */
public interface LogProvider {
    void log(int level, String stackFormat, String msg);
}
