package com.taobao.android.alivfsdb;

/**
 * Returns false when either the delegate or the scheduler is missing.
 */
public class ConcurrencyGuardedCondition implements DbCondition {
    public DbCondition delegate;

    @Override
    public boolean check(AliDB db) {
        if (delegate == null) {
            return false;
        }
        RequestScheduler scheduler = db.getConcurrenceController();

        if (scheduler == null) {
            return false;
        }

        // Nested requests are allowed only while the delegate check runs. The flag is cleared
        // right after it returns or throws.
        scheduler.nestedAllowed = true;
        try {
            return delegate.check(db);
        } finally {
            scheduler.nestedAllowed = false;
        }
    }

}
