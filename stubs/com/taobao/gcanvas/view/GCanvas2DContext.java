// Stand-in for com.taobao.gcanvas.view.GCanvas2DContext, a class that the first commit uses and holds in no file of its package, written from its callers: the GCanvas engine's 2D drawing context (paths, transforms, styles, text, images, pixel blocks); the engine's native renderer is not rebuilt, so it draws nothing, reads back no pixels and measures text as 0.
package com.taobao.gcanvas.view;

public class GCanvas2DContext {

    public void setCommandAndSwap(String command) {
    }

    public void flushCommand() {
    }

    public void strokeRect(int x, int y, int width, int height) {
    }

    public void fillRect(int x, int y, int width, int height) {
    }

    public void clearRect(int x, int y, int width, int height) {
    }

    public void rect(int x, int y, int width, int height) {
    }

    public void fill() {
    }

    public void stroke() {
    }

    public void beginPath() {
    }

    public void closePath() {
    }

    public void moveTo(float x, float y) {
    }

    public void lineTo(float x, float y) {
    }

    public void clip() {
    }

    public void quadraticCurveTo(float cpx, float cpy, float x, float y) {
    }

    public void bezierCurveTo(float cp1x, float cp1y, float cp2x, float cp2y, float x, float y) {
    }

    public void arc(float x, float y, float radius, float startAngle, float endAngle, boolean anticlockwise) {
    }

    public void arcTo(float x1, float y1, float x2, float y2, float radius) {
    }

    public void scale(float x, float y) {
    }

    public void rotate(float angle) {
    }

    public void translate(float x, float y) {
    }

    public void transform(float a, float b, float c, float d, float e, float f) {
    }

    public void setTransform(float a, float b, float c, float d, float e, float f) {
    }

    public void fillText(String text, float x, float y) {
    }

    public void fillText(String text, float x, float y, float maxWidth) {
    }

    public void strokeText(String text, float x, float y) {
    }

    public void strokeText(String text, float x, float y, float maxWidth) {
    }

    public void save() {
    }

    public void restore() {
    }

    public void setFont(String font) {
    }

    /** The width of the text in the current font; no renderer measures here, so 0. */
    public float measureText(String text) {
        return 0;
    }

    /** The pixels of the given block; no renderer holds pixels here, so null. */
    public GImageData getImageData(int x, int y, int width, int height) {
        return null;
    }

    public void putImageData(GImageData imageData, int x, int y, int dirtyX, int dirtyY, int dirtyWidth, int dirtyHeight) {
    }

    public void setLineDash(float[] segments) {
    }

    public void setGlobalAlpha(float alpha) {
    }

    public void setGlobalCompositeOperation(String operation) {
    }

    public void setShadowBlur(int blur) {
    }

    public void setShadowColor(String color) {
    }

    public void setShadowOffsetX(float offsetX) {
    }

    public void setShadowOffsetY(float offsetY) {
    }

    public void setLineCap(String lineCap) {
    }

    public void setLineDashOffset(float offset) {
    }

    public void setLineJoin(String lineJoin) {
    }

    public void setLineWidth(float lineWidth) {
    }

    public void setMiterLimit(float miterLimit) {
    }

    public void setTextAlign(String textAlign) {
    }

    public void setTextBaseline(String textBaseline) {
    }

    public void setFillStyle(String color) {
    }

    public void setFillStyle(GLinearGradient gradient) {
    }

    public void setFillStyle(GRadialGradient gradient) {
    }

    public void setFillStyle(GPattern pattern) {
    }

    public void setStrokeStyle(String color) {
    }

    public void setStrokeStyle(GLinearGradient gradient) {
    }

    public void setStrokeStyle(GRadialGradient gradient) {
    }

    public void setStrokeStyle(GPattern pattern) {
    }

    public void drawCanvas(String canvasId, float... data) {
    }

    public void drawImage(int imageId, int imageWidth, int imageHeight, float sx, float sy, float sWidth, float sHeight, float dx, float dy, float dWidth, float dHeight) {
    }
}
