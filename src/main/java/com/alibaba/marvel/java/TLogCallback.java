package com.alibaba.marvel.java;

/** Takes the engine's log lines. */
public interface TLogCallback {
    void tlogPrint(int level, String tag, String message);
}
