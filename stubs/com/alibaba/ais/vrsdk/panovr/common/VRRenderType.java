// Stand-in for the panoramic video SDK's render type (com.alibaba.ais.vrsdk.panovr.common.VRRenderType): how a 360° video is drawn; no type is named by the callers.
package com.alibaba.ais.vrsdk.panovr.common;

public class VRRenderType {
}
