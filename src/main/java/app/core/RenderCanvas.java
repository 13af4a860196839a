/*
 * Tracks transform, blend and render-target state for GLES20 drawing, and draws colored rectangles
 * and textured quads. One Android Transformation is current at a time.
 * saveTransform/restoreTransform and pushRenderTarget/popRenderTarget both stack it on
 * savedTransforms, taking fresh instances from a pool of recycled objects. Each draw combines the
 * current matrix with the position and size it is given. toGlMatrix then turns that into a
 * column-major 4x4 GL matrix, normalized to the engine's FramebufferPool size. The four vertices
 * come from the engine's quad buffer. Blend functions are stacked the same way and applied as soon
 * as they change.
 */
package app.core;

import android.graphics.Matrix;
import android.view.animation.Transformation;

import com.taobao.gpuviewx.internal.BlendFunc;

import java.util.Stack;

import static android.opengl.GLES20.*;

/**
 * 绘制时使用的辅助类，用于管理绘制时的变换矩阵信息，同时也提供常用的绘制方法。
 */
public class RenderCanvas {

    private final RenderEngine engine;

    private Transformation currentTransform;
    private long frameTime;
    private final FramebufferPool sizeHolder;
    private final TextureBinder textureBinder = new TextureBinder(TextureUnit2.allocate());
    /**
     * Recycled Transformation objects that obtainTransformation reuses before it allocates a new
     * one.
     */
    private final Stack<Transformation> transformPool = new Stack<Transformation>();
    /**
     * Shared by saveTransform and pushRenderTarget, so restoreTransform and popRenderTarget must
     * unwind in exact reverse order of those calls.
     */
    private final Stack<Transformation> savedTransforms = new Stack<Transformation>();
    private final Stack<BlendFunc> blendStack = new Stack<BlendFunc>();
    /**
     * The blend function currently in effect. Only pushBlendFunc and popBlendFunc call apply, so
     * the initial NORMAL is recorded but never applied here.
     */
    private BlendFunc blendFunc = BlendFunc.NORMAL;
    /**
     * Scratch matrix that each draw call overwrites while it builds the model matrix.
     */
    private final Matrix tempMatrix = new Matrix();
    /**
     * Output of toGlMatrix. Each draw overwrites it before uploading it as a uniform.
     */
    private final float[] mvpMatrix = new float[16];
    /**
     * Identity texture transform, used when a caller gives no glMatrix.
     */
    private final float[] identityMatrix = new float[16];
    public final Size3<Integer> viewport = new Size3<>(0, 0);

    /**
     * 创建一个新的RenderCanvas对象。
     *
     * @param engine 管理该对象的引擎。
     */
    public RenderCanvas(RenderEngine engine) {
        this.engine = engine;
        this.sizeHolder = this.engine.getSizeHolder();
        // The pool is empty at construction, so this is a fresh Transformation with an identity
        // matrix.
        this.currentTransform = obtainTransformation();
        android.opengl.Matrix.setIdentityM(identityMatrix, 0);
    }

    /**
     * 设置帧时间。
     */
    public void setFrameTime(long frameTime) {
        this.frameTime = frameTime;
    }

    /**
     * 获取帧时间。
     */
    public long getFrameTime() {
        return frameTime;
    }

    /**
     * 设置视图的尺寸。
     */
    public void setViewport(Size3<Integer> size) {
        viewport.width = size.width;
        viewport.height = size.height;
        // Also hands the size to the FramebufferPool as its default size; only the pool uses it,
        // not the GL viewport itself.
        sizeHolder.setDefaultSize(size);
    }

    /**
     * 获取管理该对象的引擎。
     */
    public final GlObjectCollection getEngine() {
        return engine;
    }

    /**
     * 获取当前的Transformation对象。
     */
    public final Transformation getCurrentTransform() {
        return currentTransform;
    }

    /**
     * 获取一个Transformation对象。
     */
    public Transformation obtainTransformation() {
        // An empty pool allocates. Otherwise the popped object is cleared, which resets its matrix
        // to identity and alpha to 1, so no earlier state leaks in.
        if (transformPool.isEmpty()) {
            return new Transformation();
        }
        Transformation transform = transformPool.pop();
        transform.clear();
        return transform;
    }

