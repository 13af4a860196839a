/*
 * Declares empty holder types passed to PGLNativeIpl native calls; each new framebuffer creates
 * its own texture object.
 */
package cn.garmevio.pgles;

public class CRenderHelper {
    public static class PORSCGLTexture
    {

    }

    public static class PORSCGLFramebuffer
    {
        public PORSCGLFramebuffer()
        {
            texture = new PORSCGLTexture();
        }

        public PORSCGLTexture texture;
    }

}
