/*
 * Integer result code for event handling, with shared instances for success (0) and failure (1).
 */
package com.taobao.android.bifrost.event;

/**通用结果判定
 */
public class Result2 implements EventResult2 {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    public static final Result2 SUCCESS = new Result2(RESULT_SUCCESS);
    public static final Result2 FAILURE = new Result2(RESULT_FAILURE);

    public int code;

    /**
     * Other codes may be passed here; only 0 and 1 are named.
     */
    public Result2(int code){
        this.code = code;
    }

}
