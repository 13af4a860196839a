// Stand-in for Google's flexbox layout library (com.google.android.flexbox.JustifyContent, not served by the registry): the JustifyContent values a FlexboxLayout takes
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int SPACE_EVENLY = 5;
}
