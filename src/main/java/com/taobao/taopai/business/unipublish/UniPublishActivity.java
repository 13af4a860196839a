/*
 * Runs a publish screen where the user collects photos or one video, a text, chosen goods and a
 * location, then submits them together as one feed. onCreate reads the launch URI into
 * TaopaiParams and a JSON copy of its query parameters, builds the media strip, the item and
 * location rows and the publish button, and, unless the URI starts with the onion-publish prefix,
 * opens the capture page for a result straight away. Results from the capture, location, option
 * and re-edit pages arrive in onActivityResult. It updates imageArray, videoFilePath,
 * selectedGoods and location, and copies each change into feedBuilder. Publishing can first show a
 * nickname prompt, then checks the text through DataService, builds the feed, uploads it, and
 * finishes with a result bundle on success. imageArray, selectedIndex and the adapter's item
 * positions are kept in step by index.
 */
package com.taobao.taopai.business.unipublish;

import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.common.ReturnType;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.fragment.FloatWeexFragment;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.image.edit.tag.TagEditFragment;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.media.MediaAnalytics;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.DataServiceException;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.request.kfc.KfcModel;
import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.taopai.business.request.onionpublish.OnionPublishModel;
import com.taobao.taopai.business.request.watermark.WatermarkInfo;
import com.taobao.taopai.business.session.SessionUtils;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ui.common.ActivityResultCallback;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.taopai.business.util.LoadingViewFactory;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.business.util.UploadErrorMessages;
import com.taobao.taopai.business.util.ViewFactory;
import com.taobao.taopai.business.draft.DraftManager;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.UgcVisionConfig;
import tb.ConsumerCallback;

public class UniPublishActivity extends AppCompatActivity implements ActivityResultCallback {

    /**
     * Shows the media thumbnails in a horizontal RecyclerView. For photos its positions line up
     * with imageArray, so a removal or replacement uses the same selectedIndex in both.
     */
    private MediaAdapter mediaAdapter;

    private RecyclerView mediaContainer;

    private EditText textInput;

    /**
     * Request codes handed to Nav and the cancel dialog. The capture page is opened with request
     * code 110, which matches none of these, so its result reaches the general branch of
     * onActivityResult.
     */
    public static final int REQUEST_CODE_LOCATION = 1;
    public static final int REQUEST_CODE_OPTION = 2;

    public static final int REQUEST_CODE_BACK = 3;
    public static final int REQUEST_CODE_RE_EDIT = 4;

    /**
     * Result codes from the option page, checked only under REQUEST_CODE_OPTION: one deletes the
     * selected media, the other reopens it for editing.
     */
    public static final int OPTION_RESULT_CODE_RE_EDIT = 5;
    public static final int OPTION_RESULT_CODE_DELETE = 6;

    private TextView publishButton;
    private TextView itemRightText;
    private TextView locationRightText;
    private RelativeLayout itemEntry;
    private RelativeLayout locationEntry;

    private TUrlImageView itemImage;

    private TextView locationText;
    private LinearLayout mainLayout;

    public static final String KEY_URL_PARAMS = "urlParams";

    /**
     * JSON object of the launch URI's query parameters, as produced by parseUrlParams.
     * onActivityResult may add pose fields to it, and each version is passed on to feedBuilder.
     */
    private String urlParamsJson = "";

    private FrameLayout loadingView;

    private View loadingContent;

    private int pageMode = 1;

    /**
     * Key sent to getKfc along with the typed text when the text is checked before publishing.
     */
    private static String commentKey = "comment";
    private String pendingTag = "";
    /**
     * Goods chosen for the feed. The first entry supplies the item picture, the item_id tracking
     * value and the item id shown in the goods picker. The picker's dismiss replaces the whole
     * list, while a capture result clears it and fills it again.
     */
    public List<OnionSelectGood> selectedGoods = new ArrayList<>(8);
    private LocationInfo location;

    /**
     * fastjson array of image objects, each read for "path" and possibly "draftId". It is the
     * source for syncImageList, openImageEdit, saveDraft and the remaining-photo count.
     */
    private JSONArray imageArray = new JSONArray();

    /**
     * Index of the media item the user acted on, or -1 when none is selected. removeSelectedImage
     * resets it to -1 after a deletion.
     */
    private int selectedIndex = -1;

    /**
     * A non-empty value means the current media is a video. Null or empty means photos, and
     * several branches choose between imageArray and the video on this test alone.
     */
    private String videoFilePath;

    /**
     * Collects everything the feed needs. Each change to media, goods, location, text or URL
     * parameters is written here, and doPublish builds the feed from it.
     */
    private UniPublishFeedJson.Builder feedBuilder = new UniPublishFeedJson.Builder();

    /**
     * Set by isOnionPublishUrl and cleared once photos arrive. While true, coming back from the
     * capture page with nothing closes this screen.
     */
    private boolean finishOnEmpty = false;
    /**
     * Server response from a successful publish, kept so buildResultBundle can turn it into result
     * extras.
     */
    private OnionPublishModel publishModel = null;
    /**
     * loadConfig supplies the id forwarded as ugc_vision_script. downloadLogos receives the parsed
     * watermark response.
     */
    private OnionZoneManager watermark = new OnionZoneManager();

    public static final String IMAGE_PATH = "path";

    /**
     * Limits what the capture page offers through media_type: MEDIA_TYPE_NONE allows photo or
     * video, the others allow only one kind.
     */
    private int mediaType = -1;

    public static final int MEDIA_TYPE_NONE = -1;
    public static final int MEDIA_TYPE_VIDEO = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private DataService dataService;

    /**
     * Set when a publish starts. buildTrackArgs reports the time elapsed since then as pub_time,
     * in milliseconds.
     */
    private long startTime;
    /**
     * Shared tracking map. getTrackParams hands out this same instance, so keys callers put into
     * it, such as item_id, appear in every later event.
     */
    private HashMap<String, String> trackParams = new HashMap<>(8);
    /**
     * Sent as taopai_skip_boolean_show. It is false only for the first capture launch and true for
     * every launch after that.
     */
    private boolean skipShowFlag = false;

