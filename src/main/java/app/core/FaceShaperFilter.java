/*
 * Reshapes faces in a GL filter chain by warping a triangle mesh built from detected key points.
 * The constructor installs a model file into the external cache if it is absent, loads
 * per-shape-type ratio data from assets once per process into a static cache, and initialises the
 * engine with both; ready records whether this worked. setFaces stores the flipped key points of
 * every face, applyShape pushes slider values into the engine, and afterDraw turns the first
 * face's points into engine-modified vertex arrays and triangle indices, uploads them to GL
 * buffers and draws the mesh. Each method except the constructor forwards to the static $ipChange
 * hook when it is set and then skips its own body.
 */
package app.core;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alimedia.face.FaceDetectionResult;
import com.taobao.android.alimedia.face.FaceResult;
import com.taobao.android.alimedia.item.AMEditTypes;
import com.taobao.android.alimedia.item.AMShapeData;
import com.taobao.android.face3d.PortraitBeauty;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

public class FaceShaperFilter extends GlFilter {

    public static transient volatile IpChange $ipChange;

    /**
     * Ratio data for the engine: points holds x,y pairs from every ratio file that was read,
     * concatenated in shape-type order, and typeFlags holds 1 at each shape type whose file
     * opened.
     */
    public static class PoseData {
        public static transient volatile IpChange $ipChange;
        public float[] points;
        public int[] typeFlags;

        private PoseData() {}
    }
    private PortraitBeauty beautyEngine;
    private FloatBuffer yBuffer = null;
    private FloatBuffer xBuffer = null;
    private ShortBuffer indexBuffer = null;
    public ArrayList<Float> points;
    public int[] indexBufferIds= new int[1];
    public int[] xBufferIds= new int[1];
    public int[] yBufferIds= new int[1];
    /**
     * Static, so the assets are parsed by the first instance that reaches this point, and later
     * instances reuse the same arrays.
     */
    private static PoseData cachedPoseData;
    /**
     * Set only from the engine's initPoseData result; it stays false when the cache directory is
     * null or when any step of the constructor throws.
     */
    public boolean ready = false;
    // Key points handed to the beauty engine, as indices into the detected face points
    public static int[] pointIndices = new int[]{
            0,2,4,6,8,10,12,14,16,
            18,20,22,24,26,28,30,32,
            33,34,35,36,37,38,39,40,
            41,42,43,44,45,46,47,48,
            49,50,51,52,53,54,55,56,
            57,58,59,60,61,62,63,
            84,85,86,87,88,89,90,91,
            92,93,94,95,96,97,98,99,
            100,101,102,103
    };

    private Context context;

