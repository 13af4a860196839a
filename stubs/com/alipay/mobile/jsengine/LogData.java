// Stand-in for the mini-app JS engine's log entry (com.alipay.mobile.jsengine.LogData): a message the engine hands its host's delegate.
package com.alipay.mobile.jsengine;

public class LogData {
    public String message;
}
