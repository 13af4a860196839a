package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class FeatureFlags {
    public static transient volatile IpChange $ipChange;
    public static boolean flagOne = true;
    public static boolean flagTwo = true;
    public static boolean flagThree = true;
    /** The buy flow that also sends items with SKU properties, area sales or credit buy to the SKU panel; off, as nothing sets it. */
    public static boolean newBuyFlow;
    /** Whether the buy button claims the promotion first; off, as nothing sets it. */
    public static boolean promTipEnabled;
    /** Whether credit buy is offered; off, as nothing sets it. */
    public static boolean creditBuyEnabled;
}
