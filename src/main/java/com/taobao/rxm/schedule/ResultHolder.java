/*
 * Carries one delivery to a task: an int type, whether it is the last one, and a value, an error
 * or a float progress. Which of these get filled is up to whoever creates it.
 */
package com.taobao.rxm.schedule;

import com.android.alibaba.ip.runtime.IpChange;

public class ResultHolder<OUT> {
    public static transient volatile IpChange $ipChange;
    public Throwable error;
    public boolean isLast;
    public OUT result;
    public int type;
    public float progress;

    public ResultHolder(int type, boolean isLast) {
        this.type = type;
        this.isLast = isLast;
    }

    /**
     * Prints only type and isLast, leaving out the value, error and progress.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("type:");
        sb.append(this.type);
        sb.append(",isLast:");
        sb.append(this.isLast);
        return sb.toString();
    }
}
