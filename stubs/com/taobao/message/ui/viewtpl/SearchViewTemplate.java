// Stand-in for com.taobao.message.ui.viewtpl.SearchViewTemplate, a class that the first commit uses and holds in no file of its package, written from its callers: The search bar over contact lists: an input and a cancel button.
package com.taobao.message.ui.viewtpl;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ctl.BaseController;
import com.taobao.message.group.model.SearchBaseDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The search bar over contact lists: an input and a cancel button. Each change of the input
 * searches the controller's lists (BaseController.generateDataForSearch) for items whose search
 * name or nick name holds the input, ignoring case, and hands the matches, under the same keys,
 * to the listener.
 */
public class SearchViewTemplate extends LinearLayout {

    /** What a screen hears from the search bar; it overrides the calls it needs. */
    public interface TextSearchListener<T> {
        default void onTextChanged(String input) {
        }

        default void afterTextChanged(String input) {
        }

        default void onSearchCompleted(ConcurrentHashMap<String, List<T>> searchResultMap) {
        }

        default void onSearchClick(View view) {
        }

        default void onSearchCancel() {
        }
    }

    private final EditText input;
    private final TextView cancel;
    private BaseController controller;
    private TextSearchListener listener;

    public SearchViewTemplate(Context context) {
        this(context, null);
    }

    public SearchViewTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setId(R.id.msgcenter_search_input);
        input.setSingleLine(true);
        input.setHint(R.string.r5ui_search_hint);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancel = new TextView(context);
        cancel.setId(R.id.msgcenter_search_cancel);
        cancel.setText(R.string.r5ui_search_cancel);
        cancel.setVisibility(GONE);
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick(v);
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
                input.clearFocus();
                cancel.setVisibility(GONE);
                if (listener != null) {
                    listener.onSearchCancel();
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                cancel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
                if (listener != null) {
                    listener.onTextChanged(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (listener == null) {
                    return;
                }
                listener.afterTextChanged(text);
                if (!TextUtils.isEmpty(text.trim())) {
                    listener.onSearchCompleted(search(text.trim()));
                }
            }
        });
    }

    public void setControllerNew(BaseController controller) {
        this.controller = controller;
    }

    public void setTextSearchListener(TextSearchListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return input;
    }

    private ConcurrentHashMap<String, List<Object>> search(String text) {
        ConcurrentHashMap<String, List<Object>> result = new ConcurrentHashMap<>();
        if (controller == null) {
            return result;
        }
        Map<String, List<Object>> lists = controller.generateDataForSearch();
        if (lists == null) {
            return result;
        }
        String key = text.toLowerCase(Locale.getDefault());
        for (Map.Entry<String, List<Object>> entry : lists.entrySet()) {
            List<Object> found = new ArrayList<>();
            if (entry.getValue() != null) {
                for (Object item : entry.getValue()) {
                    if (item instanceof SearchBaseDataObject && matches((SearchBaseDataObject) item, key)) {
                        found.add(item);
                    }
                }
            }
            result.put(entry.getKey(), found);
        }
        return result;
    }

    private static boolean matches(SearchBaseDataObject item, String key) {
        return contains(item.getSearchName(), key) || contains(item.getSearchNickName(), key);
    }

    private static boolean contains(String value, String key) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(key);
    }
}
