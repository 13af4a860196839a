/*
 * Renders one music row. It inflates a layout into this frame, caches its child views, and on each
 * bindData fills the cover, tag icon, text, like icon, play/progress state and click handlers from
 * a MusicInfo. The tag icon's visibility is shared state: showTag records mHasTagIcon, and
 * hideUsingButton reads it later, so showTag must run before checkShowUseButton. A click on the
 * whole row goes to the select listener's primary action. The use button goes to its secondary
 * action only when the item has a filePath, and the like icon goes to the like callback.
 */
package com.taobao.taopai.business.music.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.preview.view.roundedimageview.RoundedImageView;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.material.request.musicreport.MusicReportHelper;

import java.util.List;

import app.media.DrawableFactory2;
import app.media.ImageLoader8;
import app.media.MusicItemActionListener;
import app.media.MusicItemCallback;
import app.media.TimeUtils2;

public class MusicItemView extends FrameLayout{

    private static final String DEFAULT_COVER = "https://img.alicdn.com/tfs/TB1G8sCt79l0K4jSZFKXXXFjpXa-165-165.png";
    /**
     * 音频封面
     */
    private RoundedImageView musicCover;
    /**
     * 播放按钮
     */
    private ImageView musicPlay;
    /**
     * 播放等待按钮
     */
    private ProgressBar musicProgress;
    /**
     * 音频名称
     */
    private TextView musicName;
    /**
     * 音频作者
     */
    private TextView musicAnchor;
    /**
     * 音频时长
     */
    private TextView musicDuration;
    /**
     * 点击喜欢
     */
    private ImageView musicLike;
    /**
     * 点击使用
     */
    private View viewSelect;
    private ImageView mTagIconIv;
    /**
     * Set by showTag from whether iconList has entries; read by hideUsingButton so that hiding the
     * use button brings the tag icon back only when the item has one.
     */
    private boolean mHasTagIcon;
    /**
     * 滑动视图控制
     */
    private SlidePanel mItemViewAnimHelper;
    /**
     * 选中Listener
     */
    private MusicItemActionListener mSelectListener;
    /**
     * 喜欢Listener
     */
    private MusicItemCallback mLikeListener;
    private View view;
    /**
     * Either listener may be null, since every click handler checks before calling it. addView
     * must run before initView, because initView looks up children inside the inflated view.
     */
    public MusicItemView(@NonNull Context context, MusicItemActionListener selectListener, MusicItemCallback likeListener) {
        super(context);
        mSelectListener = selectListener;
        mLikeListener = likeListener;
        addView(context);
        initView();
    }

