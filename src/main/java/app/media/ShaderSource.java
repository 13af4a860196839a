/*
 * Supplies GLSL vertex and fragment text plus the names of its matrix uniform, alpha uniform and
 * position attribute, under a key from KeyedResource.
 */
package app.media;

public interface ShaderSource extends KeyedResource {

    /**
     * 片段着色器代码
     */
    String fragmentSource();

    /**
     * 顶点着色器代码
     */
    String vertexSource();

    /**
     * 顶点着色器矩阵参数名称
     */
    String matrixUniformName();

    /**
     * 片段着色器透明度参数名称
     */
    String alphaUniformName();

    /**
     * 顶点位置参数名称
     */
    String positionAttribName();

}
