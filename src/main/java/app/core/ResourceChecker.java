/*
 * Decides whether activity and data items are usable now. An item passes when the current time
 * lies within its start and end times. A data item must also have every download field resolve to
 * a cached path in ConfigManager2. Time comes from the injected TimeProvider2 when there is one,
 * otherwise from ArtisanUtils.currentTime. checkResource runs the time check first and does the
 * file lookups only if that passes.
 */
package app.core;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.artisan.TimeProvider2;

import java.util.List;

public class ResourceChecker {
    public static transient volatile IpChange $ipChange;

    private ConfigManager2 cache;
    private TimeProvider2 timeProvider;

    /**
     * A null timeProvider makes isWithinTime fall back to ArtisanUtils.currentTime. Only
     * checkFiles reads cache, and only for items that have download fields.
     */
    public ResourceChecker(ConfigManager2 cache, TimeProvider2 timeProvider) {
        this.cache = cache;
        this.timeProvider = timeProvider;
    }

    public boolean checkItem( ActivityItem actItem ) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (boolean) ipChange.ipc$dispatch("", new Object[]{this, actItem});
        }
        // A null item is rejected.
        if( actItem != null ) {
            return isWithinTime(actItem.startTime, actItem.endTime);
        }
        return false;
    }

    public boolean checkResource( @NonNull  DataItem item ) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (boolean) ipChange.ipc$dispatch("", new Object[]{this, item});
        }
        if( isWithinTime(item.startTime, item.endTime ) == false ) {
            return false;
        }
        if( checkFiles(item) == false ) {
            return false;
        }
        return true;
    }

    public boolean isWithinTime(long startTime, long endTime ) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (boolean) ipChange.ipc$dispatch("", new Object[]{this, new Long(startTime), new Long(endTime)});
        }
        long compareTime = 0;
        if( timeProvider == null ) {
            compareTime = ArtisanUtils.currentTime();
        } else {
            compareTime = timeProvider.currentTime();
        }
        // Both bounds are inclusive. With start 100 and end 200, times 100 and 200 pass, while 99
        // and 201 fail.
        if (compareTime < startTime || compareTime > endTime)
        {
            return false;
        }
        return true;
    }

    public boolean checkFiles(@NonNull DataItem item ) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (boolean) ipChange.ipc$dispatch("", new Object[]{this, item});
        }
        String failInfo = "start checkResource: [" + item.contactorId + "";
        List<String> fields = item.downloadFields;
        // An item whose field list is null or empty passes without any cache lookup.
        if( ArtisanUtils.isListEmpty(fields) == false ) {
            for ( String field : fields ) {
                // The first field with no cached path fails the whole item, and later fields are
                // not checked.
                String path = cache.getCachedPath(field);
                if (path == null) {
                    failInfo = "checkResource: [ false ][" + field + "";
                    return false;
                }
            }
        }
        failInfo = "checkResource: [ pass ][" + item.contactorId + "";
        return true;
    }

}