    /**
     * 回收一个Transformation对象。
     */
    public final void recycleTransformation(Transformation transformation) {
        transformPool.push(transformation);
    }

    /**
     * 记录当前的变换，并继承并修改后返回。后续的修改只会修改最新的一份，保存的还是之前的。
     * 可以使用 ``restoreTransform`` 在计算完成后返回之前的状态。
     */
    public final Transformation saveTransform() {
        // The current object itself is saved, and the caller edits a copy. Changes made to the
        // returned transform therefore never touch the saved state.
        savedTransforms.push(currentTransform);
        final Transformation val = obtainTransformation();
        val.set(currentTransform);
        currentTransform = val;
        return currentTransform;
    }

    /**
     * 恢复之前通过 ``saveTransform`` 保存的实例。
     */
    public final void restoreTransform() {
        // Copies the saved values back into the current object and recycles the saved object, so
        // the instance returned by saveTransform stays current. A restore without a matching save
        // throws EmptyStackException.
        final Transformation poll = savedTransforms.pop();
        currentTransform.set(poll);
        recycleTransformation(poll);
    }

    /**
     * 将渲染目标推送至堆栈，并使用一个新的（上下翻转的） ``Transformation`` 实例作为当前变换。
     * 当后续的 ``drawTexture`` 等绘制方法被调用时，绘制的结果会输出到该渲染目标之中。
     * 该方法通常与 ``popRenderTarget`` 成对调用：
     * <pre>
     * void render() {
     *     EmptyTexture texture = ...;
     *     canvas.pushRenderTarget(texture);
     *     // drawLine
     *     // drawTexture
     *     // drawRect
     *     // ...
     *     Texture2 result = canvas.popRenderTarget();
     * }
     * </pre>
     */
    public final void pushRenderTarget(EmptyTexture renderTarget) {
        engine.getSizeHolder().push(renderTarget);
        savedTransforms.push(currentTransform);
        // The render target starts from a cleared transform; it does not inherit the caller's
        // matrix or alpha.
        final Transformation val = obtainTransformation();
        currentTransform = val;
        final Matrix matrix = val.getMatrix();
        // Maps y to height - y inside the target. For height 100, y=0 becomes 100 and y=100
        // becomes 0, which cancels the vertical flip that toGlMatrix adds.
        matrix.preTranslate(0, renderTarget.size.height);
        matrix.preScale(1, -1);
    }

    /**
     * 弹出渲染目标，恢复之前的变换，并返回绘制结果的纹理。
     */
    public final Texture2 popRenderTarget() {
        // Drops the render-target transform and brings back the one saved by pushRenderTarget. Any
        // saveTransform made after the push must already be restored.
        recycleTransformation(currentTransform);
        currentTransform = savedTransforms.pop();
        return engine.getSizeHolder().pop();
    }

    /**
     * 将当前的融合函数压栈，并使用新的融合函数，直到下一次 ``popBlendFunc`` 时然后恢复。
     *
     * @param mode 之后需要使用的融合函数。
     */
    public final void pushBlendFunc(BlendFunc mode) {
        // Pushes the previous function, then applies the new one at once. popBlendFunc without a
        // matching push throws EmptyStackException.
        blendStack.push(blendFunc);
        blendFunc = mode;
        blendFunc.apply();
    }

    /**
     * 恢复上一次 ``pushBlendFunc`` 时提供的融合函数。
     */
    public final void popBlendFunc() {
        blendFunc = blendStack.pop();
        blendFunc.apply();
    }

