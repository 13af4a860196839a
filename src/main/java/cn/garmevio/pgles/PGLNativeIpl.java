/*
 * Binds Java to the native PocoGLES library for face reshaping, blend programs and mouth makeup,
 * with every method static and native so the class holds no state. An init method returns a long,
 * and callers pass that long as the first argument of the face-data, parameter, render and release
 * calls. Frame buffers and textures travel as CRenderHelper holder objects.
 */
package cn.garmevio.pgles;

import android.content.Context;

public class PGLNativeIpl {
    static {
        // Runs once during class initialization, before any native method here can be linked; if
        // the library cannot be found, loadLibrary throws UnsatisfiedLinkError and later uses of
        // the class fail too.
        System.loadLibrary("PocoGLES");
    }

    /**
     * Has the same parameters as RenderFacialFeatureShape below and is a separate native entry
     * point; nothing on the Java side chooses between them.
     */
    public native static void RenderFacialFeatureShape2(long m_FacialFeatureFilter,
                                                       CRenderHelper.PORSCGLFramebuffer frameBuffer,
                                                       CRenderHelper.PORSCGLTexture texture);

    public native static void updateFeatureFaceData(long m_FacialFeatureFilter,float[] data);

    public native static void RenderFacialFeatureShape(long m_FacialFeatureFilter,
                                                       CRenderHelper.PORSCGLFramebuffer frameBuffer,
                                                       CRenderHelper.PORSCGLTexture texture);

    /**
     * Each parameter setter takes the filter handle plus an X and a Y value, one native entry
     * point per adjustment, so a new adjustment needs a new native method with a matching
     * implementation.
     */
    public native static void updateLittleFaceParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateNoseLengthParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateNoseWingParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateEyedistanceParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateEyeZigzagParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateChinParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateForeheadParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateMouthParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateMouthLengthParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateThinFaceParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateShaveFaceParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateCheekboneParam(long m_FacialFeatureFilter,float valueX,float valueY);
    public native static void updateShinkNoseParam(long m_FacialFeatureFilter,float valueX,float valueY);

    /**
     * Returns an int status computed natively from the supplied Android Context.
     */
    public static native int checkLicense(Context context);

    /**
     * The native resources behind a returned long are not tied to any Java object, so garbage
     * collection does not free them; the value has to reach a release method.
     */
    public native static long shapeFeatureInit();
    public native static void releaseShapeFilter(long shape_Filter);
    public native static long shapeInitFaceRound();
    public native static void updateShapeFaceRoundFaceData(long shape_Filter, float[] data);
    public native static void RenderFaceShapeRebuildMask(long shape_Filter, CRenderHelper.PORSCGLFramebuffer frameBuffer);
    public native static void RenderFaceRoundShape(long shape_Filter,
                                                   CRenderHelper.PORSCGLFramebuffer frameBuffer,
                                                   CRenderHelper.PORSCGLTexture src1,
                                                   CRenderHelper.PORSCGLTexture src2);
    public native static void releaseFaceRoundShapeFilter(long shape_Filter);
    /**
     * srcN is passed beside the array rather than taken from src.length, so the two have to agree.
     */
    public native static void RenderMultiFaceShapeMaskCombine(long shape_Filter,
                                                              CRenderHelper.PORSCGLFramebuffer dstFBO,
                                                              CRenderHelper.PORSCGLTexture[] src, int srcN);


    /**
     * These loaders take no arguments and return an int from native code; the Java side gives the
     * value no meaning of its own.
     */
    public native static int loadScreenProgram();
    public native static int loadColorProgram();
    public native static int loadMultiplyProgram();
    public native static int loadLightenProgram();
    public native static int loadDarkenProgram();
    public native static int loadColorDodgeProgram();
    public native static int loadColorBurnProgram();
    public native static int loadLinearDodgeProgram();
    public native static int loadLinearLightProgram();
    public native static int loadHardlightProgram();
    public native static int loadOverlayProgram();
    public native static int loadSoftLightProgram();
    /**
     * Unlike the other loaders, takes a byte array as input for native code to read.
     */
    public native static int loadBeautyColorByteId(byte[] array);
    public native static int loadBeautyGrayId();
    public native static int loadSmoothProgram();
    public native static int loadDifferenceProgram();
    public native static int loadExclusionProgram();
    public native static int loadVividLightProgram();
    public native static int loadVarianceProgram();
    public native static int loadNormalProgram();

    /**
     * The V2 set has counterparts for fifteen blend modes of the first set but none for Color,
     * Smooth, Variance or the two beauty loaders.
     */
    public native static int loadLightenProgramV2();
    public native static int loadDarkenProgramV2();
    public native static int loadScreenProgramV2();
    public native static int loadLinearLightProgramV2();
    public native static int loadLinearDodgeProgramV2();
    public native static int loadVividLightProgramV2();
    public native static int loadNormalProgramV2();
    public native static int loadMultiplyProgramV2();
    public native static int loadColorBurnProgramV2();
    public native static int loadColorDodgeProgramV2();
    public native static int loadDifferenceProgramV2();
    public native static int loadExclusionProgramV2();
    public native static int loadOverlayProgramV2();
    public native static int loadHardlightProgramV2();
    public native static int loadSoftLightProgramV2();


    public native static int loadFilterDownloadProgramV2();
    public native static int loadStikerCompositeProgramV2();
    public native static int loadEyeSmileShapeProgramV2();
    public native static int loadBlurProgram();


    /**
     * Returns the long handle that the MakeUp and RenderMakeUpMouth methods below take as
     * makeMouthFilter.
     */
    public native static long MakeUpMouthInit();
    public native static void MakeUpMouthUpdateFaceData(long makeMouthFilter, float[] env_landmark);
    /**
     * Takes an int shape selector, two float values and an int color, all interpreted natively.
     */
    public native static void MakeUpLipUpdateParam(long makeMouthFilter, int shape, float value0, float value1, int color);
    public native static void MakeUpTeethUpdateParam(long makeMouthFilter, float value0);
    public native static void releaseMakeUpMouthFilter(long makeMouthFilter);
    public native static void RenderMakeUpMouthEffectMask(long makeMouthFilter,
                                                          CRenderHelper.PORSCGLFramebuffer frameBuffer,
                                                          CRenderHelper.PORSCGLTexture srcImg,
                                                          CRenderHelper.PORSCGLTexture maskImg);
    /**
     * Takes three masks, left, right and teeth, and writes into dstFramebuffer.
     */
    public native static void RenderMakeUpMouthMulti(
            long makeMouthFilter,
            CRenderHelper.PORSCGLFramebuffer dstFramebuffer,
            CRenderHelper.PORSCGLTexture srcImg,
            CRenderHelper.PORSCGLTexture leftMask,
            CRenderHelper.PORSCGLTexture rightMask,
            CRenderHelper.PORSCGLTexture teethMask
    );
    /**
     * Takes four masks, splitting the left side into upper and lower and adding a brightness mask,
     * where the Multi variant takes three.
     */
    public native static void RenderMakeUpMouthSingle(
            long makeMouthFilter,
            CRenderHelper.PORSCGLFramebuffer dstFramebuffer,
            CRenderHelper.PORSCGLTexture srcImg,
            CRenderHelper.PORSCGLTexture leftUpperMask,
            CRenderHelper.PORSCGLTexture leftLowerMask,
            CRenderHelper.PORSCGLTexture teethMask,
            CRenderHelper.PORSCGLTexture brightnessMask
    );
}
