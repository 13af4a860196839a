/*
 * Draws filled or outlined quads and textures with GLES20 in pixel coordinates under a current
 * android.view.animation Transformation. save and restore copy that transformation onto a stack,
 * reusing discarded copies from a pool. Each draw composes the transform with the target rectangle
 * in tmpMatrix, and buildMatrix converts it, using the scales from setSize (both 1 until setSize
 * runs), into the matrix uploaded as the transform uniform. Programs and the quad vertex buffer
 * are looked up by name from the context.
 */
package app.core;

import android.graphics.Matrix;
import app.media.Color2;
import android.view.animation.Transformation;

import java.util.Stack;

import static android.opengl.GLES20.GL_ARRAY_BUFFER;
import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_LINE_LOOP;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TRIANGLE_FAN;
import static android.opengl.GLES20.glBindBuffer;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glLineWidth;
import static android.opengl.GLES20.glUniform4f;
import static android.opengl.GLES20.glUniformMatrix4fv;
import static android.opengl.GLES20.glVertexAttribPointer;
import static java.lang.System.arraycopy;

public class TransformCanvas {
  private long time;
  private float scaleX = 1f;
  private float scaleY = 1f;
  private final Size3<Integer> size = new Size3<>(0, 0);
  private final Transformation transform = new Transformation();
  private final Stack<Transformation> pool = new Stack<>();
  private final Stack<Transformation> savedStack = new Stack<>();
  private final Matrix tmpMatrix = new Matrix();

  private final float[] mvpMatrix = new float[16];
  private final float[] scratchMatrix = new float[16];
  private final float[] projectionMatrix = new float[16];
  private final TextureBinding textureBinder;
  private final GLContext context;

  public TransformCanvas(GLContext context){
    this.textureBinder = new TextureBinding(TextureUnit.create());
    this.context = context;
    // The resulting matrix maps a texture point (u, v, z) to (u + 0.5, 0.5 - v, -z); drawTexture
    // uses it as the default texture matrix.
    android.opengl.Matrix.setIdentityM(projectionMatrix, 0);

    // flip vertically
    android.opengl.Matrix.translateM(projectionMatrix, 0, 0.5f, 0.5f, 0f);
    android.opengl.Matrix.rotateM(projectionMatrix, 0, 180.0f, 1f, 0f, 0f);
  }

  /**
   * Cleared before reuse, so a pooled object carries no leftover matrix or alpha.
   */
  public Transformation obtain() {
    if (!pool.isEmpty()) {
      Transformation value = pool.pop();
      value.clear();
      return value;
    } else {
      return new Transformation();
    }
  }

  public void setTime(long time) {
    this.time = time;
  }

  public long getTime() {
    return time;
  }

  public void setSize(Size3<Integer> size) {
    this.size.width = size.width;
    this.size.height = size.height;
    // Maps pixels to clip units: width 800 gives 0.0025, so pixel 400 lands at 400 * 0.0025 - 1 =
    // 0 after buildMatrix.
    this.scaleX = 2f / size.width;
    this.scaleY = 2f / size.height;
  }

  public final Size3<Integer> getSize() {
    return size;
  }

  public final Transformation getTransform() {
    return transform;
  }

  public final void recycle(Transformation t) {
    pool.push(t);
  }

  public final void copyProjectionMatrix(float[] dst) {
    arraycopy(projectionMatrix, 0, dst, 0, 16);
  }

  /**
   * The copy goes on the stack, but the live transform is returned, so edits through it affect
   * later draws until restore.
   */
  public final Transformation save() {
    Transformation saved = obtain();
    saved.set(transform);
    savedStack.push(saved);
    return transform;
  }

  public final void restore() {
    // Stack.pop throws EmptyStackException when restore calls outnumber save calls.
    Transformation saved = savedStack.pop();
    transform.set(saved);
    recycle(saved);
  }

  public final void submit(SizedTexture result) {
    context.getGlState().push(result);
  }

  public final Texture getCurrentTexture() {
    // Shares the stack with submit and with every canvas built on the same context.
    return context.getGlState().pop();
  }

