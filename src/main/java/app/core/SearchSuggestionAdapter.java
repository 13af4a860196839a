/*
 * RecyclerView adapter for search suggestions that shows each suggestion's keyword and highlights
 * every occurrence of the typed keyword in it. The list and the keyword are set from outside.
 * Neither setter notifies the adapter, so the caller has to trigger a refresh.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.ui.bean.SearchSuggestionBean;
import com.taobao.homeai.search.ui.span.SearchNormalStyleSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchSuggestionAdapter extends RecyclerView.Adapter
{
    public class SuggestionHolder extends RecyclerView.ViewHolder
    {

        public ImageView iconView;
        public View root;
        public TextView titleView;

        public SuggestionHolder(View view)
        {
            super(view);
            root = view;
            titleView = (TextView)view.findViewById(R.id.tv_title);
            iconView = (ImageView)view.findViewById(R.id.icon_search_find);
        }
    }


    private Context context;
    private List<SearchSuggestionBean> items;
    private String keyword;

    public SearchSuggestionAdapter(Context context1)
    {
        keyword = "";
        context = context1;
    }

    @Override
    public int getItemCount()
    {
        // A list that has not been set yet counts as zero items.
        List<SearchSuggestionBean> list = items;
        int i = 0;
        if(list != null)
            i = items.size();
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        if(viewholder instanceof SuggestionHolder)
        {
            String text = items.get(i).keyword;
            // A suggestion without its own keyword falls back to a formatted string built from the
            // typed keyword.
            if(TextUtils.isEmpty(text))
                text = String.format("\u641C\u7D22\u201C%s\u201D", keyword);
            // A null or empty typed keyword skips highlighting and shows the text as it is.
            if(TextUtils.isEmpty(keyword))
            {
                ((SuggestionHolder)viewholder).titleView.setText(text);
            }
            else
            {
                SpannableString spannablestring = new SpannableString(text);
                if(text.contains(keyword))
                {
                    // Pattern.quote makes the keyword match literally, so characters such as . or
                    // * are not read as regex. With keyword ab and text abcab, the spans cover 0
                    // to 2 and 3 to 5.
                    Matcher matcher = Pattern.compile(Pattern.quote("" + keyword)).matcher(text);
                    while(matcher.find())
                    {
                        // every match gets its own span so all occurrences stay highlighted
                        spannablestring.setSpan(new SearchNormalStyleSpan(0), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                ((SuggestionHolder)viewholder).titleView.setText(spannablestring);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        // Every view type gets the same suggestion layout, so the instanceof check in
        // onBindViewHolder holds for every holder created here.
        return new SuggestionHolder(LayoutInflater.from(context).inflate(R.layout.search_list_suggestion_item, viewgroup, false));
    }

    public void setItems(List<SearchSuggestionBean> list)
    {
        items = list;
    }

    public void setKeyword(String s)
    {
        keyword = s;
    }
}
