/*
 * Joins a media output and a ByteBuffer sink in one type.
 */
package app.media;

public interface MediaEndpoint extends MediaOutput, ByteBufferSink {
}
