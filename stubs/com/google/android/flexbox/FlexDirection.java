// Stand-in for Google's flexbox layout library (com.google.android.flexbox.FlexDirection, not served by the registry): the FlexDirection values a FlexboxLayout takes
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
