/*
 * Shows a following list in the nested FollowListFragment, which adds a component named
 * ihome_follow_list_empty to the feed builder on top of what SimpleLiquidFragment registers.
 * onCreate assembles the request param from a fixed bizType and liquidName plus the optional
 * targetId query parameter, and picks a string with isOwnProfile. It attaches an empty-view image
 * and a response hook, then loads the fragment into a FrameLayout with a generated id. The
 * response hook switches off the footer and shows the load-more end when a refreshed first page
 * holds exactly two items.
 */
package com.taobao.homeai.followlist;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.FeedsContainer;

import tb.FollowListEmptyCard;

public class FollowListActivity extends SupportActivity {

    /**
     * When set, each method forwards its arguments to ipc$dispatch and skips its own body.
     */
    public static volatile transient IpChange $ipChange;

    static {
        // Runs once at class initialization, before any onCreate, passing the homepage package and
        // application class names to b.a(...).a(...).
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.homepage")
                .a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            // From API 23 a flag is ORed into the current system UI flags and the status bar color
            // is set.
            if (Build.VERSION.SDK_INT >= 23) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8192);
                window.setStatusBarColor(Color.parseColor("#FEFEFE"));
            }
            FrameLayout contentView = new FrameLayout(this);
            contentView.setId(View.generateViewId());
            setContentView(contentView);
            JSONObject param = new JSONObject();
            param.put("bizType", "myFollow");
            // getData() must be non-null; when targetId is empty the key is left out of param, and
            // init learns this through its TextUtils.isEmpty(targetId) argument.
            String targetId = getIntent().getData().getQueryParameter("targetId");
            if (!TextUtils.isEmpty(targetId)) {
                param.put("targetId", targetId);
            }
            param.put("liquidName", "my_follow_list");
            // init receives a fixed code string, the param object, one of two strings chosen by
            // isOwnProfile, the empty-targetId flag and true; using FollowListFragment here is
            // what gets the extra component registered.
            SimpleLiquidFragment liquidFragment = new FollowListFragment().init("2020052200", param, isOwnProfile(targetId) ? "我关注的" : "TA关注的", TextUtils.isEmpty(targetId), true);
            liquidFragment.setEmptyViewDecoration(new SimpleLiquidFragment.EmptyViewDecoration() {

                public static volatile transient IpChange $ipChange;

                @Override
                public View createView(@NonNull SimpleLiquidFragment fragment) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TUrlImageView img = new TUrlImageView(fragment.getContext());
                        img.setScaleType(ImageView.ScaleType.FIT_START);
                        // Padding scales with screen width by integer division: at 720 pixels wide
                        // the top is 720/5 = 144 and the right is 720/4 = 180.
                        img.setPadding(0, FollowListActivity.this.getResources().getDisplayMetrics().widthPixels / 5, FollowListActivity.this.getResources().getDisplayMetrics().widthPixels / 4, 0);
                        img.setImageUrl("https://img.cdn.example/tfs/TB1RxY3kkY2gK0jSZFgXXc5OFXa-1185-2258.png");
                        return img;
                    }
                    return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/simplepage/SimpleLiquidFragment;)Landroid/view/View;", new Object[]{this, fragment});
                }
            });
            liquidFragment.setResponseExtraDecoration(new SimpleLiquidFragment.ResponseExtraDecoration() {

                public static volatile transient IpChange $ipChange;

                @Override
                public void decorateResponse(@NonNull JSONObject data, boolean isRefresh) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Only refresh responses are tested; later pages skip the check.
                        if (isRefresh) {
                            try {
                                // The conversion to PageUiModel can fail, and pageUi.data may be
                                // null or empty; any such exception is caught and printed, leaving
                                // the footer as it was.
                                PageUiModel pageUi = data.toJavaObject(PageUiModel.class);
                                // Exactly two items in the first data entry turn off the footer
                                // and mark loading as finished; one or three items leave both
                                // alone.
                                if (pageUi.data.get(0).items != null && pageUi.data.get(0).items.size() == 2) {
                                    // The anonymous class can read liquidFragment because it is an
                                    // effectively final local assigned above.
                                    liquidFragment.setShowFooter(false);
                                    liquidFragment.showLoadMoreEnd(true);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{this, data, Boolean.valueOf(isRefresh)});
                    }
                }
            });
            // Both decorations are in place before the fragment is attached.
            loadRootFragment(contentView.getId(), liquidFragment);
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_MyHome_Following", true, "13459099");
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_MyHome_Following", false, "13459099");
            return;
        }
        ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
    }

    /**
     * An empty targetID counts as the viewer's own profile; otherwise it is compared
     * case-insensitively with the signed-in user id, so "Ab3" equals "aB3", and a null user id
     * yields false.
     */
    private boolean isOwnProfile(String targetID) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(targetID)) {
                return true;
            }
            String accountId = IHomeLogin.getInstance().getUserId();
            if (targetID.equalsIgnoreCase(accountId)) {
                return true;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, targetID})).booleanValue();
    }

    // Lets patched code reach the superclass implementations, chosen by the hash of the method name.
    public static Object ipc$super(FollowListActivity activity, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode == -1512649357) {
            activity.super$onResume();
            return null;
        }
        if (hashCode == -641568046) {
            activity.super$onCreate((Bundle) args[0]);
            return null;
        }
        if (hashCode == 797441118) {
            activity.super$onPause();
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/followlist/FollowListActivity"));
    }

    /**
     * SimpleLiquidFragment subclass whose builderInvoke keeps the base registrations and adds
     * FollowListEmptyCard under ihome_follow_list_empty.
     */
    public static class FollowListFragment extends SimpleLiquidFragment {

        public static volatile transient IpChange $ipChange;

        @Override
        public void builderInvoke(FeedsContainer.Builder resourceBuilder) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The base registrations run first, then the extra component is added to the same
                // builder.
                super.builderInvoke(resourceBuilder);
                resourceBuilder.registerComponent("ihome_follow_list_empty", new FollowListEmptyCard());
                return;
            }
            ipChange.ipc$dispatch("builderInvoke.(Ltb/ean$a;)V", new Object[]{this, resourceBuilder});
        }

        /**
         * Only one name hash is recognized, routing to the base builderInvoke; any other name
         * throws InstantReloadException.
         */
        public static Object ipc$super(FollowListFragment fragment, String name, Object... args) throws InstantReloadException {
            if (name.hashCode() != -718478085) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/followlist/FollowListActivity$FollowListFragment"));
            }
            fragment.super$builderInvoke((FeedsContainer.Builder) args[0]);
            return null;
        }

        private void super$builderInvoke(FeedsContainer.Builder resourceBuilder) {
            super.builderInvoke(resourceBuilder);
        }
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
