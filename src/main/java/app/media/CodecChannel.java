/*
 * Combines the MediaOutput and ByteBufferSink roles in one type.
 */
package app.media;

public interface CodecChannel extends MediaOutput, ByteBufferSink {
}
