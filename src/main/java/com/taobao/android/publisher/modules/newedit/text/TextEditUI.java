/*
 * Runs a text-post editing screen in which typing, style templates and the soft keyboard drive the
 * editor, its buttons and its background. restoreState must run first: it looks up the views,
 * attaches a watcher that caps the text length and trims a fourth trailing newline, and builds one
 * radio button per template, so that checking one restyles the screen and stores its id in
 * preferences. bindPost then fills the editor from a post and clicks the matching template button.
 * The next and draft buttons both copy the editor text and current template into the activity's
 * post through fillPostData. Draft also renders a cover image before the presenter saves, and
 * keyboard callbacks slide the template bar and toggle the scroll view's event interception.
 */
package com.taobao.android.publisher.modules.newedit.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.widget.MessageToast;
import com.taobao.android.publisher.modules.newedit.text.view.TextPublishEditScrollView;
import com.taobao.android.publisher.modules.publish.text.TextCoverHelper;
import com.taobao.android.publisher.modules.publish.text.view.TextCoverView;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.AnalyticsTracker;
import app.media.CommaStyleIds;
import app.media.DialogUtils;
import app.core.EmptyTextWatcher;
import com.taobao.android.publisher.util.UiUtils2;
import app.media.PublishConfig;
import app.media.Prefs;
import app.core.ScreenUtils2;
import app.media.SoftKeyboardWatcher;
import app.media.TextTemplateManager;

/**
 * The SoftKeyboardWatcher created at the end of restoreState reports keyboard changes to this
 * object through onKeyboardShown and onKeyboardHidden.
 */
public class TextEditUI extends BaseUI<TextEditPresenter> implements SoftKeyboardWatcher.KeyboardListener {
    private ViewGroup rootView;
    private ImageView topBgView;

    private TextPublishEditScrollView scrollView;
    private EditText contentEditText;
    private TextView nextButton;
    private CheckedTextView draftView;
    private ImageView backIcon;

    private FrameLayout templateLayout;
    private RadioGroup templateGroup;
    /**
     * Template currently applied; null until a template button is checked, and
     * getTemplateTextColor falls back to resource colors while it is null.
     */
    private StyleTemplateModel styleTemplate;

    private Handler handler = new Handler();

