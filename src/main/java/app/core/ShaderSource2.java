/*
 * Provides a named shader's full fragment and vertex source plus its separate uniform, varying and
 * main-body pieces.
 */
package app.core;

public interface ShaderSource2 extends Nameable {
	String getFragmentSource();

	String getVertexSource();

	String getUniformDeclarations();

	String getVaryingDeclarations();

	String getMainBody();
}
