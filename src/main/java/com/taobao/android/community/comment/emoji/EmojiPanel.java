/*
 * A LinearLayout that inflates the emoji panel layout and shows one EmojiPageView inside a
 * ViewPager. The page is fed with the recent emojis for the current biz and the full emoji list
 * from RecentEmojiManager. Click handling is passed straight to the page view. Recording a used
 * emoji goes through RecentEmojiManager and is saved at once, but the page only shows it after
 * updateRecentEmoji re-reads the recent list for the static biz. The static biz is read during
 * construction, so it has to be set before the panel is created or inflated.
 */
package com.taobao.android.community.comment.emoji;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.media.DensityUtils;

public class EmojiPanel extends LinearLayout {

    /**
     * When set, each instance method below forwards its call to this hook instead of running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by every panel; initView and updateRecentEmoji both key the recent list by it, while
     * addRecentEmoji takes its own name.
     */
    public static String biz;
    public EmojiPageView emojiPageView;
    public EmojiPagerAdapter pagerAdapter;
    public List<View> pages;
    public ViewPager viewPager;

    public EmojiPanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmojiPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmojiPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors end here, so each one produces the same single-page setup.
     */
    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // The layout is inflated with this panel as parent, and findViewById then searches the
        // inflated content for the pager.
        this.viewPager = (ViewPager) LayoutInflater.from(context).inflate(R.layout.layout_emoji_panel, this).findViewById(R.id.emoji_panel_vp);
        this.pages = new ArrayList();
        this.emojiPageView = new EmojiPageView(context);
        this.pages.add(this.emojiPageView);
        this.pagerAdapter = new EmojiPagerAdapter();
        this.pagerAdapter.setViews(this.pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The recent list is null when nothing is stored for biz. getAllEmojis returns whatever
        // the shared catalogue holds at this moment, which is empty if AssetEmojiSource.init has
        // not filled it yet.
        this.emojiPageView.setData(RecentEmojiManager.getRecentEmojis(getContext(), biz), RecentEmojiManager.getAllEmojis());
    }

    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEmojiClickListener.(Lcom/taobao/android/community/comment/emoji/a;)V", new Object[]{this, emojiClickListener});
            return;
        }
        this.emojiPageView.setEmojiClickListener(emojiClickListener);
    }

    /**
     * The emoji is saved under bizName at once; for the page to show it, bizName must equal the
     * static biz before updateRecentEmoji is called.
     */
    public void addRecentEmoji(String bizName, EmojiBean emojiBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addRecentEmoji.(Ljava/lang/String;Lcom/taobao/android/community/comment/emoji/EmojiBean;)V", new Object[]{this, bizName, emojiBean});
            return;
        }
        RecentEmojiManager.addRecentEmoji(getContext(), emojiBean, bizName);
    }

    public void updateRecentEmoji() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateRecentEmoji.()V", new Object[]{this});
        } else {
            // Uses the static biz, not a name passed to addRecentEmoji.
            this.emojiPageView.updateRecentEmoji(biz);
        }
    }

    public void onTextChange(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTextChange.(Ljava/lang/String;)V", new Object[]{this, text});
        } else if (this.emojiPageView != null) {
            this.emojiPageView.onTextChange(text);
        }
    }

    // Left-aligns each tab's view through reflection on the tab's private "mView" field.
    private static void setTabLayoutGravity(TabLayout tabLayout) {
        // With no tabs nothing is touched and the reflection lookup is skipped.
        if (tabLayout.getTabCount() > 0) {
            try {
                Field declaredField = TabLayout.Tab.class.getDeclaredField("mView");
                declaredField.setAccessible(true);
                // The 12 dp end padding is converted to pixels once and reused for every tab.
                int dpToPx = DensityUtils.dpToPx(12.0f);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    if (tabAt != null) {
                        Object tabView = declaredField.get(tabAt);
                        // Tab views that are not LinearLayout instances are left unchanged.
                        if (tabView instanceof LinearLayout) {
                            LinearLayout linearLayout = (LinearLayout) tabView;
                            linearLayout.setGravity(8388627);
                            linearLayout.setPadding(0, 0, dpToPx, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No names are mapped, so every call throws InstantReloadException.
     */
    public static Object ipc$super(EmojiPanel emojiPanel, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/android/community/comment/emoji/EmojiPanel"));
    }
}
