/*
 * Gathers nearby Wi-Fi access points and cell towers from the Android system services, reached
 * through the application context from Globals, into arrays of ClientWifiDO and ClientCellDO.
 * collectWifi puts the connected access point at index 0 when one is known. collectCells puts the
 * serving cell at index 0, followed by up to two neighbours. collectCells returns null on a
 * missing SIM, on a missing or unsupported location, or on any error. collectWifi returns null
 * when no scan results exist, but may return a partly filled array if building entries fails.
 */
package app.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.taobao.nonetwork.offline.domain.ClientCellDO;
import com.taobao.nonetwork.offline.domain.ClientWifiDO;
import com.taobao.passivelocation.domain.LBSDTO;
import com.taobao.passivelocation.features.cell.MyPhoneStateListener;
import com.taobao.passivelocation.util.MACAddress;
import com.taobao.tao.Globals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NetworkInfoCollector {
    public final static String SYCH_INFO = "nn_sych_info";
    public static final String SERVER_DATA_VERSION_KEY = "server_data_version_key";

    /**
     * A new SimpleDateFormat per call means callers on different threads never share one
     * formatter; the day is taken in the default time zone, so 0 gives 1970-01-01 where that zone
     * is UTC.
     */
    public static String formatDate(long time){
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    public static ClientWifiDO[] collectWifi() {
        ClientWifiDO cwdos[] = null;
        List<ScanResult> list;
        int length = 0;
        WifiInfo info;
        long currentMac = -1;
        try {
            WifiManager autoManager = (WifiManager) Globals.getApplication().getSystemService(Context.WIFI_SERVICE);
            list = autoManager.getScanResults();
            if (list != null && list.size() != 0) {
                if (list.size() > 5) {
                    length = list.size();
                }else{
                    length = list.size();
                }
            }
            // A null or empty scan list leaves length at 0, and the method returns null before the
            // connection info is read.
            if (length ==0){
                return null;
            }

            info = autoManager.getConnectionInfo();
            if (info != null) {
                String tmp = info.getBSSID();
                // A BSSID that is empty, all zeros or "0x" counts as not connected, which leaves
                // currentMac at -1, so no entry is forced to index 0.
                if (!TextUtils.isEmpty(tmp) && !tmp.equals("00:00:00:00:00:00") && !(tmp + "").equals("0x")) {
                    currentMac = MACAddress.valueOf(tmp, ":").toLong();
                }
            }
            cwdos = new ClientWifiDO[length];
        } catch (Exception e) {
            return null;
        }
        try {
            boolean currentFirst = false;

            for (int i = 0; i < length; i++) {
                ClientWifiDO cwdo = new ClientWifiDO();
                long tmp;
                // A scan result without a BSSID is skipped and leaves a null slot at that index in
                // the returned array.
                if ((list.get(i).BSSID == null) || (list.get(i).BSSID.length() == 0)) {
                    continue;
                } else {
                    tmp = MACAddress.valueOf(list.get(i).BSSID, ":").toLong();
                }
                cwdo.setSsid(list.get(i).SSID);
                cwdo.setMac(tmp);
                cwdo.setMacStr(list.get(i).BSSID);
                cwdo.setRssi((short) list.get(i).level);
                cwdos[i] = cwdo;

                // A scanned access point that matches the connected one swaps places with whatever
                // sits at index 0; for example, a match at i=3 moves the old entry 0 into slot 3.
                if (tmp == currentMac) {
                    currentFirst = true;
                    if (i != 0) {
                        cwdos[i] = cwdos[0];
                        cwdos[0] = cwdo;
                    }
                }
            }

            // If the connected access point was not among the scan results, every entry shifts one
            // slot to the right, which drops the last one. A new entry without an SSID, built from
            // the connection info, then goes to index 0. Here info is non-null, because currentMac
            // is only set when info is non-null.
            if (!currentFirst && currentMac != -1) {

                for (int i = cwdos.length - 1; i > 0; i--) {
                    cwdos[i] = cwdos[i - 1];
                }
                ClientWifiDO cwdo = new ClientWifiDO();
                cwdo.setMac(currentMac);
                cwdo.setMacStr(MACAddress.valueOf(currentMac).toString());
                cwdo.setRssi((short) info.getRssi());
                cwdos[0] = cwdo;
            }

        } catch (Exception e) {
            // the entries filled in before the failure are still returned
        }
        return cwdos;
    }

    public static ClientCellDO[] collectCells() {
        ClientCellDO ccdos[] = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Globals.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = null;

            // Without a ready SIM, no cell data is read and the result is null.
            boolean simReady = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            if (!simReady) {
                return null;
            }

            CellLocation cellLocation = telephonyManager.getCellLocation();

            if (cellLocation == null) {
                return null;
            }

            // A GSM location falls through to the neighbour handling below; a CDMA location
            // returns a single entry right away; any other type returns null.
            if (cellLocation instanceof GsmCellLocation) {

            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                ccdos = new ClientCellDO[1];
                ccdos[0] = new ClientCellDO();
                ccdos[0].setNetworkId(cdmaCellLocation.getNetworkId());
                ccdos[0].setBaseStationId(cdmaCellLocation.getBaseStationId());
                ccdos[0].setSystemId(cdmaCellLocation.getSystemId());

                networkOperator = telephonyManager.getNetworkOperator();
                // The operator code is split only when it has exactly 5 characters; for example,
                // "46001" gives MCC 460 and MNC 1, while other lengths leave both unset.
                if (networkOperator != null && networkOperator.length() == 5) {
                    ccdos[0].setCellMCC(Short.parseShort(networkOperator.substring(0, 3)));
                    ccdos[0].setCellMNC(Short.parseShort(networkOperator.substring(3, 5)));
                }

                ccdos[0].setCellType(LBSDTO.CELL_TYPE_CDMA);
                return ccdos;
            } else {
                return null;
            }

            List<NeighboringCellInfo> list = telephonyManager.getNeighboringCellInfo();
            int length = 0;

            // The slots hold the serving cell plus at most two neighbours: 5 neighbours give
            // length 3, 1 neighbour gives 2, and none or a null list gives 1.
            if (list != null && list.size() != 0) {
                if (list.size() > 2) {
                    length = 3;
                } else {
                    length = list.size() + 1;
                }
            } else {
                length = 1;
            }
            ccdos = new ClientCellDO[length];

            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            ClientCellDO currentCell = new ClientCellDO();
            currentCell.setCellId(gsmCellLocation.getCid());
            currentCell.setLac(gsmCellLocation.getLac());
            // The signal strength is read from the static MyPhoneStateListener.sRssi rather than
            // from the location, and nothing here refreshes it.
            currentCell.setRssi(MyPhoneStateListener.sRssi);

            networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator != null && networkOperator.length() == 5) {
                currentCell.setCellMCC(Short.parseShort(networkOperator.substring(0, 3)));
                currentCell.setCellMNC(Short.parseShort(networkOperator.substring(3, 5)));
            }

            currentCell.setCellType(LBSDTO.CELL_TYPE_GSM);
            ccdos[0] = currentCell;


            if (length > 1) {

                NeighboringCellInfo neighboringCellInfo;
                ClientCellDO ccdo;

                // Only the first length-1 neighbours are copied, in list order, and each takes the
                // operator codes of the serving network.
                for (int i = 0; i < length - 1; i++) {
                    neighboringCellInfo = list.get(i);
                    ccdo = new ClientCellDO();
                    ccdo.setCellId(neighboringCellInfo.getCid());
                    ccdo.setLac(neighboringCellInfo.getLac());
                    ccdo.setRssi((short) neighboringCellInfo.getRssi());

                    if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() == 5) {
                        ccdo.setCellMCC(Short.parseShort(networkOperator.substring(0, 3)));
                        ccdo.setCellMNC(Short.parseShort(networkOperator.substring(3, 5)));
                    }

                    ccdo.setCellType(LBSDTO.CELL_TYPE_GSM);
                    ccdos[i + 1] = ccdo;
                }
            }

        } catch (Exception e) {
            // Any failure, such as parseShort rejecting a non-numeric operator code, discards the
            // partial results and yields null.
            ccdos = null;
        }

        return ccdos;
    }

}
