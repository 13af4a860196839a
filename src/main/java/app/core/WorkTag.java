/*
 * Room entity row pairing a name with a WorkSpec id; both fields are final, non-null and set only
 * by the constructor, and the composite key allows many names per work spec.
 */
package app.core;

import android.arch.persistence.room.ColumnInfo;
import androidx.work.impl.model.WorkSpec;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * Room entity linking a name to a {@link WorkSpec} row.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Entity(foreignKeys = {
        @ForeignKey(
                entity = WorkSpec.class,
                parentColumns = "id",
                childColumns = "work_spec_id",
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE)},
        primaryKeys = {
                "name",
                "work_spec_id"
        },
        indices = {@Index("work_spec_id")})
public class WorkTag {

    // Part of the composite primary key, so one name may repeat across work specs but each name
    // and id pair appears once.
    @NonNull
    @ColumnInfo(name = "name")
    public final String name;

    // References WorkSpec.id with cascades, so deleting or re-keying that WorkSpec deletes or
    // rewrites this row; the column is also indexed.
    @NonNull
    @ColumnInfo(name = "work_spec_id")
    public final String workSpecId;

    public WorkTag(@NonNull String name, @NonNull String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
