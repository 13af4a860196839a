// Stand-in for the passive location SDK's MAC address value (com.taobao.passivelocation.util.MACAddress): six bytes read from text or a long, written back as either.
package com.taobao.passivelocation.util;

public class MACAddress {

    private final long value;

    private MACAddress(long value) {
        this.value = value & 0xFFFFFFFFFFFFL;
    }

    /** Reads "aa:bb:cc:dd:ee:ff" (with the given separator) as six hex bytes. */
    public static MACAddress valueOf(String address, String separator) {
        String[] parts = address.split(java.util.regex.Pattern.quote(separator));
        if (parts.length != 6) {
            throw new IllegalArgumentException("not a MAC address: " + address);
        }
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | Integer.parseInt(part, 16);
        }
        return new MACAddress(value);
    }

    public static MACAddress valueOf(long value) {
        return new MACAddress(value);
    }

    public long toLong() {
        return value;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int shift = 40; shift >= 0; shift -= 8) {
            if (text.length() > 0) {
                text.append(':');
            }
            text.append(String.format("%02x", (value >> shift) & 0xFF));
        }
        return text.toString();
    }
}
