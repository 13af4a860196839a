// Stand-in for Google's flexbox layout library (com.google.android.flexbox.AlignContent, not served by the registry): the AlignContent values a FlexboxLayout takes
package com.google.android.flexbox;

public interface AlignContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int STRETCH = 5;
}
