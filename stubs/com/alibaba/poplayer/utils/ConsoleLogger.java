// Stand-in for the pop-up layer library's console log (com.alibaba.poplayer.utils.ConsoleLogger): its levels.
package com.alibaba.poplayer.utils;

public class ConsoleLogger {

    public enum Level {
        V, D, I, W, E
    }
}
