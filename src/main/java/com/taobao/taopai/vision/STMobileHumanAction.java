/*
 * Holds a native detector as a long handle. Static native methods return a handle built from
 * bytes, an asset or a file, set int parameters on a handle, run detection on pixels from a
 * Bitmap, byte array or ByteBuffer, and release a handle. close releases the handle once and
 * zeroes it, and finalize calls close. The constants supply flag bits to combine into masks,
 * parameter ids, byte offsets and a default BoneLayout.
 */
package com.taobao.taopai.vision;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.taobao.taopai.stage.content.BoneLayout;

import java.io.Closeable;
import java.nio.ByteBuffer;

/**
 * 人体动作检测的本地接口，持有的本地句柄在 close 时释放
 */
public class STMobileHumanAction implements Closeable
{
    /**
     * Also passed as the second argument of addBoneWithType in defaultConfig.
     */
    public static final int FACE_POINT_COUNT = 106;
    /**
     * Built once at class load. The field is public static but not final, so other code can
     * replace it.
     */
    public static BoneLayout defaultConfig = new BoneLayout.BoneLayoutBuilder()
        .addBone(0x0101, 0)
        .addBoneWithType(0x0110, FACE_POINT_COUNT, 0x14)
        .addBoneWeight(0x0102, 0x050c)
        .addBoneFlag(0x0100, 0x051c)
        .addBoneScale(0x0103, 0x10)
        .setCount(0x520)
        .build();

    /**
     * 256 * 0x400 is 262144, which is 0x00040000. That is a different bit from VIDEO's 0x00020000,
     * so the two modes stay distinct in one int.
     */
    public static final int ST_MOBILE_DETECT_MODE_IMAGE = 256 * 0x400;
    public static final int ST_MOBILE_DETECT_MODE_VIDEO = 0x00020000;

    /**
     * Each ENABLE flag is a single distinct bit between 0x40 and 0x8000, so several can be ORed
     * into one int.
     */
    public static final int ST_MOBILE_ENABLE_FACE_DETECT = 0x00000040;
    public static final int ST_MOBILE_ENABLE_HAND_DETECT = 0x00000080;
    public static final int ST_MOBILE_ENABLE_SEGMENT_DETECT = 0x00000100;
    public static final int ST_MOBILE_ENABLE_FACE_EXTRA_DETECT = 0x00000200;
    public static final int ST_MOBILE_ENABLE_EYEBALL_CENTER_DETECT = 0x00000400;
    public static final int ST_MOBILE_ENABLE_EYEBALL_CONTOUR_DETECT = 0x00000800;
    public static final int ST_MOBILE_ENABLE_BODY_KEYPOINTS = 0x00001000;
    public static final int ST_MOBILE_ENABLE_BODY_CONTOUR = 0x00004000;
    public static final int ST_MOBILE_ENABLE_HAIR_SEGMENT = 0x00008000;

    /**
     * These flags are long because the BODY_ACTION values, bits 32 to 36, exceed int and need the
     * L suffix.
     */
    public static final long ST_MOBILE_FACE_DETECT = 0x00000001;		///< 人脸检测
    public static final long ST_MOBILE_EYE_BLINK  =  0x00000002;		///< 眨眼
    public static final long ST_MOBILE_MOUTH_AH =	0x00000004;		///< 嘴巴大张
    public static final long ST_MOBILE_HEAD_YAW	=	0x00000008;		///< 摇头
    public static final long ST_MOBILE_HEAD_PITCH	=	0x00000010;		///< 点头
    public static final long ST_MOBILE_BROW_JUMP	=	0x00000020;		///< 眉毛挑动

