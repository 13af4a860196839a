/*
 * Builds a donation-count picker: a wrapping row of preset amount items plus a free-text input,
 * and reports the chosen count to the presenter. showItems must run first, since it inflates the
 * layout and assigns inputEdit, which every other handler uses. At most one of the preset items or
 * the input is marked selected, tracked in selectedView and inputActive. Clicks, touches and text
 * changes all go through selectItem and presenter.setDonateCount. Typed values that fail to parse
 * or that the presenter reports as exceeded are replaced by the maximum.
 */
package app.media;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.base.BasePublishController;
import com.taobao.tao.sku.view.buynum.widget.SelectNumberItemView;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;

import java.util.List;

/**
 * 可选数量的购买器件
 */
public class MultiCountView extends BasePublishController<DonateActions> implements MultiCountApi,
                                                                                   View.OnClickListener,
                                                                                   View.OnTouchListener,
                                                                                   TextWatcher {
    private EditText inputEdit;
    private LinearLayout contentLayout;
    /**
     * True while the text input, rather than a preset item, is the selected choice; changed only
     * through setFocusState.
     */
    private boolean inputActive = false;
    /**
     * Either a SelectNumberItemView or inputEdit; null until something is selected.
     */
    private View selectedView = null;

    /**
     * Host container that receives the divider and the inflated layout; it is also what getView
     * returns.
     */
    private ViewGroup parentView;
    private Context context;

    public MultiCountView(Context context, ViewGroup view) {
        this.context = context;
        this.parentView = view;
    }

    /**
     * Wires the input's touch and text listeners before adding the preset items, because building
     * the items already selects the first one. Each call appends another divider and layout to
     * parentView rather than replacing the earlier ones.
     */
    @Override
    public void showItems(List<ItemNode.MultipleCountItem> items) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.taodsku_select_number, null);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.taodetail_select_number_content);
        inputEdit = (EditText)rootView.findViewById(R.id.taodetail_select_number_input);
        inputEdit.setOnTouchListener(this);
        inputEdit.addTextChangedListener(this);

        contentLayout.addView(createItemsLayout(items));
        parentView.addView(createDivider());
        parentView.addView(rootView);

    }

    /**
     * Wraps the preset items in an AutoWrapLineLayout inside a horizontal row. The first item is
     * preselected and its value sent to the presenter as the starting count. An empty list yields
     * an empty row with nothing selected, so selectedView stays null.
     */
    private LinearLayout createItemsLayout(List<ItemNode.MultipleCountItem> data) {
        //设置自动换行布局参数
        AutoWrapLineLayout autoWrapLineLayout = new AutoWrapLineLayout(context);
        final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        autoWrapLineLayout.setLayoutParams(wrapParams);
        autoWrapLineLayout.setItemSpacing(UiUtils.SIZE_12);
        autoWrapLineLayout.setLineGravity(Gravity.BOTTOM);
        // Converts 9 density-independent units to pixels, e.g. 27 px at density 3.0; the cast
        // drops any fraction.
        autoWrapLineLayout.setLineSpacing((int)(9 * UiUtils.screen_density));
        SelectNumberItemView[] itemView = new SelectNumberItemView[data.size()];

        //每项设置参数
        for (int i = 0; i < data.size(); i++) {
            itemView[i] = new SelectNumberItemView(context);
            itemView[i].setText(data.get(i).name);
            itemView[i].setValue(data.get(i).value);
            itemView[i].setOnClickListener(this);
            if (i == 0) {
                selectedView = itemView[i];
                itemView[i].setSelected(true);
                // A value that does not parse as a long is skipped silently, so the presenter
                // keeps its previous count while the item still shows as selected.
                try {
                    presenter.setDonateCount(Long.valueOf(data.get(i).value));
                } catch (Exception e) {
                }
            } else {
                itemView[i].setSelected(false);
            }
            autoWrapLineLayout.addView(itemView[i]);
        }

        LinearLayout rowLayout = createRowLayout();
        rowLayout.addView(autoWrapLineLayout);
        return rowLayout;
    }

    private LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(rowParams);
        return rowLayout;
    }

    private View createDivider() {
        ImageView divider = new ImageView(context);
        divider.setBackgroundResource(R.color.taosku_divider_bg);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Overrides the WRAP_CONTENT height so the divider is a 1-pixel line.
        dividerParams.height = 1;
        divider.setLayoutParams(dividerParams);
        return divider;
    }

    @Override
    public View getView() {
        return parentView;
    }

    /**
     * Empty text is ignored, so clearing the input, as updateInputBackground does, leaves the
     * count untouched. Input such as "abc", or a number past Long.MAX_VALUE, throws while parsing
     * and falls back to the maximum just like an over-limit value. The finally block then pushes
     * whichever value resulted.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            long value = 0;
            try {
                String inputValue = TextUtils.isEmpty(s.toString()) ? "0" : s.toString();
                value = Long.valueOf(inputValue);
                if (presenter.isDonateCountExceeded(value)) {
                    value = presenter.getMaxDonateCount();
                    // showMaxAmountTip rewrites the field, which re-enters this watcher with the
                    // maximum as the new text.
                    showMaxAmountTip();
                }
            } catch (Exception e) {
                value = presenter.getMaxDonateCount();
                showMaxAmountTip();
            } finally {
                presenter.setDonateCount(value);
            }
        }
    }


    /**
     * 提示金额超出最大限制，并填入最大金额
     */
    private void showMaxAmountTip() {
        // Shows the maximum in units of ten thousand (万), e.g. a maximum of 50000 displays as 5.0.
        UiUtils.showToast("单笔最大捐赠金额为 " + (presenter.getMaxDonateCount() / 10000.0) + "万元");
        inputEdit.setText(String.valueOf(presenter.getMaxDonateCount()));
        // Moves the cursor to the end of the replaced text.
        inputEdit.setSelection(inputEdit.getText().length());
    }

    /**
     * Only preset items react. If the input was active it is cleared first, then the item's value
     * becomes the count and the item is selected. A value that fails to parse aborts both steps
     * and leaves the selection as it was.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof SelectNumberItemView) {
            try {
                long count = Long.valueOf(((SelectNumberItemView)view).getValue());
                if (inputActive) {
                    clearInput();
                }
                presenter.setDonateCount(count);
                selectItem(view);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Registered only on inputEdit. A touch while the input is not yet active resets the count to
     * 0 and makes the input the selection. Returning false lets the EditText still handle the
     * touch, so it takes focus and can open the keyboard.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!inputActive) {
            presenter.setDonateCount(0);
            selectItem(view);
        }
        return false;
    }

    private void clearInput() {
        inputEdit.setText("");
    }

    /**
     * deselectCurrent must run before selectedView is reassigned, because it inspects the previous
     * selection. Focus then moves from the old view to the new one.
     */
    private void selectItem(View view) {
        deselectCurrent();
        if (selectedView != null) {
            selectedView.clearFocus();
        }
        view.requestFocus();
        selectedView = view;
        markSelected(view);
    }

    /**
     * When the previous selection is the input, or nothing is selected yet, this deactivates the
     * input, which also clears its text and hides the keyboard.
     */
    private void deselectCurrent() {
        if (selectedView != null && selectedView instanceof SelectNumberItemView) {
            SelectNumberItemView itemView = (SelectNumberItemView)selectedView;
            itemView.setSelected(false);
        } else {
            setFocusState(false);
        }
    }

    /**
     * Any view that is not a preset item is treated as the input and activated.
     */
    private void markSelected(View view) {
        if (view != null && view instanceof SelectNumberItemView) {
            SelectNumberItemView selectItemView = (SelectNumberItemView)view;
            selectItemView.setSelected(true);
        } else {
            setFocusState(true);
        }
    }

    private void setFocusState(boolean focusState) {
        inputActive = focusState;
        updateInputBackground(focusState);
    }

    private void updateInputBackground(boolean focusState) {
        if (focusState) {
            inputEdit.setBackgroundResource(R.drawable.taosku_selectnumber_input_selected_bg);
        } else {
            inputEdit.setBackgroundResource(R.drawable.taosku_selectnumber_input_normal_bg);
            // Clearing the text here triggers afterTextChanged with empty text, which is ignored,
            // so deactivating the input does not reset the presenter's count.
            inputEdit.setText("");
            hideSoftInput();
        }
    }

    @Override
    public void hideKeyboard() {
        hideSoftInput();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the input, with no extra flags.
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }


    //===========TextWatcher实现无需重写的接口====//
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    //===========TextWatcher实现无需重写的接口====//
}
