package com.taobao.android.artisan;

/**
 * Artisan 时间矫正接口
 */
public interface TimeProvider2 {
    /**
     * 用户可以实现本接口用于返回矫正过的本机时间。
     * @return 校正过后的当前时间
     */
    long currentTime();

}
