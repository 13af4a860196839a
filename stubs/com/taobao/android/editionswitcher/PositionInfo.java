// Stand-in for the edition switcher's position (com.taobao.android.editionswitcher.PositionInfo): the edition the user is placed in.
package com.taobao.android.editionswitcher;

public class PositionInfo {
    public String editionCode;
    public String isVillageUser;
}