    private void addView(@NonNull Context context) {
        // Inflated with no parent, so the root's layout attributes are ignored; the params below
        // set full width, wrapped height, 15dp side margins and a 16dp top margin instead.
        view = LayoutInflater.from(context).inflate(R.layout.tp_new_music_info, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = layoutParams.leftMargin = DisplayUtils2.dpToPx(getContext(), 15.0F);
        layoutParams.topMargin = DisplayUtils2.dpToPx(getContext(), 16.0F);
        addView(view, layoutParams);
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        musicCover =  view.findViewById(R.id.music_cover);
        musicPlay =  view.findViewById(R.id.music_play);
        musicProgress =  view.findViewById(R.id.music_progressbar);
        musicName =  view.findViewById(R.id.music_name);
        musicAnchor =  view.findViewById(R.id.music_anchor);
        musicDuration =  view.findViewById(R.id.music_duration);
        musicLike =  view.findViewById(R.id.music_like);
        viewSelect =  view.findViewById(R.id.music_choose_btn);
        mTagIconIv =  view.findViewById(R.id.music_icon);
        RoundedImageView musicCoverMask = view.findViewById(R.id.music_cover_mask);
        musicCover.setCornerRadius(DisplayUtils2.dpToPx(getContext(), 8.0F));
        musicCoverMask.setCornerRadius(DisplayUtils2.dpToPx(getContext(), 8.0F));

        int radius = DisplayUtils2.dpToPx(getContext(), 15.0F);
        int backgroundColor = getResources().getColor(R.color.taopai_orange_gradient_start);
        // The use button gets a pressed-state selector with a 15dp corner radius in the orange
        // gradient start color.
        viewSelect.setBackgroundDrawable(DrawableFactory2.createPressedSelector(radius, backgroundColor));
        View viewEditLayout =  view.findViewById(R.id.music_edit_layout);
        View textContainer = view.findViewById(R.id.music_text_container);
        // checkShowUseButton later drives this panel through open and close on each bind.
        mItemViewAnimHelper = new SlidePanel(getContext(), viewEditLayout, textContainer);
    }

    /**
     * showTag runs before checkShowUseButton because both change mTagIconIv, and the later call
     * wins. A selected item hides the tag icon; an item with no filePath shows it again only if
     * the item has a tag icon.
     */
    public void bindData(int position, MusicInfo musicInfo){
        ImageLoader8.loadUrl(musicCover, getCoverUrl(musicInfo.logo));
        showTag(musicInfo);
        checkShowUseButton(musicInfo);
        showMusicInfo(musicInfo);
        setPlayButtonState(musicInfo);
        setListener(position, musicInfo);
    }
    private void showMusicInfo(MusicInfo musicInfo) {
        musicName.setText(TextUtils.isEmpty(musicInfo.name) ? "" : musicInfo.name);
        musicAnchor.setText(TextUtils.isEmpty(musicInfo.author) ? "" : musicInfo.author);
        // Duration is divided by 1000 before formatting, and integer division drops the remainder:
        // 95999 becomes 95.
        musicDuration.setText(TimeUtils2.formatDuration(musicInfo.duration / 1000L));

        int resId = musicInfo.hasLike ? R.drawable.music_collect : R.drawable.music_cancel_collect;
        musicLike.setImageResource(resId);
    }

    private void checkShowUseButton(MusicInfo musicInfo) {
        // With no filePath the button is hidden at once, and the panel is neither opened nor
        // closed.
        if (TextUtils.isEmpty(musicInfo.filePath)) {
            hideUsingButton();
            return;
        }
        if (musicInfo.selected) {
            viewSelect.setVisibility(View.VISIBLE);
            mTagIconIv.setVisibility(View.GONE);
            mItemViewAnimHelper.open();
        } else {
            // An unselected item keeps its use button until the close animation ends; then
            // hideUsingButton hides it and restores the tag icon according to mHasTagIcon.
            mItemViewAnimHelper.close(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideUsingButton();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void hideUsingButton() {
        mTagIconIv.setVisibility(mHasTagIcon ? View.VISIBLE : View.GONE);
        viewSelect.setVisibility(View.GONE);
    }

    private String getCoverUrl(String coverUrl) {
        // A null or empty logo falls back to DEFAULT_COVER.
        return TextUtils.isEmpty(coverUrl) ? DEFAULT_COVER : coverUrl;
    }

    private void showTag(MusicInfo musicInfo) {
        // Only a non-null, non-empty list counts, but a list holding only empty strings still sets
        // this true and shows the icon view.
        mHasTagIcon = musicInfo.iconList != null && !musicInfo.iconList.isEmpty();
        if (musicInfo.iconList == null || musicInfo.iconList.isEmpty()) {
            mTagIconIv.setVisibility(View.GONE);
        } else {
            mTagIconIv.setVisibility(View.VISIBLE);
            ImageLoader8.loadUrl(mTagIconIv, getValidTagUrl(musicInfo.iconList));
        }
    }

    /**
     * Returns the first non-empty entry, so ["", "a"] yields "a".
     */
    private String getValidTagUrl(List<String> iconList) {
        //当前UI只支持一张Tag Icon
        for (String url : iconList) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "";
    }

    /**
     * 设置监听
     */
    private void setListener(final int position,final MusicInfo musicInfo) {
        // Handlers are recreated on every bind so they capture the current position and MusicInfo
        // when this view is reused for another row.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    mSelectListener.onPrimaryAction(position, musicInfo);
                }
                // The start report runs on every row click, even when no select listener is set.
                MusicReportHelper.reportStart(musicInfo);
            }
        });
        musicLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLikeListener != null) {
                    mLikeListener.onMusicItemAction(position, musicInfo);
                }
            }
        });
        viewSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored without a filePath, matching checkShowUseButton, which
                // hides the button in that case.
                if (TextUtils.isEmpty(musicInfo.filePath)) {
                    return;
                }
                if (mSelectListener != null) {
                    mSelectListener.onSecondaryAction(position, musicInfo);
                    // Unlike reportStart, the end report is sent only when a select listener
                    // exists.
                    MusicReportHelper.reportEnd(musicInfo);
                }
            }
        });
    }

    private void setPlayButtonState(MusicInfo musicInfo) {
        // State 0 shows the play image and state 1 shows only the progress spinner. State 2 shows
        // the pause image; any other value leaves both views as the previous bind set them.
        if (musicInfo.state == 0) {
            musicProgress.setVisibility(View.GONE);
            musicPlay.setImageResource(R.drawable.taopai_music_select_play);
            musicPlay.setVisibility(View.VISIBLE);
        } else if (musicInfo.state == 1) {
            musicProgress.setVisibility(View.VISIBLE);
            musicPlay.setVisibility(View.GONE);
        } else if (musicInfo.state == 2) {
            musicProgress.setVisibility(View.GONE);
            musicPlay.setImageResource(R.drawable.taopai_music_select_pause);
            musicPlay.setVisibility(View.VISIBLE);
        }
    }
}
