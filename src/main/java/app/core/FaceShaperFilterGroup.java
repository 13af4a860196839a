/*
 * Wraps the face-shaping filter in a filter group and runs the group's filters in sequence,
 * feeding each one's output texture to the next. The shaper joins the group only if its engine
 * initialised, but shape values and size changes are still sent to it either way.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alimedia.face.FaceResult;
import com.taobao.android.alimedia.item.AMShapeData;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class FaceShaperFilterGroup extends FilterGroup {

    public static transient volatile IpChange $ipChange;
    private final FaceShaperFilter faceShaper;
    public FaceShaperFilterGroup(Context context) {
        super();
        faceShaper = new FaceShaperFilter(context);
        // When initialisation failed, the group holds no filters and draw does nothing.
        if(faceShaper!=null&&faceShaper.isInitialized2()) {
            addFilter(faceShaper);
        }
    }

    public void applyShape(AMShapeData shapeData) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alimedia/item/AMShapeData;)V",new Object[]{this,shapeData});
        }else if(faceShaper!=null){
            faceShaper.applyShape(shapeData);
        }
    }

    @Override
    public void setSize(int width, int height) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.(II)V",new Object[]{this,new Integer(width),new Integer(height)});
        }else{
            super.setSize(width, height);
            // Forwarded directly because the shaper may not be in the group's filter list.
            faceShaper.setSize(width,height);
        }
    }

    @Override
    public void setFaces(ArrayList<? extends FaceResult> list) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V",new Object[]{this,list});
        }else{
            super.setFaces(list);
        }
    }

    @Override
    public void draw(int texId, FloatBuffer cubeBuffer) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("a.(ILjava/nio/FloatBuffer;)V",new Object[]{this,new Integer(texId),cubeBuffer});
        }else {
            // Records the original input texture before texId is reused as the running output of
            // the chain.
            this.textureId = texId;
            // Each filter draws the previous filter's output texture
            for (Filter2 filter2 : this.filters) {
                filter2.draw(texId, cubeBuffer);
                texId = filter2.getOutputTexture();
            }
        }
    }

}
