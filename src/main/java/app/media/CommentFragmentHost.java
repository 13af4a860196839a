/*
 * Hosts a map of comment dialog fragments, keyed by string, for a video feed page, and can carry a
 * business id. It extends ImmersiveComponent and serves as its own VideoMarker data provider. Each
 * guarded method checks the static $ipChange field first: when it holds an IpChange, the call goes
 * to ipc$dispatch with a descriptor and the arguments, and the local body is skipped.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.dovecontainer.immersive.ImmersiveComponent;
import com.taobao.homeai.liquid_ext.business.comment.CommentDailogFragment;
import com.taobao.homeai.custom.videougc.fragment.VideoUgcFeedsFragment;

import java.util.HashMap;

public class CommentFragmentHost extends ImmersiveComponent implements VideoMarker {
    public static transient volatile IpChange $ipChange;
    public String bizId;
    /**
     * Both constructors create this map empty. The three-argument constructor delegates to the
     * two-argument one, so the map already exists when bizId is set; with the shorter constructor,
     * bizId stays null.
     */
    public HashMap<String, CommentDailogFragment> commentFragments;

    public CommentFragmentHost(VideoUgcFeedsFragment fragmentController, VideoTransitionController transitionController) {
        super(fragmentController, transitionController);
        this.commentFragments = new HashMap<>();
    }

    public CommentFragmentHost(VideoUgcFeedsFragment fragmentController, VideoTransitionController transitionController, String bizId) {
        this(fragmentController, transitionController);
        this.bizId = bizId;
    }

    /**
     * The switch has only a default branch, so every call throws InstantReloadException naming the
     * method and its hash code.
     */
    public static Object ipc$super(CommentFragmentHost that, String methodName, Object... arguments) throws InstantReloadException {
        switch (methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "tb/doh"));
        }
    }

    /**
     * On the local path the host returns itself as the VideoMarker.
     */
    @Override
    public VideoMarker createDataProvider() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            return this;
        }
        return (VideoMarker) $ipChange.ipc$dispatch("a.()Ltb/dor;", new Object[]{this});
    }
}
