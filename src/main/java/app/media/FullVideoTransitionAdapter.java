/*
 * Opens the full-screen video page from a playing video, optionally with a transition animation.
 * startTransition checks the target URL, adds the current page's spm to it, attaches the animation
 * and business parameters to an Intent and starts the activity from the player view's context.
 * createTransitionView supplies a FullVideoView as the transition view, and isFullVideoUrl decides
 * whether a URL points at the full video page.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.utils.MonitorUtils;
import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.homeai.view.video.beans.TransParams;
import com.taobao.homeai.transition.TransitionAdapter;
import com.taobao.homeai.transition.TransitionParam;
import com.taobao.homeai.transition.TransitionPlayer;
import com.taobao.homeai.transition.TransitionView;
import com.taobao.homeai.view.video.FullVideoView;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class FullVideoTransitionAdapter implements TransitionAdapter {
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.homeai.transition.TransitionAdapter
    public TransitionView createTransitionView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TransitionView) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/homeai/transition/d;", new Object[]{this, context});
        }
        return new FullVideoView(context);
    }

    public boolean isFullVideoUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue();
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // Compares only the URI path, exactly: any host or query with the path /videoUGCFeeds
            // matches, while /videoUGCFeeds/ or a different letter case does not.
            if ("/videoUGCFeeds".equals(Uri.parse(url).getPath())) {
                return true;
            }
            return false;
        }
    }

    @Override // com.taobao.homeai.transition.TransitionAdapter
    public boolean startTransition(TransitionPlayer player, TransitionParam transitionParam, TransParams transParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/transition/f;Lcom/taobao/homeai/transition/TransitionParam;Lcom/taobao/homeai/transition/TransParams;)Z", new Object[]{this, player, transitionParam, transParams})).booleanValue();
        }
        Intent intent = new Intent();
        // A missing transParams or an empty URL stops before any launch, logging and raising an
        // alarm, and returns false.
        if (transParams == null || TextUtils.isEmpty(transParams.targetUrl)) {
            MonitorUtils.logError("IhomeTransVideoAdapter", "", "goFullVideoPage error。 no targetUrl", true);
            MonitorUtils.commitAlarm("FullPageUrlError", transParams == null ? null : transParams.targetUrl, (HashMap) null);
            return false;
        }
        // A URL that is not the full video page still launches; the player is only stopped and the
        // mismatch reported.
        if (!isFullVideoUrl(transParams.targetUrl)) {
            player.stopPlay();
            MonitorUtils.commitAlarm("FullPageUrlError", transParams.targetUrl, (HashMap) null);
            MonitorUtils.logError("IhomeTransVideoAdapter", "", "goFullVideoPage targetUrl is not fullVideo", true);
        }
        intent.setData(Uri.parse(transParams.targetUrl));
        // spm-cnt comes from the tracking properties of the current activity; when no properties
        // come back, the URL is left as given.
        Map<String, String> pageAllProperties = UTAnalytics.getInstance().getDefaultTracker().getPageAllProperties(TimeUtils.getCurrentActivity());
        if (pageAllProperties != null) {
            String spmCnt = pageAllProperties.get("spm-cnt");
            Uri data = intent.getData();
            // spm is appended only to hierarchical URIs that lack it, so a caller-supplied spm is
            // kept. A page without spm-cnt adds none.
            if (!TextUtils.isEmpty(spmCnt) && data != null && data.isHierarchical() && TextUtils.isEmpty(data.getQueryParameter("spm"))) {
                intent.setData(data.buildUpon().appendQueryParameter("spm", spmCnt).build());
            }
        }
        // The animation parameter is attached and the player's translation started only when
        // transitionParam is non-null and the config enables the page animation for this context;
        // otherwise the page opens without it.
        if (!(transitionParam == null || !PlayerConfig.isFullTransPageAnimEnabled(player.getView().getContext()))) {
            intent.putExtra("ANIM_PARAM", transitionParam);
            player.startTanslation();
        }
        if (transParams != null) {
            intent.putExtra("BIZ_PARAM", transParams);
        }
        player.getView().getContext().startActivity(intent);
        return true;
    }
}
