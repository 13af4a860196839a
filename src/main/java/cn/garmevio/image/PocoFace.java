/*
 * Declares PocoFace as a subclass of AbsFace that adds no members of its own.
 */
package cn.garmevio.image;

import com.elnenor.face.AbsFace;

public class PocoFace extends AbsFace
{
}
