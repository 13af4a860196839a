/*
 * Splits each shader stage's source into a separate header string and main-body string.
 */
package app.core;

public interface ExtendedShaderSource extends ShaderSource2 {
	String getVertexHeader();
	String getFragmentHeader();

	String getVertexMain();
	String getFragmentMain();
}