    /**
     * Unlike the single-bit flags around it, this mask sets several bits: 8 to 15 and 17 to 20.
     */
    public static final long ST_MOBILE_HAND_DETECT_FULL	=	0x001EFF00;		///< 此宏用于开启或关闭输出所有手势信息
    public static final long ST_MOBILE_HAND_OK	=	0x00000200;	///< OK手势
    public static final long ST_MOBILE_HAND_SCISSOR	=	0x00000400;	///< 剪刀手势
    public static final long ST_MOBILE_HAND_GOOD	 = 0x00000800;		///< 大拇哥手势（点赞）
    public static final long ST_MOBILE_HAND_PALM	 = 0x00001000;		///< 手掌手势
    public static final long ST_MOBILE_HAND_PISTOL	 = 0x00002000;		///< 手枪手势
    public static final long ST_MOBILE_HAND_LOVE	=	0x00004000;	///< 爱心手势
    public static final long ST_MOBILE_HAND_HOLDUP	 =	0x00008000;
    public static final long ST_MOBILE_HAND_CONGRATULATE	=	0x00020000;	///< 恭喜發財手势
    public static final long ST_MOBILE_HAND_FINGER_HEART	=	0x00040000;
    public static final long ST_MOBILE_HAND_FINGER_INDEX	=	0x00100000;	///< 單手食指手势
    public static final long ST_MOBILE_HAND_FIST	     =	0x00200000;	///< 握拳手勢

    public static final long ST_MOBILE_SEG_BACKGROUND = 0x00010000;			///< 背景分割
    public static final long ST_MOBILE_SEG_HAIR =	0x20000000;						///< 头发分割
    public static final long ST_MOBILE_BODY_KEYPOINTS = 0x08000000;			///< 人体关键点
    public static final long ST_MOBILE_BODY_CONTOUR = 0x10000000;				///< 人体轮廓点
    public static final long ST_MOBILE_DETECT_EYEBALL_CENTER = 0x02000000;			///< 眼球中心点
    public static final long ST_MOBILE_DETECT_EYEBALL_CONTOUR = 0x04000000;		///< 眼球轮廓点
    public static final long ST_MOBILE_DETECT_EXTRA_FACE_POINTS = 0x01000000;
    public static final long ST_MOBILE_BODY_ACTION1	 = 0x100000000L;
    public static final long ST_MOBILE_BODY_ACTION2	 = 0x200000000L;
    public static final long ST_MOBILE_BODY_ACTION3	 = 0x400000000L;
    public static final long ST_MOBILE_BODY_ACTION4	 = 0x800000000L;
    public static final long ST_MOBILE_BODY_ACTION5	 = 0x1000000000L;

    /**
     * ORing the six face flags gives 0x3F, which is bits 0 to 5.
     */
    public static final long ST_MOBILE_FACE_DETECT_FULL = ST_MOBILE_FACE_DETECT | ST_MOBILE_EYE_BLINK | ST_MOBILE_HEAD_YAW | ST_MOBILE_HEAD_PITCH | ST_MOBILE_MOUTH_AH | ST_MOBILE_BROW_JUMP;

    public static final long ST_MOBILE_BODY_DETECT_FULL = ST_MOBILE_BODY_KEYPOINTS | ST_MOBILE_BODY_CONTOUR;