    private EmptyTextWatcher textWatcher = new EmptyTextWatcher() {
        private int changeStart;
        private int changeCount;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            changeStart = start;
            changeCount = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole editor text rather than using the argument. Each setText below
            // re-enters this watcher, so the corrected text is checked again and the button states
            // are updated on that second pass.
            String content = contentEditText.getEditableText().toString();

            // Example: with a maximum of 500, pasting up to 520 characters keeps the first 500,
            // puts the caret at 500 and shows the length toast.
            if (!TextUtils.isEmpty(content) && content.length() > PublishConfig.getContentTextMaxSize()) {
                contentEditText.setText(content.subSequence(0, PublishConfig.getContentTextMaxSize()));
                contentEditText.setSelection(PublishConfig.getContentTextMaxSize());
                MessageToast.makeText(activity, activity.getString(R.string.tag_edit_length_tip, PublishConfig.getContentTextMaxSize())).show();
            } else if (content.endsWith("\n\n\n\n")) {
                content = content.substring(0, content.length() - 1);
                contentEditText.setText(content);
                contentEditText.setSelection(content.length());
            } else {
                // Next needs non-empty text. Draft also needs the text to differ, ignoring case,
                // from the content already stored in the activity's post.
                setNextEnabled(!TextUtils.isEmpty(content));
                setDraftEnabled(TextUtils.isEmpty(content) ? false : !content.equalsIgnoreCase(activity.getUgcPost().getContent()));
            }
        }
    };

    public TextEditUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void restoreState(Bundle saveInstanceState) {
        super.restoreState(saveInstanceState);
        // Assigns the view fields that every other method in this class dereferences, so nothing
        // else can be called before this.
        rootView = (ViewGroup) activity.findViewById(R.id.rootview_activity);
        topBgView = (ImageView) activity.findViewById(R.id.iv_template_top_bg);
        scrollView = (TextPublishEditScrollView) activity.findViewById(R.id.sv_content_et);
        contentEditText = (EditText) activity.findViewById(R.id.et_post_input);
        contentEditText.addTextChangedListener(textWatcher);
        contentEditText.setHint(PublishConfig.getTextEditHint());

        // Focuses the editor and opens the keyboard after a 300 ms delay rather than straight
        // away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEditText.requestFocus();
                UiUtils2.showKeyboard(contentEditText);
            }
        }, 300);

        // When the scroll view reports a detection, the keyboard is hidden only if
        // UiUtils2.isSoftInputUnset holds for the activity.
        scrollView.setPublishDetector(new TextPublishEditScrollView.PublishDetector() {
            @Override
            public void onDetect() {
                if (UiUtils2.isSoftInputUnset(activity)) {
                    UiUtils2.hideKeyboard(contentEditText);
                }
            }
        });
        // Must come before the template listener is attached, because that listener uses backIcon
        // and draftView, which initViews assigns.
        initViews();

        templateLayout = (FrameLayout) activity.findViewById(R.id.ft_style_template_check);
        templateGroup = (RadioGroup) activity.findViewById(R.id.rg_style_template);

        templateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag is the template id that createTemplateButton stored on each button.
                String templateId = (String) group.findViewById(checkedId).getTag();

                StyleTemplateModel template = TextTemplateManager.getInstance().findTemplate(templateId);
                // An id the manager cannot resolve leaves the screen unchanged and nothing is
                // tracked or stored.
                if (template == null) {
                    return;
                }

                HashMap<String, String> args = new HashMap<>();
                args.put("templateId", templateId);
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_Textedit", "Button", "formwork", args);

                applyStyleTemplate(template.templateId);
                Prefs.setString("sp_local_templateId", template.templateId);

                // The dark template gets the light close icon and a darker hint color. Every other
                // template gets the dark icon and a lighter hint color.
                if (CommaStyleIds.darkCommaStyleId.equalsIgnoreCase(templateId)) {
                    backIcon.setImageResource(R.drawable.icon_common_close_light);
                    contentEditText.setHintTextColor(Color.parseColor("#4A4A4A"));
                } else {
                    backIcon.setImageResource(R.drawable.icon_common_close_dark);
                    contentEditText.setHintTextColor(Color.parseColor("#B5B5B5"));
                }


                // Keeps the draft button's enabled state but recolours it, since
                // getTemplateTextColor now sees the new template.
                setDraftEnabled(draftView.isEnabled());
            }
        });
        // Buttons are added after the listener is set, so later checks on them reach that
        // listener.
        addTemplateOptions(templateGroup);

        new SoftKeyboardWatcher(rootView, this);
    }

    /**
     * The argument selects the enabled color when true and the disabled color when false. Only the
     * dark template overrides the resource colors, with fixed light and dark grays.
     */
    private int getTemplateTextColor(boolean fontColor) {
        if (styleTemplate == null) {
            return activity.getResources().getColor(fontColor ? R.color.color_draft : R.color.color_disable);
        }

        int color;
        if (CommaStyleIds.darkCommaStyleId.equalsIgnoreCase(styleTemplate.templateId)) {
            if (fontColor) {
                color = Color.parseColor("#CCCCCC");
            } else {
                color = Color.parseColor("#666666");
            }
        } else {
            color = activity.getResources().getColor(fontColor ? R.color.color_draft : R.color.color_disable);
        }

        return color;
    }

    /**
     * Setting the text runs the watcher, which updates both button states. The template id comes
     * from the post if it has one; otherwise it comes from the stored preference, which defaults
     * to the light template.
     */
    public void bindPost(UgcPost post) {
        contentEditText.setText(post.getContent());
        contentEditText.setSelection(contentEditText.getText().toString().length());

        String templateId = Prefs.getString3("sp_local_templateId", CommaStyleIds.lightCommaStyleId);
        if (post.getStyleTemplateModel() != null) {
            templateId = post.getStyleTemplateModel().templateId;
        }

        // Clicking the matching radio button checks it, so the group listener applies the
        // template. If no button's tag matches, the current template is left as it is.
        for (int i = 0; i < templateGroup.getChildCount(); i++) {
            if (templateId.equalsIgnoreCase((String) templateGroup.getChildAt(i).getTag())) {
                templateGroup.getChildAt(i).performClick();
                break;
            }
        }
    }

    public void close() {
        activity.finish();
    }

    /**
     * Each button is a square whose side is the checkbox_text_template_size dimension, and every
     * button after the first is spaced 6 dp from the previous one.
     */
    private void addTemplateOptions(RadioGroup group) {
        List<StyleTemplateModel> templates = TextTemplateManager.getInstance().getTemplates();
        for (int i = 0; i < templates.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.checkbox_text_template_size), activity.getResources().getDimensionPixelSize(R.dimen.checkbox_text_template_size));
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i > 0) {
                params.leftMargin = ScreenUtils2.dpToPx(activity, 6.0F);
            }
            group.addView(createTemplateButton(templates.get(i)), params);
        }
    }

    private RadioButton createTemplateButton(StyleTemplateModel template) {
        RadioButton button = new RadioButton(activity);
        button.setBackgroundResource(template.gainLocalResSelector());
        button.setTag(template.templateId);
        // Removing the button drawable leaves the template's background selector as the only
        // visible state.
        button.setButtonDrawable(0);
        return button;
    }

    private void initViews() {
        activity.findViewById(R.id.action_bar_container).setBackgroundResource(R.color.transparent);

        nextButton = (TextView) activity.findViewById(R.id.action_next_text);
        nextButton.setText(R.string.tm_imlab_picker_v2_next_step);
        // Copies the editor into the post before building the extras, so the next page receives
        // the current text and template.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_Textedit", "Button", "Next", null);
                fillPostData();
                Bundle bundle = activity.buildExtras();
                Nav.from(activity).withExtras(bundle).toUri("http://m.app.example/ihome/flipped_text.html");
            }
        });
        // Starts disabled; the text watcher enables it once the editor holds text.
        setNextEnabled(false);

        backIcon = (ImageView) activity.findViewById(R.id.action_back_icon);
        backIcon.setBackgroundResource(0);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_Textedit", "Button", "close", null);
                // Asks about saving only when both buttons are enabled, that is, when the text is
                // non-empty and differs from the stored content. The left action closes without
                // saving, and the right one runs the draft button's save path.
                if (draftView.isEnabled() && nextButton.isEnabled()) {
                    String hint = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_MSG);
                    String btnLeft = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_DENIED);
                    String btnRight = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_GRANT);
                    DialogUtils.showDraftDialog(activity, hint, btnLeft, btnRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            draftView.performClick();
                        }
                    });
                } else {
                    activity.finish();
                }
            }
        });

        draftView = (CheckedTextView) activity.findViewById(R.id.draft_tv);
        // styleTemplate is still null here, so the disabled color comes from resources.
        setDraftEnabled(false);
        draftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is filled first so the cover view is rendered from the current text and
                // template.
                fillPostData();
                final TextCoverView coverView = TextCoverHelper.createCoverView(activity, activity.getUgcPost());
                TextCoverHelper.extractCoverPath(activity, coverView, new TextCoverHelper.PathCallback() {
                    @Override
                    public void onResult(String coverPath) {
                        // The cover becomes the post's only picture, replacing any earlier list,
                        // with its size taken from the cover view. The presenter saves the draft
                        // only after the cover path arrives.
                        UgcPic pic = new UgcPic();
                        pic.setHeight(coverView.getHeight());
                        pic.setWidth(coverView.getWidth());
                        pic.setOriginPath(coverPath);
                        ArrayList<UgcPic> pics = new ArrayList<UgcPic>();
                        pics.add(pic);
                        activity.getUgcPost().setPicList(pics);
                        getPresenter().saveDraft();
                    }
                });
            }
        });
    }

    private void fillPostData() {
        UgcPost post = activity.getUgcPost();
        // Both content setters receive the same raw editor text. The template stored may be null
        // if none was ever applied.
        post.setContent(contentEditText.getText().toString());
        post.setContentWithEncode(contentEditText.getText().toString());
        post.setStyleTemplateModel(styleTemplate);
    }

    /**
     * Looks the template up again and assumes it exists; the checked-change listener has already
     * returned early for ids that fail to resolve. The font color string is parsed as a color, and
     * the font size is applied in dp.
     */
    private void applyStyleTemplate(String templateId) {
        styleTemplate = TextTemplateManager.getInstance().findTemplate(templateId);

        rootView.setBackgroundResource(styleTemplate.gainLocalResMainBg());
        topBgView.setBackgroundResource(styleTemplate.gainLocalResTopBg());
        contentEditText.setTextColor(Color.parseColor(styleTemplate.fontColor));
        contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, styleTemplate.fontSize);
    }

    public void setDraftEnabled(boolean enabled) {
        draftView.setEnabled(enabled);
        draftView.setTextColor(getTemplateTextColor(enabled));
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        // A disabled next button is shown at 30% opacity.
        nextButton.setAlpha(enabled ? 1.0F : 0.3F);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // After 50 ms the text is replaced with itself. The selection start is read beforehand and
        // restored afterwards, because replacing the text would otherwise move the caret; this
        // setText also runs the watcher again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int start = contentEditText.getSelectionStart();
                contentEditText.setText(contentEditText.getEditableText().toString());
                contentEditText.setSelection(start);
            }
        }, 50);

        // Slides the template bar down by its own top padding over 200 ms, and makes the scroll
        // view intercept events only once the slide has finished.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(templateLayout, "translationY", 0, templateLayout.getPaddingTop());
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scrollView.setInterceptEvent(true);
            }
        });
        objectAnimator.start();
    }

    @Override
    public void onKeyboardHidden() {
        // Animates from the bar's current offset rather than from its padding, so a slide that is
        // still running is reversed without a jump. Interception is turned off when the bar has
        // returned to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(templateLayout, "translationY", templateLayout.getTranslationY(), 0);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scrollView.setInterceptEvent(false);
            }
        });
        objectAnimator.start();
    }
}
