/*
 * Abstract base for search screens. onCreate inflates the layout the subclass names, and
 * onPostCreate then styles the status bar. onSearch filters out vetoed, too-frequent and blank
 * queries before handing the rest to the subclass's doSearch and switching to tab 2. keyword
 * always holds the latest accepted query or suggestion. Helper methods show and hide the soft
 * keyboard for an EditText.
 */
package com.taobao.homeai.search.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseSearchActivity extends AppCompatActivity implements SearchHelper.SearchActionListener {
    public static transient volatile IpChange $ipChange;

    public String keyword;
    public int currentTab = -1;
    /**
     * Time in milliseconds of the last accepted search. It starts at 0, so the first search always
     * passes the 300 ms check.
     */
    private long lastSearchTime;
    /**
     * Created together with the activity, so it posts to the looper of the thread that builds it.
     */
    public Handler handler = new Handler();

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, once the window decor exists.
        applyStatusBarStyle();
    }

    public abstract int getLayoutResId();

    private void applyStatusBarStyle() {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Below API 23 the light status bar flag is unavailable, so the status bar is left
        // unstyled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        int option = window.getDecorView().getSystemUiVisibility();
        // The OR keeps the existing visibility flags and adds dark status bar icons.
        option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        // ARGB colour with alpha 0xF2, a nearly opaque light background that suits the dark icons.
        window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // getLayoutResId must return a valid layout resource by the time onCreate runs.
        setContentView(getLayoutResId());
    }

    @Override
    public void onSearch(String text, String pageId) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onSearch.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, text, pageId});
            return;
        }
        // The checks run in this order: subclass veto, then the 300 ms debounce, then the blank
        // check. Only an accepted search moves lastSearchTime. For example, after an accepted
        // search at 1000, a call at 1200 is dropped (200 < 300) and a call at 1350 is accepted.
        if (shouldSkipSearch(text)) {
            return;
        }
        long curSearchTime = System.currentTimeMillis();
        if (curSearchTime - lastSearchTime < 300) {
            Log.e("onSearch", "curSearchTime - mLastSearchTime < 300");
            return;
        }
        // Whitespace-only text is rejected after the debounce, so it does not restart the 300 ms
        // window.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        lastSearchTime = curSearchTime;
        // keyword keeps the untrimmed text as typed.
        keyword = text;
        doSearch(text, pageId);
        // Switches to tab 2 only after doSearch has started the search.
        selectTab(2);
    }

    public abstract boolean shouldSkipSearch(String text);

    public abstract void doSearch(String text, String pageId);

    @Override
    public void onSuggest(String text) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onSuggest.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        // A suggestion only records the keyword; it starts no search.
        keyword = text;
    }

    @Override
    public void onTabSelected(int position) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onTabSelected.(I)V", new Object[]{this, position});
        }
    }

    public abstract void selectTab(int position);

    public void hideInput(EditText editText) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Landroid/widget/EditText;)V", new Object[]{this, editText});
            return;
        }
        // Clears focus and hides the cursor first, then closes the keyboard using the field's
        // window token.
        editText.clearFocus();
        editText.setCursorVisible(false);
        InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showInput(final EditText editText) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.(Landroid/widget/EditText;)V", new Object[]{this, editText});
            return;
        }
        editText.setFocusable(true);
        editText.setCursorVisible(true);
        // Focus is requested before showSoftInput, because the input method only opens for the
        // focused view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // Instant Run entry that routes patched code to the super implementations
    public static Object ipc$super(BaseSearchActivity activity, String methodName, Object... args) throws InstantReloadException {
        // One hash routes to super.onCreate and the other to super.onPostCreate. Any other name
        // throws.
        int hashCode = methodName.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 1835627922) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/base/BaseSearchActivity"));
            }
            activity.super$onPostCreate((Bundle) args[0]);
            return null;
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Static code cannot call super, so these private bridges let ipc$super reach the
     * AppCompatActivity implementations.
     */
    private void super$onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
