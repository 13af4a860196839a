/*
 * Gathers location signals from the device (IMEI, nearby beacons, Wi-Fi scan results, cell towers,
 * operator codes, IP and MAC) and writes them into a caller-supplied LBSDTO. The four public fill
 * methods are independent, and each writes its own fields. fillWifi and fillNetworkInfo both set
 * the MAC address, so the one called last decides its value. fillWifi relies on getWifiDTOs and
 * fillNetworkInfo on getCellDTOs, and both read system services through the global application
 * context. Every method first checks the shared static $ipChange; when it is set, the method hands
 * its arguments to it and returns that result instead of running its own body.
 */
package com.taobao.activelocation.report.service;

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

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.passivelocation.domain.LBSCellDTO;
import com.taobao.passivelocation.domain.LBSDTO;
import com.taobao.passivelocation.domain.LBSIBeaconDTO;
import com.taobao.passivelocation.domain.LBSWifiDTO;
import com.taobao.passivelocation.features.cell.MyPhoneStateListener;
import com.taobao.passivelocation.util.MACAddress;
import com.taobao.passivelocation.util.Utils;
import com.taobao.tao.Globals;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.core.BeaconCache;
import app.core.BeaconItem;

/**
 * the collector of LBS data
 *
 */
public class LbsDataCollector {
	
	/**
	 * When non-null, every method below passes a method key and its arguments to ipc$dispatch and
	 * skips its own code.
	 */
	public static transient volatile IpChange $ipChange;
    private static long                  lastCollectTime = 0L;

