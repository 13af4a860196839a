/*
 * Builds a ShareHandlerChain for a given RenderContext.
 */
package app.media;

public  interface ShareChainFactory{
     ShareHandlerChain createChain(RenderContext context);
}