    /**
     * Set from the watermark response's popNickSettingCard and cleared by the first publish tap,
     * so the nickname prompt can appear at most once per response.
     */
    private boolean showNickConfirm;

    /**
     * Recomputes mediaType from params.mediaType; the argument itself isn't read.
     */
    public void onMediaTypeChanged(int mediaType) {
        applyMediaType();
    }

    /**
     * Builds the capture URI, adds the chosen goods as JSON when there are any, and opens it for
     * request code 110 so the picked media comes back through onActivityResult.
     */
    public void openPublishPage() {
        Uri.Builder builder = buildPublishUri();
        if (selectedGoods != null && selectedGoods.size() > 0) {
            builder.appendQueryParameter("taopai_select_goods", JSON.toJSONString(selectedGoods));
        }
        builder.appendQueryParameter("taopai_skip_boolean_show", String.valueOf(skipShowFlag));
        // Flipped after the value is appended, so only the first launch carries false.
        skipShowFlag = true;
        Nav
                             .from(UniPublishActivity.this)
                             .forResult(110)
                             .toUri(builder.build().toString());
    }

    private Uri.Builder buildBaseUri() {
        return new Uri.Builder()
                       .scheme("http")
                       .authority("h5.m.taobao.com")
                       .path("/taopai/socialrecord.html");
    }

    /**
     * Null biz fields are sent as empty strings so the three keys are always present. return_page
     * tells the capture page where its result should go.
     */
    private Uri.Builder buildPublishUri() {
        Uri.Builder builder = buildBaseUri()
                                      .appendQueryParameter("bizcode", params.bizCode == null ? "" : params.bizCode)
                                      .appendQueryParameter("biztype", params.bizType == null ? "" : params.bizType)
                                      .appendQueryParameter("biz_scene", params.bizScene == null ? "" : params.bizScene)
                                      .appendQueryParameter("return_page", "publish");

        OnionZoneManager.OnionZoneConfig vision = watermark.loadConfig();
        if (vision != null) {
            builder.appendQueryParameter("ugc_vision_script", vision.id);
        }

        // Copies each query parameter of the launch URI, except two that are recomputed from
        // current state. For example, with photoMax 9 and 3 images already picked, photo_max
        // becomes 6. media_type follows mediaType, so once a video is picked only video is
        // offered.
        Uri originIntentDataUri = getIntent().getData();
        if (originIntentDataUri != null) {
            Set<String> paramNames = originIntentDataUri.getQueryParameterNames();
            if (paramNames != null) {
                Iterator<String> iterator = paramNames.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = originIntentDataUri.getQueryParameter(key);
                    if (key.equals("photo_max")) {
                        builder.appendQueryParameter(key, remainingPhotoCount() + "");
                    }
                    else if (key.equals("media_type")) {
                        String type = "photo|video";
                        switch (mediaType) {
                        case MEDIA_TYPE_NONE:
                            type = "photo|video";
                            break;
                        case MEDIA_TYPE_IMAGE:
                            type = "photo";
                            break;
                        case MEDIA_TYPE_VIDEO:
                            type = "video";
                            break;
                        }
                        builder.appendQueryParameter(key, type);
                    }
                    else {
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
            // A plain substring test on the whole URI: media_type is appended only when that text
            // appears nowhere in it, which covers launches that never set the parameter.
            if (!originIntentDataUri.toString().contains("media_type")) {
                String type = "photo|video";
                switch (mediaType) {
                case MEDIA_TYPE_NONE:
                    type = "photo|video";
                    break;
                case MEDIA_TYPE_IMAGE:
                    type = "photo";
                    break;
                case MEDIA_TYPE_VIDEO:
                    type = "video";
                    break;
                }
                builder.appendQueryParameter("media_type", type);
            }
        }
        return builder;
    }


    /**
     * Hides every menu item. The action bar's up arrow still reaches onOptionsItemSelected, which
     * shows the cancel dialog.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != null) {
                item.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Compares the launch URI's prefix, cut to the fixed URI's length, with the fixed URI. A
     * shorter URI is compared whole and so only matches if it is identical. The method also sets
     * finishOnEmpty, so a match keeps the screen open when nothing is picked.
     */
    private boolean isOnionPublishUrl() {

        String url = getIntent().getDataString();
        String scheme = "http://h5.m.taobao.com/taopai/onionpublish.html";
        String startString = "";
        if (url.length() > scheme.length()) {
            startString = TextUtils.substring(url, 0, scheme.length());
        }
        else {
            startString = TextUtils.substring(url, 0, url.length());
        }

        if (scheme.equals(startString)) {
            finishOnEmpty = false;
            return true;
        }
        else {
            finishOnEmpty = true;
            return false;
        }
    }

    /**
     * Flattens the launch URI's query into a String map and stores it as JSON in urlParamsJson and
     * feedBuilder. getQueryParameter returns the first value of a repeated key, so later
     * duplicates are dropped.
     */
    private void parseUrlParams() {
        HashMap<String, String> map = null;
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            map = new HashMap();
            Uri originIntentDataUri = getIntent().getData();
            if (originIntentDataUri != null) {
                Set<String> paramNames = originIntentDataUri
                                                 .getQueryParameterNames();
                if (paramNames != null) {
                    Iterator<String> iterator = paramNames.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = originIntentDataUri.getQueryParameter(key);
                        map.put(key, value);
                    }
                }
            }
            urlParamsJson = JSON.toJSONString(map);
            feedBuilder.setUrlParams(urlParamsJson);
        }
    }


