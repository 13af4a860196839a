/*
 * Tracks a moving inclusive index range, start to end, over a sequence, so that consecutive fields
 * can be located one after another by advancing the window by each field's length.
 */
package com.taobao.passivelocation.util.agoo;

import com.android.alibaba.ip.runtime.IpChange;

public class BytesWindow {
    public static transient volatile IpChange $ipChange;
    private int end;
    private int start;

    /**
     * end is inclusive: start 8 with length 4 gives the window 8..11, and a length of 0 gives end
     * = start - 1.
     */
    public BytesWindow(int start, int length) {
        this.start = start;
        this.end = this.start + length - 1;
    }

    public void next(int length) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call is forwarded to it and the local body is skipped; every
        // method below opens with the same guard.
        if (ipChange != null) {
            ipChange.ipc$dispatch("next.(I)V", new Object[]{this, new Integer(length)});
            return;
        }
        // The window restarts right after the current end: from 8..11, next(16) gives 12..27.
        this.start = this.end + 1;
        this.end = this.start + length - 1;
    }

    public int getStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getStart.()I", new Object[]{this})).intValue();
        return this.start;
    }

    public int getEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getEnd.()I", new Object[]{this})).intValue();
        return this.end;
    }
}
