/*
 * Checked exception built from a message alone, which it passes straight to Exception.
 */
package com.alibaba.android.pixel.exif;

import com.android.alibaba.ip.runtime.IpChange;

public class ExifInvalidFormatException extends Exception {
    public static transient volatile IpChange $ipChange;

    public ExifInvalidFormatException(String message) {
        super(message);
    }
}
