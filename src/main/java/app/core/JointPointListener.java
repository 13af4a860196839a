/*
 * Callback that receives a start and a stop joint point with their filters, plus a flag saying
 * whether the match applies only once.
 */
package app.core;

import com.taobao.android.tlog.protocol.model.joint.point.JointPoint;

public interface JointPointListener {

    abstract class PointFilter {

        public abstract void execute();

        /**
         * By default every point matches; subclasses override this to narrow the match.
         */
        public boolean matches() {
            return true;
        }

    }

    void onJointPointMatched(JointPoint point1, PointFilter filter1,
                             JointPoint point2, PointFilter filter2, boolean once);

}
