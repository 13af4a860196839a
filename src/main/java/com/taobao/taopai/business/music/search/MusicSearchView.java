/*
 * Builds, entirely in code, a vertical music search panel. The top row is 35dp high and holds a
 * rounded input field with a search icon and a clear button, followed by a cancel text button.
 * Below it, a frame stacks a supplied music list view under a supplied category view. User actions
 * leave through SearchCallback: the keyboard search action submits the text, the two buttons
 * report taps, and the list's scroll-to-bottom events go to the same callback. Callers switch
 * states with showLoading, showContent, showEmpty or showError, which hide the category view and
 * show the list. showClearView reverses this and runs whenever the field becomes empty.
 */
package com.taobao.taopai.business.music.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.music.list.MusicListView;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.util.KeyboardUtils;

import java.lang.reflect.Field;

import app.media.DrawableFactory2;
import app.media.Task2;
import app.media.Callback4;

public class MusicSearchView extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Caller-supplied view that is visible while the field is empty and hidden by each list-state
     * call.
     */
    private View mCategoryView;
    private FrameLayout mClearButton;
    /**
     * Receives searches, clear and cancel taps, and list scroll-to-bottom events; it is assigned
     * before any child view is built.
     */
    private SearchCallback mCallback;
    private EditText mInputEt;
    private MusicListView mMusicListView;
    private TextView mSearchButton;

    /**
     * mCallback is stored before initView because setup hands it to the list view as its scroll
     * listener. Both supplied views become children here, and Android rejects a view that already
     * has a parent.
     */
    public MusicSearchView(Context context, View view, MusicListView musicListView, SearchCallback searchCallback) {
        super(context);
        this.mCallback = searchCallback;
        this.initView(view, musicListView);
    }

    private void initView(View view, MusicListView musicListView) {
        // When the static $ipChange hook is set, the method passes its arguments to ipc$dispatch
        // and skips the body below, returning the dispatched result where it has one. The same
        // guard opens most methods in this file and its listeners.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;Lcom/taobao/taopai/business/music/list/MusicListView;)V", new Object[]{this, view, musicListView});
            return;
        }
        // Laid out vertically, so the search bar is added first and sits above the content
        // area.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(this.getResources().getColor(R.color.taopai_music_bg_color));
        // The search row is built and filled before the content frame. Inside the frame the list
        // is added before the category view, so the category view draws over the list.
        LinearLayout linearLayout = this.addSearchContainer();
        this.addSearchInput(linearLayout);
        this.addSearchButton(linearLayout);
        FrameLayout frameLayout = this.addContentContainer();
        this.addSearchResultRecyclerView(frameLayout, musicListView);
        this.addCategoryView(frameLayout, view);
    }

    private void addSearchInput(LinearLayout linearLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addSearchInput.(Landroid/widget/LinearLayout;)V", new Object[]{this, linearLayout});
            return;
        }
        // The rounded inner container comes first, so the input and then the clear button are
        // appended left to right inside it.
        LinearLayout linearLayout2 = this.addInputContainer(linearLayout);
        this.addInputButton(linearLayout2);
        this.addInputClearButton(linearLayout2);
    }

    private LinearLayout addInputContainer(LinearLayout linearLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LinearLayout)ipChange.ipc$dispatch("addInputContainer.(Landroid/widget/LinearLayout;)Landroid/widget/LinearLayout;", new Object[]{this, linearLayout});
        }
        LinearLayout linearLayout2 = new LinearLayout(this.getContext());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // The 17dp value passed here is half of the 35dp row height that addSearchContainer sets.
        linearLayout2.setBackgroundDrawable(DrawableFactory2.createRoundShape(DisplayUtils2.dpToPx(this.getContext(), 17.0f), this.getResources().getColor(R.color.taopai_search_bg_color)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 with MATCH_PARENT width makes this container take the row width left after the
        // wrap-content cancel button, with a 16dp gap before that button.
        layoutParams.weight = 1.0f;
        layoutParams.rightMargin = DisplayUtils2.dpToPx(this.getContext(), 16.0f);
        linearLayout.addView(linearLayout2, layoutParams);
        return linearLayout2;
    }

    private void addInputButton(LinearLayout linearLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addInputButton.(Landroid/widget/LinearLayout;)V", new Object[]{this, linearLayout});
            return;
        }
        this.mInputEt = new EditText(this.getContext());
        this.mInputEt.setPadding(DisplayUtils2.dpToPx(this.getContext(), 12.0f), 0, 0, 0);
        this.mInputEt.setTextColor(this.getResources().getColor(R.color.taopai_gray_9));
        this.mInputEt.setTextSize(14.0f);
        // A null background removes EditText's default underline, so only the rounded container
        // background shows.
        this.mInputEt.setBackgroundDrawable(null);
        // The IME option shows a search key that the editor
        // listener handles.
        this.mInputEt.setGravity(Gravity.CENTER_VERTICAL);
        this.mInputEt.setHint(this.getResources().getString(R.string.taopai_music_search));
        this.mInputEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // In single-line mode the keyboard's action key reaches the editor listener instead of
        // inserting a newline.
        this.mInputEt.setSingleLine();
        this.setCursor();
        this.mInputEt.setCompoundDrawablePadding(DisplayUtils2.dpToPx(this.getContext(), 4.0f));
        Drawable drawable = this.getResources().getDrawable(R.drawable.tp_search);
        // setCompoundDrawables draws with the drawable's existing bounds, so a 16dp square must be
        // set first or the icon would not be sized.
        drawable.setBounds(0, 0, DisplayUtils2.dpToPx(this.getContext(), 16.0f), DisplayUtils2.dpToPx(this.getContext(), 16.0f));
        this.mInputEt.setCompoundDrawables(drawable, null, null, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        linearLayout.addView(this.mInputEt, layoutParams);
        // The text watcher dereferences mClearButton, which addInputClearButton creates right
        // after this method returns. No text may be set on the field before then.
        this.setInputListener();
    }

    private void setCursor() {
        try {
            // Reflection stores the custom cursor resource id in TextView's private field. The
            // catch takes any Exception, such as a missing field or refused access.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this.mInputEt, R.drawable.music_input_cursor);
            return;
        }
        catch (Exception exception) {
            // the default cursor stays when the field can't be set
        }
    }

    private void setInputListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInputListener.()V", new Object[]{this});
            return;
        }
        // Only onTextChanged acts; the other two callbacks do nothing unless the hook is set.
        this.mInputEt.addTextChangedListener(new TextWatcher(){
            public static transient volatile IpChange $ipChange;

            @Override
            public void afterTextChanged(Editable editable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, start, before, count});
                    return;
                }
                // An emptied field switches back to the category view, for example after reset or
                // deleting the last character. Non-empty text only reveals the clear button and
                // leaves list and category visibility to the state calls.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    MusicSearchView.this.showClearView();
                    return;
                }
                MusicSearchView.this.mClearButton.setVisibility(View.VISIBLE);
            }
        });
        this.mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean)ipChange.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, textView, new Integer(actionId), keyEvent});
                }
                // The unspecified action is also accepted, for submissions that
                // report no specific action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Submits the raw field text with no trimming, empty check or repeat check;
                    // the keyboard is hidden afterwards.
                    MusicSearchView.this.mCallback.onSearch(MusicSearchView.this.mInputEt.getText().toString());
                    MusicSearchView.this.hideKeyBoard();
                    // Returning true marks the action as handled, so the framework applies no
                    // default handling to it.
                    return true;
                }
                return false;
            }
        });
    }

    private void addInputClearButton(LinearLayout linearLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addInputClearButton.(Landroid/widget/LinearLayout;)V", new Object[]{this, linearLayout});
            return;
        }
        // The clear button is a frame wrapping a 14dp icon. Its 16dp left and 12dp right inner
        // margins widen the tap area beyond the icon. It starts GONE, and the text watcher shows
        // it once text is entered.
        this.mClearButton = new FrameLayout(this.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(this.mClearButton, layoutParams);
        this.mClearButton.setOnClickListener(new MusicSearchFirstClickListener(this));
        ImageView imageView = new ImageView(this.getContext());
        imageView.setImageResource(R.drawable.input_clear);
        imageView.setAlpha(0.9f);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DisplayUtils2.dpToPx(this.getContext(), 14.0f), DisplayUtils2.dpToPx(this.getContext(), 14.0f));
        layoutParams2.leftMargin = DisplayUtils2.dpToPx(this.getContext(), 16.0f);
        layoutParams2.rightMargin = DisplayUtils2.dpToPx(this.getContext(), 12.0f);
        layoutParams2.gravity = Gravity.CENTER;
        this.mClearButton.addView(imageView, layoutParams2);
        this.mClearButton.setVisibility(View.GONE);
    }

    /**
     * Only reports the tap to the callback and does not empty the field here; in this file, reset
     * is the only place that empties it.
     */
    void onClearButtonClicked(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$addInputClearButton$170.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        this.mCallback.onClearClicked();
    }

    private FrameLayout addContentContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FrameLayout)ipChange.ipc$dispatch("addContentContainer.()Landroid/widget/FrameLayout;", new Object[]{this});
        }
        FrameLayout frameLayout = new FrameLayout(this.getContext());
        // MATCH_PARENT height inside the vertical panel gives the frame the height left below the
        // search row.
        this.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    private LinearLayout addSearchContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LinearLayout)ipChange.ipc$dispatch("addSearchContainer.()Landroid/widget/LinearLayout;", new Object[]{this});
        }
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The 35dp height is the height that the row's MATCH_PARENT children, including the input
        // container, fill.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(this.getContext(), 35.0f));
        layoutParams.bottomMargin = DisplayUtils2.dpToPx(this.getContext(), 12.0f);
        layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtils2.dpToPx(this.getContext(), 24.0f);
        this.addView(linearLayout, layoutParams);
        return linearLayout;
    }

    private void addSearchButton(LinearLayout linearLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addSearchButton.(Landroid/widget/LinearLayout;)V", new Object[]{this, linearLayout});
            return;
        }
        this.mSearchButton = new TextView(this.getContext());
        this.mSearchButton.setTextSize(14.0f);
        // The label is the cancel string. A click reports onCancelClicked and starts no search.
        this.mSearchButton.setText(this.getResources().getString(R.string.cancel));
        this.mSearchButton.setTextColor(this.getResources().getColor(R.color.white));
        this.mSearchButton.setPadding(DisplayUtils2.dpToPx(this.getContext(), 10.0f), 0, DisplayUtils2.dpToPx(this.getContext(), 10.0f), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(this.mSearchButton, layoutParams);
        this.mSearchButton.setOnClickListener(new MusicSearchSecondClickListener(this));
    }

    void onCancelButtonClicked(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$addSearchButton$171.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        this.mCallback.onCancelClicked();
    }

    private void addCategoryView(FrameLayout frameLayout, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addCategoryView.(Landroid/widget/FrameLayout;Landroid/view/View;)V", new Object[]{this, frameLayout, view});
            return;
        }
        // The view is kept so the state methods can toggle it. It is added after the list with
        // WRAP_CONTENT height, so it covers the top of the frame above the list.
        this.mCategoryView = view;
        frameLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addSearchResultRecyclerView(FrameLayout frameLayout, MusicListView musicListView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addSearchResultRecyclerView.(Landroid/widget/FrameLayout;Lcom/taobao/taopai/business/music/list/MusicListView;)V", new Object[]{this, frameLayout, musicListView});
            return;
        }
        // Scroll-to-bottom events go to mCallback, which must already be assigned when this runs.
        this.mMusicListView = musicListView;
        this.mMusicListView.setScrollToBottomListener(this.mCallback);
        this.mMusicListView.setEmptyTips(this.getResources().getString(R.string.taopai_music_search_empty));
        frameLayout.addView(this.mMusicListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list starts in its content state, but the category view added next still covers it
        // until a state call hides that view.
        this.mMusicListView.showContent();
    }

    private void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
            return;
        }
        // Setting empty text fires onTextChanged, which calls showClearView. So reset also hides
        // the clear button and list and shows the category view.
        this.mInputEt.setText("");
    }

    public void setRetryListener(Task2 retryListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRetryListener.(Ltb/fjp;)V", new Object[]{this, retryListener});
            return;
        }
        // The task goes to the list view's error retry; mMusicListView is assigned during
        // construction, so this works any time afterwards.
        this.mMusicListView.setErrorRetryListener(retryListener);
    }

    public void showKeyBoard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showKeyBoard.()V", new Object[]{this});
            return;
        }
        // Clears old text first, which returns the panel to the category view. It then shows the
        // keyboard and posts MusicSearchFirstRunnable, built with this view, to run later on the
        // UI thread.
        this.reset();
        KeyboardUtils.showKeyboard(this.mInputEt, this.getContext());
        this.post(new MusicSearchFirstRunnable(this));
    }

    void requestInputFocus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$showKeyBoard$172.()V", new Object[]{this});
            return;
        }
        this.mInputEt.requestFocus();
    }

    public void hideKeyBoard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideKeyBoard.()V", new Object[]{this});
            return;
        }
        // Called after each handled search action. It posts MusicSearchSecondRunnable, built with
        // this view, to run later on the UI thread.
        KeyboardUtils.hideKeyboard(this.mInputEt, this.getContext());
        this.post(new MusicSearchSecondRunnable(this));
    }

    void clearInputFocus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$hideKeyBoard$173.()V", new Object[]{this});
            return;
        }
        this.mInputEt.clearFocus();
    }

    public void showError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showError.()V", new Object[]{this});
            return;
        }
        // Each of the four list-state methods hides the category view and shows the list before
        // setting the list's own state. Only showClearView reverses this.
        this.mCategoryView.setVisibility(View.GONE);
        this.mMusicListView.setVisibility(View.VISIBLE);
        this.mMusicListView.showError();
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoading.()V", new Object[]{this});
            return;
        }
        this.mCategoryView.setVisibility(View.GONE);
        this.mMusicListView.setVisibility(View.VISIBLE);
        this.mMusicListView.showLoading();
    }

    public void showEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmpty.()V", new Object[]{this});
            return;
        }
        this.mCategoryView.setVisibility(View.GONE);
        this.mMusicListView.setVisibility(View.VISIBLE);
        this.mMusicListView.showEmpty();
    }

    public void showContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showContent.()V", new Object[]{this});
            return;
        }
        this.mCategoryView.setVisibility(View.GONE);
        this.mMusicListView.setVisibility(View.VISIBLE);
        this.mMusicListView.showContent();
    }

    public void showClearView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showClearView.()V", new Object[]{this});
            return;
        }
        // Hides the list without changing its internal state, so a later state call shows it again
        // in whatever state it held.
        this.mClearButton.setVisibility(View.GONE);
        this.mCategoryView.setVisibility(View.VISIBLE);
        this.mMusicListView.setVisibility(View.GONE);
    }

    /**
     * Outgoing events of this panel. Because it extends Callback4, it is also passed to the list
     * view as its scroll-to-bottom listener. onSearch receives the raw field text for each search
     * or unspecified editor action.
     */
    public static interface SearchCallback
    extends Callback4 {
        public void onCancelClicked();

        public void onClearClicked();

        public void onSearch(String keyword);
    }

}
