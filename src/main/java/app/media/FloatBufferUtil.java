/*
 * Copies floats into a new direct ByteBuffer in native byte order, using four bytes per float.
 */
package app.media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FloatBufferUtil {

	public static ByteBuffer toByteBuffer(float[] data){
		return toByteBuffer(data, data.length);
	}

	public static ByteBuffer toByteBuffer(float[] data, int count){
		return toByteBuffer(data, 0, count);
	}

	public static ByteBuffer toByteBuffer(float[] data, int offset, int count){
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4*count);
		byteBuffer.order(ByteOrder.nativeOrder());
		// The float view keeps its own position, so the returned byte buffer stays at position 0.
		byteBuffer.asFloatBuffer().put(data, offset, count);
		return byteBuffer;
	}
}
