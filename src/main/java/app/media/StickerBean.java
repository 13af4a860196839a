package app.media;

/**
 * A sticker's place on the picture editor's preview: the image sticker's matrix state
 * (translation, scale, degree and the last change of each, its flip and raw matrix) and the text
 * sticker's centre, rotation and last drag.
 */
public class StickerBean {
    public String id;
    public String imageName;
    public String fontPath;
    public float scale = 1f;
    public float transX;
    public float transY;
    public float deltaTransX;
    public float deltaTransY;
    public float degree;
    public float deltaDegree;
    public int flipH;
    public int translateLock;
    public float[] matrixValues;
    public boolean hasData;
    public boolean inEditMode;
    public float positionX;
    public float positionY;
    public float rotation;
    public float offsetX;
    public float offsetY;
}
