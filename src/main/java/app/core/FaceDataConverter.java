/*
 * Turns the per-face records packed in a FaceFrame's byte buffer into a list of face objects, each
 * holding 106 landmark points, a bounding rect and pose angles. Each field is read at stride *
 * faceIndex plus that field's offset from the layout. buildFaceList drives the work for each face
 * in this order: read the landmarks, rotate them when the frame is wider than tall, read the rect,
 * scale both to the 0..1 range, optionally reorder the points for mirroring, and then add the
 * pose. Each method checks $ipChange first and forwards to ipc$dispatch when a replacement is set.
 */
package app.core;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.face3d.FaceDataLayout;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class FaceDataConverter {

    /**
     * The landmarks arrive as 2 * 106 = 212 interleaved x,y floats; mirrorLandmarks indexes up to
     * 105, so it relies on this count.
     */
    private static final int KEYPOINT_COUNT = 106;
    public transient static volatile IpChange $ipChange;//the hot update flag

    /*=============================================face============================================*/
    public static ArrayList<com.taobao.android.alimedia.face.b> buildFaceList(@Nullable FaceFrame<FaceDataLayout> faceFrame, int w, int h, boolean mirror){
        IpChange change = $ipChange;
        if (change!=null)
            return (ArrayList<com.taobao.android.alimedia.face.b>)change.ipc$dispatch("a.(Ltb/apk;IIZ)Ljava/util/ArrayList;", new Object[]{faceFrame,w,h,mirror});
        ArrayList<com.taobao.android.alimedia.face.b> facesResult = new ArrayList();
        // A count of zero returns an empty list.
        int n = faceFrame.count;
        for(int i = 0; i < n; ++i) {
            PointF[] lmk = new PointF[KEYPOINT_COUNT];
            for(int j = 0; j < lmk.length; ++j) {
                lmk[j] = new PointF();
            }
            com.taobao.android.alimedia.face.b facePoint = new com.taobao.android.alimedia.face.b();
            facePoint.a = new com.taobao.android.alimedia.face.c();
            facePoint.b = new com.taobao.android.alimedia.face.a();
            RectF detectRect = new RectF();
            float[] landmark = new float[2 * KEYPOINT_COUNT];
            readLandmarks(faceFrame, i, landmark);
            // For a landscape frame the points are turned 90 degrees; with w=640, h=480 and no
            // mirror, a point (100,50) becomes (430,100) in a frame 480 wide and 640 tall.
            if (w > h) {
                flipLandmarks(w, h, mirror, landmark);
                readFaceRect(faceFrame, i, w, h, mirror, detectRect);
                // Applies the same unmirrored rotation to the rect: the new left is h - bottom and
                // the new top is the old left. The mirrored case is already rotated inside
                // readFaceRect.
                if (!mirror) detectRect.set(h - detectRect.bottom, detectRect.left, h - detectRect.top, detectRect.right);
                // Width and height are passed swapped because the rotated frame is h wide and w
                // tall.
                scaleLandmarks(lmk, landmark, detectRect, h, w);
                // Mirroring also swaps point identities, so the left and right landmarks exchange
                // slots after scaling.
                if (mirror) mirrorLandmarks(lmk);
            } else {
                // In portrait, mirror is ignored for the points and the rect and takes effect only
                // in fillFacePose.
                readFaceRect(faceFrame, i, w, h, false, detectRect);
                scaleLandmarks(lmk, landmark, detectRect, w, h);
            }
            // The rect, points and point count go to facePoint.a first, and fillFacePose later
            // adds the pose to the same object.
            facePoint.a.a(detectRect);
            facePoint.a.a(lmk);
            facePoint.a.a(lmk.length);
            fillFacePose(faceFrame,i,mirror,facePoint);
            facesResult.add(facePoint);
        }

        return facesResult;
    }

    //landmark旋转90度，可选镜像
    public static void flipLandmarks(int w, int h, boolean mirror, float[] landmark) {
        IpChange change = $ipChange;
        if (change!=null){
            change.ipc$dispatch("a.(IIZ[F)V", new Object[]{w,h,mirror,landmark});
            return;
        }
        // Works in place on x,y pairs, so the array length must be even. Unmirrored, (x,y) becomes
        // (h - y, x); mirrored, it becomes (h - y, w - x). With w=640 and h=480, (100,50) maps to
        // (430,540).
        for(int index = 0; index < landmark.length; index+=2) {
            if (!mirror) {
                float temp = landmark[index];
                landmark[index] = (float) h - landmark[index + 1];
                landmark[index + 1] = temp;
            } else {
                float temp = landmark[index];
                landmark[index] = (float) h - landmark[index + 1];
                landmark[index + 1] = (float) w - temp;
            }
        }
    }

    //读取人脸框，可选镜像 --- rect
    public static RectF readFaceRect(FaceFrame<FaceDataLayout> faceFrame, int faceIndex, int w, int h, boolean mirror, RectF outRect) {
        IpChange change = $ipChange;
        if (change!=null)
            return (RectF)change.ipc$dispatch("a.(Ltb/apk;IIIZLandroid/graphics/RectF;)Landroid/graphics/RectF;", new Object[]{faceFrame,faceIndex,w,h,mirror,outRect});
        // Four consecutive ints at the bounds offset hold left, top, right and bottom, 4 bytes
        // apart.
        int baseOffset = faceFrame.layout.stride * faceIndex + faceFrame.layout.bounds;
        int left = faceFrame.pixels.getInt(baseOffset);
        int top = faceFrame.pixels.getInt(baseOffset + 4);
        int right = faceFrame.pixels.getInt(baseOffset + 8);
        int bottom = faceFrame.pixels.getInt(baseOffset + 12);
        if (!mirror) {
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        } else {
            // The mirrored rect uses the same mapping as flipLandmarks, (x,y) to (h - y, w - x),
            // so a raw left of 100 becomes bottom = w - 100.
            outRect.left = h - bottom;
            outRect.top = w - right;
            outRect.right = h - top;
            outRect.bottom = w - left;
        }

        return outRect;
    }

    //归一化landmark
    public static void scaleLandmarks(PointF[] outPfs, float[] lmks, RectF detectRect, int w, int h) {
        IpChange change = $ipChange;
        if (change!=null){
            change.ipc$dispatch("a.([Landroid/graphics/PointF;[FLandroid/graphics/RectF;II)V", new Object[]{outPfs,lmks,detectRect,w,h});
            return;
        }
        // Each point reads lmks[2i] and lmks[2i+1], so lmks needs at least 2 * outPfs.length
        // floats. A zero w or h gives Infinity or NaN rather than an exception.
        for(int i = 0; i < outPfs.length; ++i) {
            outPfs[i].x = lmks[i * 2] / (float)w;
            outPfs[i].y = lmks[i * 2 + 1] / (float)h;
        }

        // The rect is scaled in place by the same w and h; a null rect is skipped.
        if (detectRect != null) {
            detectRect.left /= (float)w;
            detectRect.top /= (float)h;
            detectRect.right /= (float)w;
            detectRect.bottom /= (float)h;
        }

    }


    //根据人脸朝向计算姿态角
    public static void fillFacePose(FaceFrame faceFrame, int index, boolean mirror, com.taobao.android.alimedia.face.b facePoint) {
        IpChange change = $ipChange;
        if (change!=null){
            change.ipc$dispatch("a.(Ltb/apk;IZLcom/taobao/android/alimedia/face/b;)V", new Object[]{faceFrame,index,mirror,facePoint});
            return;
        }
        float x = readPoseX(faceFrame, index);
        float y = readPoseY(faceFrame, index);
        float z = readPoseZ(faceFrame, index);
        float roll, pitch;
        // Rotates the (x,y) orientation pair by the angle z. With z = 0, this branch gives roll =
        // -y and pitch = -x.
        if (!mirror) {
            float s = (float)Math.sin((double)z);
            float c = (float)Math.cos((double)z);
            roll = -x * s - y * c;
            pitch = -x * c + y * s;
        } else {
            // Mirroring negates z and flips the sign of x's contribution, so with z = 0 the result
            // is roll = -y and pitch = x. The negated z is also what gets stored.
            z = -z;
            float s = (float)Math.sin((double)z);
            float c = (float)Math.cos((double)z);
            roll = x * s - y * c;
            pitch = x * c + y * s;
        }
        facePoint.a.a(roll);
        facePoint.a.b(pitch);
        facePoint.a.c(z);
    }

    //镜像，算法本质是左右换点
    public static void mirrorLandmarks(PointF[] lmk) {

        IpChange change = $ipChange;
        if (change!=null){
            change.ipc$dispatch("a.([Landroid/graphics/PointF;)V", new Object[]{lmk});
            return;
        }
        // Swaps index pairs in place. Each loop covers only one side of its range, so every pair
        // is swapped exactly once and running the method twice restores the order. Indices in no
        // pair, such as 16 and 87, stay where they are.
        int i = 0;
        int end = 16;
        PointF tmp;
        int mirrored;
        // Swaps 0 with 32, 1 with 31, and so on up to 15 with 17; 16 is its own partner.
        while(i < end) {
            tmp = lmk[i];
            lmk[i] = lmk[32 - i];
            lmk[32 - i] = tmp;
            ++i;
        }

        end = 38;

        // mirrored = 75 - i pairs 33..37 with 42..38; the later loops use the same form, with the
        // range end plus start minus i.
        for(i = 33; i < end; ++i) {
            tmp = lmk[i];
            mirrored = 42 - i + 33;
            lmk[i] = lmk[mirrored];
            lmk[mirrored] = tmp;
        }

        end = 49;

        for(i = 47; i < end; ++i) {
            tmp = lmk[i];
            mirrored = 51 - i + 47;
            lmk[i] = lmk[mirrored];
            lmk[mirrored] = tmp;
        }

        end = 56;

        for(i = 52; i < end; ++i) {
            tmp = lmk[i];
            mirrored = 61 - i + 52;
            lmk[i] = lmk[mirrored];
            lmk[mirrored] = tmp;
        }

        end = 58;

        for(i = 56; i < end; ++i) {
            tmp = lmk[i];
            mirrored = 63 - i + 56;
            lmk[i] = lmk[mirrored];
            lmk[mirrored] = tmp;
        }

        end = 68;

        for(i = 64; i < end; ++i) {
            tmp = lmk[i];
            mirrored = 71 - i + 64;
            lmk[i] = lmk[mirrored];
            lmk[mirrored] = tmp;
        }

        // These six pairs are swapped one by one because their partners are not laid out in
        // reverse order.
        tmp = lmk[72];
        lmk[72] = lmk[75];
        lmk[75] = tmp;
        tmp = lmk[73];
        lmk[73] = lmk[76];
        lmk[76] = tmp;
        tmp = lmk[74];
        lmk[74] = lmk[77];
        lmk[77] = tmp;
        tmp = lmk[78];
        lmk[78] = lmk[79];
        lmk[79] = tmp;
        tmp = lmk[80];
        lmk[80] = lmk[81];
        lmk[81] = tmp;
        tmp = lmk[82];
        lmk[82] = lmk[83];
        lmk[83] = tmp;
        end = 87;

        for(i = 84; i < end; ++i) {
            tmp = lmk[i];
            mirrored = 90 - i + 84;
            lmk[i] = lmk[mirrored];
            lmk[mirrored] = tmp;
        }

        end = 93;

        for(i = 91; i < end; ++i) {
            tmp = lmk[i];
            mirrored = 95 - i + 91;
            lmk[i] = lmk[mirrored];
            lmk[mirrored] = tmp;
        }

        // 96 pairs with 100 while 97 to 99 are left alone, and the last two pairs are swapped
        // directly.
        tmp = lmk[96];
        lmk[96] = lmk[100];
        lmk[100] = tmp;
        tmp = lmk[101];
        lmk[101] = lmk[103];
        lmk[103] = tmp;
        tmp = lmk[104];
        lmk[104] = lmk[105];
        lmk[105] = tmp;
    }

    //读取人脸朝向 face orientation
    public static float readPoseX(FaceFrame<FaceDataLayout> faceFrame, int faceIndex) {
        IpChange change = $ipChange;
        if (change!=null)
            return ((Number)change.ipc$dispatch("a.(Ltb/apk;I)F", new Object[]{faceFrame,faceIndex})).floatValue();
        // The three orientation floats sit back to back at the orientation offset, read at +0, +4
        // and +8 with the buffer's byte order.
        int baseOffset = faceFrame.layout.stride * faceIndex + faceFrame.layout.orientation;
        return faceFrame.pixels.getFloat(baseOffset + 0);
    }
    public static float readPoseY(FaceFrame<FaceDataLayout> faceFrame, int faceIndex) {
        IpChange change = $ipChange;
        if (change!=null)
            return ((Number)change.ipc$dispatch("b.(Ltb/apk;I)F", new Object[]{faceFrame,faceIndex})).floatValue();
        int baseOffset = faceFrame.layout.stride * faceIndex + faceFrame.layout.orientation + 4;
        return faceFrame.pixels.getFloat(baseOffset);
    }
    public static float readPoseZ(FaceFrame<FaceDataLayout> faceFrame, int faceIndex) {
        IpChange change = $ipChange;
        if (change!=null)
            return ((Number)change.ipc$dispatch("c.(Ltb/apk;I)F", new Object[]{faceFrame,faceIndex})).floatValue();
        int baseOffset = faceFrame.layout.stride * faceIndex + faceFrame.layout.orientation + 8;
        return faceFrame.pixels.getFloat(baseOffset);
    }

    //读取 landmark
    public static void readLandmarks(FaceFrame<FaceDataLayout> faceFrame, int faceIndex, float[] outLandmarks) {

        IpChange change = $ipChange;
        if (change!=null){
            change.ipc$dispatch("a.(Ltb/apk;I[F)V", new Object[]{faceFrame,faceIndex,outLandmarks});
            return;
        }
        int baseOffset = faceFrame.layout.stride * faceIndex + faceFrame.layout.landmark;
        // The float view starts at the byte buffer's current position and inherits its byte order.
        // The byte offset is turned into a float index by dividing by 4, which drops any
        // remainder. get throws BufferUnderflowException if fewer than outLandmarks.length floats
        // remain.
        FloatBuffer buffer = faceFrame.pixels.asFloatBuffer();
        buffer.position(baseOffset / 4);
        buffer.get(outLandmarks, 0, outLandmarks.length);
    }


}
