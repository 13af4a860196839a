/*
 * Describes named buffer contents, their GL target and size, which GpuBuffer uploads.
 */
package app.core;

import java.nio.Buffer;

public interface BufferSource2 extends Nameable {
	int getTarget();
	Buffer getData();
	int getSize();
}
