// Stand-in for com.taobao.message.ui.messageflow.view.extend.image.Image, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an image message as the message flow shows it: its preview, big and original URLs (a local path where no remote one is known), its size, mime type and download state.
package com.taobao.message.ui.messageflow.view.extend.image;

/**
 * The content of an image message as the message flow shows it: its preview, big and original
 * URLs (a local path where no remote one is known), its size, mime type and download state.
 */
public class Image {

    public String previewUrl;
    public String bigUrl;
    public String originalUrl;
    public int width;
    public int height;
    public String type;
    public int downloadStatus;
    public int downloadProgress;

    public Image(String previewUrl, String bigUrl, String originalUrl, int width, int height) {
        this.previewUrl = previewUrl;
        this.bigUrl = bigUrl;
        this.originalUrl = originalUrl;
        this.width = width;
        this.height = height;
    }

    /** One URL stands for every size. */
    public Image(String url, int width, int height) {
        this(url, url, url, width, height);
    }
}
