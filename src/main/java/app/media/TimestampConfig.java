/*
 * Database record that pairs a namespace with its timestamp string in the timestamp_config table;
 * TimestampStore loads these rows at startup and rewrites them when persisting.
 */
package app.media;

import com.alibaba.analytics.core.db.annotation.Column;
import com.alibaba.analytics.core.db.annotation.TableName;

@TableName("timestamp_config")
public class TimestampConfig extends BaseRecord {
    @Column("namespace")
    public String namespace;
    @Column("timestamp")
    public String timestamp;

    public TimestampConfig() {
        super();
    }

    public TimestampConfig(String namespace,String timestamp) {
        this.namespace = namespace;
        this.timestamp = timestamp;
    }
}
