/*
 * Sets the GL viewport to the whole surface and builds an orthographic projection. The shorter
 * axis spans -1 to 1 and the longer one spans plus or minus the aspect ratio; for example, 1080 by
 * 1920 gives a Y range of about -1.78 to 1.78.
 */
package com.taobao.android.diva.player.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Class that can set the correct projection matrix based on a viewport.
 */
public class ProjectionMatrix {
  private final float[] viewportMatrix = new float[16];
  private final float[] modelMatrix = new float[16];
  private final float[] mvpMatrix = new float[16];

  public void setViewport(int width, int height) {
    GLES20.glViewport(0, 0, width, height);

    if (width > height) {
      final float aspect = width * 1.0f / height;
      Matrix.orthoM(viewportMatrix, 0, -aspect, aspect, -1f, 1f, -1f, 1f);
    } else {
      final float aspect = height * 1.0f / width;
      Matrix.orthoM(viewportMatrix, 0, -1f, 1f, -aspect, aspect, -1f, 1f);
    }
  }

  public float[] getMatrix() {
    // Returns a copy, so callers cannot change the stored matrix.
    return viewportMatrix.clone();
  }
}
