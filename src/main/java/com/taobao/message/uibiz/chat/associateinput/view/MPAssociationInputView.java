/*
 * Shows association-input suggestions as a vertical list of at most three tappable single-line
 * rows with matched terms highlighted, and reports changes through BubbleEvents. createView must
 * run first, because it builds the container and keeps the activity that rendering, row building
 * and highlight spans depend on. render reads the state string. "fail" hides the list and
 * dispatches a hide event, while "success" with questions rebuilds the rows and dispatches a show
 * event, and otherwise only hides the list. Each row carries its position and the whole VO in view
 * tags, which the shared click listener reads to dispatch an item-click event.
 */
package com.taobao.message.uibiz.chat.associateinput.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uibiz.chat.associateinput.MPAssociationInputState;
import com.taobao.message.uibiz.bo.chat.MPAssociationInput;
import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;
import com.taobao.message.uibiz.chat.associateinput.model.MPAssociationInputVO;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MPAssociationInputView extends BaseReactView<MPAssociationInputState> implements IMPAssociationInputView {
    private LinearLayout inputsContainer;
    /**
     * One listener serves every row and takes each row's data from its view tags instead of
     * capturing it.
     */
    private TextOnClickListener textOnClickListener = new TextOnClickListener();
    private Activity activity;

    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup parent) {
        activity = context.getContext();
        inputsContainer = new LinearLayout(activity);
        inputsContainer.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputsContainer.setLayoutParams(layoutParams);
        inputsContainer.setBackgroundColor(activity.getResources().getColor(R.color.mp_chat_associate_input_container_bg));
        return inputsContainer;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void render(View agent, @NonNull MPAssociationInputState state) {
        // A state value other than "fail" or "success" leaves the view as it is.
        switch (state.state) {
            case "fail":
                //请求失败时隐藏联想输入
                inputsContainer.setVisibility(View.GONE);
                dispatch(new BubbleEvent("MPMEventHideAssociationInput"));
                break;
            case "success":
                if (state.mpAssociationInputVO != null && state.mpAssociationInputVO.questions != null &&
                        state.mpAssociationInputVO.questions.size() > 0) {
                    inputsContainer.setVisibility(View.VISIBLE);
                    showAssociatingInputs(state.mpAssociationInputVO);
                    dispatch(new BubbleEvent("MPMEventShowAssociationInput"));
                } else {
                    // An empty success result hides the list without dispatching the hide event.
                    inputsContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void showAssociatingInputs(MPAssociationInputVO vo) {
        inputsContainer.setVisibility(View.VISIBLE);
        // Clearing first makes each render replace the rows rather than append to them.
        inputsContainer.removeAllViews();
        int padding = DisplayUtil.dip2px(activity, 10);
        int textPadding = DisplayUtil.dip2px(activity, 15);
        // Only rows actually added are counted, so skipped empty questions use up neither an index
        // nor the three-row limit. For example, questions "", a, b, c, d give rows a, b, c with
        // indexes 0, 1, 2.
        int count = 0;
        for (MPAssociationInput.Question question : vo.questions) {
            if (TextUtils.isEmpty(question.getContent())) {
                continue;
            }
            TextView textView = new TextView(activity);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(activity.getResources().getColor(R.color.mp_chat_associating_input_item_text));
            textView.setText(generateHighlightText(vo.highlights, question.getContent()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setPadding(padding, textPadding, padding, textPadding);
            textView.setOnClickListener(textOnClickListener);
            // The click listener reads these same two keys, so the keys here and in onClick must
            // change together.
            textView.setTag(305419896, count);
            textView.setTag(305419897, vo);
            inputsContainer.addView(textView);

            View divider = new View(activity);
            divider.setBackgroundColor(activity.getResources().getColor(R.color.mp_chat_associating_input_item_divider));
            // Each row, the last one included, is followed by a 1px divider inset on the left by
            // the row padding.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.leftMargin = padding;
            inputsContainer.addView(divider, layoutParams);

            count++;
            if (count == 3) {
                break;
            }
        }
    }

    private SpannableString generateHighlightText(List<String> highlights, String content) {
        SpannableString spannableString = new SpannableString(content);
        // With null highlights the content is returned with no spans.
        if (highlights == null) {
            return spannableString;
        }
        StringBuilder sb = new StringBuilder();
        // The terms are quoted and joined as alternatives so regex characters in them match
        // literally. For example, a+b and c become \Qa+b\E|\Qc\E. Where two terms match at the
        // same position, the earlier term in the list wins.
        for (int i = 0; i < highlights.size(); i++) {
            if (i < highlights.size() - 1) {
                sb.append(Pattern.quote(highlights.get(i)));
                sb.append("|");
            } else { //最后一个后面不加“|”
                sb.append(Pattern.quote(highlights.get(i)));
            }
        }
        Pattern p = Pattern.compile(sb.toString());
        Matcher m = p.matcher(content);
        while (m.find()) {
            // Each match gets a new span, because setting the same span object again moves it
            // instead of adding a second one.
            TextAppearanceSpan span = new TextAppearanceSpan(activity, R.style.mp_associating_input_highlight_text_style);
            spannableString.setSpan(span, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void showFunctionGuide(final MPAssociationInputConfig config) {
        if (config.isEnable()) {
            final BubbleEvent event = new BubbleEvent("MPMEventShowAssociationInputGuide");
            // Posting makes the dispatch run on the UI thread whichever thread calls this method.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    public class TextOnClickListener implements View.OnClickListener {

        /**
         * The private constructor means only the enclosing view creates the listener.
         */
        private TextOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                // The tag is unboxed to int, so it must hold the Integer set in
                // showAssociatingInputs. It is the row's position among the displayed rows.
                int index = (int) v.getTag(305419896);
                MPAssociationInputVO vo = (MPAssociationInputVO) v.getTag(305419897);
                BubbleEvent event = new BubbleEvent("MPMEventAssociationInputItemClick");
                // The event carries both the row index and the whole VO, so a handler can look up
                // the tapped question.
                event.data = new HashMap(2);
                event.data.put("MPMParamAssociationInputItemIndex", index);
                event.data.put("MPMParamAssociationInputItemVO", vo);
                dispatch(event);
            }
        }
    }
}
