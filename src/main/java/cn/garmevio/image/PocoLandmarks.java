/*
 * Names the slots of flat float arrays of face landmark coordinates, where each point takes two
 * consecutive entries, X at an even index and Y right after it. The large group addresses an
 * 86-entry array of 43 points covering mouth, lips, eyebrows, eyes, nose and a final pair of eye
 * points. A small group with indices 0 to 9 addresses a separate layout, since its values repeat
 * ones used by the eyebrow constants.
 */
package cn.garmevio.image;

public class PocoLandmarks {
    /**
     * 86 floats hold 43 points as X,Y pairs; the highest index used below is rEyeY = 85, the last
     * slot.
     */
    public static final int LengthOfLandmarks =  86;
    /**
     * Ten floats; the eye center, mouth center, chin and face rect constants below all stay under
     * 10.
     */
    public static final int LengthOfFaceDetect =  10;

    /**
     * The point number is X divided by two; for example lMouthTop1X = 48 is point 24, and its Y
     * sits at 48 + 1 = 49.
     */
    public static final int lMouthTop1X = 48;
    public static final int lMouthTop1Y = 48 + 1;
    public static final int lMouthTop2X = 48 + 2;
    public static final int lMouthTop2Y = 48 + 3;
    public static final int lMouthTop3X = 70;
    public static final int lMouthTop3Y = 71;
    public static final int lMouthCornerX = 46;
    public static final int lMouthCornerY = 47;
    public static final int lMouthBot1X = 66;
    public static final int lMouthBot1Y = 67;
    public static final int lMouthBot2X = 80;
    public static final int lMouthBot2Y = 81;


    public static final int rMouthTop1X = 56;
    public static final int rMouthTop1Y = 57;
    public static final int rMouthTop2X = 54;
    public static final int rMouthTop2Y = 55;
    public static final int rMouthTop3X = 74;
    public static final int rMouthTop3Y = 75;
    public static final int rMouthCornerX = 58;
    public static final int rMouthCornerY = 59;
    public static final int rMouthBot1X = 62;
    public static final int rMouthBot1Y = 63;
    public static final int rMouthBot2X = 76;
    public static final int rMouthBot2Y = 77;

    /**
     * 64 + 0 and 64 + 1 evaluate to 64 and 65 at compile time, the same as plain literals.
     */
    public static final int BotOfBotLipX = 64 + 0;
    public static final int BotOfBotLipY = 64 + 1;
    public static final int BotOfTopLipX = 72;
    public static final int BotOfTopLipY = 73;
    public static final int TopOfBotLipX = 78;
    public static final int TopOfBotLipY = 79;
    public static final int TopOfTopLipX = 52;
    public static final int TopOfTopLipY = 53;

    public static final int lEyebrowOuterX = 6;
    public static final int lEyebrowOuterY = 7;
    public static final int lEyebrowInnerX = 10;
    public static final int lEyebrowInnerY = 11;
    public static final int lEyebrowMidX1 = 8;
    public static final int lEyebrowMidY1 = 9;
    public static final int lEyebrowMidX2 = 12;
    public static final int lEyebrowMidY2 = 13;

    public static final int rEyebrowOuterX = 14;
    public static final int rEyebrowOuterY = 15;
    public static final int rEyebrowInnerX = 18;
    public static final int rEyebrowInnerY = 19;
    public static final int rEyebrowMidX1 = 16;
    public static final int rEyebrowMidY1 = 17;
    public static final int rEyebrowMidX2 = 20;
    public static final int rEyebrowMidY2 = 21;

    public static final int lEyeOuterX = 22;
    public static final int lEyeOuterY = 23;
    public static final int lEyeTopX = 24;
    public static final int lEyeTopY = 25;
    public static final int lEyeInnerX = 26;
    public static final int lEyeInnerY = 27;
    public static final int lEyeBottomX = 28;
    public static final int lEyeBottomY = 29;

    public static final int rEyeOuterX = 30;
    public static final int rEyeOuterY = 31;
    public static final int rEyeTopX = 32;
    public static final int rEyeTopY = 33;
    public static final int rEyeInnerX = 34;
    public static final int rEyeInnerY = 35;
    public static final int rEyeBottomX = 36;
    public static final int rEyeBottomY = 37;

    public static final int NoseTopX = 38;
    public static final int NoseTopY = 39;
    public static final int NoseLeftX = 40;
    public static final int NoseLeftY = 41;
    public static final int NoseBotX = 42;
    public static final int NoseBotY = 43;
    public static final int NoseRightX = 44;
    public static final int NoseRightY = 45;

    /**
     * These values repeat eyebrow indices (rEyeCenterX = 6 equals lEyebrowOuterX, MouthCenterX = 8
     * equals lEyebrowMidX1), so using them on the 86-entry array would read eyebrow points instead
     * of centers.
     */
    public static final int lEyeCenterX = 4;
    public static final int lEyeCenterY = 5;
    public static final int rEyeCenterX = 6;
    public static final int rEyeCenterY = 7;

    public static final int MouthCenterX = 8;
    public static final int MouthCenterY = 9;

    /**
     * Each chin point moves two entries: chinX = 0 + 2 = 2 and chinRightX = 2 + 2 = 4, so
     * chinRight shares indices 4 and 5 with lEyeCenter.
     */
    public static final int chinLeftX = 0;
    public static final int chinLeftY = 1;
    public static final int chinX = chinLeftX + 2;
    public static final int chinY = chinLeftY + 2;
    public static final int chinRightX = chinX + 2;
    public static final int chinRightY = chinY + 2;

    /**
     * lEyeX = 86 - 4 = 82 and rEyeX = 86 - 2 = 84 take the last two points; rEyeY is lEyeY + 2 =
     * 85.
     */
    public static final int lEyeX = 86 - 4;
    public static final int lEyeY = lEyeX + 1;
    public static final int rEyeX = 86 - 2;
    public static final int rEyeY = lEyeY + 2;

    /**
     * The rectangle fields reuse indices 0 to 3, the same as chinLeft and chin, and read them as
     * X, Y, width and height rather than as two point pairs.
     */
    public static final int FaceRectX = 0;
    public static final int FaceRectY = 1;
    public static final int FaceRectWidth = 2;
    public static final int FaceRectHeight = 3;
}
