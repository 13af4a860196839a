/*
 * Provides a search box made of an EditText, a clear button and an optional brand tag view, found
 * in the edit container by the tag string "EDIT_TAG". Each text change runs onSuggest, which
 * toggles the clear button, unchecks the tag and reports the text to the SearchActionListener.
 * Backspace on an empty field first checks the tag, and a second backspace removes it and clears
 * mBrand; the clear button empties the text and removes the tag. When the static $ipChange hook is
 * set, each method passes its arguments to it and skips its own body.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BrandDetail;
import com.taobao.homeai.R;

import app.media.ImageFileUtils;

public class ItemSearchInputLayout extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {

    public static transient volatile IpChange $ipChange;

    private EditText mEditText;
    private ViewGroup mEditLayout;
    /**
     * Cleared whenever the tag view is removed here; getBrand returns whatever it holds.
     */
    private BrandDetail mBrand;
    private View mInputDelete;
    /**
     * Used both as the log tag and as the view tag that findViewWithTag looks up to locate the
     * brand tag view.
     */
    private static final String TAG = "EDIT_TAG";

    /**
     * Uses the ItemSearchInputLayoutStyle theme attribute as the default style, since no
     * attributes are given.
     */
    public ItemSearchInputLayout(Context context) {
        super(context);

        initView(null, R.attr.ItemSearchInputLayoutStyle);
    }

    public ItemSearchInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs, R.attr.ItemSearchInputLayoutStyle);
    }

    /**
     * Unlike the other two constructors, passes the caller's defStyleAttr instead of
     * ItemSearchInputLayoutStyle.
     */
    public ItemSearchInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs, defStyleAttr);
    }

    /**
     * May stay null; onSuggest then skips the callback.
     */
    private SearchActionListener mSearchActionListener;

    public void setSearchActionListener(SearchActionListener vsearchActionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSearchActionListener.(Lcom/taobao/android/publisher/modules/edit/itemsearch/view/ItemSearchInputLayout$a;)V", new Object[]{this, vsearchActionListener});
            return;
        }
        mSearchActionListener = vsearchActionListener;
    }

    /**
     * Must run before any other method, since every other method dereferences the views it looks
     * up.
     */
    private void initView(AttributeSet attrs, int defStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/util/AttributeSet;I)V", new Object[]{this, attrs, new Integer(defStyle)});
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSearchInputLayout, defStyle, 0);

        // The layout comes from the style's ItemSearchInputLayout_layout attribute, falling back
        // to layout_item_search_single_edit, and is inflated directly into this LinearLayout so
        // the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(ta.getResourceId(R.styleable.ItemSearchInputLayout_layout, R.layout.layout_item_search_single_edit), this);

        mEditLayout = (ViewGroup) findViewById(R.id.ll_edit_container);
        mEditText = (EditText) findViewById(R.id.et_input);
        mEditText.setOnEditorActionListener(this);
        mEditText.addTextChangedListener(this);
        mEditText.setOnKeyListener(this);

        mInputDelete = findViewById(R.id.iv_input_delete);
        mInputDelete.setOnClickListener(this);

        // Recycled only after the layout resource id has been read from it.
        ta.recycle();
    }

    public void setTextSize(int textSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextSize.(I)V", new Object[]{this, new Integer(textSize)});
            return;
        }
        // EditText.setTextSize(float) treats the value as scaled pixels.
        mEditText.setTextSize(textSize);
    }

    public void setMaxLength(int maxLength) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaxLength.(I)V", new Object[]{this, new Integer(maxLength)});
            return;
        }
        mEditText.setMaxEms(maxLength);
        // setFilters replaces any filters already on the field; the LengthFilter rejects input
        // past maxLength characters, typed or pasted.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 返回Tag选中的品牌
     */
    public BrandDetail getBrand() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BrandDetail) ipChange.ipc$dispatch("getBrand.()Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BrandDetail;", new Object[]{this});
        }
        return mBrand;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles only backspace key-down events while the field is empty; a non-empty field keeps
        // normal deletion. Example: with the text empty and an unchecked tag, one backspace checks
        // it, and the next removes it and sets mBrand to null.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("onKey.(Landroid/view/View;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(keyCode), event});
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e(TAG, "onKey");
            if (!TextUtils.isEmpty(mEditText.getText().toString()))
                return false;
            View tagView = mEditLayout.findViewWithTag(TAG);
            if (tagView != null) {
                // 删除最后一个Tag标签
                CheckedTextView ctv = (CheckedTextView) tagView;
                if (ctv.isChecked()) {
                    // 删除
                    mEditLayout.removeView(ctv);
                    mBrand = null;
                } else {
                    // 选中
                    ctv.setChecked(true);
                }
            }
        }
        // Returns false in every case so the EditText still processes the key itself.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the EditText's default action handling run after
        // ImageFileUtils.hideKeyboard.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(actionId), event});
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ImageFileUtils.hideKeyboard(mEditText);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        if (v.getId() == R.id.iv_input_delete) {
            deleteInput();
        }
    }

    private void deleteInput() {
        // Clears the text before removing the tag, so the resulting onTextChanged reports an empty
        // string to onSearch while the tag view and mBrand are still present.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deleteInput.()V", new Object[]{this});
            return;
        }
        mEditText.setText("");
        removeBrand();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
            return;
        }

    }

    /**
     * 移除品牌
     */
    public void removeBrand() {
        // Works whether or not a tag view exists, and clears mBrand in both cases.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeBrand.()V", new Object[]{this});
            return;
        }
        View tagView = mEditLayout.findViewWithTag(TAG);
        if (tagView != null)
            mEditLayout.removeView(tagView);
        mBrand = null;
    }

    private void onSuggest(CharSequence feature) {
        // Runs for every text change, including ones made by setText. Example: typing "ab" leads
        // to onSearch("a") then onSearch("ab"); clearing the field hides the clear button and
        // calls onSearch("").
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuggest.(Ljava/lang/CharSequence;)V", new Object[]{this, feature});
            return;
        }
        mInputDelete.setVisibility(TextUtils.isEmpty(feature) ? GONE : VISIBLE);
        // 取消选中
        CheckedTextView tagView = (CheckedTextView) mEditLayout.findViewWithTag(TAG);
        if (tagView != null) {
            tagView.setChecked(false);
        }
        if (mSearchActionListener != null) {
            mSearchActionListener.onSearch(feature.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
            return;
        }
        onSuggest(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            return;
        }

    }

    /**
     * 更新Hint
     */
    public void setHint(String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHint.(Ljava/lang/String;)V", new Object[]{this, hint});
            return;
        }
        mEditText.setHint(hint);
    }

    /**
     * 返回输入框
     */
    public EditText getEditText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EditText) ipChange.ipc$dispatch("getEditText.()Landroid/widget/EditText;", new Object[]{this});
        }
        return mEditText;
    }

    /**
     * 获取已选中的品牌TextView
     */
    public TextView getTagView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("getTagView.()Landroid/widget/TextView;", new Object[]{this});
        }
        // Returns null when no view carries the tag; the cast assumes the tagged view is a
        // TextView.
        return (TextView) mEditLayout.findViewWithTag(TAG);
    }

    /**
     * Receives the full current text after each change, possibly empty.
     */
    public interface SearchActionListener {
        void onSearch(String feature);
    }
}