    /**
     * Consecutive ids from 1 to 19, with no gaps or repeats.
     */
    public static final int ST_HUMAN_ACTION_PARAM_BACKGROUND_MAX_SIZE = 1;
    public static final int ST_HUMAN_ACTION_PARAM_BACKGROUND_BLUR_STRENGTH = 2;
    public static final int ST_HUMAN_ACTION_PARAM_FACELIMIT = 3;
    public static final int ST_HUMAN_ACTION_PARAM_FACE_DETECT_INTERVAL = 4;
    public static final int ST_HUMAN_ACTION_PARAM_SMOOTH_THRESHOLD = 5;
    public static final int ST_HUMAN_ACTION_PARAM_HEADPOSE_THRESHOLD = 6;
    public static final int ST_HUMAN_ACTION_PARAM_HAND_DETECT_INTERVAL = 7;
    public static final int ST_HUMAN_ACTION_PARAM_BACKGROUND_RESULT_ROTATE  = 8;
    public static final int ST_HUMAN_ACTION_PARAM_BODY_LIMIT = 9;
    public static final int ST_HUMAN_ACTION_PARAM_BODY_DETECT_INTERVAL = 10;
    public static final int ST_HUMAN_ACTION_PARAM_FACE_PROCESS_INTERVAL = 11;
    public static final int ST_HUMAN_ACTION_PARAM_HAND_PROCESS_INTERVAL = 12;
    public static final int ST_HUMAN_ACTION_PARAM_BACKGROUND_PROCESS_INTERVAL = 13;
    public static final int ST_HUMAN_ACTION_PARAM_BODY_PROCESS_INTERVAL = 14;
    public static final int ST_HUMAN_ACTION_PARAM_HAND_LIMIT = 15;
    public static final int ST_HUMAN_ACTION_PARAM_HAIR_MAX_SIZE = 16;
    public static final int ST_HUMAN_ACTION_PARAM_HAIR_BLUR_STRENGTH = 17;
    public static final int ST_HUMAN_ACTION_PARAM_HAIR_RESULT_ROTATE = 18;
    public static final int ST_HUMAN_ACTION_PARAM_HAIR_PROCESS_INTERVAL = 19;

    /**
     * Every offset below is smaller than FACE_DATA_SIZE. The largest, FACE_ID_OFFSET at 1308,
     * leaves four bytes before 1312.
     */
    public static final int FACE_DATA_SIZE = 1312;
    public static final int FACE_VISIBILITY_OFFSET = 868;
    public static final int FACE_BOUNDING_BOX_OFFSET = 0;
    public static final int FACE_SCORE_OFFSET = 16;
    public static final int FACE_POSITION_OFFSET = 20;
    public static final int FACE_ROLL_OFFSET = 1300;
    public static final int FACE_YAW_OFFSET = 1292;
    public static final int FACE_PITCH_OFFSET = 1296;
    public static final int FACE_ORIENTATION_OFFSET = 1292;
    public static final int FACE_EYE_DISTANCE_OFFSET = 1304;
    public static final int FACE_ID_OFFSET = 1308;

    /**
     * Zero means no handle is held. close checks for zero before releasing and writes zero back
     * afterwards.
     */
    private long nativeHandle;

    /**
     * Three static ways to get a handle as a long: from a byte array, from an asset by name, or
     * from a file path, each with an int config.
     */
    private static native long nInitializeByData(byte[] data, int config);

    private static native long nInitializeByAsset(AssetManager assets, String assetName, int config);

    private static native long nInitializeByFile(String file, int config);

    private static native int nSetParameter(long handle, int type, int value);

    /**
     *  face detect
     */
    private static native int nDetectFaceBitmap(long handle, long action, Bitmap bitmap, int orientation, ByteBuffer faces);

    /**
     * The detect variants share a handle, an action and a faces ByteBuffer. They differ only in
     * how the pixels arrive: as a Bitmap with an orientation, or as a byte array or ByteBuffer
     * described by width, height, azimuth, bytesPerRow and format.
     */
    private static native int nDetectFace(
        long handle,
        long action,
        byte[] data,
        int width,
        int height,
        int azimuth,
        int bytesPerRow,
        int format,
        ByteBuffer faces
    );

    private static native int nDetectFaceByByteBuffer(
        long handle,
        long action,
        ByteBuffer data,
        int width,
        int height,
        int azimuth,
        int bytesPerRow,
        int format,
        ByteBuffer faces
    );

    private static native void nRelease(long handle);

    @Override
    public void finalize()
    {
        // Releases the handle if the object is collected without close. After an explicit close,
        // the zero check makes this call do nothing.
        this.close();
    }

    @Override
    public void close()
    {
        // Reading into a local and zeroing after nRelease means a second close, or finalize after
        // close, returns early instead of releasing the same handle twice.
        final long handle = nativeHandle;
        if (0L == handle) {
            return;
        }
        nRelease(handle);
        nativeHandle = 0L;
    }
}
