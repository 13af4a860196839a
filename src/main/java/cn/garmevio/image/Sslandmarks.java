/*
 * Names single point indices of a larger landmark set: unlike PocoLandmarks, there is one constant
 * per point with no X and Y split. Values range from 5 to 113 with none repeated, so an array
 * indexed by them needs at least 114 points.
 */
package cn.garmevio.image;

public class Sslandmarks {
    public static final int lMouthCorner = 84;
    public static final int rMouthCorner = 90;
    public static final int TopOfBotLip = 102;
    public static final int BotOfBotLip = 93;
    public static final int TopOfTopLip = 87;
    public static final int BotOfTopLip = 98;
    public static final int MouthCenter = 106;


    public static final int lEyebrowOuter = 33;
    public static final int rEyebrowOuter = 42;
    public static final int lEyebrowInner = 67;
    public static final int rEyebrowInner = 68;
    public static final int lEyebrowTop = 35;
    public static final int rEyebrowTop = 40;
    public static final int lEyebrowBot = 65;
    public static final int rEyebrowBot = 70;

    public static final int lEyeOuter = 52;
    public static final int rEyeOuter = 61;
    public static final int lEyeInner = 55;
    public static final int rEyeInner = 58;
    public static final int lEyeBot = 73;
    public static final int rEyeBot = 76;
    public static final int lEyeTop = 72;
    public static final int rEyeTop = 75;
    public static final int lEyeCenter = 104;
    public static final int rEyeCenter = 105;

    public static final int NoseTop = 46;
    public static final int NoseLeft = 82;
    public static final int NoseRight = 83;
    public static final int NoseBottom = 49;

    /**
     * The chin points step by three from 13 to 19, with chinLeft at 7 and chinRight at 25 beyond
     * them on either side.
     */
    public static final int chinNearLeft = 13;
    public static final int chin = 16;
    public static final int chinNearRight = 19;
    public static final int chinLeft = 7;
    public static final int chinRight = 25;
    public static final int lrEyeCenter = 43;

    public static final int EarlobeLeft = 5;
    public static final int EarlobeRight = 27;

    /**
     * The mid eyebrow indices run right before left (rEyebrowMid 107, lEyebrowMid 108), while the
     * forehead trio goes left, middle, right from 109 to 111.
     */
    public static final int lEyebrowMid = 108;
    public static final int rEyebrowMid = 107;
    public static final int lForeHead = 109;
    public static final int rForeHead = 111;
    public static final int mForeHead = 110;

    public static final int lCheekCenter = 112;
    public static final int rCheekCenter = 113;
}