    /**
     * initParams must run before anything reads params, which the adapter, text limits, row
     * visibility and URI building all do.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UgcVisionConfig.init(this.getApplicationContext());
        initParams();
        parseUrlParams();
        invalidateOptionsMenu();
        watermark.prepare();
        feedBuilder.setIntent(getIntent());
        // This DataService is used for the text check and the upload; loadWatermark creates its
        // own instance.
        dataService = DataService.newInstance(this);
        feedBuilder.setDataService(dataService);

        // Views can only be looked up after the content view is set.
        setContentView(R.layout.taopai_publish_activity_main);
        mediaAdapter = new MediaAdapter(this, params);
        mediaContainer = (RecyclerView)findViewById(R.id.rv_media_container);

        mainLayout = (LinearLayout)findViewById(R.id.ll_publish_main);
        textInput = (EditText)findViewById(R.id.et_font_input);
        showNickConfirm = false;

        textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MediaAnalytics
                            .sendControlHit("Page_ugcPublisher", "TextBox",
                                        getTrackParams());
                }
            }
        });

        MediaAnalytics.sendPageHit("Page_ugcPublisher", "TextBox",
                                   getTrackParams());

        // A textMax of zero or less leaves the input unlimited.
        if (params != null && params.textMax > 0) {
            int max = params.textMax;
            textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }

        // textTips is URL-decoded before use. If decoding fails, the layout's own hint stays.
        if (params != null && params.textTips != null) {
            String hintText = null;
            try {
                hintText = URLDecoder.decode(params.textTips, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (hintText != null) {
                textInput.setHint(hintText);
            }
        }

        loadingView = (FrameLayout)findViewById(R.id.loadingView);

        // Adds a 6dp gap between the horizontal thumbnails.
        mediaContainer.addItemDecoration(new DividerItemDecoration2(this,
                                                                   1,
                                                                   DensityUtil2.dpToPx(this, 6),
                                                                   -1));
        mediaContainer.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mediaContainer.setLayoutManager(linearLayoutManager);
        mediaContainer.setAdapter(mediaAdapter);

        setupActionBar();

        // Inflated without a parent, so the row's height of 45.5dp is set through the LayoutParams
        // passed to addView.
        itemEntry = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.taopai_unipublish_normal_item, null);
        TextView itemLeftText = (TextView)itemEntry.findViewById(R.id.tv_left);
        itemRightText = (TextView)itemEntry.findViewById(R.id.right_text);
        itemLeftText.setText("宝贝：");
        itemImage = (TUrlImageView)itemEntry.findViewById(R.id.iv_icon);
        itemImage.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil2.dpToPx(this, 45.5f));
        // When hidden, the row is still built and given a click listener but never added to the
        // layout, and no ItemBox view event is sent.
        if (params != null && params.hideItemEntry) {
            //宝贝入口隐藏
        }
        else {
            HashMap<String, String> trackArgs = getTrackParams();
            // selectedGoods is normally still empty here, so item_id is only added when goods
            // already exist.
            if (selectedGoods != null
                        && selectedGoods.size() > 0
                        && selectedGoods.get(0) != null) {
                trackArgs.put("item_id", selectedGoods.get(0).getItemId());
            }

            MediaAnalytics.sendPageHit("Page_ugcPublisher", "ItemBox", trackArgs);
            mainLayout.addView(itemEntry, itemParams);
        }

        locationEntry = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.taopai_unipublish_normal_item, null);
        TextView locationLeftText = (TextView)locationEntry.findViewById(R.id.tv_left);
        locationRightText = (TextView)locationEntry.findViewById(R.id.right_text);
        locationLeftText.setText("地点：");
        locationText = (TextView)locationEntry.findViewById(R.id.tv_content);
        locationText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil2.dpToPx(this, 45.5f));
        if (params != null && params.hideLocationEntry) {
            //地点入口隐藏
        }
        else {
            MediaAnalytics.sendPageHit("Page_ugcPublisher", "SiteBox", getTrackParams());
            mainLayout.addView(locationEntry, locationParams);
        }

        // Weight 1 lets the button container fill the space left below the rows.
        FrameLayout buttonContainer = (FrameLayout)getLayoutInflater().inflate(R.layout.unipublish_bottom_gradient_orange_btn, null);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        mainLayout.addView(buttonContainer, buttonParams);

        MediaAnalytics.sendPageHit("Page_ugcPublisher", "Publish", getTrackParams());
        // Looked up after the container is added, since only then is its button part of the
        // activity's view tree.
        publishButton = (TextView)findViewById(R.id.tv_sure);

        itemEntry.setOnClickListener(new UniPublishFirstClickListener(this));
        locationEntry.setOnClickListener(new UniPublishSecondClickListener(this));
        publishButton.setOnClickListener(new UniPublishThirdClickListener(this));
        // For other launch URIs the watermark is fetched and the capture page opens at once, so
        // the user picks media before seeing this form.
        if (!isOnionPublishUrl()) {
            loadWatermark();
            watermark.updateIfNeeded(getApplicationContext());
            openPublishPage();
        }
        trackPageView();
    }

    /**
     * Writes item_id into the shared tracking map, so the value also shows up in later events.
     */
    public final void onItemEntryClick(View view){
        HashMap<String, String> trackArgs = getTrackParams();
        if (selectedGoods != null && selectedGoods.size() > 0 && selectedGoods.get(0) != null) {
            trackArgs.put("item_id", selectedGoods.get(0).getItemId());
        }
        MediaAnalytics.sendControlHit("Page_ugcPublisher", "ItemBox", trackArgs);

        showWeexDialog();
    }

    public final void onLocationEntryClick(View view){
        MediaAnalytics.sendControlHit("Page_ugcPublisher", "SiteBox", getTrackParams());
        openLocationPicker();
    }

