/*
 * Builds a tab bar on a TabLayout that the constructor adds to the given layout, sized by the view
 * spec provider's tab bar height. Each tab gets an inflated custom view with a name, an icon and a
 * badge text view, and its tag holds its TabBarItemModel, which updateTab, onSwitchTab and
 * switchTab read back. Taps reach switchTab, which lets a TabSwitchInterceptor veto the switch
 * before the base class handles it; onSwitchTab then redraws the newly selected and the previously
 * selected tab. The selectedTab field is the state shared by these methods, and create must run
 * before taps are handled because only create attaches the listener. Background colors also set
 * the bottom-aligned flag on the app context, which must be a SplashAppContext.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.ViewUtils;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarBadgeModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.app.ui.BaseTabBar;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.ResourceUtils;
import com.taobao.homeai.R;

public class TriverTabBar extends BaseTabBar {
        private AppContext appContext;
        private Context context;
        private App app;
        private TabLayout tabLayout;
        /**
         * The tab currently drawn in selected style; create and onSwitchTab set it, reset clears
         * it, and setTabItem and applyColors compare tabs to it by identity to choose colors.
         */
        private TabLayout.Tab selectedTab;
        private TabLayout.OnTabSelectedListener tabSelectedListener;
        /**
         * Base that internal icon paths are joined to in updateTab, read from the start params key
         * "onlineHost".
         */
        private String onlineHost;

        public TriverTabBar(Context context, App app, IFragmentManager fragmentManager, ViewGroup layout) {
            super(app, fragmentManager);
            this.context = context;
            this.appContext = app.getAppContext();
            tabLayout = new TabLayout(context);
            // A zero-height indicator hides TabLayout's underline, so selection shows only through
            // text color and icon.
            tabLayout.setSelectedTabIndicatorHeight(0);
            this.app = app;

            ViewSpecProvider viewSpecProvider = appContext.getViewSpecProvider();

            layout.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.specToLayoutParam(viewSpecProvider.getTabBarHeightSpec())));

            // Both a new selection and a tap on the already selected tab call switchTab with mode
            // 2, so a reselect also goes through the interceptor and the base class.
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TriverTabBar.this.switchTab(tab.getPosition(), 2);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    TriverTabBar.this.switchTab(tab.getPosition(), 2);
                }
            };
            onlineHost = BundleUtils.getString(app.getStartParams(), "onlineHost");
        }

        @Override
        public void init(TabBarModel tabBarModel) {
            super.init(tabBarModel);
        }

        @Override
        public void create(Page page) {
            // The listener is detached while super.create runs, so any tab selection made during
            // it does not call switchTab, and is attached again right after.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            super.create(page);
            tabLayout.addOnTabSelectedListener(tabSelectedListener);

            long bkColor=getTabbarModel().getBackgroundColor();

            int bkPrefixArgb=0xFF<<56;
            // A value with no alpha byte is made opaque, e.g. 0x336699 becomes 0xFF336699 after
            // the int cast, while 0x80FFFFFF keeps its alpha of 0x80.
            if(bkColor<=0xFFFFFF){
                bkColor|=bkPrefixArgb;
            }
            int bk= (int) bkColor;
            // Any alpha below 255 sets the app context's bottom-aligned flag and a fully opaque
            // background clears it; the cast throws ClassCastException if appContext is not a
            // SplashAppContext.
            if (Color.alpha(bk) != 255) {
                ((SplashAppContext)(appContext)).setBottomAligned(true);
            } else {
                ((SplashAppContext)(appContext)).setBottomAligned(false);
            }
            tabLayout.setBackgroundColor(bk);

            // Draws the base class's current tab as selected and gives selectedTab its first
            // value, which onSwitchTab later needs to redraw the old tab.
            selectedTab = tabLayout.getTabAt(getCurrentIndex());
            updateTab(selectedTab, (TabBarItemModel) selectedTab.getTag(), true);
        }

        public void addTabItem(TabBarItemModel tabBarItemModel, boolean needsAnimation) {
            // The tag carries the item model that updateTab, onSwitchTab and switchTab read back
            // from the tab.
            TabLayout.Tab tab = tabLayout.newTab().setTag(tabBarItemModel);
            View view = View.inflate(context, R.layout.triver_view_tabbar, null);
            tab.setCustomView(view);

            tabLayout.addTab(tab, needsAnimation);

            updateTab(tab, tabBarItemModel, needsAnimation);
        }

        /**
         * 配置icon和文字
         *
         * @param tab
         * @param tabBarItemModel
         */
        private void updateTab(TabLayout.Tab tab, TabBarItemModel tabBarItemModel, boolean selected) {
            // A tab without a custom view is left unchanged.
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.triver_tab_name);
                ImageView iconImg = (ImageView) view.findViewById(R.id.triver_tab_image);
                textView.setText(tabBarItemModel.getName());
                String iconUrl;
                if (selected) {
                    // OR-ing 0xff000000 forces full alpha, e.g. 0x333333 becomes 0xFF333333, so a
                    // color given without alpha is not drawn transparent.
                    textView.setTextColor(getTabbarModel().getSelectedColor() | 0xff000000);
                    iconUrl = tabBarItemModel.getActiveIcon();
                } else {
                    textView.setTextColor(getTabbarModel().getTextColor() | 0xff000000);
                    iconUrl = tabBarItemModel.getIcon();
                }
                // With no icon URL for this state, the name and color are still updated but the
                // image keeps whatever it showed before.
                if (TextUtils.isEmpty(iconUrl)) {
                    return;
                }
                ResourceUtils.ResourceType httpType = ResourceUtils.a(iconUrl, onlineHost);
                // Every type other than INTERNAL returned by ResourceUtils.a is loaded by URL
                // through the image proxy; INTERNAL ones are read as bytes through the resource
                // load extension and decoded here.
                if (httpType != ResourceUtils.ResourceType.INTERNAL) {
                    RVProxy.get(IImageProxy.class).setImageUrl(iconImg, iconUrl, null);
                } else {//H5 assets path
                    // A path that already starts with onlineHost is used as is; otherwise it is
                    // joined to onlineHost.
                    String iconAssetPath = iconUrl.startsWith(onlineHost) ? iconUrl : FileUtils.combinePath(onlineHost, iconUrl);
                    Resource resource = ExtensionPoint.as(ResourceLoadPoint.class).node(getApp()).create().load(ResourceLoadContext.newBuilder()
                        .originUrl(iconAssetPath)
                        .build());
                    // A null resource leaves the image unchanged.
                    if (resource != null) {
                        byte[] iconBytes = resource.getBytes();
                        Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                        iconImg.setImageBitmap(iconBitmap);
                    }
                }

            }
        }

        @Override
        public void show(Page page, @Nullable Animation animation) {
            super.show(page, animation);

            // Only a bar that is not visible is changed, so calling show again does not restart
            // the animation; visibility is set before the animation starts so the animation is
            // seen.
            if (tabLayout.getVisibility() != View.VISIBLE) {
                if (animation != null) {
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.clearAnimation();
                    tabLayout.startAnimation(animation);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void hide(@Nullable Animation animation) {
            super.hide(animation);
            if (tabLayout.getVisibility() != View.GONE) {
                if (animation != null) {
                    tabLayout.clearAnimation();
                    // The bar stays visible while the animation runs and becomes GONE only when it
                    // ends.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tabLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    tabLayout.startAnimation(animation);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void setTabBarBadge(int index, TabBarBadgeModel tabBarBadgeModel) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                // Dot and number badges share the triver_message_view text view. Empty text shows
                // a dot, "0" hides the view, and any other integer shows a number; for example
                // "-5" parses to -5, which is nonzero, and setNumberBadge then hides the view.
                // Non-integer text is only logged and leaves the badge as it was.
                String text = tabBarBadgeModel.getBadgeText();
                if (TextUtils.isEmpty(text)) {
                    showTabDot(index);
                } else {
                    try {
                        int count = Integer.parseInt(text);
                        if (0 == count) {
                            hideTabDot(index);
                        } else {
                            setNumberBadge((TextView) tab.getCustomView().findViewById(R.id.triver_message_view), count);
                        }
                    } catch (Exception e) {
                        //convert error
                        Log.e("TriverTabBar", "setTabBarBadge error", e);
                    }
                }
            }
        }

        @Override
        public void removeTabBarBadge(int index) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                // A count of 0 hides the shared badge view, which clears a dot as well as a
                // number.
                setNumberBadge((TextView) tab.getCustomView().findViewById(R.id.triver_message_view), 0);
            }
        }

        @Override
        public void setTabItem(int index, TabBarItemModel tabBarItemModel) {
            super.setTabItem(index, tabBarItemModel);
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            // For an index with no tab, only super.setTabItem has run and the shared model is not
            // merged.
            if (tab == null) {
                return;
            }

            // Only non-empty fields overwrite the shared model; empty ones keep their earlier
            // values. The tag set below holds this merged model.
            TabBarItemModel sourceModel = getTabbarModel().getItems().get(index);
            if (!TextUtils.isEmpty(tabBarItemModel.getName())) {
                sourceModel.setName(tabBarItemModel.getName());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getIcon())) {
                sourceModel.setIcon(tabBarItemModel.getIcon());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getActiveIcon())) {
                sourceModel.setActiveIcon(tabBarItemModel.getActiveIcon());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getUrl())) {
                sourceModel.setUrl(tabBarItemModel.getUrl());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getTag())) {
                sourceModel.setTag(tabBarItemModel.getTag());
            }
            if (!TextUtils.isEmpty(tabBarItemModel.getLaunchParamsTag())) {
                sourceModel.setLaunchParamsTag(tabBarItemModel.getLaunchParamsTag());
            }

            // Comparing with selectedTab keeps the selected tab's active icon and selected color
            // after the update.
            updateTab(tab, sourceModel, tab == selectedTab);

            //更新tabBarItemModel
            tab.setTag(sourceModel);

        }

        @Override
        public void reset() {
            super.reset();
            tabLayout.removeAllTabs();
            // Cleared so that onSwitchTab after a reset does not try to redraw a tab removed here.
            selectedTab = null;
        }

        @Override
        public void onSwitchTab(int index) {
            super.onSwitchTab(index);
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            TabBarItemModel tabBarItemModel = (TabBarItemModel) tab.getTag();
            if (tabBarItemModel != null) {
                // Switching to the tab already selected redraws nothing; otherwise the new tab is
                // drawn as selected and the previous one as unselected. selectedTab moves only
                // when the tab carries a model.
                if (tab != selectedTab) {
                    updateTab(tab, tabBarItemModel, true);
                    if (selectedTab != null) {
                        updateTab(selectedTab, (TabBarItemModel) selectedTab.getTag(), false);
                    }
                }
                selectedTab = tab;
            }
        }

        @Override
        public boolean switchTab(int index, int mode) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                TabBarItemModel tabBarItemModel = (TabBarItemModel) tab.getTag();
                // The interceptor sees the URL from resolveTabUrl. If it returns true, switchTab
                // returns false without calling the base class. An index with no tab, or a tab
                // with no model, skips the interceptor.
                if (tabBarItemModel != null && ExtensionPoint.as(TabSwitchInterceptor.class).create()
                    .intercept(context, resolveTabUrl(app, tabBarItemModel.getUrl()))) {
                    return false;
                }
            }
            return super.switchTab(index, mode);
        }

        private String resolveTabUrl(App app, String tabUrl) {
            // When the start params hold a non-empty "ori_url", the result is that URL with a
            // "page" query parameter holding the fragment of tabUrl; a fragment "pages/home" is
            // added as page=pages%2Fhome because Uri.Builder encodes the slash. Otherwise tabUrl
            // is returned unchanged.
            if (app.getStartParams() != null) {
                String originTabUrl = app.getStartParams().getString("ori_url");
                if(!TextUtils.isEmpty(originTabUrl)){
                    return Uri.parse(originTabUrl).buildUpon().appendQueryParameter("page",Uri.parse(tabUrl).getFragment()).build().toString();
                }
            }
            return tabUrl;
        }


        public void showTabDot(int index) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                // Showing the dot on the shared view replaces any number badge there.
                setDotBadge((TextView) tab.getCustomView().findViewById(R.id.triver_message_view), true);
            }
        }

        public void hideTabDot(int index) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                setDotBadge((TextView) tab.getCustomView().findViewById(R.id.triver_message_view), false);
            }
        }

        public void changeTabBarStyle(TabBarModel tabBarModel, @Nullable Integer tabCount) {
            super.changeTabBarStyle(tabBarModel, tabCount);
            // Only the text colors and the background are reapplied; icons are not redrawn.
            applyColors(tabBarModel.getTextColor(), tabBarModel.getSelectedColor(), tabBarModel.getBackgroundColor());
        }

        private void  applyColors(int textColor, int selectedColor, long bkColor) {
            int bkPrefixArgb=0xFF<<56;
            // The same alpha handling as in create: 0x336699 becomes 0xFF336699 and clears bottom
            // alignment.
            if(bkColor<=0xFFFFFF){
                bkColor|=bkPrefixArgb;
            }
            int bk= (int) bkColor;
            if (Color.alpha(bk) != 255) {
                ((SplashAppContext)(appContext)).setBottomAligned(true);
            } else {
                ((SplashAppContext)(appContext)).setBottomAligned(false);
            }
            tabLayout.setBackgroundColor(bk);
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Tabs are matched to selectedTab by identity; both colors are made opaque as
                    // in updateTab.
                    if (tab == selectedTab) {
                        ((TextView) (tab.getCustomView().findViewById(R.id.triver_tab_name))).setTextColor(0xff000000 | selectedColor);
                    } else {
                        ((TextView) (tab.getCustomView().findViewById(R.id.triver_tab_name))).setTextColor(0xff000000 | textColor);
                    }
                }
            }
        }

        private void setNumberBadge(TextView badgeText, int count) {
            // Zero or negative counts, e.g. 0 or -5, hide the badge and clear its text and
            // background.
            if (count <= 0) {
                badgeText.setText("");
                badgeText.setBackgroundResource(0);
                badgeText.setVisibility(View.GONE);
            } else if (count <= 99) {
                badgeText.setText(count + "");
                badgeText.setBackgroundResource(R.drawable.triver_tabbar_message_more_bg);
                badgeText.setVisibility(View.VISIBLE);
                // The height comes from CommonUtils.a(16) and the width wraps the text, so two
                // digits give a wider badge than one.
                int width = CommonUtils.a(16);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) badgeText.getLayoutParams();
                params.height = width;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                badgeText.setLayoutParams(params);
            } else {
                badgeText.setText("99+");
                badgeText.setBackgroundResource(R.drawable.triver_tabbar_message_more_bg);
                badgeText.setVisibility(View.VISIBLE);
                int width = CommonUtils.a(16);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) badgeText.getLayoutParams();
                params.height = width;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                badgeText.setLayoutParams(params);
            }
        }

        /**
         * A dot has no text and is square, with both sides from CommonUtils.a(8); hiding clears
         * its text and background and sets it to GONE.
         */
        private void setDotBadge(TextView dotText, boolean showDot) {
            if (showDot) {
                dotText.setText("");
                dotText.setBackgroundResource(R.drawable.triver_tabbar_message_dot_bg);
                dotText.setVisibility(View.VISIBLE);
                int width = CommonUtils.a(8);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dotText.getLayoutParams();
                params.height = width;
                params.width = width;
                dotText.setLayoutParams(params);
            } else {
                dotText.setText("");
                dotText.setBackgroundResource(0);
                dotText.setVisibility(View.GONE);
            }
        }
    }
