/*
 * Drawing context that keeps the current Transformation, a stack of saved ones and a pool of
 * reusable ones, plus a blend stack and framebuffer nesting mirrored onto the pipeline's
 * FramebufferPool. Draw calls look up a shader program and the QuadVertices buffer by name from
 * the pipeline. They fit the current transform to the requested rectangle, convert it to clip
 * space with buildProjection using the pool's current size, then issue GLES draw calls. Push and
 * pop calls must be paired, since each pop takes back what its push stored.
 */
package app.media;

import android.graphics.Matrix;
import android.opengl.GLES20;
import android.view.animation.Transformation;

import com.taobao.gpuviewx.internal.BlendFunc;

import java.util.Stack;

/**
 * 对外暴露的Gpu绘制上下文
 */
public class GpuCanvas {
    private long timestamp;//时间戳

    private RenderPipeline pipeline;

    public GpuCanvas(RenderPipeline mRenderPipeline) {//RenderPipeline是个抽象类
        this.pipeline = mRenderPipeline;
    }

    /**
     * Pooled objects are cleared before reuse, so callers always get an identity transform
     * whatever the previous user left in it.
     */
    public Transformation obtainTransform() {
        if (!transformPool.isEmpty()) {
            Transformation transformation = transformPool.pop();
            transformation.clear();
            return transformation;
        }
        return new Transformation();
    }

