// Stand-in for Google's flexbox layout library (com.google.android.flexbox.AlignItems, not served by the registry): the AlignItems values a FlexboxLayout takes
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
