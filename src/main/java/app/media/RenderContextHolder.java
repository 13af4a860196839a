/*
 * Abstract base that keeps the public RenderContext handed in at construction.
 */
package app.media;

public abstract class RenderContextHolder {
     public RenderContext renderContext;
    public RenderContextHolder(RenderContext renderContext){
        this.renderContext=renderContext;
    }
}
