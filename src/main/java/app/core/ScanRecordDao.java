/*
 * Room data-access interface with a single insert for WorkTag rows.
 */
package app.core;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;

@Dao
public abstract interface ScanRecordDao {
    @Insert(onConflict = 5)
    void insert (WorkTag workTag);
}
