/*
 * Bottom bar of an album detail screen that inflates its own layout once during construction and
 * then fills the title, subtitle, author name, avatar, official badge and the like and collect
 * buttons from an AlbumExtraUIModel. updataUIModel binds everything and wires the click handlers.
 * updataLike and updataCollection re-initialise just one button from a newer model. All three rely
 * on init having found the child views, which the constructor chain ensures. Both buttons receive
 * "album", the album id as a string and the same colour resource.
 */
package com.taobao.homeai.album.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.cmykit.view.CollectionNativeBtnView;
import com.taobao.android.cmykit.view.LikeNativeBtnView;
import com.taobao.android.cmykit.view.BooleanCallback;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.album.detail.data.AlbumExtraUIModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.widgets.TPImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.util.HashMap;

public class AlbumBottomBar extends FrameLayout {

    private TextView mAlbumTitleTv;

    private TextView mUserNameTv;

    private TPImageView mAvatarIv;

    /**
     * Clickable container around the author's name; opens the author page.
     */
    private ViewGroup mUserContainer;

    /**
     * Badge shown next to the avatar for official albums.
     */
    private TPImageView mLableIv;

    private TextView mAlbumContentTv;

    /**
     * Both buttons are set up again on every updataUIModel call, and separately by updataLike and
     * updataCollection.
     */
    private LikeNativeBtnView mLikeView;
    private CollectionNativeBtnView mCollectionView;

    public AlbumBottomBar(Context context) {
        this(context, null);
    }

    public AlbumBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so init runs once whichever constructor the
     * framework or caller uses.
     */
    public AlbumBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        // Inflating with a null parent drops the XML root's layout params; addView then attaches
        // the root with FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.album_detail_bottom_layout, null);
        addView(view);
        mAlbumTitleTv = (TextView) view.findViewById(R.id.album_title_tv);
        mUserNameTv = (TextView) view.findViewById(R.id.album_user_name_tv);
        mAvatarIv = (TPImageView) view.findViewById(R.id.avatar);
        // The feature is attached once at setup, so it applies to every avatar later loaded by
        // updataUIModel.
        mAvatarIv.addFeature(new RoundFeature());
        mUserContainer = (ViewGroup) view.findViewById(R.id.lt_user_name);
        mLableIv = (TPImageView) view.findViewById(R.id.avatar_label_iv);
        mAlbumContentTv = (TextView) view.findViewById(R.id.album_content_tv);
        mLikeView = (LikeNativeBtnView) view.findViewById(R.id.liket_btn);
        mCollectionView = (CollectionNativeBtnView) view.findViewById(R.id.collection_btn);

    }

    public void updataCollection(AlbumExtraUIModel model) {
        // Concatenating with an empty string gives the button its String id, e.g. an albumId of 42
        // becomes "42".
        mCollectionView.initCollectBtn(null, model.collect, model.collectNum, "album", model.albumId + "",getResources().getColor(R.color.my_home_bf));
    }

    public void updataLike(AlbumExtraUIModel model) {
        mLikeView.initLikeBtn(null, model.like, model.likeNum, "album", model.albumId + "",getResources().getColor(R.color.my_home_bf));
    }

    public void updataUIModel(final AlbumExtraUIModel model) {
        // A null model leaves whatever was bound before on screen.
        if (model == null) {
            return;
        }

        mAlbumTitleTv.setText(model.title);

        // An empty or null subtitle clears the view, so it does not keep text from an earlier
        // model.
        if (!TextUtils.isEmpty(model.subtitle)){
            // A subtitle "Kitchen" is shown as " · Kitchen", acting as a separator after the
            // title.
            mAlbumContentTv.setText(" · "+model.subtitle);
        } else {
            mAlbumContentTv.setText("");
        }

        mUserNameTv.setText(model.displayName);

        mAvatarIv.setImageUrl(model.avatar);

        // Each call replaces the previous listener, and the new one captures this model, so taps
        // act on the latest bound album.
        mUserContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an author URL the tap does nothing, and no tracking event is sent
                // either.
                if(TextUtils.isEmpty(model.authorUrl)){
                    return ;
                }
                Nav.from(getContext()).toUri(model.authorUrl);

                HashMap<String , String> properties = new HashMap<String ,String>();
                properties.put("user_id",model.userId);
                TrackingUtils.trackEvent("Page_iHomeAPP_Detail_UserAlbum","userDetail",properties);
            }
        });

        // GONE rather than INVISIBLE, so the badge takes no space for non-official albums.
        if (model.official) {
            mLableIv.setImageUrl(getContext().getString(R.string.official_icon));
            mLableIv.setVisibility(VISIBLE);
        } else {
            mLableIv.setVisibility(GONE);
        }

        // Same setup as updataLike, repeated so that one call binds the whole bar.
        mLikeView.initLikeBtn(null, model.like, model.likeNum, "album", model.albumId + "",getResources().getColor(R.color.my_home_bf));
        // The callback gets the new selected state: mode is "1" when selected and "0" when not,
        // sent with the album id under AlbumLike.
        mLikeView.setClickCallBack(new BooleanCallback() {
            @Override
            public void onStatusChanged(boolean isSelect) {
                HashMap<String , String> properties = new HashMap<String ,String>();
                properties.put("mode",isSelect?"1":"0");
                properties.put("albumId",model.albumId + "");
                TrackingUtils.trackEvent("Page_iHomeAPP_Detail_UserAlbum","AlbumLike",properties);
            }
        });

        mCollectionView.initCollectBtn(null, model.collect, model.collectNum, "album", model.albumId + "",getResources().getColor(R.color.my_home_bf));
        // Mirrors the like callback, but logs under AlbumSave.
        mCollectionView.setClickCallBack(new BooleanCallback() {
            @Override
            public void onStatusChanged(boolean isSelect) {
                HashMap<String , String> properties = new HashMap<String ,String>();
                properties.put("mode",isSelect?"1":"0");
                properties.put("albumId",model.albumId + "");
                TrackingUtils.trackEvent("Page_iHomeAPP_Detail_UserAlbum","AlbumSave",properties);
            }
        });
    }

}
