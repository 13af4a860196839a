/*
 * Builds and serves the message-center head bar. The presenter keeps the props and a bag of
 * subscriptions, marks a bubble as read when the tip-end event arrives, and disposes that work in
 * end(). The static helpers build the menu list from three sources: a caller-supplied list, a
 * "create shop group" item that is cached per appKey for a day in shared preferences and otherwise
 * fetched remotely, and an item driven by XHQBiz guide state that carries a tip count. Both item
 * sources fall back to a no-argument MsgMenuItem on error, so a failure in either yields a
 * placeholder item rather than failing the combined stream.
 */
package com.taobao.message.category.headbar;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.taobao.message.biz.xhq.XHQBiz;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.message.category.menu.MsgMenuItem;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.time.server_time.AmpTimeStampManager;
import com.taobao.message.ui.category.ModelCategory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tb.BiFunction;
import tb.FunctionCallback;
import tb.SchedulerProvider;

public class PresenterHeadBar extends BaseReactPresenter<ContractHeadBar.State> {
    private static final String TAG = "PresenterHeadBar";
    public static final String MENU_ID_XHQ = "xhq";
    public static final String MENU_ID_SHOP = "shop";
    private BaseProps mProps;
    private OpenContext mOpenContext;
    /**
     * Holds subscriptions started by handleEvent. It is disposed in end(), and anything added to a
     * disposed CompositeDisposable is disposed at once.
     */
    private CompositeDisposable disposable=new CompositeDisposable();
    private final ModelCategory mModel;

    public PresenterHeadBar(ModelCategory model){
        mModel=model;
    }

    /**
     * Must run before handleEvent, which reads mProps.getIdentify().
     */
    public void setProps(BaseProps props) {
        mProps = props;
        mOpenContext = props.getOpenContext();
    }

    @Override
    public void start() {

    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Only the tip-end event is consumed and answered with true; any other name returns false
        // to report it was not handled.
        switch (event.name){
            case "event.message.head.secicon.tip.end":
                disposable.add(XHQBiz.setRead4Bub(mProps.getIdentify()).subscribe());
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void end() {
        super.end();
        disposable.dispose();
    }
    /**
     * Prefix of the preference key; appKey is appended so each app key keeps its own cache entry.
     */
    private static String GLOBALBUY_CAN_CREATE_GROUP = "can_create_group";

    /**
     * 加载第三方菜单
     */
    public static Observable<List<MsgMenuItem>> loadThirdMenu(String appKey, List<MsgMenuItem> dataList) {
        // Example: with dataList [A,B,C] and titled items S (shop) and X (XHQ), the map step gives
        // [A,S,B,C] and the zip step gives [X,A,S,B,C]. With a null or empty dataList the result
        // is [X,S], and items with an empty title are left out.
        return loadCreateGroupMenu(appKey).map(new FunctionCallback<MsgMenuItem, List<MsgMenuItem>>() {
            @Override
            public List<MsgMenuItem> apply(MsgMenuItem item) throws Exception {
                List<MsgMenuItem> menuList = new ArrayList<>();
                if (dataList != null) {
                    menuList.addAll(dataList);
                }
                if (!TextUtils.isEmpty(item.title)) {
                    // With more than one entry the shop item goes second; with zero or one entry
                    // it is appended at the end.
                    if (menuList.size() > 1) {
                        menuList.add(1, item);
                    } else {
                        menuList.add(item);
                    }
                }
                return menuList;
            }
        }).zipWith(loadXHQGroupMenu(appKey), new BiFunction<List<MsgMenuItem>, MsgMenuItem, List<MsgMenuItem>>() {
            @Override
            public List<MsgMenuItem> apply(List<MsgMenuItem> list, MsgMenuItem item) throws Exception {
                if (!TextUtils.isEmpty(item.title)) {
                    list.add(0, item);
                }
                return list;
            }
        });
    }

    /**
     * 获取"创建店铺群"菜单，缓存一天
     */
    public static Observable<MsgMenuItem> loadCreateGroupMenu(final String appKey) {
        // The timestamp is read when this method is called, not when the stream is subscribed.
        return Observable.just(AmpTimeStampManager.instance().getCurrentTimeStamp())
                .observeOn(SchedulerProvider.mainThread())
                .flatMap(new FunctionCallback<Long, ObservableSource<MsgMenuItem>>() {
                    @Override
                    public ObservableSource<MsgMenuItem> apply(final Long now) throws Exception {
                        String cache = SharedPreferencesUtil.getStringSharedPreference(GLOBALBUY_CAN_CREATE_GROUP + appKey);
                        if (!TextUtils.isEmpty(cache)) {
                            final JSONObject object = new JSONObject(cache);
                            // The window is one day in milliseconds (24*60*60*1000 = 86,400,000).
                            // A cache entry without updateTime reads as 0, so it counts as stale
                            // and is refetched.
                            if (now - object.optLong("updateTime") < 24 * 60 * 60 * 1000) {
                                return Observable.just(object.optBoolean("canCreateShopGroup") ? new MsgMenuItem("I#uik_icon_" + object.optString("iconFont"), object.optString("title"), object.optString("openUrl"), MENU_ID_SHOP) : new MsgMenuItem());
                            }
                        }
                        return MsgCenterRemoteBusiness.requestRemote("mtop.taobao.chatting.group.cancreategroup")
                                .map(new FunctionCallback<JSONObject, MsgMenuItem>() {
                                    @Override
                                    public MsgMenuItem apply(final JSONObject object) throws Exception {
                                        MsgMenuItem menuItem;
                                        // Only code 0 responses are cached, stamped with
                                        // updateTime first so later calls within a day read the
                                        // cache. Other codes are not stored and are requested
                                        // again next time.
                                        if (object.optInt("code") == 0) {
                                            object.put("updateTime", AmpTimeStampManager.instance().getCurrentTimeStamp());
                                            SharedPreferencesUtil.addStringSharedPreference(GLOBALBUY_CAN_CREATE_GROUP + appKey, object.toString());
                                            menuItem = object.optBoolean("canCreateShopGroup") ? new MsgMenuItem("I#uik_icon_" + object.optString("iconFont"), object.optString("title"), object.optString("openUrl"), MENU_ID_SHOP) : new MsgMenuItem();
                                        } else {
                                            menuItem = new MsgMenuItem();
                                        }
                                        return menuItem;
                                    }
                                });
                    }
                }).onErrorReturnItem(new MsgMenuItem());
    }

    /**
     * 获取小黑群菜单
     */
    private static Observable<MsgMenuItem> loadXHQGroupMenu(final String appKey) {
        // pair.first decides whether the item is shown and pair.second becomes its open target.
        // The tip count comes from ModelCategory.processContentNum on the bubble data.
        return XHQBiz.isGuide().zipWith(XHQBiz.getTipNumABub(appKey), new BiFunction<Pair<Boolean, String>, Map<String, Object>, MsgMenuItem>() {
            @Override
            public MsgMenuItem apply(Pair<Boolean, String> pair, Map<String, Object> m) throws Exception {
                MsgMenuItem menuItem;
                if (pair.first) {
                    menuItem = new MsgMenuItem("I#uik_icon_xiaoheiqun", "开启小黑群", pair.second, MENU_ID_XHQ);
                    menuItem.tipNum = ModelCategory.processContentNum(m);
                } else {
                    menuItem = new MsgMenuItem();
                }
                return menuItem;
            }
        }).onErrorReturnItem(new MsgMenuItem());
    }
}
