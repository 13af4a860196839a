/*
 * Maps a transition name to a new TimedEffect and passes the two numbers straight to its
 * constructor. TransitionDrawer.setTransition supplies a start and a duration in that order.
 */
package app.core;

import android.util.Log;

public class TransitionFactory {
    public static final String TAG = "UGCTransitionFactory";
    public static final String TYPE_KS = "trans_ks";
    public static final String TYPE_SY = "trans_sy";
    public static final String TYPE_GZ = "trans_gz";
    public static final String TYPE_QG = "trans_qg";
    public static final String TYPE_HH = "trans_hh";

    /**
     * TYPE_GZ, TYPE_KS and any other name all yield a ScrollTransition. A null name matches
     * nothing, because equals is called on the constants.
     */
    public static final TimedEffect createTransition(String transitionName, long start, long end) {
        try {
            if (TYPE_GZ.equals(transitionName)) {
                return new ScrollTransition(start, end);
            }
            else if (TYPE_HH.equals(transitionName)) {
                return new HhTransition(start, end);
            }
            else if (TYPE_KS.equals(transitionName)) {
                return new ScrollTransition(start, end);
            }
            else if (TYPE_QG.equals(transitionName)) {
                return new CutFilterTransition(start, end);
            }
            else if (TYPE_SY.equals(transitionName)) {
                return new MotionStretchTransition(start, end);
            }
            return new ScrollTransition(start, end);
        } catch (Throwable e) {
            Log.e(TAG, "createTransition failed: " + transitionName, e);
            return null;
        }
    }
}
