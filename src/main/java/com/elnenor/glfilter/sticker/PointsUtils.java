/*
 * Empty public class in the sticker package with no members.
 */
package com.elnenor.glfilter.sticker;

public class PointsUtils {
}