    /**
     * The prompt is considered only after a watermark response asked for it and only if the remote
     * config's "switch" is true. Otherwise the tap goes straight to submitPublish.
     */
    public final void onPublishClick(final View view){
        MediaAnalytics.sendControlHit("Page_ugcPublisher", "Publish", getTrackParams());

        if (showNickConfirm) {
            try {
                // The nickname config is a JSON string from the remote config. Its "weexUrl" is
                // opened when the user confirms.
                final JSONObject config = new JSONObject(TaopaiConfig.getSetNickName(OrangeConfig.getInstance()));
                final boolean nickConfim = config.optBoolean("switch", false);
                if (nickConfim) {
                    NickConfirmDialog dialog = new NickConfirmDialog();
                    // The prompt's confirm sets a nickname; its skip publishes without one.
                    dialog.setListener(new NickConfirmDialog.ResultListener() {
                        @Override
                        public void onSkip() {
                            submitPublish(view);
                        }

                        @Override
                        public void onConfirm() {
                            String url = config.optString("weexUrl");
                            Nav.from(UniPublishActivity.this).toUri(url);
                        }
                    });
                    dialog.readArguments(config);
                    dialog.show(getFragmentManager(), "NickConfirm");
                    // Publishing continues only from onSkip; returning here keeps submitPublish
                    // from running twice.
                    return;
                }
            } catch (JSONException e) {
                // an unreadable config publishes without the confirmation
            } finally {
                // Runs on every path, including the early return, so any later tap publishes
                // without the prompt.
                showNickConfirm = false;
            }

        }
        submitPublish(view);
    }

    /**
     * Sets the page name and spm-cnt property on the analytics page for this activity.
     */
    private void trackPageView() {
        HashMap<String, String> params = new HashMap<>();
        params.put("spm-cnt", "a2116i.12152658");
        MediaAnalytics.updatePageName3(this, "Page_ugcPublisher");
        MediaAnalytics.updatePageProperties3(this, params);
    }

    /**
     * The picker's result comes back under REQUEST_CODE_LOCATION with a LocationInfo in the
     * "location_info" extra.
     */
    private void openLocationPicker() {
        Bundle extras = new Bundle();
        extras.putString("bizcode", params.bizCode == null ? "" :  params.bizCode);
        extras.putString("biztype", params.bizType == null ? "" : params.bizType);
        extras.putString("biz_scene", params.bizScene == null ? "" : params.bizScene);
        Nav
                .from(UniPublishActivity.this)
                .withExtras(extras)
                .forResult(REQUEST_CODE_LOCATION)
                .toUri("http://h5.m.taobao.com/taopai/share_link_loaction.html");
    }

    /**
     * Holds the latest goods picker so the dismiss observer can read its selection and remove it.
     */
    private FloatWeexFragment weexFragment;

    /**
     * Opens a new goods picker each time. It starts on the first chosen good, or on params.itemId
     * when nothing is chosen yet, and it can't be skipped but closes on a tap outside.
     */
    public void showWeexDialog() {
        weexFragment = new FloatWeexFragment();
        weexFragment.setGuideVisible(false);
        weexFragment.setCanSkip(false);
        OnionSelectGood selectedGood = null;
        if (selectedGoods != null && selectedGoods.size() > 0) {
            selectedGood = selectedGoods.get(0);
        }
        if (selectedGood != null) {
            String itemId = selectedGood.getItemId();
            weexFragment.setItemId(itemId);
        }
        else {
            weexFragment.setItemId(params.itemId);
        }
        if (params.itemIds != null) {
            weexFragment.setItemIds(params.itemIds);
        }
        weexFragment.addOnWxDismissObserver(wxDismissObserver);
        weexFragment.setSellerId(params.sellerId);
        weexFragment.setCanCloseByMask(true);
        Bundle bundle = new Bundle();
        bundle.putString("wxPageName", "onion_publish");
        // The picker page URL comes from remote config, not from the launch parameters.
        bundle.putString("wxUrl", TaopaiConfig.getGoodsChoiceWeexUrl(OrangeConfig.getInstance()));
        weexFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        weexFragment.show(fm, "dialog");
    }


    /**
     * The title comes from remote config, with the resource string as its default.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            final String defaultTitle = getResources()
                                                .getString(R.string.unipublish_default_action_bar_title);
            actionBar.setTitle(TaopaiConfig.getPublishPageTitle(OrangeConfig.getInstance(),
                                                               defaultTitle));
        }
        Toolbar toolbar = (Toolbar)findViewById(R.id.action_bar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.taopai_action_bar_color));
        }
    }

    /**
     * Only a non-empty selection replaces selectedGoods, so dismissing without picking keeps the
     * earlier goods. The observer removes itself and the fragment, allowing state loss because the
     * dismiss can arrive after state is saved.
     */
    public FloatWeexFragment.DismissObserver wxDismissObserver = new FloatWeexFragment.DismissObserver() {
        @Override
        public void onDismissed(final boolean isTradeSuccess) {
            List<OnionSelectGood> wxGoods = weexFragment.getSelectedItem();
            if (wxGoods != null && wxGoods.size() > 0) {
                selectedGoods = wxGoods;
                feedBuilder.setGoods(selectedGoods);
            }
            if (itemRightText != null && selectedGoods != null && selectedGoods.size() > 0) {
                itemRightText.setVisibility(View.GONE);
            }
            updateItemPicture();
            weexFragment.removeOnWxDismissObserver(wxDismissObserver);
            getSupportFragmentManager().beginTransaction().remove(weexFragment).commitAllowingStateLoss();
        }
    };