    /**
     * The vertex shader multiplies each position by positionMatrix, and the fragment shader copies
     * the texel unchanged, so any change in shape comes from the mesh drawn in afterDraw.
     */
    public FaceShaperFilter(Context context) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 positionMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = positionMatrix * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "precision mediump float;\nvarying vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        this.context = context;
        File cacheDir = this.context.getExternalCacheDir();
        try {
            beautyEngine = new PortraitBeauty();
            if(cacheDir != null){
                String fcPath = cacheDir + "/FaceBeauty.bin";
                File f = new File(fcPath);
                // An empty file is treated the same as a missing one, so a model file left
                // half-written is installed again on the next construction.
                if (!f.exists() || f.length() == 0) {
                    FaceModelInstaller.install(this.context, "facebeauty", cacheDir.toString());
                }
                if(cachedPoseData==null){
                    cachedPoseData = loadPoseData();
                }
                // Needs both the model file installed above and the pose data, so the order of
                // these steps must stay as it is.
                ready = beautyEngine.initPoseData(fcPath,cachedPoseData.points,cachedPoseData.typeFlags);
            }
        }catch (Throwable e){
            // Catches Throwable, so errors from the engine, the installer or ratio parsing leave
            // ready false instead of failing construction.
            Log.e("FaceShaper","failed to initialize face shaper",e);
        }
    }

    /**
     * The group uses this to decide whether to add the filter at all.
     */
    public boolean isInitialized2(){
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("g_.()Z",new Object[]{this})).booleanValue();
        }
        return ready;
    }

    @Override
    public void initProgram() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Buffer names are generated before super.initProgram; this needs a current GL context and
        // must run before afterDraw uploads into these ids.
        GLES20.glGenBuffers(1, this.yBufferIds, 0);
        GLES20.glGenBuffers(1, this.xBufferIds, 0);
        GLES20.glGenBuffers(1, this.indexBufferIds, 0);
        super.initProgram();
    }

    @Override
    public void setSize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            super.setSize(width, height);
        }
    }

    // Mirrors the point vertically (y becomes 1 - y)
    private PointF flipPoint(float x, float y) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            return (PointF)ipChange.ipc$dispatch("a.(FF)Landroid/graphics/PointF;",new Object[]{this,new Float(x),new Float(y)});
        }else {
            PointF point=new PointF();
            point.x=x;
            point.y=1-y;
            return point;
        }
    }

    private PoseData loadPoseData(){
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            return (PoseData)ipChange.ipc$dispatch("n.()Ltb/aon$a;",new Object[]{this});
        }
        List<Float> all=new ArrayList<Float>();
        int[] AMEditShapeTypes=AMEditTypes.SHAPE_TYPES;
        // Sized from the last entry plus one, so the array can only be indexed by shape types no
        // larger than that last entry.
        int[] typeFlags= new int[AMEditShapeTypes[AMEditShapeTypes.length-1]+1];
        for(int t=0;t<AMEditShapeTypes.length;++t) {
            BufferedReader reader = null;
            try {
                int poseType=AMEditShapeTypes[t];
                // An IOException here is caught below; that type's flag then stays 0 and it adds
                // no points, and the loop goes on with the next type.
                InputStream is = context.getAssets().open("facebeautymodel/"+poseType +"ratio.txt");
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                // The flag is set as soon as the asset opens, even if the file then yields no
                // lines.
                typeFlags[poseType]=1;
                String line;
                while((line = reader.readLine())!=null){
                    // Each line must hold x and y separated by a single space, for example "0.31
                    // 0.57" adds 0.31 then 0.57; parse errors are not caught here and reach the
                    // constructor's catch.
                    String[] xy = line.split(" ");
                    float x = Float.parseFloat(xy[0]);
                    float y = Float.parseFloat(xy[1]);
                    all.add(Float.valueOf(x));
                    all.add(Float.valueOf(y));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        float[] data = new float[all.size()];
        for(int i=0;i<all.size();++i){
            data[i] = all.get(i);
        }
        PoseData poseData=new PoseData();
        poseData.points=data;
        poseData.typeFlags=typeFlags;
        return poseData;
    }

    /**
     * Reads one value per entry of SHAPE_TYPE from the shape data and passes it to the engine
     * under the same type id; the mesh changes when afterDraw next calls ModifyKeyPoints.
     */
    public void applyShape(AMShapeData shapeData) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alimedia/item/AMShapeData;)V",new Object[]{this,shapeData});
        }else if(beautyEngine!=null){
            int[] AMEditShapeTypes=AMEditTypes.SHAPE_TYPE;
            for(int i=0;i<AMEditShapeTypes.length;++i) {
                int type=AMEditShapeTypes[i];
                float value=shapeData.getAMValueByIndex(shapeData,type);
                beautyEngine.SetFaceParam(value, type);
            }
        }
    }

    @Override
    public void setFaces(ArrayList<? extends FaceResult> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, list});
            return;
        }
        // A new list is made on every call, so a null or empty face list leaves points empty and
        // afterDraw falls back to the plain draw.
        this.points = new ArrayList<>();
        if (!(list == null || list.size() <= 0)) {
            for (int i = 0; i < list.size(); i++) {
                // Assumes each result is a FaceDetectionResult; any other FaceResult subtype fails
                // the cast.
                PointF[] facePoints = ((FaceDetectionResult) list.get(i)).getFaceInfo().getKeyPoints();
                for (int j = 0; j < facePoints.length; j++) {
                    // Replaces entries of the array returned by getKeyPoints with flipped copies,
                    // for example y 0.2 becomes 0.8.
                    facePoints[j]=flipPoint(facePoints[j].x,facePoints[j].y);
                }
                for (int j = 0; j < facePoints.length; j++) {
                    PointF pointF = facePoints[j];
                    this.points.add(Float.valueOf(pointF.x));
                    this.points.add(Float.valueOf(pointF.y));
                }
            }
        }
    }

    public void uploadY(float[] data, int offset, int length, int[] bufferIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([FII[I)V", new Object[]{this, data, new Integer(offset), new Integer(length), bufferIds});
            return;
        }
        // The direct buffer is made again only when the array length changes, at 4 bytes per
        // float, so frames with the same point count reuse it.
        if (this.yBuffer == null && data != null) {
            this.yBuffer = ByteBuffer.allocateDirect(data.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        } else if (data != null && this.yBuffer.capacity() != data.length) {
            this.yBuffer.clear();
            this.yBuffer = ByteBuffer.allocateDirect(data.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        // The offset argument sets where the copy starts; afterDraw always passes 0.
        this.yBuffer.position(offset);
        this.yBuffer.put(data);
        this.yBuffer.position(0);
        GLES20.glBindBuffer(34962, bufferIds[0]);
        // Binds to GL_ARRAY_BUFFER and uploads the full capacity in bytes, so the buffer size
        // tracks the last array passed.
        GLES20.glBufferData(34962, this.yBuffer.capacity() << 2, this.yBuffer, 35044);
    }

    public void uploadX(float[] data, int offset, int length, int[] bufferIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.([FII[I)V", new Object[]{this, data, new Integer(offset), new Integer(length), bufferIds});
            return;
        }
        if (this.xBuffer == null && data != null) {
            this.xBuffer = ByteBuffer.allocateDirect(data.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        } else if (data != null && this.xBuffer.capacity() != data.length) {
            this.xBuffer.clear();
            this.xBuffer = ByteBuffer.allocateDirect(data.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        this.xBuffer.position(offset);
        this.xBuffer.put(data);
        this.xBuffer.position(0);
        GLES20.glBindBuffer(34962, bufferIds[0]);
        GLES20.glBufferData(34962, this.xBuffer.capacity() << 2, this.xBuffer, 35044);
    }

    private int uploadIndices(short[] data, int offset, int length, int[] bufferIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.([SII[I)I", new Object[]{this, data, new Integer(offset), new Integer(length), bufferIds})).intValue();
        }
        // Same reuse rule as the float uploads, but at 2 bytes per short.
        if (this.indexBuffer == null && data != null) {
            this.indexBuffer = ByteBuffer.allocateDirect(data.length << 1).order(ByteOrder.nativeOrder()).asShortBuffer();
        } else if (data != null && this.indexBuffer.capacity() != data.length) {
            this.indexBuffer.clear();
            this.indexBuffer = ByteBuffer.allocateDirect(data.length << 1).order(ByteOrder.nativeOrder()).asShortBuffer();
        }
        this.indexBuffer.position(offset);
        this.indexBuffer.put(data);
        this.indexBuffer.position(0);
        // Uses the GL_ELEMENT_ARRAY_BUFFER target, which glDrawElements then reads.
        GLES20.glBindBuffer(34963, bufferIds[0]);
        GLES20.glBufferData(34963, this.indexBuffer.capacity() << 1, this.indexBuffer, 35044);
        // Returns the index count, which afterDraw passes straight to glDrawElements as the
        // element count.
        return data.length;
    }

    @Override
    public void onUpdateUniforms(FloatBuffer matrix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/nio/FloatBuffer;)V", new Object[]{this, matrix});
        } else {
            super.onUpdateUniforms(matrix);
        }
    }

    @Override
    public void afterDraw() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (this.points != null) {
            if (this.points.size() > 0) {

                ArrayList<Float> ys=new ArrayList<Float>();
                ArrayList<Float> xs=new ArrayList<Float>();
                ArrayList<Float> pointSubset = new ArrayList<Float>();
                // Each detected point takes two floats, so point n sits at 2n and 2n+1; indices
                // run up to 103, so the first face must supply at least 104 points, and only that
                // face is used, because reads start at the front of the list.
                for (int i = 0; i < pointIndices.length; ++i) {
                    pointSubset.add(this.points.get(pointIndices[i] << 1));
                    pointSubset.add(this.points.get((pointIndices[i] << 1) + 1));
                }
                // These coordinates are taken out before the key points go to the engine
                Integer[] removePose = new Integer[]{120, 121, 128, 129};
                ArrayList<Float> left=new ArrayList<Float>();
                // The 68 selected points give 136 floats; removing from the highest index down
                // keeps the lower indices valid, and drops the x,y of selected entries 60 and 64
                // (detected points 96 and 100), leaving 132 floats.
                for(int i=removePose.length-1;i>=0;--i){
                    left.add(0, pointSubset.get(removePose[i]));
                    pointSubset.remove((int)removePose[i]);
                }

                Float[] pose = pointSubset.toArray(new Float[0]);
                float[] faceInput = new float[pose.length];
                for (int i = 0; i < faceInput.length; i++) {
                    faceInput[i] = pose[i];
                }
                // The first half of the returned array is copied as is into xs, and the second
                // half is mapped from 0..1 to -1..1; for example 0.25 becomes -0.5.
                float[] modifiedPoints = this.beautyEngine.ModifyKeyPoints(faceInput, 1);
                int pointCount = modifiedPoints.length / 2;
                for (int i = 0; i < pointCount; i++) {
                    xs.add(i, modifiedPoints[i]);
                    ys.add(i, 2 * modifiedPoints[i + pointCount] - 1.0f);
                }
                float[] xBuffer = new float[xs.size()];
                float[] yBuffer = new float[ys.size()];
                for (int i = 0; i < xs.size(); i++) {
                    xBuffer[i] = xs.get(i);
                    yBuffer[i] = ys.get(i);
                }
                // The engine builds triangle indices from the two arrays and the filter's current
                // size, so setSize must have run before drawing.
                short[] indices = this.beautyEngine.GetTriangleIndices(xBuffer, yBuffer, this.width, this.height);
                // The y array feeds the position attribute and the x array feeds the
                // texture-coordinate attribute; each block runs only when the shader exposes that
                // attribute.
                if (this.positionLocation != -1) {
                    uploadY(yBuffer, 0, yBuffer.length, this.yBufferIds);
                    GLES20.glEnableVertexAttribArray(this.positionLocation);
                    GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 2 * Integer.SIZE / 8, 0);
                    GLES20.glBindBuffer(34962, 0);
                }
                if (this.texCoordLocation != -1) {
                    uploadX(xBuffer, 0, xBuffer.length, this.xBufferIds);
                    GLES20.glEnableVertexAttribArray(this.texCoordLocation);
                    GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 2 * Integer.SIZE / 8, 0);
                    GLES20.glBindBuffer(34962, 0);
                }
                // uploadIndices runs as an argument, so the index buffer is bound and filled
                // before the draw call reads it; both buffer bindings are cleared afterwards.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, uploadIndices(indices, 0, indices.length, this.indexBufferIds), 5123, 0);
                GLES20.glBindBuffer(34962, 0);
                GLES20.glBindBuffer(34963, 0);
            } else {
                super.afterDraw();
            }
        }
    }

    /**
     * Drops only the Java-side staging buffers; the GL buffer objects are deleted in onDestroy.
     */
    private void releaseBuffers(){
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("o.()V",new Object[]{this});
        }else {
            if (yBuffer!=null){
                yBuffer.clear();
                yBuffer=null;
            }
            if (xBuffer!=null){
                xBuffer.clear();
                xBuffer=null;
            }
            if (indexBuffer!=null){
                indexBuffer.clear();
                indexBuffer=null;
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("d.()V",new Object[]{this});
        }else {
            if (beautyEngine!=null){
                beautyEngine.destroy();
            }
            releaseBuffers();
            // Each id is zeroed after deletion so the array no longer holds a freed buffer name.
            GLES20.glDeleteBuffers(1, yBufferIds, 0);
            yBufferIds[0] = 0;
            GLES20.glDeleteBuffers(1, xBufferIds, 0);
            xBufferIds[0] = 0;
            GLES20.glDeleteBuffers(1, indexBufferIds, 0);
            indexBufferIds[0] = 0;
            super.onDestroy();
        }
    }

}