    /**
     * 绘制一个矩形的轮廓或填充矩形。
     *
     * @param posX      横坐标。
     * @param posY      纵坐标。
     * @param width     宽度。
     * @param height    高度。
     * @param lineWidth 线宽。
     * @param color     颜色。
     * @param fill      是否填充为实心图形。
     */
    public final void drawLine(int posX, int posY, int width, int height, int lineWidth, Color3 color, boolean fill) {
        // Nothing is drawn if the color program is not registered. The shader's attribute and
        // uniform names come from the ColorShader2 getters as they stand.
        final ShaderProgram2<? extends ShaderSource2> program = engine.getProgram(ColorShader2.NAME);
        if (program != null) {
            ColorShader2 source = (ColorShader2) program.source;
            program.use();

            final int mainBody = program.getAttribLocation(source.getMainBody());
            glEnableVertexAttribArray(mainBody);

            // Binds the quad buffer's getVersion value as GL_ARRAY_BUFFER. Each vertex position is
            // read as 3 floats starting at offset 0.
            glBindBuffer(GL_ARRAY_BUFFER, engine.getShader(QuadVertices2.NAME).getVersion());
            glVertexAttribPointer(mainBody, 3, GL_FLOAT, false, 0, 0);

            final Matrix matrix = tempMatrix;
            matrix.set(currentTransform.getMatrix());
            // Places the unit quad: with posX=10 and width=50, x runs over [0,1], is scaled to
            // [0,50], then shifted to [10,60], and only then is the current transform applied.
            matrix.preTranslate(posX, posY);
            matrix.preScale(width, height);

            toGlMatrix(matrix, mvpMatrix);

            final int mat = program.getUniformLocation(source.getUniformDeclarations());
            glUniformMatrix4fv(
                    mat,
                    1,
                    false,
                    mvpMatrix,
                    0
            );
            final int color1 = program.getUniformLocation(source.getColorName());
            glUniform4f(
                    color1,
                    color.red,
                    color.green,
                    color.blue,
                    color.alpha);
            glLineWidth(lineWidth);

            final int varyingDeclarations = program.getUniformLocation(source.getVaryingDeclarations());
            glUniform1f(
                    varyingDeclarations,
                    currentTransform.getAlpha()
            );
            // fill picks a filled triangle fan; otherwise a line loop outlines the same four
            // vertices, drawn with lineWidth.
            glDrawArrays(fill ? GL_TRIANGLE_FAN : GL_LINE_LOOP, 0, 4);

            // Unbinds the array buffer here; drawQuad leaves it bound.
            glBindBuffer(GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * 绘制一张纹理 ``texture`` 到指定的位置。
     * @param texture 需要绘制的纹理。
     * @param width 纹理的宽度。
     * @param height 纹理的高度。
     */
    public final void drawTexture(Texture2 texture, int x, int y, int width, int height) {
        drawTexture(texture, x, y, width, height, identityMatrix);
    }

    /**
     * 绘制一张纹理 ``texture`` 到指定的位置。
     * @param texture 需要绘制的纹理。
     * @param width 纹理的宽度。
     * @param height 纹理的高度。
     * @param glMatrix 纹理变换的矩阵。
     */
    public final void drawTexture(Texture2 texture, int x, int y, int width, int height, float[] glMatrix) {
        // Any target other than GL_TEXTURE_2D, such as an external texture, goes to the
        // external-texture program.
        final boolean externalTexture = texture.getTarget() != GL_TEXTURE_2D;
        drawTextureWithProgram(
                texture,
                (ShaderProgram2) (externalTexture
                        ? engine.getProgram(ExternalTextureShader2.NAME)
                        : engine.getProgram(TextureShader.NAME)),
                x,
                y,
                width,
                height,
                glMatrix
        );
    }

    /**
     * 绘制一张纹理 ``texture`` 到指定的位置。
     * @param texture 需要绘制的纹理。
     * @param program 绘制时用到的着色器程序。
     * @param width 纹理的宽度。
     * @param height 纹理的高度。
     * @param <T> 绘制时使用的着色器代码。
     */
    public final <T extends TextureShader> void drawTextureWithProgram(Texture2 texture, ShaderProgram2<T> program, int x, int y, int width, int height) {
        drawTextureWithProgram(texture, program, x, y, width, height, identityMatrix);
    }

    /**
     * 绘制一张纹理 ``texture`` 到指定的位置。
     * @param texture 需要绘制的纹理。
     * @param program 绘制时用到的着色器程序。
     * @param width 纹理的宽度。
     * @param height 纹理的高度。
     * @param glMatrix 纹理变换的矩阵。
     * @param <T> 绘制时使用的着色器代码。
     */
    @SuppressWarnings("WeakerAccess")
    public final <T extends TextureShader> void drawTextureWithProgram(Texture2 texture, final ShaderProgram2<T> program, int x, int y, int width, int height, float[] glMatrix) {
        // A null program draws nothing. Otherwise the texture transform uniform is set before the
        // quad is drawn.
        if (program != null) {
            program.use();
            glUniformMatrix4fv(program.getUniformLocation(program.source.getTexTransName()), 1, false, glMatrix, 0);
            drawQuad(texture, program, x, y, width, height);
        }
    }

    /**
     * 绘制一张纹理 ``texture`` 到指定的位置。
     * @param texture 需要绘制的纹理。
     * @param program 绘制时用到的着色器程序。
     * @param width 纹理的宽度。
     * @param height 纹理的高度。
     * @param <T> 绘制时使用的着色器代码。
     */
    private <T extends ExtendedShaderSource> void drawQuad(Texture2 texture, ShaderProgram2<T> program, int x, int y, int width, int height) {
        final T shader = program.source;
        final int mainBody = program.getAttribLocation(shader.getMainBody());
        final int fragmentMain = program.getAttribLocation(shader.getFragmentMain());

        glEnableVertexAttribArray(mainBody);
        glEnableVertexAttribArray(fragmentMain);

        // Set vertex pointers.
        glBindBuffer(GL_ARRAY_BUFFER, engine.getShader(QuadVertices2.NAME).getVersion());
        glVertexAttribPointer(mainBody, 3, GL_FLOAT, false, 0, 0);
        // Texture coordinates start at byte 48, which is 4 vertices × 3 floats × 4 bytes. The quad
        // buffer therefore stores all positions first, then 2-float coordinates.
        glVertexAttribPointer(fragmentMain, 2, GL_FLOAT, false, 0, 3 * 4 * 4);

        // Binds the texture through textureBinder to the uniform location named by
        // getVertexHeader.
        textureBinder.setTexture(texture, program.getUniformLocation(shader.getVertexHeader())).bind();

        final Matrix matrix = tempMatrix;
        matrix.set(currentTransform.getMatrix());
        matrix.preTranslate(x, y);
        matrix.preScale(width, height);

        toGlMatrix(matrix, mvpMatrix);

        glUniformMatrix4fv(
                program.getUniformLocation(shader.getUniformDeclarations()),
                1,
                false,
                mvpMatrix,
                0
        );
        glUniform1f(
                program.getUniformLocation(shader.getVaryingDeclarations()),
                currentTransform.getAlpha()
        );

        // Leaves the array buffer and vertex attributes enabled after drawing.
        glDrawArrays(GL_TRIANGLE_FAN, 0, 4);
    }

    /**
     * Maps pixel coordinates in the current framebuffer to clip space. For a 200×100 target, (0,0)
     * ends at (-1,1) and (200,100) goes (200,-100), then (2,-2), then (1,-1).
     */
    private void toGlMatrix(Matrix matrix, float[] out) {
        final Size3<Integer> size = sizeHolder.getCurrentSize();

        // Flip vertical
        matrix.postScale(1, -1);

        // Normalize to clip space
        matrix.postScale(
                2.0f / size.width,
                +2.0f / size.height
        );
        matrix.postTranslate(
                -1,
                1
        );

        // getValues writes the 3x3 matrix row-major into out[0..8]. The copies below move it in
        // place into column-major 4x4 slots. Each source index is read before it is overwritten,
        // so the order of the assignments matters.
        matrix.getValues(out);

        out[15] = out[8];
        out[13] = out[5];
        out[5] = out[4];
        out[4] = out[1];
        out[12] = out[2];
        out[1] = out[3];
        out[3] = out[6];

        // Zeroes the z row and column and sets out[10] to 1, so z passes through unchanged.
        out[2] = out[6] = out[8] = out[9] = 0;
        out[10] = 1;
    }
}
