// Stand-in for the puzzle library's (alipuzzle) drawable support: here only its size value, a width and a height in pixels.
package com.taobao.ugcvision.alipuzzle;

public interface IDrawableSupport {

    class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
