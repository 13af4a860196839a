/*
 * Wraps an AbstractPath as a shape under the "pathShape" type name. Fastjson sets the path through
 * setPath, and callers can set it with property id 3 through setObjectProperty. Both simply
 * replace the stored reference.
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractPath;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;

import app.media.PathShape;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = DefaultPathShape2D.TYPE_NAME)
public class DefaultPathShape2D
    extends AbstractShape
    implements PathShape
{
    public final static String TYPE_NAME = "pathShape";


    private AbstractPath path;

    public DefaultPathShape2D() {
        super(3);
    }

    @JSONField(name = "path")
    @Override
    public AbstractPath getPath() {
        return path;
    }

    /**
     * Id 3 casts the value, so an object that is not an AbstractPath throws ClassCastException,
     * while null clears the path. Other ids go to AbstractShape, and its result is returned.
     */
    @Override
    public boolean setObjectProperty(int propertyId, Object value) {
boolean success = true;
switch (propertyId) {
case 3:
  path = (AbstractPath) value;
  break;
default:
  success = super.setObjectProperty(propertyId, value);
  break;
}

return success;
    }

    @JSONField(name = "path")
    public final void setPath(AbstractPath path) {
        this.path = path;
    }

}
