package cn.garmevio.image;

/** One tracked face's actions, a slot of `FaceDataUtils.faceActionUtils`. */
public class PocoFaceActionUtils {
}
