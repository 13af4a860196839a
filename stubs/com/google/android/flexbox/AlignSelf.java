// Stand-in for Google's flexbox layout library (com.google.android.flexbox.AlignSelf, not served by the registry): the AlignSelf values a FlexboxLayout takes
package com.google.android.flexbox;

public interface AlignSelf {
    int AUTO = -1;
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
