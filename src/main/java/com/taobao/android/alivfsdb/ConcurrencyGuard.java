/*
 * Wraps another DbCondition so its check runs while the database's RequestScheduler has
 * nestedAllowed set, clearing the flag afterwards; with no delegate or no scheduler the check is
 * simply false.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

public class ConcurrencyGuard implements DbCondition {

    public static transient volatile IpChange $ipChange;
    public DbCondition delegate;

    @Override
    public boolean check(AliDB db) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.delegate != null) {
                RequestScheduler scheduler = db.getConcurrenceController();
                if (scheduler != null) {
                    // Set before delegating and reset in finally, so the flag is cleared even when
                    // the delegate throws.
                    scheduler.nestedAllowed = true;
                    try {
                        return this.delegate.check(db);
                    } finally {
                        scheduler.nestedAllowed = false;
                    }
                }
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/AliDB;)Z", new Object[]{this, db})).booleanValue();
    }
}
