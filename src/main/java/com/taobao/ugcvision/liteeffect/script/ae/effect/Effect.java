package com.taobao.ugcvision.liteeffect.script.ae.effect;

public class Effect {
    /**
     * Each type carries an explicit integer code that does not depend on ordinal. UNKNOWN has -1,
     * outside the codes of the real effects.
     */
    public static enum EffectType {
        RadialBlur(5),          //Video Radial Blur, 视频径向模糊
        GaussianBlur2(29),      //Video Gaussian Blur, 视频高斯模糊
        DropShadow(25),         //Video Drop Shadow, 视频投影
        UNKNOWN(-1);


        private int typeInt;

        EffectType(int typeInt) {
            this.typeInt = typeInt;
        }

        public int getTypeInt() {
            return typeInt;
        }
    }
}
