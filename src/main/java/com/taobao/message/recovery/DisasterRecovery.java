/*
 * Passes one recovery request, with the same identifier, to a fixed static list in order: ACCS
 * sync recovery, then session sync recovery for the imba and im_cc types.
 */
package com.taobao.message.recovery;

import java.util.ArrayList;
import java.util.List;

public class DisasterRecovery {
    private static List<IRecovery> recoveries = new ArrayList<>();
    static{
        recoveries.add(new AccsRecovery());
        recoveries.add(new SyncRecovery("imba"));
        recoveries.add(new SyncRecovery("im_cc"));
    }

    public static void recovery(String identifier){
        for(IRecovery recovery : recoveries){
            recovery.recovery(identifier);
        }
    }
}