    /**
     * put imei into LBSDTO
     * @param lbsdto
     */
    public static void fillImei(LBSDTO lbsdto) {
    	IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/passivelocation/domain/LBSDTO;)V", new Object[]{lbsdto});
            return;
        }
        try {
            // Any exception, such as a refused telephony permission, is swallowed and leaves the
            // IMEI unset.
            TelephonyManager tm = (TelephonyManager) Globals.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            lbsdto.setImei(tm.getDeviceId());
        } catch (Exception e) {
        }
    }
    
    /**
     * put beacons into LBSDTO
     * @param lbsdto
     */
    public static void fillIBeacons(LBSDTO lbsdto) {
    	IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Lcom/taobao/passivelocation/domain/LBSDTO;)V", new Object[]{lbsdto});
            return;
        }
    	// The cache is cleared right after it is read, so a later call sees only beacons added
    	// after this clear.
    	Collection<BeaconItem> recentBeacons =  BeaconCache.instance.getRecentBeacons(300000L);
		BeaconCache.instance.clearBeacons();
        if (recentBeacons != null && !recentBeacons.isEmpty()) {
        	LBSIBeaconDTO[] infos = new LBSIBeaconDTO[recentBeacons.size()];
            int i = 0;
            for (BeaconItem item : recentBeacons) {
                try {
                	infos[i] = new LBSIBeaconDTO();
                	// A failed entry still advances the index below, so later beacons keep their
                	// own slots. If the name fails to parse as a number, that slot keeps whatever
                	// fields were set before the failure.
                	infos[i].uuid =	item.getAddress();
                	if(item.getName2() != null ) {
						infos[i].major = (short) Integer.parseInt(item.getName2());
					}
					infos[i].rssi = item.getRssi();
                } catch (Exception e) {
                }
                i++;
            }
            
            // The count is the full array length, so a slot whose fields were only partly filled
            // is still counted.
            lbsdto.iBeaconCount = (short) infos.length;
            lbsdto.iBeacons = infos;
            
        } else {
            // iBeacons is left untouched when nothing was found; only the count says there are
            // none.
            lbsdto.iBeaconCount = (short) 0;
        }
    }
    
    /**
     * put wifi into LBSDTO
     * @param lbsdto
     */
    public static void fillWifi(LBSDTO lbsdto) {
    	IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Lcom/taobao/passivelocation/domain/LBSDTO;)V", new Object[]{lbsdto});
            return;
        }
        // getWifiDTOs returns null when there are no usable scan results, and in that case neither
        // the MAC address nor the connection flag is written.
        LBSWifiDTO[] infos = getWifiDTOs();
        if (infos != null) {
            WifiInfo wifiInfo = ((WifiManager) Globals.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                // The device's own Wi-Fi MAC, parsed from colon-separated hex into a long; -1
                // marks it as unknown.
                lbsdto.setMacAddr(MACAddress.valueOf(wifiInfo.getMacAddress(), ":").toLong());
            } else {
                lbsdto.setMacAddr(-1L);
            }
            // Counts as connected only when the BSSID is non-empty and not all zeros, and the SSID
            // is not "0x" once turned into a string (a null SSID becomes "null").
            if(wifiInfo != null  && wifiInfo.getBSSID() != null && wifiInfo.getBSSID().length() != 0 && !wifiInfo.getBSSID().equals("00:00:00:00:00:00") && !(""+wifiInfo.getSSID()).equals("0x")){
				lbsdto.setWifiConn(true);
			}else{
				lbsdto.setWifiConn(false);
			}
            // At most 5 entries, because getWifiDTOs caps its array at that size.
            lbsdto.wifiNum = (short) infos.length;
            lbsdto.wifis = infos;
        } else {
            lbsdto.wifiNum = (short) 0;
        }
        
    }

    /**
     * put cell plus some other fields into LBSDTO
     * @param lbsdto
     */
    public static void fillNetworkInfo(LBSDTO lbsdto) {
    	IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.(Lcom/taobao/passivelocation/domain/LBSDTO;)V", new Object[]{lbsdto});
            return;
        }
        LBSCellDTO[] infos = getCellDTOs();
        if (infos != null) {
        	TelephonyManager tm = (TelephonyManager) Globals.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    		String operator = tm.getNetworkOperator();
    		// A five-character operator string is split into a three-digit MCC and a two-digit
    		// MNC; for example, "12345" gives MCC 123 and MNC 45. Any other length leaves both
    		// unset.
    		if (operator != null && operator.length()==5) {
    			lbsdto.setCellMCC(Short.parseShort(operator.substring(0, 3)));
    			lbsdto.setCellMNC(Short.parseShort(operator.substring(3, 5)));
    		}
            // Only the CDMA branch of getCellDTOs sets a base station id, so a null id in the
            // first entry is taken as GSM.
            lbsdto.setCellType(infos[0].getBaseStationId() == null ? LBSDTO.CELL_TYPE_GSM : LBSDTO.CELL_TYPE_CDMA);
            lbsdto.setCells(infos);
            lbsdto.setCellNum((short) infos.length);
        } else {
            lbsdto.setCellNum((short) 0);
        }
        
        // These run whether or not cell data was found, and the MAC set here replaces any value
        // fillWifi wrote earlier.
        lbsdto.setUtdId(Utils.getUtdid());
        lbsdto.setIp(Utils.getPhoneIP());
        if (Utils.getPhoneMacAddress() != null) {
            lbsdto.setMacAddr(MACAddress.valueOf(Utils.getPhoneMacAddress(), ":").toLong());
        } else {
            lbsdto.setMacAddr(-1L);
        }
    }
    
    /**
     * a simple implementation of getting cell infos!
     * @return LBSCellDTO[]
     */
    private static LBSCellDTO[] getCellDTOs() {
    	IpChange change = $ipChange;
        if (change != null) {
            return (LBSCellDTO[]) change.ipc$dispatch("a.()[Lcom/taobao/passivelocation/domain/LBSCellDTO;", new Object[0]);
        }
        try {
            TelephonyManager tm = (TelephonyManager) Globals.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            
            // Cell data is read only when the SIM is ready; every other path returns null,
            // including an unhandled CellLocation type or any exception.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                CellLocation cl = tm.getCellLocation();
                if (cl != null) {
                    if (cl instanceof GsmCellLocation) {
                        List<NeighboringCellInfo> nbrs = tm.getNeighboringCellInfo();
                        // the serving cell plus at most two neighbours
                        int length = 1;
                        if(nbrs != null && nbrs.size() != 0 ){
                        	// For example, no neighbours gives 1, one neighbour gives 2, and four
                        	// neighbours give 3.
                        	length = nbrs.size() > 2 ? 3 : nbrs.size() + 1;
                        }
                        LBSCellDTO[] infos = new LBSCellDTO[length];
                        GsmCellLocation gsm = (GsmCellLocation) cl;
                        LBSCellDTO currCell = new LBSCellDTO();
                        currCell.setCellId(gsm.getCid());
                        currCell.setLac(gsm.getLac());
                        // The serving cell's signal comes from the static value held by
                        // MyPhoneStateListener, not from this telephony call.
                        currCell.setRssi(MyPhoneStateListener.sRssi);
                        infos[0] = currCell;
                        // The loop body runs only when length exceeds 1, which happens only when
                        // nbrs was non-null and non-empty.
                        for (int i = 0; i < length - 1; i++) {
                            NeighboringCellInfo nbr = nbrs.get(i);
                            LBSCellDTO nbrCell = new LBSCellDTO();
                            nbrCell.setCellId(nbr.getCid());
                            nbrCell.setLac(nbr.getLac());
                            nbrCell.setRssi((short) nbr.getRssi());
                            infos[i + 1] = nbrCell;
                        }
                        return infos;
                    } else if (cl instanceof CdmaCellLocation) {
                        CdmaCellLocation cdma = (CdmaCellLocation) cl;
                        // CDMA yields a single entry with network, base station and system ids and
                        // no neighbours.
                        LBSCellDTO[] infos = new LBSCellDTO[1];
                        infos[0] = new LBSCellDTO();
                        infos[0].setNetworkId(cdma.getNetworkId());
                        infos[0].setBaseStationId(cdma.getBaseStationId());
                        infos[0].setSystemId(cdma.getSystemId());
                        return infos;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * a simple implementation of getting wifi infos!
     * @return LBSWifiDTO[]
     */
    private static LBSWifiDTO[] getWifiDTOs() {
    	IpChange change = $ipChange;
        if (change != null) {
            return (LBSWifiDTO[]) change.ipc$dispatch("b.()[Lcom/taobao/passivelocation/domain/LBSWifiDTO;", new Object[0]);
        }
        WifiManager wm = (WifiManager) Globals.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Only the first five scan results are examined; the array is sized for them before
        // entries with an empty BSSID are filtered out.
        List<ScanResult> scanResultList = wm.getScanResults();
        int length = 0;
        if (scanResultList != null && scanResultList.size() != 0) {
            length = scanResultList.size()> 5 ? 5 : scanResultList.size();
        }
        if (length == 0) {
            return null;
        }
		// -1 means there is no usable connection; otherwise this holds the connected BSSID as a
		// long, used below to match scan entries.
		long connWifiMacAddress = -1;
		WifiInfo info = wm.getConnectionInfo();
		String connWifiBSSID = info != null ? info.getBSSID() : null;			
		if(connWifiBSSID != null && !TextUtils.isEmpty(connWifiBSSID) && !connWifiBSSID.equals("00:00:00:00:00:00") && !(""+connWifiBSSID).equals("0x")){
		     connWifiMacAddress = info != null ? MACAddress.valueOf(info.getBSSID(), ":").toLong() : -1;
		}
        LBSWifiDTO[] infos = new LBSWifiDTO[length];
		boolean iscontain = false;
		// n counts the kept entries and is also the next free slot, so skipped results leave no
		// gaps.
		int n = 0;
        for (int i = 0; i < length; i++) {
            LBSWifiDTO wifi = new LBSWifiDTO();
            if (scanResultList.get(i).BSSID != null && scanResultList.get(i).BSSID.length() != 0) {
                long mac = MACAddress.valueOf(scanResultList.get(i).BSSID, ":").toLong();
                wifi.setSsid(scanResultList.get(i).SSID);
                wifi.setMac(mac);
                wifi.setRssi((short) scanResultList.get(i).level);
                String log = "wifi : " + scanResultList.get(i).BSSID;
                infos[n] = wifi;
                // move the connected wifi to the front
                if(mac == connWifiMacAddress){
                    iscontain = true;
                    if(n != 0){
                        // Swapping moves the connected network to the front; for example, scans A
                        // B C with C connected become C B A.
                        infos[n] = infos[0];
                        infos[0] = wifi;	
                    }
                }
                n++;
            }
        }
		// connected wifi not in the scan results: shift the rest and put it first
		if(!iscontain && connWifiMacAddress != -1){
			// When slots are free the array gains one entry; for example, kept entries A B in a
			// three-slot array become conn A B.
			int cp = n < infos.length ? n + 1 : infos.length;
			// When the array is full, the last scanned entry is dropped. For example, scans
			// A B C D E become conn A B C D.
			for(int i = cp-1; i > 0 ;i--){
				infos[i] = infos[i-1];
			}
			// This added entry carries only the MAC and the connection's RSSI; no SSID is set.
			LBSWifiDTO connwifi = new LBSWifiDTO();
			connwifi.setMac(connWifiMacAddress);
			connwifi.setRssi((short)info.getRssi());
			infos[0] = connwifi;
			n = cp;
		}
		if (n < infos.length) {
			// Trims the unused trailing slots left by skipped results, so the returned array holds
			// no trailing nulls.
			infos = Arrays.copyOf(infos, n);
		}
        return infos;
    }

}
