/*
 * Fills shared static lookup collections from literal string arrays. loadTextLists runs six
 * private registrars in a fixed order. Each registrar walks its array and adds every element to a
 * UrlFilter list or to one of three ErrorTexts collections. Nothing is cleared first, so a second
 * call to loadTextLists adds every entry again. Every method first checks $ipChange; when it holds
 * an IpChange, the call is forwarded through ipc$dispatch with a short descriptor string and the
 * local body is skipped.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class AppConfigInitializer implements ConfigInitializer {
    /**
     * Shared by every method in the class and null unless something assigns it. Being volatile, an
     * assignment made on another thread is seen by the next check.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public void loadTextLists() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // When $ipChange is set, none of these run here and the forwarded call handles the whole
        // list. Otherwise each registrar runs its own check, so any one of them can still be
        // forwarded separately.
        registerPermissionActivities();
        registerSearchActivities();
        registerMarketUrls();
        registerLoadingTexts();
        registerServerErrorTexts();
        registerNormalTexts();
    }
    private void registerPermissionActivities() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Fully qualified activity class names, passed as they stand to UrlFilter.addBlockedHost.
        // MspContainerActivity and the iotauth.authmanager FaceAuthActivity also appear in the
        // array passed to addTrustedHost below, so both calls receive those two names.
        String[] permissionActivities = {
                "com.taobao.tao.welcome.Welcome",
                "com.taobao.bootimage.activity.BootImageActivity",
                "com.taobao.detail.rate.RateViewPagerActivity",
                "com.taobao.runtimepermission.PermissionActivity",
                "com.taobao.taolive.sdk.permisson.PermissionActivity",
                "com.taobao.pink.feedback.PermissionActivity",
                "scancode.history.activity.ScanHistoryActivity",
                "com.taobao.message.activity.LiteChatActivity",
                "com.taobao.message.activity.ChatActivity",
                "com.taobao.favorites.components.category.offerout.FavCategoryPopupActivity",
                "com.alipay.mobile.verifyidentity.module.fingerprint.FingerprintCheckActivity",
                "com.alipay.android.phone.seauthenticator.iotauth.authmanager.face.FaceAuthActivity",
                "com.huawei.hms.activity.BridgeActivity",
                "com.alipay.android.msp.ui.views.MspContainerActivity"
        };
        for (String activity : permissionActivities) {
            UrlFilter.addBlockedHost(activity);
        }
    }
    private void registerSearchActivities() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Each name here goes to UrlFilter.addTrustedHost, one call per element in array order.
        // The list is unrelated to the blocked list above except for the two names the arrays
        // share.
        String[] searchActivities = {
                "com.alipay.android.msp.ui.views.MspContainerActivity",
                "com.taobao.message.uibiz.mediaviewer.imagedetail.SwipePopActivity",
                "com.taobao.browser.fragment.FragmentContainerActivity",
                "com.alibaba.security.biometrics.face.auth.FaceLivenessActivity",
                "com.taobao.search.sf.MainSearchResultActivity",
                "com.taobao.detail.rate.ImageViewActivity",
                "com.taobao.message.weex.ShowHeadIconActivity",
                "com.taobao.taopai.business.TPMergeVideoActivity",
                "com.taobao.ugc.activity.UGCPreviewActivity",
                "com.taobao.search.searchdoor.SearchDoorActivity",
                "com.taobao.browser.jsbridge.ui.CameraActivity",
                "com.taobao.taopai.business.image.preview.ImagePreviewActivity",
                "com.alipay.android.phone.seauthenticator.iotauth.authmanager.face.FaceAuthActivity",
                "com.taobao.taopai.business.SocialVideoPreviewActivityV2",
                "com.taobao.taolive.room.TaoLiveVideoActivity",
                "com.taobao.android.interactive.timeline.VideoListActivity",
                "com.etao.feimagesearch.IrpActivity",
                "com.taobao.browser.Activity.VideoPlayerActivity",
                "com.taobao.taopai.business.SocialVideoPreviewActivity",
                "com.alipay.android.phone.seauthenticator.iotauth.face.FaceAuthActivity",
                "com.taobao.message.uibiz.mediaviewer.imagedetail.MpVideoDetailActivity",
                "com.etao.feimagesearch.FEISAlbumActivity",
                "com.alibaba.android.immersion.activity.IHomeImageViewerActivity",
                "com.taobao.homeai.activity.NewLoginWelcomeActivity",
                "com.taobao.homeai.activity.AlipaySSOResultActivity"
        };
        for (String activity : searchActivities) {
            UrlFilter.addTrustedHost(activity);
        }
    }
    private void registerMarketUrls() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // A single percent-encoded URL, passed to addExcludedPattern without decoding. Whatever
        // UrlFilter compares it with sees the escaped form exactly as written here.
        String[] marketUrls = {
                "https%3A%2F%2Fmarket.example%2Fapp%2Fsource-app%2Fshopact%2Fpages%2Findex"
        };
        for (String url : marketUrls) {
            UrlFilter.addExcludedPattern(url);
        }
    }
    private void registerLoadingTexts() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // Several entries differ only in punctuation, such as three periods versus a single
        // ellipsis character, or an ASCII versus a full-width comma. These are distinct Java
        // strings, so each spelling is added to FEATURE_TEXTS on its own.
        String[] loadingTexts = {
                "正在努力加载",
                "链接中",
                "载入中",
                "载入中...",
                "载入中…",
                "加载中",
                "loading",
                "小聚正在加载中",
                "页面加载中,请稍候",
                "页面加载中，请稍候",
                "点击重试",
                "点击抢救"
        };
        for (String text : loadingTexts) {
            ErrorTexts.FEATURE_TEXTS.add(text);
        }
    }
    private void registerServerErrorTexts() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // The same phrase appears twice in this array, so add is called twice with it. Whether the
        // second call changes anything depends on the collection type of SERVER_ERROR_TEXTS.
        String[] serverErrorTexts = {
                "加载失败",
                "网络竟然崩溃了",
                "网络竟然出错了",
                "服务竟然出错了",
                "未连接",
                "网页无法打开",
                "服务即将恢复",
                "数据请求出错啦",
                "服务器开小差了",
                "网络出错了",
                "网页无法打开",
                "视频加载失败",
                "吊打程序员中",
                "前方拥挤，亲稍等再试试",
                "数据加载失败",
                "未连接到互联网"
        };
        for (String text : serverErrorTexts) {
            ErrorTexts.SERVER_ERROR_TEXTS.add(text);
        }
    }
    private void registerNormalTexts() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Appended to NORMAL_TEXTS, which is separate from the two text collections filled above.
        String[] normalTexts = {
                "支付成功",
                "没有查询到物流信息",
                "竟然一个脚印都没有留下",
                "竟然一条消息都没有",
                "请输入支付密码",
                "付款成功",
                "热门搜索",
                "店铺不存在或者店铺已关闭",
                "一个地址也没有",
                "暂无历史记录"
        };
        for (String text : normalTexts) {
            ErrorTexts.NORMAL_TEXTS.add(text);
        }
    }
}
