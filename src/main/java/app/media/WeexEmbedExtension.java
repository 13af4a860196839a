package app.media;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * The extension a Weex page hands to the mini-app embedded in it: registered on the app at its
 * start (WeexEmbedContainer), so that the app's points reach the Weex page.
 */
public interface WeexEmbedExtension extends Extension {
}
