/*
 * Marks record callbacks as key-value sinks and adds no members of its own.
 */
package com.taobao.taopai.container.record;

import app.core.KeyValueSink;

public interface RecordCallback extends KeyValueSink {
}
