/*
 * Draws a NodeTicker scene into an ARGB bitmap with a SceneRenderer and passes that bitmap to
 * setBitmap on each setTime. setScene sizes the bitmap from the scene's sequence and position
 * fields and binds it to the canvas. With no scene set, setTime does nothing.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.taobao.taopai.scene.NodeTicker;

import app.core.SceneRenderer;

public
class SceneTextureElement
extends TextureElement
{
    private NodeTicker scene;
    private Bitmap bitmap;
    private Canvas canvas;
    private SceneRenderer sceneRenderer;

    public
    SceneTextureElement() {
        this.canvas = new Canvas();
        this.sceneRenderer = new SceneRenderer();
        // The renderer is bound to the canvas once here, and setScene later swaps the bitmap
        // behind that canvas.
        this.sceneRenderer.draw(this.canvas);
    }

    public
    void setScene(final NodeTicker scene) {
        this.scene = scene;
        if (null != scene) {
            this.bitmap = Bitmap.createBitmap(scene.sequence, scene.position, Bitmap.Config.ARGB_8888);
            this.canvas.setBitmap(this.bitmap);
        }
    }

    @Override
    public
    void setTime(final float pts) {
        renderScene(pts);
    }

    private
    void renderScene(final float pts) {
        final NodeTicker scene = this.scene;
        if (null == scene) {
            return;
        }
        scene.tick(pts);
        // Clearing to transparent before each render keeps the previous frame from showing
        // through.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.sceneRenderer.renderScene(scene);
        setBitmap(this.bitmap);
    }
}
