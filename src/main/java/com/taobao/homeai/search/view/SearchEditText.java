/*
 * Search bar view built on BaseSearchView, using the layout named by getLayoutId. init wires the
 * edit field, delete icon and cancel text, and turns user actions into calls on the inherited
 * searchActionListener (onSearch, onSuggest, onDelete, onCancel) and the optional
 * searchUTListener. A text watcher keeps the delete icon, the cancel button and the bold or normal
 * typeface in step with the field's content. The hasSearched flag decides whether cancel shows
 * while text is present, and isClickSetSearchKeyword lets setSearchText fill the field without
 * asking for suggestions. The child views are assigned only in init, so the setters that touch
 * them depend on init having run.
 */
package com.taobao.homeai.search.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchView;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

import app.media.DensityUtils;

public class SearchEditText extends BaseSearchView {

    /**
     * Each method checks this first; when it is set, the call is forwarded to it with a signature
     * string and its arguments, and for most methods the body below is skipped.
     */
    public transient static volatile IpChange $ipChange;
    public EditText etSearch;
    private ImageView imDelete;
    /**
     * May be null when the layout has no cancel view, so every use of it is guarded.
     */
    private TextView imCancel;

    /**
     * Used only as the "id" parameter of the click tracking event on the edit field; it stays null
     * until setPostId is called.
     */
    private String mPostId;
    /**
     * Fallback keyword for an IME search on an empty field; only setSearchHint stores it, while
     * setDefaultHint and the configured placeholder do not.
     */
    private String searchHint;

    /**
     * Receives the same keyword and source as searchActionListener.onSearch, right after it, when
     * the IME search action fires.
     */
    private SearchHelper.SearchEventHandler searchUTListener;

