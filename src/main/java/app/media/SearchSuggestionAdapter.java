/*
 * Shows search suggestions in a RecyclerView. Each suggestion is drawn in one of two row layouts:
 * a plain keyword row or a row with a title, subtitle and remote icon. The typed keyword held in
 * this adapter is highlighted wherever it occurs in a suggestion's text. Each bind also sends
 * tracking events with the input and the suggestion shown. setSuggestions and setKeyword only
 * store values. Callers must refresh the adapter afterwards for rows to change.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.ui.bean.SearchSuggestionBean;
import com.taobao.homeai.search.ui.span.SearchNormalStyleSpan;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchSuggestionAdapter extends RecyclerView.Adapter {

    private List<SearchSuggestionBean> suggestions;
    private Context context;
    private String keyword = "";

    public SearchSuggestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        String type = suggestions.get(position).type;
        // Type 0 is used for "KEYWORD" or a missing type, and type 1 for any other type string.
        // onCreateViewHolder relies on these same two values.
        return TextUtils.equals(type, "KEYWORD") || TextUtils.isEmpty(type) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new UserSuggestionHolder(LayoutInflater.from(context).inflate(R.layout.search_list_suggestion_user_item, parent, false));
        }
        return new TextSuggestionHolder(LayoutInflater.from(context).inflate(R.layout.search_list_suggestion_item, parent, false));
}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextSuggestionHolder) {
            // This local shadows the field, so this.keyword below means the typed input.
            String keyword = suggestions.get(position).keyword;
            if(TextUtils.isEmpty(keyword)) {
                // A suggestion with no text falls back to a label built around the typed input.
                keyword = String.format("搜索“%s”", this.keyword);
            }
            if (TextUtils.isEmpty(this.keyword)) {
                ((TextSuggestionHolder) holder).titleView.setText(keyword);
            } else {
                SpannableString spannable = new SpannableString(keyword);
                if(keyword.contains(this.keyword)) {
                    // Pattern.quote makes regex characters in the input match literally. The
                    // contains check skips the regex when there is no match. Example: input "ab"
                    // in "abcab" marks spans 0–2 and 3–5.
                    Pattern searchPatttern = Pattern.compile(Pattern.quote("" + this.keyword));
                    Matcher mather = searchPatttern.matcher(keyword);
                    while (mather.find()) {
                        spannable.setSpan(new SearchNormalStyleSpan(0), mather.start(), mather.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                ((TextSuggestionHolder) holder).titleView.setText(spannable);
            }
            // Text rows are only tracked when they carry a jump URL.
            if(!TextUtils.isEmpty(suggestions.get(position).jumpUrl)) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "suggestion");
                TrackingUtils.trackEvent("Page_iHomeAPP_SearchHome", "activityKeyword", map);
                // The same map is extended after the first event, so the second event also carries
                // the input and the shown label.
                map.put("input", this.keyword);
                map.put("click", keyword);
                TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "SugKeyword", map);
            }
        } else if(holder instanceof UserSuggestionHolder) {
            UserSuggestionHolder suggestionHolder = (UserSuggestionHolder)holder;
            SearchSuggestionBean bean = suggestions.get(position);
            setHighlightedText(bean.keyword, suggestionHolder.titleView);
            suggestionHolder.iconView.setImageUrl(bean.icon);
            suggestionHolder.subTitleView.setText(bean.subTitle);
            // User rows are tracked on every bind, with no jump URL check.
            Map<String, String> map = new HashMap<>();
            map.put("type", "suggestion");
            TrackingUtils.trackEvent("Page_iHomeAPP_SearchHome", "activityKeyword", map);
            map.put("input", keyword);
            map.put("click", bean.keyword);
            TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "SugKeyword", map);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setSuggestions is called.
        return suggestions != null ? suggestions.size() : 0;
    }

    public void setSuggestions(List<SearchSuggestionBean> suggestions) {
        this.suggestions = suggestions;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public class TextSuggestionHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView titleView;
        public ImageView iconView;

        public TextSuggestionHolder(View v) {
            super(v);
            root = v;
            titleView = (TextView) v.findViewById(R.id.tv_title);
            iconView = (ImageView) v.findViewById(R.id.icon_search_find);

        }

    }

    public class UserSuggestionHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView titleView;
        public TextView subTitleView;
        public TUrlImageView iconView;

        public UserSuggestionHolder(View v) {
            super(v);
            root = v;
            titleView = (TextView) v.findViewById(R.id.suggest_title);
            subTitleView = (TextView) v.findViewById(R.id.suggest_sub_title);
            iconView = (TUrlImageView) v.findViewById(R.id.suggest_icon);
        }
    }

    /**
     * Same literal-match highlighting as the text row branch, applied to user suggestion titles.
     * Every occurrence of the typed keyword gets a span.
     */
    private void setHighlightedText(String text, TextView textView) {
        SpannableString spannable = new SpannableString(text);
        if(text.contains(keyword)) {
            Pattern searchPatttern = Pattern.compile(Pattern.quote("" + keyword));
            Matcher mather = searchPatttern.matcher(text);
            while (mather.find()) {
                spannable.setSpan(new SearchNormalStyleSpan(0), mather.start(), mather.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
