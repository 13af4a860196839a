// Stand-in for the edition switcher (com.taobao.android.editionswitcher.EditionSwitcher): the edition the user chose, kept in its preferences (no code while none is chosen).
package com.taobao.android.editionswitcher;

import android.content.Context;
import android.content.SharedPreferences;

public class EditionSwitcher {

    public static PositionInfo getPositionInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("edition_switcher", Context.MODE_PRIVATE);
        PositionInfo info = new PositionInfo();
        info.editionCode = prefs.getString("editionCode", null);
        info.isVillageUser = prefs.getString("isVillageUser", null);
        return info;
    }
}
