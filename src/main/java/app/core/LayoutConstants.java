/*
 * Derives two consecutive codes from the base that loadCode returns; for example, a base of 100
 * gives 101 and 102.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class LayoutConstants extends EventCode {
    public static transient volatile IpChange $ipChange;

    /**
     * This has to stay declared above the fields that read it, because static initialisers run in
     * source order and would otherwise see 0.
     */
    private static int baseValue = loadCode();

    public static int firstValue = baseValue + 1;

    public static int secondValue = baseValue + 2;
}
