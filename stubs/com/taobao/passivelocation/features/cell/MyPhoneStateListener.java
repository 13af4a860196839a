// Stand-in for the passive location SDK's phone-state listener (com.taobao.passivelocation.features.cell.MyPhoneStateListener): the last signal strength it heard, none here since no radio reports one.
package com.taobao.passivelocation.features.cell;

public class MyPhoneStateListener {

    public static Short sRssi;
}