  public final void drawOutline(int x, int y, int width, int height, int thickness, Color2 color, boolean filled) {
    ShaderProgram<ColorShader> program = context.getProgram(ColorShader.NAME);
    ColorShader source = program.source;
    program.use();

    int aPos = program.getAttribLocation(source.getPositionAttribute());

    glEnableVertexAttribArray(aPos);
    glBindBuffer(GL_ARRAY_BUFFER, context.getBuffer(QuadVertices.NAME).getValue());
    glVertexAttribPointer(aPos, 3, GL_FLOAT, false, 0, 0);

    // tmpMatrix is reset from the transform on each draw because buildMatrix mutates it.
    tmpMatrix.set(transform.getMatrix());
    tmpMatrix.preTranslate(x, y);
    // For a quad coordinate c in -1..1, buildMatrix's +1 shift and this scale give pixel x + (c +
    // 1) * width / 2, spanning x to x + width before the transform.
    tmpMatrix.preScale(width / 2f, height / 2f);
    buildMatrix(tmpMatrix, mvpMatrix, scaleX, scaleY);
    glUniformMatrix4fv(program.getUniformLocation(source.getTransformUniform()), 1, false, mvpMatrix, 0);
    glUniform4f(program.getUniformLocation(source.getColorUniform()), color.red, color.green, color.blue, color.alpha);
    glLineWidth(thickness);
    glDrawArrays(filled ? GL_TRIANGLE_FAN : GL_LINE_LOOP, 0, 4);
    glBindBuffer(GL_ARRAY_BUFFER, 0);
  }

  public final void drawTexture(Texture texture, int x, int y, int width, int height) {
    drawTextureWithMatrix(texture, x, y, width, height, projectionMatrix);
  }

  public final void drawTextureWithMatrix(Texture texture, int x, int y, int width, int height, float[] matrix) {
    // Non-2D targets use the OES program, which receives the matrix unchanged.
    if (texture.getTarget() == GL_TEXTURE_2D) {
      drawWithProgram(context.getProgram(TexTransformShader.NAME), texture, x, y, width, height, matrix, false);
    } else {
      drawWithProgram(context.getProgram(ExternalOesShader.NAME), texture, x, y, width, height, matrix, true);
    }
  }

  private <T extends TexTransformShader> void drawWithProgram(ShaderProgram<T> program, Texture texture, int x,
                                                              int y, int width, int height, float[] matrix, boolean flip) {
    T source = program.source;
    program.use();

    int aPos = program.getAttribLocation(source.getPositionAttribute());
    int aTex = program.getAttribLocation(source.getTexCoordAttribute());

    glEnableVertexAttribArray(aPos);
    glEnableVertexAttribArray(aTex);

    glBindBuffer(GL_ARRAY_BUFFER, context.getBuffer(QuadVertices.NAME).getValue());
    glVertexAttribPointer(aPos, 3, GL_FLOAT, false, 0, 0);
    // Texture coordinates start after the positions: 4 vertices * 3 floats * 4 bytes = 48.
    glVertexAttribPointer(aTex, 2, GL_FLOAT, false, 0, 3 * 4 * 4);

    TextureBinding uSampler = textureBinder.setTexture(texture,
                                                       program.getUniformLocation(source.getTextureUniform()));
    uSampler.apply();

    tmpMatrix.set(transform.getMatrix());
    tmpMatrix.preTranslate(x, y);
    tmpMatrix.preScale(width / 2f, height / 2f);
    buildMatrix(tmpMatrix, mvpMatrix, scaleX, scaleY);

    if (flip) {
      glUniformMatrix4fv(program.getUniformLocation(source.getTexTransformUniform()), 1, false,
                         matrix, 0);
    } else {
      // scratchMatrix = matrix * translate(-0.5, -0.5); with the default projection a point (u, v)
      // becomes (u, 1 - v), so (0.2, 0.25) becomes (0.2, 0.75).
      android.opengl.Matrix.translateM(scratchMatrix, 0, matrix, 0, -0.5f, -0.5f, 0f);
      glUniformMatrix4fv(program.getUniformLocation(source.getTexTransformUniform()), 1, false,
                         scratchMatrix, 0);
    }
    glUniformMatrix4fv(program.getUniformLocation(source.getTransformUniform()), 1, false, mvpMatrix, 0);
    glDrawArrays(GL_TRIANGLE_FAN, 0, 4);
  }

  // 将 3x3 的 android Matrix 转换为 4x4 列主序的 GL 矩阵
  private static void buildMatrix(Matrix m, float[] dst, float scaleX, float scaleY) {
    // The final matrix is translate(-1, -1) * scale(scaleX, scaleY) * m * translate(1, 1), so
    // pixel coordinates 0..width end up in clip space -1..1.
    m.preTranslate(1f, 1f);
    m.postScale(scaleX, scaleY);
    m.postTranslate(-1f, -1f);
    // getValues writes the row-major 3x3 into indices 0-8; each slot below is read before it is
    // overwritten, so the order of these assignments matters. Indices 11 and 14 are never written
    // and keep mvpMatrix's initial zeros.
    m.getValues(dst);
    dst[15] = dst[8];
    dst[13] = dst[5];
    dst[5] = dst[4];
    dst[4] = dst[1];
    dst[12] = dst[2];
    dst[1] = dst[3];
    dst[3] = dst[6];
    dst[9] = 0f;
    dst[8] = 0f;
    dst[6] = 0f;
    dst[2] = 0f;
    dst[10] = 1f;
  }
}