    public void setSearchUTListener(SearchHelper.SearchEventHandler searchUTListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSearchUTListener.(Lcom/taobao/homeai/search/base/a$b;)V", new Object[]{this, searchUTListener});
            return;
        }
        this.searchUTListener = searchUTListener;
    }

    /**
     * Set from outside through setHasSearched; while the field has text, or right after the delete
     * icon clears it, the cancel button's visibility follows this value.
     */
    private boolean hasSearched = false;
    //标识是点击搜索词设置关键词
    private boolean isClickSetSearchKeyword = false;

    public SearchEditText(@NonNull Context context) {
        this(context, null);
    }

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this}))
                    .intValue();
        }
        return R.layout.search_main_edit_layout;
    }

    @Override
    public void init(@NonNull final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // 使EditText不获得焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        imCancel = (TextView) view.findViewById(R.id.im_search_cancel);
        imDelete = (ImageView) view.findViewById(R.id.im_delete_action);
        etSearch = (EditText) view.findViewById(R.id.et_search);

        // Reads the placeholder from the "Search" config namespace, falling back to the built-in
        // text when the key is absent.
        String placeText = OrangeConfig.getInstance().getConfig("Search", "searchBarPlaceholderText", "点击输入搜索词");
        // Shown as the hint only; it is not stored in searchHint, so an empty-field search does
        // not fall back to it.
        setHint(etSearch, placeText);

        imDelete.setOnClickListener(new OnClickListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Clearing the text runs the watcher's empty branch first (onDelete, hide the
                // icon, hide cancel). The lines below run after it, so onDelete is called again
                // and cancel ends up following hasSearched.
                etSearch.setText("");
                if (searchActionListener != null) {
                    searchActionListener.onDelete();
                }
                setCancelVisibility(hasSearched);
                TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "ClearKeyword", null);
            }
        });

        if (imCancel != null) {
            imCancel.setOnClickListener(new OnClickListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    if (searchActionListener != null) {
                        searchActionListener.onCancel();
                    }
                    // Cancel is hidden after the listener is told, whatever hasSearched holds.
                    setCancelVisibility(false);
                }
            });
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, textView, new Integer(actionId), keyEvent})).booleanValue();
                }
                // Only the IME search action is consumed and returns true; any other action
                // returns false so the default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search runs later from the view's message queue, so the keyword is read
                    // when the runnable runs, not when the key event arrives.
                    etSearch.post(new Runnable() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            String searchWord = etSearch.getText().toString();
                            // For example, an empty field with searchHint "sofa" searches "sofa"
                            // and tracks it as a placeholder keyword of type "0". If both are
                            // empty, onSearch receives an empty string.
                            if (TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(searchHint)) {
                                searchWord = searchHint;
                                Map<String, String> params = new HashMap<>();
                                params.put("keyword", searchWord);
                                params.put("type", "0");
                                TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "PlaceHolderKeywords", params);
                            }
                            if (searchActionListener != null) {
                                // "ihome_input" marks the search as one typed into this field and
                                // sent from the keyboard.
                                searchActionListener.onSearch(searchWord, "ihome_input");
                            }
                            if (searchUTListener != null) {
                                searchUTListener.onEvent(searchWord, "ihome_input");
                            }
                        }
                    });
                    return true;
                }

                return false;
            }
        });

        etSearch.setOnClickListener(new OnClickListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Besides showing the cursor, this sends onSuggest again when the field already
                // has text, so tapping the field brings suggestions back.
                setCursorVisible(true);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id", SearchEditText.this.mPostId);
                TrackingUtils.trackClickEvent("page_atyouyou", "atsearch", hashMap);
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, v, new Boolean(hasFocus)});
                    return;
                }
                // Only gaining focus acts here; losing focus leaves the cursor visibility as it
                // was.
                if (hasFocus) {
                    setCursorVisible(true);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            public transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    return;
                }
                // The style is refreshed before branching, so the typeface already matches the new
                // content when the listeners are called.
                setTextStyle();
                String searchWord = s.toString();
                // Emptied field: notify deletion, hide the delete icon and always hide cancel,
                // regardless of hasSearched.
                if (TextUtils.isEmpty(searchWord)) {
                    if (searchActionListener != null) {
                        searchActionListener.onDelete();
                    }
                    if (imDelete.getVisibility() != View.GONE) {
                        imDelete.setVisibility(View.GONE);
                    }
                    setCancelVisibility(false);
                } else {
                    if (imDelete.getVisibility() != View.VISIBLE) {
                        imDelete.setVisibility(View.VISIBLE);
                    }
                    // Non-empty field: cancel shows only after a search has been marked through
                    // setHasSearched.
                    setCancelVisibility(hasSearched);
                    // Text set by setSearchText is consumed here without a suggestion request, and
                    // the flag is cleared so the next typed change asks for suggestions again.
                    if (isClickSetSearchKeyword) {
                        isClickSetSearchKeyword = false;
                    } else {
                        if (searchActionListener != null) {
                            searchActionListener.onSuggest(searchWord);
                        }
                    }
                }
            }
        });
    }

    public void setCancelVisibility(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCancelVisibility.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        // Without a cancel view in the layout, calls become no-ops.
        if (imCancel == null) {
            return;
        }
        imCancel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCursorVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCursorVisible.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        if (etSearch == null) {
            return;
        }
        // Suggestions are sent only when the cursor is being shown and the field is non-empty; for
        // example, "lamp" in the field sends onSuggest("lamp"), while an empty field sends
        // nothing.
        if (visible && searchActionListener != null) {
            String searchWord = etSearch.getText().toString();
            if (!TextUtils.isEmpty(searchWord)) {
                searchActionListener.onSuggest(searchWord);
            }
        }
        etSearch.setCursorVisible(visible);
    }

    public void setSearchText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSearchText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        // The flag brackets setText, whose watcher sees it as true. Clearing it again afterwards
        // leaves it false whatever the watcher did.
        isClickSetSearchKeyword = true;
        etSearch.setText(text);
        isClickSetSearchKeyword = false;
        setTextStyle();
        //set cursor to end of input text
        etSearch.setSelection(text.length());
    }

    public void setSearchHint(String searchHint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSearchHint.(Ljava/lang/String;)V", new Object[]{this, searchHint});
            return;
        }
        this.searchHint = searchHint;
        // Unlike setDefaultHint, this stores the value, so a search on an empty field falls back
        // to it.
        setHint(etSearch, searchHint);
    }

    /**
     * Changes only the displayed hint; searchHint keeps its earlier value.
     */
    public void setDefaultHint(String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDefaultHint.(Ljava/lang/String;)V", new Object[]{this, hint});
            return;
        }
        setHint(etSearch, hint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev}))
                    .booleanValue();
        }
        // While the field is disabled (read-only), the container intercepts every touch, so its
        // own click listener from setReadOnly receives the taps instead of the field.
        return !etSearch.isEnabled() || super.onInterceptTouchEvent(ev);
    }

    public void setReadOnly(boolean readOnly, OnClickListener clickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReadOnly.(ZLandroid/view/View$OnClickListener;)V", new Object[]{this, new Boolean(readOnly), clickListener});
            return;
        }
        // Disabling the field also switches on interception in onInterceptTouchEvent. Clearing the
        // container listener when editable stops it from handling taps.
        etSearch.setEnabled(!readOnly);
        if (readOnly) {
            this.setOnClickListener(clickListener);
        } else {
            this.setOnClickListener(null);
        }
    }

    public void setSearchHintColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSearchHintColor.(I)V", new Object[]{this, new Integer(color)});
            return;
        }
        etSearch.setHintTextColor(color);
    }

    public void setHasSearched(boolean hasSearched) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHasSearched.(Z)V", new Object[]{this, new Boolean(hasSearched)});
            return;
        }
        this.hasSearched = hasSearched;
    }

    /**
     * Wraps the hint in an AbsoluteSizeSpan of 13.5dp converted to pixels across its whole length,
     * so the hint is drawn at that size independently of the field's text size.
     */
    public void setHint(EditText editText, String hintContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHint.(Landroid/widget/EditText;Ljava/lang/String;)V", new Object[]{this, editText, hintContent});
            return;
        }
        SpannableString ss = new SpannableString(hintContent);
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(DensityUtils.dpToPx(editText.getContext(), 13.5f));
        ss.setSpan(textSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
        // Refreshes the typeface so an empty field shows the new hint in normal weight.
        setTextStyle();
    }

    /**
     * Typeface follows content: bold while the field has any character, normal when empty. Because
     * the hint only shows when empty, the hint is always drawn in normal weight.
     */
    private void setTextStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextStyle.()V", new Object[]{this});
            return;
        }
        String text = etSearch.getText().toString();
        if (text.length() == 0) {
            etSearch.setTypeface(null, Typeface.NORMAL);
        } else {
            etSearch.setTypeface(null, Typeface.BOLD);
        }
    }

    public void setPostId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPostId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        this.mPostId = id;
    }

}
