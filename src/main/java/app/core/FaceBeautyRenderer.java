/*
 * Runs each camera frame through a chain of filter stages (an optional external-texture stage,
 * then beauty, shape and colour lookup) and derives expression flags for each detected face from
 * landmark data. The constructor builds that chain once. process fills the shared renderParams,
 * runs the chain, and can copy the result into a caller texture or framebuffer. setFaceData turns
 * a face frame into the faces list, and the next process call attaches that list to the frame, so
 * face data should arrive before the frame it belongs to. resize stores the size that updateSize
 * and render read later.
 */
package app.core;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alimedia.MediaContextHolder;
import com.taobao.android.alimedia.face.FaceResult;
import com.taobao.android.alimedia.item.AMBeautyData;
import com.taobao.android.alimedia.item.AMShapeData;
import com.taobao.android.face3d.FaceDataLayout;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class FaceBeautyRenderer {
    /**
     * When this is set, every method below except the constructors boxes its arguments into an
     * Object array, hands the call to this object and skips its own body; while it is null, the
     * local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String className = FaceBeautyRenderer.class.getName();
    private final Context context;
    private final ToggleOption mirrorOption;
    private final EnabledFilterChain beautyStage;
    private final EnabledFilterChain shapeStage;
    private final SizedFilterChain colorStage;
    private final FilterChain denoiseStage;
    private final ProcessingChain<FrameData, FrameData> filterChain;
    /**
     * Reused for every frame: process overwrites its fields in place, so a field that process
     * leaves untouched keeps the previous frame's value.
     */
    public FrameData renderParams;
    /**
     * Written by applyFaces and copied by reference into renderParams on the next process call; it
     * is null until the first face frame arrives.
     */
    public ArrayList<FaceResult> faces = null;
    /**
     * Holds the videoTextureType from the most recent process call; setFaceData reads it to choose
     * the mirror flag, so before the first frame it is 0 and the flag is false.
     */
    public int targetTexture;
    //offscreen render
    private final OutputFilter outputFilter;
    private final BeautyFilterChain beautyFilter;
    private final FaceShaperFilterGroup shapeFilter;
    private FaceFrame<FaceDataLayout> pendingFrame;
    /**
     * Set only by resize; updateSize and render read these, not the sizes passed to process.
     */
    private int width;
    private int height;
    /**
     * The size last applied by updateSize. Both start at 0, so the first rotate-0 frame after a
     * nonzero resize rebuilds every stage once more.
     */
    private int lastWidth;
    private int lastHeight;
    private LandmarkTracker landmarkTracker;

    public FaceBeautyRenderer(Context context, boolean enableMirror, boolean enableDenoise, boolean enableExtra) {
        this.renderParams = new FrameData();
        this.context = context;
        this.mirrorOption = new ToggleOption(enableMirror);
        this.landmarkTracker = new LandmarkTracker();
        // Initialised before any stage is built; ResourceReader reads raw resources through the
        // context held here.
        MediaContextHolder.getInstance().init(this.context);
        this.beautyStage = new EnabledFilterChain(context);
        this.shapeStage = new EnabledFilterChain(context);
        this.colorStage = new SizedFilterChain(context);
        this.denoiseStage = new FilterChain(context);
        denoiseStage.addFilter(new ExternalTextureFilter());
        beautyFilter = new BeautyFilterChain(context);
        beautyStage.addFilter(beautyFilter);
        shapeFilter = new FaceShaperFilterGroup(context);
        shapeStage.addFilter(shapeFilter);
        outputFilter = new OutputFilter();
        ProcessingChain.Builder builder;
        // enableDenoise decides whether the external-texture stage heads the chain: true gives
        // denoise, beauty, shape, colour; false gives beauty, shape, colour.
        if (enableDenoise) {
            builder = ProcessingChain.createBuilder(this.denoiseStage).setTails(this.beautyStage).setTails(shapeStage);
        } else {
            builder = ProcessingChain.createBuilder(this.beautyStage).setTails(shapeStage);
        }
        // The colour stage is always last, so colour lookups act on the output of the beauty and
        // shape stages.
        this.filterChain = builder.setTails(this.colorStage).build();

    }

    /**
     * Defaults: no mirroring, with the external-texture stage at the head of the chain.
     */
    public FaceBeautyRenderer(Context context) {
        this(context, false, true, false);
    }

    //参数1，2是传入的Surface的texturId以及参数类型
    //参数3，4是outputTexture
    //参数5是顶点坐标buffer
    //6，7是宽高
    //参数8参数类型
    //参数9是rotate
    //参数10是outputTexture的变换矩阵
    public FrameData process(int textureId, int textureType, int outTextureId, int outTextureType, FloatBuffer vertexBuffer, int width, int height, int videoTextureType, int rotate, float[] perTransform) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FrameData) change.ipc$dispatch("a.(IIIILjava/nio/FloatBuffer;IIII[F)Ltb/aph;",
                    new Object[]{this, new Integer(textureId), new Integer(textureType), new Integer(outTextureId), new Integer(outTextureType), vertexBuffer,
                            new Integer(width), new Integer(height), new Integer(videoTextureType), new Integer(rotate), perTransform});
        }
        // Recorded for setFaceData, which derives the mirror flag for incoming face data from it.
        this.targetTexture = videoTextureType;

        // The frame size is stored swapped: process(..., 720, 1280, ...) gives renderParams a
        // width of 1280 and a height of 720.
        renderParams.width = height;
        renderParams.height = width;
        renderParams.vertexBuffer = vertexBuffer;


        renderParams.textureId = textureId;
        renderParams.frameType = videoTextureType;
        renderParams.rotation = rotate;
        renderParams.transformMatrix = perTransform;
        // Attaches whatever list the latest applyFaces produced. It is not cleared after use, so
        // frames with no new face data reuse the previous list.
        renderParams.faces = faces;

        //判断是否宽高倒置
        updateSize(rotate);
        // External OES input clears skipProcessing and TEXTURE_2D input sets it; any other texture
        // type leaves the value from the previous frame.
        if (textureType == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            renderParams.skipProcessing = false;
        } else if (textureType == GLES20.GL_TEXTURE_2D) {
            renderParams.skipProcessing = true;
        }

        // The whole chain runs here with the mirror option and the shared renderParams; the
        // textureId of the result is what gets copied out below.
        FrameData ret = filterChain.process(mirrorOption, renderParams);

        // A width of zero or less skips the copy, and the chain's result is returned unchanged.
        if (outputFilter != null && width > 0) {
            // For a 2D texture target, the texture is attached to the output filter's own
            // framebuffer and drawn into, and its id then replaces the chain's texture id in the
            // result.
            if (outTextureType == GLES20.GL_TEXTURE_2D) {
                outputFilter.bindOutput(width, height, outTextureId);
                outputFilter.draw(ret.textureId, vertexBuffer);
                ret.textureId = outTextureId;
            } else if (outTextureType == GLES20.GL_FRAMEBUFFER) {
                // For a framebuffer target, the caller's framebuffer is bound and drawn into, and
                // ret.textureId keeps the chain's texture. Any other outTextureType skips drawing.
                outputFilter.bindFramebuffer(width, height, outTextureId);
                outputFilter.draw(ret.textureId, vertexBuffer);
            }
        }
        return ret;

    }

    public void setFaceData(FaceFrame<FaceDataLayout> faceFrame) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/apk;)V", new Object[]{this, faceFrame});
            return;
        }
        pendingFrame = faceFrame;
        // The mirror flag comes from the last process call's videoTextureType: 1 gives true,
        // anything else gives false.
        render(faceFrame, shouldUpdate(targetTexture));
    }

    public void resize(int width, int height) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        // Each stage is destroyed before it takes the new size, and the output filter is then
        // re-initialised. The stored width and height are updated last and drive later updateSize
        // and render calls.
        colorStage.destroy();
        colorStage.setSize(width, height);
        denoiseStage.destroy();
        denoiseStage.onSizeChanged(width, height);
        beautyStage.destroy();
        beautyStage.onSizeChanged(width, height);
        shapeStage.destroy();
        shapeStage.onSizeChanged(width, height);

        outputFilter.init();
        outputFilter.setSize(width, height);


        this.width = width;
        this.height = height;
    }

    //仅在 rotate 为 0 且宽高有变化时，按当前宽高重新设置各滤镜尺寸
    public void updateSize(int rotate) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(rotate)});
            return;
        }

        if (rotate == 0) {
            // Example: after resize(720, 1280), the first rotate-0 frame sees lastWidth 0, so it
            // rebuilds everything at 720x1280; later frames return here until resize changes the
            // size. Frames with any other rotation never rebuild.
            if (lastWidth == width && lastHeight == height) {
                return;
            }
            lastWidth = width;
            lastHeight = height;

            colorStage.destroy();
            colorStage.setSize(lastWidth, lastHeight);
            denoiseStage.destroy();
            denoiseStage.onSizeChanged(lastWidth, lastHeight);
            beautyStage.destroy();
            beautyStage.onSizeChanged(lastWidth, lastHeight);
            shapeStage.destroy();
            shapeStage.onSizeChanged(lastWidth, lastHeight);

            outputFilter.init();
            outputFilter.setSize(lastWidth, lastHeight);
        }
    }

    public void setColorLookup(LookupFilter colorLook) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/aow;)V", new Object[]{this, colorLook});
            return;
        }
        // The lookup joins the last stage of the chain, so it is applied after beauty and shaping.
        colorStage.addFilter(colorLook);
    }


    public void setColorEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        if (colorStage != null)
            colorStage.setEnabled(enabled);
    }

    public void setBeautyEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        if (beautyStage != null)
            beautyStage.setEnabledFlag(enabled);
    }

    public void setShapeEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        if (shapeStage != null)
            shapeStage.setEnabled(enabled);
    }

    public void setShapeData(AMShapeData data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/alimedia/item/AMShapeData;)V", new Object[]{this, data});
            return;
        }
        if (shapeFilter != null) {
            shapeFilter.applyShape(data);
        }
    }

    public void setBeautyData(AMBeautyData data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/alimedia/item/AMBeautyData;)V", new Object[]{this, data});
            return;
        }
        if (beautyFilter != null) {
            beautyFilter.applyBeautyData(data);
        }
    }


    private boolean shouldUpdate(int faceVideoTextureType) {
        IpChange change = $ipChange;
        if (change != null)
            return (Boolean) change.ipc$dispatch("b.(I)Z", new Object[]{this, new Integer(faceVideoTextureType)});
        // Only type 1 yields true; 0 and every other value yield false.
        if (faceVideoTextureType == 1) {
            return true;
        } else if (faceVideoTextureType == 0) {
            return false;
        }
        return false;
    }

    public void render(FaceFrame frame, boolean faceDirectionSkipped) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/apk;Z)V", new Object[]{this, frame, new Boolean(faceDirectionSkipped)});
            return;
        }
        // Uses the size stored by resize, not the frame size passed to process;
        // faceDirectionSkipped becomes applyFaces' skipMirror.
        applyFaces(frame, width, height, faceDirectionSkipped);

    }

    public void release() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Releases the chain's stages first, then the output filter's GL resources.
        filterChain.invalidateNow();
        outputFilter.destroy();
    }


    public void applyFaces(FaceFrame<FaceDataLayout> frame, final int viewWidth, final int viewHeight, boolean skipMirror) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/apk;IIZ)V",
                    new Object[]{this, frame, new Integer(viewWidth), new Integer(viewHeight), new Boolean(skipMirror)});
            return;
        }
        // Height is passed before width, both here and to each tracker check, so the checks scale
        // landmark x by viewHeight and y by viewWidth.
        faces = FaceDataHelper.from(frame, viewHeight, viewWidth, skipMirror);


        // faces is replaced on every call, even with null or an empty list, and the next process
        // call passes that value on.
        if (faces != null && faces.size() > 0 && landmarkTracker != null) {
            // All faces share one LandmarkTracker. With several faces, each one advances the same
            // counters and stored distances, so one face's values become the next face's baseline.
            for (int i = 0; i < faces.size(); i++) {
                FaceResult face = faces.get(i);
                face.expression.setEyeAspect(landmarkTracker.checkEyeAspect(face.getLandmarks(), viewHeight, viewWidth));
                face.expression.setBrowRaise(landmarkTracker.checkBrowRaise(face.getLandmarks(), viewHeight, viewWidth));
                // Yaw feeds both the shakeX and tilt detectors, and pitch feeds both the nod and
                // shakeY detectors; each detector has its own counter.
                face.expression.setShakeX(landmarkTracker.detectShakeX(face.getYaw()));
                face.expression.setTilt(landmarkTracker.detectTiltFrame(face.getYaw()));
                face.expression.setSmile(landmarkTracker.checkSmile(face.getLandmarks(), viewHeight, viewWidth));
                face.expression.setLipPress(landmarkTracker.checkLipPress(face.getLandmarks(), viewHeight, viewWidth));
                face.expression.setNod(landmarkTracker.detectNodY(face.getPitch()));
                face.expression.setShakeY(landmarkTracker.detectShakeY(face.getPitch()));
            }
        }
    }

}
