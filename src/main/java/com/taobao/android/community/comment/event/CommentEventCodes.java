/*
 * Derives two consecutive integer codes from a base value computed once when the class
 * initializes.
 */
package com.taobao.android.community.comment.event;

import app.media.BifrostDefaults;

public class CommentEventCodes extends BifrostDefaults {

    private static int baseCode = BifrostDefaults.computeDefault();

    public static int firstCode = baseCode + 1;

    public static int secondCode = baseCode + 2;

}