    /**
     * The spinner content is built on first use and then only shown or hidden.
     */
    private void showLoading() {
        if (loadingView != null) {
            ensureLoadingView();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The spinner content is created and added once; later calls find loadingContent set and do
     * nothing.
     */
    private void ensureLoadingView() {
        if (loadingContent == null) {
            LoadingViewFactory factory = new LoadingViewFactory();
            ViewFactory provider = factory.createLoadingView();
            if (provider != null) {
                loadingContent = provider.createView(UniPublishActivity.this);
            }
            loadingView.addView(loadingContent);
        }
    }

    /**
     * Photo slots still free. For example, photoMax 9 with 4 images gives 5, which buildPublishUri
     * sends as photo_max.
     */
    private int remainingPhotoCount() {
        int i = 0;
        if (imageArray != null) {
            i = imageArray.size();
        }
        return params.photoMax - i;
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Branches are tested in order: cancel-dialog result, option-page result, a missing data
     * Intent, then result data by request code. Every result other than location or a valid
     * re-edit, including the capture page's 110, falls to the final branch that adds media.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mediaAdapter != null) {
            // The cancel dialog reports RESULT_OK when the user confirms leaving.
            if (requestCode == REQUEST_CODE_BACK) {
                if (RESULT_OK == resultCode) {
                    finish();
                }
            }
            else if (requestCode == REQUEST_CODE_OPTION) {
                if (resultCode == OPTION_RESULT_CODE_DELETE) {
                   removeSelectedImage();
                }
                else if (resultCode == OPTION_RESULT_CODE_RE_EDIT) {
                    openImageEdit();
                }
            }
            else if (data == null) {
                // A cancelled capture page closes the screen while finishOnEmpty holds. A
                // cancelled location picker never does.
                if (finishOnEmpty) {
                    if (requestCode != REQUEST_CODE_LOCATION) {
                        finish();
                    }
                }
            }
            else {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    // do nothing
                }
                else if (requestCode == REQUEST_CODE_LOCATION) {
                    Object locationInfo = extras.get("location_info");
                    if (locationInfo != null
                                && locationInfo instanceof LocationInfo) {
                        location = (LocationInfo)locationInfo;
                        if (locationText !=null && location.name != null) {
                            locationText.setText(location.name);
                        }
                        if (locationRightText != null) {
                            locationRightText.setVisibility(View.GONE);
                        }
                        feedBuilder.setLocationInfo(location);
                    }
                }

                else if (requestCode == REQUEST_CODE_RE_EDIT && hasSelectedImage() && TextUtils.isEmpty(videoFilePath)) {
                    String resultImageArrayJson = extras.getString("IMAGE_PATH");
                    JSONArray resultArray = JSON.parseArray(resultImageArrayJson);
                    if (resultArray != null && resultArray.size() > 0) {
                        com.alibaba.fastjson.JSONObject imageObject = resultArray.getJSONObject(0);
                        // The first returned image overwrites the same index in imageArray and in
                        // the adapter, keeping both in step.
                        imageArray.set(selectedIndex, imageObject);
                        MediaAdapter.MediaItem item = buildImageItem(imageObject);
                        mediaAdapter.setMediaItem(selectedIndex, item);
                        mediaAdapter.notifyItemChanged(selectedIndex);
                    }
                    syncImageList();

                }
                else {
                    String imageJson = extras.getString("IMAGE_PATH");
                    if (!TextUtils.isEmpty(imageJson)) {
                        JSONArray array = JSON.parseArray(imageJson);
                        // Once photos arrive, a later empty return from the capture page no longer
                        // closes the screen.
                        finishOnEmpty = false;
                        if (imageArray == null) {
                            imageArray = array;
                        }
                        else {
                            // New photos are appended after existing ones, so adapter positions
                            // still match imageArray indices.
                            imageArray.addAll(array);
                        }
                        // The feed's image list is rebuilt from imageArray before the thumbnails
                        // are added.
                        syncImageList();
                        for (int i = 0; i < array.size(); i++) {
                            com.alibaba.fastjson.JSONObject imageObject = array.getJSONObject(i);
                            MediaAdapter.MediaItem item = buildImageItem(imageObject);
                            // Objects without a "path" get no thumbnail. mediaType switches to
                            // photos once one image is shown.
                            if (item != null) {
                                mediaAdapter.addMediaItem(item);
                                mediaType = MEDIA_TYPE_IMAGE;
                            }
                        }
                        // Hides the add button once the count reaches the limit. For example,
                        // photoMax 9 with 9 images hides it.
                        updateMediaButtons(false, imageArray.size());
                    }
                    else {
                        // No image JSON means a video result. Its path and cover are stored in the
                        // builder even when the cover is missing.
                        videoFilePath = extras.getString("videoURL");
                        feedBuilder.setVideoFilePath(videoFilePath);
                        String coverPath = extras.getString("coverImage");
                        feedBuilder.setVideoCoverUrl(coverPath);
                        if (TextUtils.isEmpty(coverPath)) {
                            // Without a cover the method returns here, so goods, pose data and the
                            // empty check below are skipped for this result.
                            return;
                        }
                        MediaAdapter.MediaItem item = new MediaAdapter.MediaItem();
                        // type 2 marks a video thumbnail, while buildImageItem uses 1 for photos.
                        item.url = "file://" + coverPath;
                        item.type = 2;
                        mediaAdapter.addMediaItem(item);
                        // One video counts as 1 against videoMax.
                        updateMediaButtons(true, 1);
                        mediaType = MEDIA_TYPE_VIDEO;
                    }

                    String selectGoods = extras.getString("taopai_select_goods");
                    if (!TextUtils.isEmpty(selectGoods)) {
                        JSONArray selectGoodArray = JSON.parseArray(selectGoods);
                        if (selectGoodArray != null && selectGoodArray.size() > 0) {
                            // The list is cleared once, so every parsable good is kept.
                            selectedGoods.clear();
                            for (int i = 0; i < selectGoodArray.size(); i++) {
                                Object goodObj = selectGoodArray.get(i);
                                if (goodObj != null) {
                                    // Each entry is parsed on its own, so a null entry is skipped
                                    // without affecting the others.
                                    OnionSelectGood selectedGood = JSON.parseObject(goodObj.toString(), OnionSelectGood.class);
                                    JSON.toJSONString(selectedGood);

                                    if (selectedGood != null) {
                                        selectedGoods.add(selectedGood);
                                        feedBuilder.setGoods(selectedGoods);
                                        if (itemRightText != null) {
                                            itemRightText.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Shows the first good's picture, which may have just changed.
                    updateItemPicture();

                    // Adds the picked pose and frame ids to the URL parameter JSON. If
                    // urlParamsJson can't be parsed, the JSONException leaves it and the builder
                    // unchanged.
                    if (params.isPoseActive()) {
                        String poseId = extras.getString("selected_pose_id");
                        String frameId = extras.getString("frameId");
                        try {
                            JSONObject jsonObject = new JSONObject(urlParamsJson);
                            jsonObject.put("selected_pose_id", poseId);
                            jsonObject.put("frameId", frameId);
                            urlParamsJson = jsonObject.toString();
                            feedBuilder.setUrlParams(urlParamsJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Closes the screen only when nothing was kept: no images and no video path,
                    // while finishOnEmpty still holds.
                    if (finishOnEmpty && ((imageArray == null || imageArray.size() == 0) && (videoFilePath == null || TextUtils.isEmpty(videoFilePath)))) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * The add button shows while currentCount is below the matching limit: videoMax for video,
     * photoMax for photos.
     */
    private void updateMediaButtons(boolean isVideo, int currentCount) {
        if (mediaAdapter == null) {
            return;
        }
        if (isVideo) {
            if (currentCount < params.videoMax) {
                mediaAdapter.setShowAddButton(true);
            }
            else {
                mediaAdapter.setShowAddButton(false);
            }
        }
        else {
            if (currentCount < params.photoMax) {
                mediaAdapter.setShowAddButton(true);
            }
            else {
                mediaAdapter.setShowAddButton(false);
            }
        }

    }

    /**
     * Uses only the first good. An empty list or empty picture URL leaves the current image
     * unchanged.
     */
    private void updateItemPicture() {
        if (selectedGoods != null && selectedGoods.size() > 0) {
            String picUrl = selectedGoods.get(0).getPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                itemImage.setImageUrl(picUrl);
            }
        }
    }

    /**
     * Every selectable item, including the up arrow, asks for confirmation before leaving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        showCancelDialog();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the text once and uses it as the description, with an empty title. Non-empty text must
     * pass the getKfc check before doPublish runs, while empty text skips the check. The loading
     * view is shown first, and each failure path hides it again.
     */
    private void submitPublish(View v) {
        if (feedBuilder == null) {
            return;
        }
        startTime = System.currentTimeMillis();
        feedBuilder.setAnonymous(false);
        if (textInput != null) {
            showLoading();
            if (dataService != null) {
                String title = String.valueOf(textInput.getText());
                final String desc = String.valueOf(textInput.getText());
                feedBuilder.setDesc(desc);
                feedBuilder.setTitle("");
                feedBuilder.setContext(this);
                if (!TextUtils.isEmpty(title)) {
                    ArrayList<String> textList = new ArrayList<String>();
                    textList.add(title);
                    dataService.getKfc(UniPublishActivity.commentKey, textList).subscribe(new ConsumerCallback<KfcModel>() {
                        @Override
                        public void accept(KfcModel response) throws Exception {
                            // An invalid result shows the server tip and logs PublishFail with
                            // error_code KFC_INVALID, and nothing is published.
                            if (!response.valid) {
                                hideLoading();
                                Toast.makeText(UniPublishActivity.this, response.getTip(), Toast.LENGTH_LONG).show();
                                MediaAnalytics.commitEvent("Page_ugcPublisher", 19999, "PublishFail", null, null, buildTrackArgs(null, null,
                                        new String[]{"error_msg="+response.getTip(), "error_code=KFC_INVALID"}));
                            }
                            else {
                                doPublish();
                            }
                        }
                    }, new ConsumerCallback<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed check request is reported as a network error and logged
                            // with any server error fields from the throwable.
                            Toast.makeText(UniPublishActivity.this, getString(R.string.taopai_net_retry_error), Toast.LENGTH_LONG).show();
                            hideLoading();
                            MediaAnalytics.commitEvent("Page_ugcPublisher", 19999, "PublishFail", null, null,buildTrackArgs(null, throwable));
                        }
                    });
                }
                else {
                    doPublish();
                }
            }
        }
    }


    /**
     * create reports false when the feed can't be prepared, and then only the spinner is hidden.
     * On success the JSON it produces is uploaded under params.bizType, and the outcome goes to
     * the two consumers along with this activity and the feed.
     */
    public void doPublish() {
        final UniPublishFeedJson feed = feedBuilder.build();
        if (feed.create(new UniPublishFeedJson.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (dataService != null) {
                    dataService
                            .uniPublish(params.bizType, json)
                            .subscribe(new PublishSuccessConsumer(UniPublishActivity.this, feed),
                                       new PublishErrorConsumer(UniPublishActivity.this, feed));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
            }
        }));
        else {
            hideLoading();
        }
    }

    /**
     * The result is set before finish so the caller receives the publish response fields. The
     * toast is longer when a video was published, and drafts are saved before the screen closes.
     */
    void onPublishSuccess(UniPublishFeedJson feed, OnionPublishModel response) throws Exception {
        publishModel = response;
        finishWithResult();
        hideLoading();
        MediaAnalytics.commitEvent("Page_ugcPublisher", 19999, "PublishDone", null, null, buildTrackArgs(feed, null));
        String tip = null;
        if (!TextUtils.isEmpty(videoFilePath)) {
            tip = "发布成功";
            tip += "，视频内容需要先经过审核哦";
        }
        else {
            tip = "发布成功";
        }
        Toast.makeText(UniPublishActivity.this, tip, Toast.LENGTH_LONG).show();
        saveDraft();
        finish();
    }

    /**
     * Shows the upload error's message, or the fixed fallback text when UploadErrorMessages has
     * none.
     */
    void onPublishError(UniPublishFeedJson feed, Throwable throwable) throws Exception {
        hideLoading();
        MediaAnalytics.commitEvent("Page_ugcPublisher", 19999, "PublishFail", null, null, buildTrackArgs(feed, throwable));
        Toast.makeText(UniPublishActivity.this, UploadErrorMessages.getErrorMessage(throwable, "发布失败，请重试"), Toast.LENGTH_LONG).show();
    }

    /**
     * Produces "key=value" strings for analytics. Every call includes the four base fields and
     * pub_time. A feed adds counts and contents of goods, video, photos, location and text. A
     * DataServiceException adds the server message and code, and extraArgs come last. For example,
     * a failed text check yields the base five, then error_msg=tip and error_code=KFC_INVALID.
     */
    private String[] buildTrackArgs(UniPublishFeedJson feed, Throwable throwable, String... extraArgs) {
        List<String> args = new ArrayList<>();
        args.add("biztype=" + (TextUtils.isEmpty(params.bizType) ? "" : params.bizType));
        args.add("biz_scene=" + (TextUtils.isEmpty(params.bizScene) ? "" : params.bizScene));
        args.add("bizcode=" + (TextUtils.isEmpty(params.bizCode) ? "" : params.bizCode));
        args.add("pub_time=" + (System.currentTimeMillis() - startTime));

        if (feed != null) {
            if (feed.goods != null) {
                args.add("item_num=" + feed.goods.size());
                args.add("item_ids=" + joinItemIds(feed.goods));
            }
            if (!TextUtils.isEmpty(feed.videoFilePath)) {
                args.add("video_num=" + "1");
            }
            if (feed.images != null) {
                args.add("photo_num=" + feed.images.size());
                args.add("photo_lists=" + joinImagePaths(feed.images));
            }
            if (feed.locationInfo != null) {
                args.add("poi_num=" + "1");
                args.add("poi_address=" + feed.locationInfo.address);
                args.add("poi_latitude=" + feed.locationInfo.latitude);
                args.add("poi_longitude=" + feed.locationInfo.longitude);
            }
            args.add("text=" + (TextUtils.isEmpty(feed.desc) ? "" : feed.desc));
            args.add("text_size=" + (TextUtils.isEmpty(feed.desc) ? 0 : feed.desc.length()));
        }

        if (throwable instanceof DataServiceException) {
            MtopResponse error = ((DataServiceException)throwable).error;
            if (error != null){
                if (!TextUtils.isEmpty(error.getRetMsg())){
                    args.add("error_msg=" + error.getRetMsg());
                }
                if (!TextUtils.isEmpty(error.getRetCode())){
                    args.add("error_code=" + error.getRetCode());
                }
            }
        }
        if (extraArgs != null) {
            args.addAll(Arrays.asList(extraArgs));
        }
        return args.toArray(new String[args.size()]);
    }

    /**
     * Joins paths as "(p1,p2)": every path is followed by a comma, and the last comma is removed
     * before the closing parenthesis.
     */
    private String joinImagePaths(List<Image> images) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < images.size(); i++) {
            sb.append(images.get(i).getPath());
            sb.append(",");
        }
        sb.delete(sb.length() - 1, sb.length());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Same format for item ids, for example "(id1,id2)".
     */
    private String joinItemIds(List<OnionSelectGood> selectGoods) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < selectGoods.size(); i++) {
            sb.append(selectGoods.get(i).getItemId());
            sb.append(",");
        }
        sb.delete(sb.length() - 1, sb.length());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Records which thumbnail the user acted on. The option page's delete and re-edit results use
     * this index.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * This activity, as an ActivityResultCallback, receives the dialog's answer under
     * REQUEST_CODE_BACK, and onActivityResult finishes on RESULT_OK.
     */
    private void showCancelDialog() {
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment)new AlertDialogFragment.Builder()
                                                                               .setMessage(R.string.taopai_publish_cancel_query)
                                                                               .setPositiveButton(R.string.taopai_publish_confirm)
                                                                               .setNegativeButton(R.string.taopai_publish_cancel)
                                                                               .setCanceledOnTouchOutside(true)
                                                                               .setWindowFeature(1)
                                                                               .createForResult(this, REQUEST_CODE_BACK);
        alertDialogFragment.showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * Back never closes the screen directly; it asks first.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * Filled by initParams from the launch URI. Most methods read it without a null check, so they
     * rely on that step having run.
     */
    private TaopaiParams params;

    /**
     * Parses the launch URI and sets the publish return page and mediaType. It copies bizScene
     * into a static field shared by all TagEditFragment uses. mediaCheck forces content kinds, for
     * example "text|photo" makes the feed require both text and a photo. The biz fields are also
     * stored for tracking.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            params = TaopaiParams.from(intent.getData());
            if (params != null) {
                params.returnPage = ReturnType.PUBLISH;
                applyMediaType();
                TagEditFragment.bizScene = params.bizScene;
                if (!TextUtils.isEmpty(params.mediaCheck)) {
                    String[] array = TextUtils.split(params.mediaCheck, "\\|");
                    for (String m : array) {
                        switch (m) {
                        case "text":
                            feedBuilder.setForceNeedText(true);
                            break;
                        case "photo":
                            feedBuilder.setForceNeedPhoto(true);
                            break;
                        case "video":
                            feedBuilder.setForceNeedVideo(true);
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(params.bizType)) {
                    feedBuilder.setBizCode(params.bizCode);
                }
                trackParams.put("bizcode", params.bizCode);
                trackParams.put("biztype", params.bizType);
                trackParams.put("biz_scene", params.bizScene);
            }
        }
    }

    /**
     * Maps params.mediaType onto mediaType. "photo" gives image and "video" gives video.
     * "photo|video" in either order, or three or more tokens, gives none. Other single or
     * two-token values, and an empty string, leave mediaType unchanged.
     */
    private void applyMediaType() {
        if (!TextUtils.isEmpty(params.mediaType)) {
            String[] array = TextUtils.split(params.mediaType, "\\|");
            if (array.length == 1) {
                if ("photo".equals(array[0])) {
                    mediaType = MEDIA_TYPE_IMAGE;
                }
                else if ("video".equals(array[0])) {
                    mediaType = MEDIA_TYPE_VIDEO;
                }
            }
            else if (array.length == 2) {
                if (("photo".equals(array[0]) && "video".equals(array[1]))
                            || ("photo".equals(array[1]) && "video"
                                                                    .equals(array[0]))) {
                    mediaType = MEDIA_TYPE_NONE;
                }
            }
            else {
                mediaType = MEDIA_TYPE_NONE;
            }
        }
    }

    /**
     * Uses its own DataService on the application context. The reply goes to
     * handleWatermarkResponse or handleWatermarkError through the two consumers.
     */
    private void loadWatermark() {
        DataService dataService = DataService.newInstance(
                getApplicationContext());
        dataService.requestWatermark().subscribe(new UniPublishResponseConsumer(this),
                                                 new UniPublishErrorConsumer(this));
    }

    /**
     * An unparsable response leaves the logos and showNickConfirm unchanged.
     */
    void handleWatermarkResponse(Response<String> response) {
        WatermarkInfo config = WatermarkInfo.parse(response.getData());
        if (config != null) {
            watermark.downloadLogos(getApplicationContext(), config);
            showNickConfirm = config.popNickSettingCard;
        }
    }

    void handleWatermarkError(Throwable error) {
        if (error != null) {
            error.getMessage();
        }
    }

    /**
     * Returns the live map, not a copy, so entries callers add stay for later events.
     */
    @NonNull
    public HashMap<String, String> getTrackParams() {
        return trackParams == null ? new HashMap<String, String>() : trackParams;
    }

    /**
     * For photos the feed's list is rebuilt from imageArray. For a video, clearing the path marks
     * the media as photos again.
     */
    public void onMediaRemoved(int index) {
        if (TextUtils.isEmpty(videoFilePath)) {
            syncImageList();
        }
        else {
            videoFilePath = "";
        }
    }

    /**
     * Stores the response's fields as a JSON string map under other_params_map. Without a
     * response, or if reflection fails, the bundle is empty.
     */
    private Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        HashMap<String, String> fieldsMap = null;
        if(publishModel != null){
            try {
                fieldsMap = toFieldMap(publishModel);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(fieldsMap != null) {
            bundle.putString("other_params_map", JSON.toJSONString(fieldsMap));
        }
        return bundle;
    }

    /**
     * Reads only the fields declared on the object's own class, not inherited ones. Values go
     * through String.valueOf, so a null field becomes the text "null".
     */
    public  HashMap<String, String> toFieldMap(Object object) throws Exception {
        HashMap<String, String> stringMap = new HashMap<>();
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            stringMap.put(field.getName(), String.valueOf(field.get(object)));
        }
        return stringMap;
    }

    /**
     * Only sets the result; the caller still has to call finish.
     */
    public void finishWithResult() {
        Bundle result = buildResultBundle();
        Intent data = new Intent();
        if (result != null) {
            data.putExtras(result);
        }
        setResult(RESULT_OK, data);
    }

    /**
     * For photos the entry leaves imageArray and then the adapter at the same index, and the
     * button limit is rechecked against the new count. For a video the path is cleared and the
     * count becomes 0. Either way selectedIndex returns to -1.
     */
    private void removeSelectedImage() {
        if (selectedIndex != -1 && mediaAdapter != null) {
            if (TextUtils.isEmpty(videoFilePath)) {
                imageArray.remove(selectedIndex);
                updateMediaButtons(mediaType == MEDIA_TYPE_VIDEO, imageArray.size());
            }
            else {
                videoFilePath = "";
                updateMediaButtons(mediaType == MEDIA_TYPE_VIDEO, 0);
            }
            mediaAdapter.removeMediaItem(selectedIndex);
            selectedIndex = -1;
        }
    }

    /**
     * Sends the selected image's draftId as the only element in params.elements. This changes the
     * shared params object. The edited image returns under REQUEST_CODE_RE_EDIT.
     */
    public void openImageEdit() {
        Uri uri = new Uri.Builder()
                          .scheme("http")
                          .authority("h5.m.taobao.com")
                          .path("/taopai/imageedit.html")
                          .build();
        Bundle bundle = new Bundle();
        ArrayList<Elements> elements = new ArrayList<>();
        Elements element = new Elements();
        element.setDraftId(imageArray.getJSONObject(selectedIndex).getString("draftId"));
        elements.add(element);
        params.elements = JSON.toJSONString(elements);
        bundle.putSerializable("pissaro_taopai_param", params);
        Nav.from(UniPublishActivity.this).withExtras(bundle).forResult(REQUEST_CODE_RE_EDIT).toUri(uri);
    }

    /**
     * True only when selectedIndex is a valid index into imageArray.
     */
    private boolean hasSelectedImage() {
        return selectedIndex >=0 && imageArray != null && selectedIndex < imageArray.size();
    }

    /**
     * Rebuilds the whole Image list each time, round-tripping each JSON object through fastjson,
     * so the builder always mirrors imageArray's current order.
     */
    private void syncImageList() {
        if (feedBuilder != null && imageArray != null) {
            ArrayList<Image> list = new ArrayList<>();

            for (int i = 0; i < imageArray.size(); i++) {
                com.alibaba.fastjson.JSONObject object = imageArray.getJSONObject(i);
                Image image = com.alibaba.fastjson.JSONObject
                                      .parseObject(object.toJSONString(),
                                                   Image.class);
                list.add(image);
            }

            feedBuilder.setImages(list);
        }
    }

    private MediaAdapter.MediaItem buildImageItem(com.alibaba.fastjson.JSONObject imageObject) {
        MediaAdapter.MediaItem item = new MediaAdapter.MediaItem();
        String path = imageObject.getString(IMAGE_PATH);
        if (TextUtils.isEmpty(path)) {
            item = null;
        }
        else {
            item.url = "file://" + path;
            item.type = 1;
        }
        return item;
    }

    /**
     * Runs only with a bizScene, draft auto-save turned on in params and image drafts enabled.
     * Non-empty draftIds are gathered in imageArray order and saved under that bizScene.
     */
    private void saveDraft() {
        if (imageArray == null || params == null || TextUtils.isEmpty(params.bizScene) || !params.isOpenDraftAutoSave()) {
            return;
        }
        if (TaopaiConfig.isImageDraftEnabled()) {
            ArrayList<String> draftIdList = new ArrayList<>();
            for (int i = 0; i < imageArray.size(); i++) {
                com.alibaba.fastjson.JSONObject jsonObject = imageArray.getJSONObject(i);
                if (jsonObject != null) {
                    String draftId = jsonObject.getString("draftId");
                    if (!TextUtils.isEmpty(draftId)) {
                        draftIdList.add(draftId);
                    }
                }
            }
            Context context = getApplicationContext();
            DraftManager.save(context, params.bizScene, draftIdList);
        }
    }
}
