package app.media;

import com.taobao.android.tlog.protocol.model.joint.point.JointPoint;

public interface JointPointListener {
    /**
     * @param parentPoint 父节点
     * @param parentHook 父节点命令
     * @param subPoint 子节点
     * @param subHook 子节点命令
     * @param isReplace 子节点命令是否替换父节点命令
     */
    void onJointPointBound(JointPoint parentPoint, Hook parentHook, JointPoint subPoint, Hook subHook, boolean isReplace);

    /**
     * 钩子命令
     */
    abstract class Hook {
        /**
         * Defaults to true. Subclasses override it to report a hook as not allowed.
         */
        public boolean isAllowed() {
            return true;
        }

        public abstract void run();
    }

}
