/*
 * Runnable that, when run, calls owner.showImageView with the content bean fixed at construction,
 * so the display step can be queued and executed later.
 */
package com.taobao.taopai.stage.guide;

public class GuideContentTask implements Runnable {
    private final  ImageLoadTask owner;
    private final GuideContentBean content;
    public GuideContentTask(ImageLoadTask owner,GuideContentBean content){
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
      owner.showImageView(content);
    }
}
