// Stand-in for the device evaluator SDK's entry under its short name (com.ali.alihadeviceevaluator.b): the device's level (g: 1 high, 2 medium, 3 low, its runtime level the same, since no runtime sampling runs here) and score (f().k, read as f().j by the recording screens), both from HardWareInfo's rating of the processors and memory.
package com.ali.alihadeviceevaluator;

import com.ali.alihadeviceevaluator.old.HardWareInfo;
import com.taobao.tao.Globals;

public class b {
    private static final b INSTANCE = new b();

    /** The device's score: 90 for a high device, 60 medium, 30 low. */
    public static class c {
        public int k;
        public int j;
    }

    /** The device's level (a) and its runtime level (d). */
    public static class d {
        public int a;
        public int d;
    }

    public static b a() {
        return INSTANCE;
    }

    private int rating() {
        return new HardWareInfo(Globals.getApplication()).h();
    }

    public c f() {
        c score = new c();
        score.k = 90 - 30 * rating();
        score.j = score.k;
        return score;
    }

    public d g() {
        d level = new d();
        level.a = rating() + 1;
        level.d = level.a;
        return level;
    }
}
