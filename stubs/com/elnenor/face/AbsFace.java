// the face-tracking SDK's face record (com.elnenor.face.AbsFace, outside code): the base of cn.garmevio.image.PocoFace, which uses no member of it.
package com.elnenor.face;

public abstract class AbsFace {
}
