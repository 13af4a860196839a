package com.taobao.homeai;

/**
 * Process-wide app state flags.
 */
public class AppState {
    /**
     * When true, the next exit from the home screen finishes it instead of moving the task to the
     * back. It is cleared by that exit.
     */
    public static boolean finishOnExit;
}
