/*
 * Serializes an LBSDTO into a packed bit stream through LBSBytesWriter. It writes a header of
 * version, time offset, device id and a time-only flag, and then, unless the record is time-only,
 * an optional position block, up to three Wi-Fi entries, up to three cell entries and a 48-bit
 * device MAC. Every numeric field has a fixed bit width, and missing, negative or oversized values
 * are replaced by zero or clamped before writing. The order of the appends is the format itself,
 * so reordering them changes the bytes produced. The private helpers turn coordinates, time and
 * RSSI into non-negative integers for those fields.
 */
package com.taobao.passivelocation.domain.encoder;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.passivelocation.domain.LBSCellDTO;
import com.taobao.passivelocation.domain.LBSDTO;
import com.taobao.passivelocation.domain.LBSWifiDTO;

import java.util.Date;

public class BytesEncoderV0 implements IBytesEncoder {

    private static final int MAX_16BIT = 65535;
    /**
     * Largest accuracy written; it fits the 14-bit field, whose maximum is 16383.
     */
    private static final int MAX_ACCURACY = 16380;
    private static final long SECOND_20140701 = 1404144000;
    public static transient volatile IpChange $ipChange;

    @Override
    public byte[] encode(LBSDTO lbsdto) {
        int i = 0;
        int cellCount;
        int wifiCount;
        Boolean wifiConnected;
        long macAddr;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("encode.(Lcom/taobao/passivelocation/domain/LBSDTO;)[B", new Object[]{this, lbsdto});
        }
        // The first 8 bits hold the version, so a version above 255 keeps only its low byte.
        LBSBytesWriter headerWriter = new LBSBytesWriter().appendNumber((long) lbsdto.getVersion(), 8);
        long time = lbsdto.getTime();
        long now = new Date().getTime();
        // A missing or non-positive time falls back to the current clock.
        if (time <= 0) {
            time = now;
        }
        // 29 bits hold up to 536870911 whole seconds after the offset.
        LBSBytesWriter writer = headerWriter.appendNumber(getTimeStamp(time), 29);
        String utdid = lbsdto.getUtdid();
        // An empty utdid, or one longer than 24 characters, is written as length 0 with no
        // characters after it.
        if (TextUtils.isEmpty(utdid) || utdid.length() > 24) {
            writer.appendNumber(0, 8);
        } else {
            writer.appendNumber((long) utdid.length(), 8).appendString(utdid);
        }
        writer.appendBoolean(lbsdto.isTimeOnly());
        // A time-only record ends right after this flag, so no location, Wi-Fi, cell or MAC fields
        // are written.
        if (lbsdto.isTimeOnly()) {
            return writer.toBytes();
        }
        Boolean hasLocation = lbsdto.getHasLocation();
        // A null hasLocation counts as false, so no coordinate block follows.
        Boolean located = Boolean.valueOf(hasLocation != null ? hasLocation.booleanValue() : false);
        writer.appendBoolean(located.booleanValue());
        if (located.booleanValue()) {
            // Null coordinates become 0.0, which encodes as the offset itself, e.g. longitude 0.0
            // gives 180000000.
            writer.appendNumber(getLongitude(lbsdto.getLongitude() == null ? 0.0d : lbsdto.getLongitude().doubleValue()), 29).appendNumber(getLatitude(lbsdto.getLatitude() == null ? 0.0d : lbsdto.getLatitude().doubleValue()), 29);
            Integer accuracy = lbsdto.getAccuracy();
            // Clamped to 0..16380, e.g. 20000 becomes 16380 and -5 becomes 0.
            if (accuracy == null || accuracy.intValue() < 0) {
                accuracy = 0;
            } else if (accuracy.intValue() > MAX_ACCURACY) {
                accuracy = Integer.valueOf(MAX_ACCURACY);
            }
            writer.appendNumber((long) accuracy.intValue(), 14);
        }
        Short wifiNum = lbsdto.getWifiNum();
        // A null or negative count, or a missing array, writes count 0 and also resets the DTO's
        // wifiNum, so encoding changes the input object.
        if (wifiNum == null || wifiNum.shortValue() < 0 || lbsdto.getWifis() == null) {
            wifiCount = 0;
            lbsdto.wifiNum = 0;
        } else {
            // Capped at 3 because the count field is 2 bits wide; the array must hold at least
            // that many entries, or the index below throws.
            wifiCount = Math.min(3, Math.min(wifiNum.shortValue(), lbsdto.getWifiNum().shortValue()));
        }
        writer.appendNumber((long) wifiCount, 2);
        if (wifiCount > 0) {
            // The connected flag is written only when at least one Wi-Fi entry follows; null
            // counts as not connected.
            if (lbsdto.getWifiConn() == null || !lbsdto.getWifiConn().booleanValue()) {
                wifiConnected = Boolean.FALSE;
            } else {
                wifiConnected = Boolean.TRUE;
            }
            writer.appendBoolean(wifiConnected.booleanValue());
            for (int wifiIndex = 0; wifiIndex < wifiCount; wifiIndex++) {
                LBSWifiDTO wifiDto = lbsdto.getWifis()[wifiIndex];
                if (wifiDto == null) {
                    // A null entry still fills its slot: SSID length 0, MAC 0 and RSSI 0, which
                    // getRssi maps to 128.
                    writer.appendNumber(0, 8).appendNumber(0, 48).appendNumber(getRssi((short) 0), 8);
                } else {
                    String ssid = wifiDto.getSsid();
                    // An empty SSID, or one longer than 30 characters, is written as length 0
                    // alone.
                    if (TextUtils.isEmpty(ssid) || ssid.length() > 30) {
                        writer.appendNumber(0, 8);
                    } else {
                        writer.appendNumber((long) ssid.length(), 8).appendString(ssid);
                    }
                    // MAC in 48 bits; a null or negative MAC becomes 0.
                    writer.appendNumber((wifiDto.getMac() == null || wifiDto.getMac().longValue() < 0) ? 0 : wifiDto.getMac().longValue(), 48).appendNumber(getRssi(wifiDto.getRssi()), 8);
                }
            }
        }
        Short cellNum = lbsdto.getCellNum();
        // Same rule as for Wi-Fi: an invalid count or a missing cells array writes 0 and resets
        // cellNum on the DTO.
        if (cellNum == null || cellNum.shortValue() < 0 || lbsdto.getCells() == null) {
            cellCount = 0;
            lbsdto.setCellNum((short) 0);
        } else {
            cellCount = Math.min(3, Math.min(cellNum.shortValue(), lbsdto.getCellNum().shortValue()));
        }
        writer.appendNumber((long) cellCount, 2);
        if (cellCount > 0) {
            // One shared header for all cells: MCC in 10 bits, MNC in 7 and cell type in 3. Null
            // or negative values become 0, and larger values keep only their low bits.
            writer.appendNumber((long) ((lbsdto.getCellMCC() == null || lbsdto.getCellMCC().shortValue() < 0) ? 0 : lbsdto.getCellMCC().shortValue()), 10);
            writer.appendNumber((long) ((lbsdto.getCellMNC() == null || lbsdto.getCellMNC().shortValue() < 0) ? 0 : lbsdto.getCellMNC().shortValue()), 7);
            writer.appendNumber((long) ((lbsdto.getCellType() == null || lbsdto.getCellType().shortValue() < 0) ? 0 : lbsdto.getCellType().shortValue()), 3);
            while (i < cellCount) {
                LBSCellDTO cellDto = lbsdto.getCells()[i];
                // The cell type picks the entry layout: CDMA entries carry base station (32 bits),
                // network (16) and system id (16), and every other type carries cell id, LAC and
                // RSSI.
                if (LBSDTO.CELL_TYPE_CDMA.equals(lbsdto.getCellType())) {
                    if (cellDto == null) {
                        writer.appendNumber(0, 32).appendNumber(0, 16).appendNumber(0, 16);
                    } else {
                        writer.appendNumber((cellDto.getBaseStationId() == null || cellDto.getBaseStationId().intValue() < 0) ? 0 : cellDto.getBaseStationId().intValue(), 32).appendNumber((cellDto.getNetworkId() == null || cellDto.getNetworkId().intValue() < 0) ? 0 : cellDto.getNetworkId().intValue(), 16).appendNumber((cellDto.getSystemId() == null || cellDto.getSystemId().intValue() < 0) ? 0 : cellDto.getSystemId().intValue(), 16);
                    }
                } else if (cellDto == null) {
                    writer.appendNumber(0, 16).appendNumber(0, 16).appendNumber(getRssi((short) 0), 8);
                } else {
                    // Cell ids outside 0..65535 become 0, so the 16-bit field never wraps; LAC is
                    // only checked for being negative, so a larger LAC keeps its low 16 bits.
                    writer.appendNumber((cellDto.getCellId() == null || cellDto.getCellId().intValue() < 0 || cellDto.getCellId().intValue() > 65535) ? 0 : cellDto.getCellId().intValue(), 16).appendNumber((cellDto.getLac() == null || cellDto.getLac().intValue() < 0) ? 0 : cellDto.getLac().intValue(), 16).appendNumber(getRssi(cellDto.getRssi()), 8);
                }
                i++;
            }
        }
        if (lbsdto.getMacAddr() == null || lbsdto.getMacAddr().longValue() < 0) {
            macAddr = 0;
        } else {
            macAddr = lbsdto.getMacAddr().longValue();
        }
        // The device MAC closes every record that is not time-only.
        writer.appendNumber(macAddr, 48);
        return writer.toBytes();
    }

    private long getLongitude(double d) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLongitude.(D)J", new Object[]{this, new Double(d)})).longValue();
        }
        // Shifts -180..180 to 0..360 and keeps six decimals, e.g. 120.5 gives 300500000, which
        // fits 29 bits.
        return Math.round((180.0d + d) * 1000000.0d);
    }

    private long getLatitude(double d) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLatitude.(D)J", new Object[]{this, new Double(d)})).longValue();
        }
        // Shifts -90..90 to 0..180 with six decimals, e.g. 30.25 gives 120250000.
        return Math.round((90.0d + d) * 1000000.0d);
    }

    private long getTimeStamp(long millis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTimeStamp.(J)J", new Object[]{this, new Long(millis)})).longValue();
        }
        // Whole seconds since the offset named by SECOND_20140701; an earlier time gives a
        // negative value, and only its low 29 bits are written.
        return (millis / 1000) - 1404144000;
    }

    private long getRssi(Short rssi) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRssi.(Ljava/lang/Short;)J", new Object[]{this, rssi})).longValue();
        }
        if (rssi == null) {
            rssi = 0;
        }
        // clamp to a signed byte, then shift into 0..255
        if (rssi.shortValue() < -128) {
            rssi = (short) -128;
        } else if (rssi.shortValue() > Byte.MAX_VALUE) {
            rssi = (short) 127;
        }
        // Result lies in 0..255 for the 8-bit field, e.g. -70 gives 58, -200 gives 0 and null
        // gives 128.
        return (long) (rssi.shortValue() + 128);
    }

    /**
     * Has no body beyond the dispatch guard.
     */
    public static void main(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("main.([Ljava/lang/String;)V", new Object[]{args});
        }
    }
}