    public long getTimestamp() {
        return timestamp;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 注册其它需要的资源
    //////////////////////////////////////////////////////////////////////////

    public final RenderExecutor getPipeline() {
        return pipeline;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 矩阵： 可以对画布进行操作
    //////////////////////////////////////////////////////////////////////////

    public final Transformation getCurrentTransform() {
        return currentTransform;
    }

    public final void recycleTransform(Transformation transformation) {
        transformPool.push(transformation);
    }

    /**
     * The current object goes onto the stack untouched and a copy becomes current, so edits to the
     * returned transform can be undone by restoreTransform.
     */
    public final Transformation saveTransform() {
        transformStack.push(currentTransform);
        Transformation transformation = obtainTransform();
        transformation.set(currentTransform);
        currentTransform = transformation;
        return currentTransform;
    }

    /**
     * Saved values are copied back into the current object instead of swapping references, so a
     * reference held from saveTransform stays live. E.g. with current A, save gives stack [A] and
     * current B; restore copies A into B and pools A.
     */
    public final void restoreTransform() {
        Transformation transformation = transformStack.pop();
        currentTransform.set(transformation);
        recycleTransform(transformation);
    }

    /**
     * The transform used inside the framebuffer starts fresh from the pool rather than from the
     * parent transform, so coordinates are relative to the texture's own origin.
     */
    public final void pushFramebuffer(BlankTexture texture) {
        pipeline.getFramebufferPool().pushFramebuffer(texture);
        transformStack.push(currentTransform);
        currentTransform = obtainTransform();
        // 帧缓冲内容上下翻转
        Matrix matrix = currentTransform.getMatrix();
        // Together these map y to height minus y, so for a 100-pixel-high texture y 0 lands at 100
        // and y 30 at 70, flipping what is drawn vertically.
        matrix.preTranslate(0.0F, texture.size.height);
        matrix.preScale(1.0F, -1.0F);
    }

    public final Texture popFramebuffer() {
        recycleTransform(currentTransform);
        currentTransform = transformStack.pop();
        return pipeline.getFramebufferPool().popFramebuffer();
    }

    /**
     * The blend is applied at once; popBlend reapplies the previously current one, so pushes and
     * pops must pair.
     */
    public final void pushBlend(BlendFunc blend) {
        blendStack.push(currentBlend);
        currentBlend = blend;
        currentBlend.apply();
    }

    public final void popBlend() {
        currentBlend = blendStack.pop();
        currentBlend.apply();
    }

    ///////////////////////////////////////////////////////////////////////////
    // data
    //////////////////////////////////////////////////////////////////////////
    private Transformation currentTransform = new Transformation();
    private BlendFunc currentBlend;

    //可复用的Transformation对象池
    private Stack<Transformation> transformPool = new Stack<>();
    //saveTransform保存的变换栈
    private Stack<Transformation> transformStack = new Stack<>();
    //pushBlend保存的混合方式栈
    private Stack<BlendFunc> blendStack = new Stack<>();

    private Matrix tempMatrix = new Matrix();

    private float[] mvpMatrix = new float[16];
    private float[] defaultMatrix = {//单位矩阵
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    private TextureBinder drawProgram;
    // 实际用的shader为 ColorShaderSource
    public final void drawQuad(int x, int y, int width, int height, int lineWidth, Color2 color, boolean fill) {
        // Draws nothing when no ColorShaderSource program has been registered with the pipeline.
        ShaderProgram<? extends ShaderSource> program = pipeline.findProgram(ColorShaderSource.NAME);
        if (program == null) {
            return;
        }
        ColorShaderSource source = (ColorShaderSource) program.source;
        // 使用shader program
        program.use();
        //获取position属性的location,(location在GPU程序运行期间不会更改)
        int posLoc = program.getAttribLocation(source.positionAttribName());
        GLES20.glEnableVertexAttribArray(posLoc);
        //gl函数将 GL_ARRAY_BUFFER 绑定到buffer
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, pipeline.findBuffer(QuadVertices.NAME).getState());
        //获取核心是调用openGL方法 glVertexAttribPointer，用于解析,posLoc为属性位置，第二个参数size每个属性元素数量，本例为x,y,z所以3,5126：type数据类型（GL_FLOAT 浮点型）,normalized:是否将非float类型数据归一化到[0,1]或[-1,1]区间，stride, buffer
        GLES20.glVertexAttribPointer(posLoc, 3, GLES20.GL_FLOAT, false, 0, 0);
        //以上：从QuadVertices的buffer中读取坐标点，绑定到shader的position属性，每个点3维

        //获取绘制 标准四边形的变换矩阵
        tempMatrix.set(currentTransform.getMatrix());
        //预平移x,y
        tempMatrix.preTranslate((float) x, (float) y);
        //预缩放
        tempMatrix.preScale((float) width, (float) height);
        //转换为归一化设备坐标下的4x4矩阵
        buildProjection(tempMatrix, mvpMatrix);
        GLES20.glUniformMatrix4fv(program.getUniformLocation(source.matrixUniformName()), 1, false, mvpMatrix, 0);
        GLES20.glUniform4f(program.getUniformLocation(source.colorUniformName()), color.red, color.green, color.blue, color.alpha);
        GLES20.glLineWidth((float) lineWidth);
        GLES20.glUniform1f(program.getUniformLocation(source.alphaUniformName()), currentTransform.getAlpha());
        //填充三角形或者绘制线
        GLES20.glDrawArrays(fill ? GLES20.GL_TRIANGLE_FAN : GLES20.GL_LINE_LOOP, 0, 4);
        //置空
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public final void drawTexture(Texture texture, int x, int y, int width, int height) {
        drawTextureWithMatrix(texture, x, y, width, height, defaultMatrix);//也是单位矩阵
    }

    public final void drawTextureWithMatrix(Texture texture, int x, int y, int width, int height, float[] textureMatrix) {
        // Any target other than GL_TEXTURE_2D, such as an external OES texture, selects the
        // external-texture program; an unregistered program comes back null and
        // drawWithProgramMatrix turns that into a no-op.
        boolean isExternal = texture.getTarget() != GLES20.GL_TEXTURE_2D;//确认不是GL_TEXTURE_2D，才是true
        ShaderProgram program = isExternal ?
                pipeline.findProgram(ExternalTextureShaderSource.NAME)
                : pipeline.findProgram(FragmentShaderSource.NAME);
        drawWithProgramMatrix(texture, program, x, y, width, height, textureMatrix);
    }

    //这个也是自己用了恒等矩阵
    public final <T extends FragmentShaderSource> void drawWithProgram(Texture texture, ShaderProgram<T> program, int x, int y, int width, int height) {
        drawWithProgramMatrix(texture, program, x, y, width, height, defaultMatrix);
    }

    public final <T extends FragmentShaderSource> void drawWithProgramMatrix(
            Texture texture,
            ShaderProgram<T> program,
            int x,
            int y, int width, int height, float[] textureMatrix) {
        if (program == null) {
            return;
        }
        program.use();

        // The texture matrix is uploaded as a 4x4 column-major array of 16 floats; defaultMatrix,
        // the identity, leaves texture coordinates unchanged.
        GLES20.glUniformMatrix4fv(program.getUniformLocation(program.source.textureMatrixUniformName()),
                1, false, textureMatrix, 0);//最后一个参数为 offset==0
        drawVertices(texture, program, x, y, width, height);
    }

    //画顶点
    private <T extends ExtendedShaderSource> void drawVertices(Texture texture,
                                                               ShaderProgram<T> program,
                                                               int x, int y, int width, int height) {
        // Shares the QuadVertices buffer with drawQuad but also reads texture coordinates from it,
        // then draws a filled fan of 4 vertices.
        ExtendedShaderSource source = program.source;
        //Returns the attribute variable location from this shader program. This function will return the location of an attribute variable, or -1 if an attribute variable by that name does not exist or if name starts with the reserved “gl_” prefix.
        int posLoc = program.getAttribLocation(source.positionAttribName());
        //纹理坐标属性
        int texLoc = program.getAttribLocation(source.textureAlphaName());
        GLES20.glEnableVertexAttribArray(posLoc);
        GLES20.glEnableVertexAttribArray(texLoc);
        //glBindBuffer 将指定的缓冲区(buffer)绑定到一个具体的目标(target)上。
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, pipeline.findBuffer(QuadVertices.NAME).getState());
        // Positions take the first 48 bytes (4 vertices of 3 floats of 4 bytes), which is why
        // texture coordinates start at offset 48 on the next call.
        GLES20.glVertexAttribPointer(posLoc, 3, GLES20.GL_FLOAT, false, 0, 0);
        //纹理坐标位于buffer偏移48字节处（4个顶点 x 3个float之后），每个点2维
        GLES20.glVertexAttribPointer(texLoc, 2, GLES20.GL_FLOAT, false, 0, 48);
        drawProgram.setTexture(texture, program.getUniformLocation(source.textureUniformName())).apply();

        tempMatrix.set(currentTransform.getMatrix());
        tempMatrix.preTranslate(x, y);
        tempMatrix.preScale(width, height);
        buildProjection(tempMatrix, mvpMatrix);
        GLES20.glUniformMatrix4fv(program.getUniformLocation(source.matrixUniformName()), 1, false, mvpMatrix, 0);
        GLES20.glUniform1f(program.getUniformLocation(source.alphaUniformName()), currentTransform.getAlpha());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }

    //将2D变换矩阵映射到当前帧缓冲的归一化坐标，并转换为OpenGL的4x4列主序矩阵
    private void buildProjection(Matrix matrix,//tempMatrix 预平移，预缩放之后的
                                 float[] out//mvpMatrix
    ) {
        // Requires the pool's current size to be set, either by setDefaultSize or by a pushed
        // framebuffer.
        Dimension<Integer> size = pipeline.getFramebufferPool().getCurrentSize();//返回的是宽高
        // These post steps turn y-down pixels into y-up clip coordinates. For a 200x100 target,
        // pixel (0,0) ends at (-1,1), and pixel (200,100) becomes (200,-100), then (2,-2), then
        // (1,-1).
        matrix.postScale(1f, -1f);
        matrix.postScale(2f / size.width, 2f / size.height);
        matrix.postTranslate(-1, 1);//改变了平移因子
        //将矩阵的值拷贝到out数组
        matrix.getValues(out);
        // 4x4 (16)
        out[15] = out[8];
        // getValues wrote the 3x3 row-major values into out[0..8]. With the line above, these
        // moves place them in column-major 4x4 slots, each source read before it is overwritten:
        // skewY goes to out[1], the perspective terms to out[3], out[7] and out[15], skewX to
        // out[4], scaleY to out[5], and the translations to out[12] and out[13].
        out[13] = out[5];
        out[5] = out[4];
        out[4] = out[1];
        out[12] = out[2];
        out[1] = out[3];
        out[3] = out[6];
        // The z row and column become identity with out[10] = 1; out[11] and out[14] are never
        // written here or elsewhere, so they keep the array's initial zero.
        out[9] = out[8] = out[6] = out[2] = 0;
        out[10] = 1;
    }

}
