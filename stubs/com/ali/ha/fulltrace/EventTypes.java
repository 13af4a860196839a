// Stand-in for the full-trace SDK's event type codes (com.ali.ha.fulltrace.EventTypes): one distinct code for each kind of trace record; the SDK's own numbering is not known here.
package com.ali.ha.fulltrace;

public class EventTypes {
    public static final short TIMESTAMP_A = 1;
    public static final short TIMESTAMP_B = 2;
    public static final short TIMESTAMP_E = 5;
    public static final short TIMESTAMP_F = 6;
    public static final short TIMESTAMP_G = 7;
    public static final short TIMESTAMP_H = 8;
    public static final short TIMESTAMP_I = 9;
    public static final short TIMESTAMP_O = 15;
    public static final short FLOAT = 20;
    public static final short EXTENDED_FLOAT = 21;
    public static final short FLOAT_ONLY = 22;
    public static final short FLOAT_PAIR = 23;
    public static final short MULTI_FLOAT = 24;
    public static final short LABELED_FLOATS = 25;
    public static final short STRING = 26;
    public static final short FLAGS_AND_TEXT = 27;
}
