/*
 * Shows a bottom-anchored dialog with one or two scrolling pickers built from string arrays, plus
 * a title, a confirm button and a close button. Callers set the texts, arrays, starting indices,
 * column mode and listeners through the setters, and must do so before the dialog is created,
 * because onCreateDialog reads those fields once to bind the views and build the pickers. Each
 * array becomes a list of OptionItem via toItems, is wrapped in a picker by createPicker, and is
 * placed in the container. Picking a row reports its column, text and index to the pick listener,
 * while the close and confirm buttons report false and true to the cancel listener and dismiss.
 */
package app.media;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.basic.picker.PickerDialogFragment;
import com.alibaba.triver.basic.picker.library.view.ScrollPickerView;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class OptionSelectDialog extends DialogFragment {
    public static transient volatile IpChange $ipChange;

    private String title;
    private String secondaryText;
    private String confirmText;
    /**
     * Options for the first picker; in single-column mode this is the only array shown.
     */
    private String[] leftItems;
    private String[] rightItems;
    private TextView titleView;
    private TextView confirmView;
    private LinearLayout container;
    private ImageView closeView;
    /**
     * Defaults to one picker; when false, rightItems fills a second picker.
     */
    private boolean singleColumn = true;
    /**
     * Told of every row selection, with the column flag, the text and the index.
     */
    private PickerDialogFragment.SelectionListener pickListener;
    /**
     * Receives false from the close button and true from the confirm button; cancelling with the
     * back key does not reach it.
     */
    private PickerDialogFragment.ConfirmListener cancelListener;
    /**
     * Starting positions scrolled to when each picker is built; later selections do not update
     * them.
     */
    private int leftIndex;
    private int rightIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TbBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_tb_option_select_dialog);
        // The container found here is the one addPickerViews fills, so it must be set before that
        // call.
        container = (LinearLayout) dialog.findViewById(R.id.triver_tb_option_select_list_container);

        Window window = dialog.getWindow();
        // Pins the window to the bottom at full width and content height; the transparent
        // background leaves only the layout's own drawing visible.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Lets the back key cancel the dialog.
        dialog.setCancelable(true);
        // Views are bound before the pickers are added, and both read the setter fields, so setter
        // calls made after creation do not change an open dialog.
        bindViews(dialog);
        addPickerViews();
        return dialog;
    }

    /**
     * Fills in the title and confirm texts and wires the two buttons; each button calls
     * cancelListener first and only then dismisses.
     */
    private void bindViews(Dialog dialog) {
        titleView = dialog.findViewById(R.id.triver_tb_option_select_title);
        confirmView = dialog.findViewById(R.id.triver_tb_option_select_button);
        closeView = dialog.findViewById(R.id.triver_tb_option_select_close_button);

        if (titleView != null) {
            titleView.setText(title);
        }
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onConfirm(false);
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onConfirm(true);
                }
                dismiss();
            }
        });
    }

    private void addPickerViews() {
        // In single-column mode the picker goes straight into the container; otherwise each picker
        // goes into its own FrameLayout, found by id inside the container. If the container is
        // null, no picker is attached.
        if (singleColumn) {
            ScrollPickerView pickerView = createPicker(true, toItems(leftItems), leftIndex);
            if (container != null) container.addView(pickerView);
        } else {
            List<OptionItem> leftItems = toItems(this.leftItems);
            List<OptionItem> rightItems = toItems(this.rightItems);
            ScrollPickerView pickerView1 = createPicker(true, leftItems, leftIndex);
            ScrollPickerView pickerView2 = createPicker(false, rightItems, rightIndex);
            if (container != null) {
                FrameLayout container1 = (FrameLayout) container.findViewById(R.id.triver_tb_option_select_list_container_1);
                FrameLayout container2 = (FrameLayout) container.findViewById(R.id.triver_tb_option_select_list_container_2);
                container1.addView(pickerView1);
                container2.addView(pickerView2);
            }
        }
    }

    /**
     * Builds one picker over dataSet. The adapter renders rows with OptionItemRenderer and reports
     * selections through a listener owned by this picker. The left flag is passed unchanged to
     * pickListener, so callers can tell the two columns apart.
     */
    private ScrollPickerView createPicker(boolean left, List<OptionItem> dataSet, int index) {
        ScrollPickerView pickerView = new ScrollPickerView(getActivity());
        pickerView.setTbPicker(true);
        pickerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pickerView.setAdapter(new ScrollPickerAdapter.Builder<OptionItem>(getActivity())
                .setItems(dataSet)
                .setOffset(1)
                .setVisibleCount(4)
                .setDividerColor("#ED5275")
                .setBinder(new OptionItemRenderer())
                .setDecor(new ScrollPickerAdapter.ItemDecor() {
                })
                .setSelectListener(new ScrollPickerAdapter.OnItemSelectListener() {
                    // Tracks the highlighted row for this picker only, since each createPicker
                    // call makes a new listener; it starts empty, so the first selection just
                    // highlights.
                    private View selectedView = null;

                    @Override
                    public void onItemSelected(View v) {
                        // Recolors only when the selected row changes: the old row gets the plain
                        // background and the new one the highlight. Selecting the same row again
                        // skips this step but still notifies the listener below.
                        if (!v.equals(selectedView)) {
                            if (selectedView != null) {
                                selectedView.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            }
                            selectedView = v;
                            selectedView.setBackgroundColor(Color.parseColor("#EFD9D0"));
                        }
                        if (pickListener != null) {
                            try {
                                // The tag is the OptionItem set by OptionItemRenderer.bindItem; if
                                // it is null or of another type, the exception is printed and the
                                // listener is not called.
                                OptionItem item = (OptionItem) v.getTag();
                                pickListener.onSelected(left, item.text, item.index);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .build());
        pickerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The cast holds because a LinearLayoutManager was set above; scrollToPositionWithOffset
        // puts the row at index at the top edge, so index 3 starts with the fourth option there.
        LinearLayoutManager manager = (LinearLayoutManager) pickerView.getLayoutManager();
        manager.scrollToPositionWithOffset(index, 0);
        return pickerView;
    }

    private List<OptionItem> toItems(String[] items) {
        // A null or empty array gives an empty list, so that picker shows no rows.
        if (items == null || items.length == 0) return new ArrayList<>();
        List<OptionItem> ret = new ArrayList<>(items.length);
        int index = 0;
        for (String item : items) {
            OptionItem o = new OptionItem();
            // The index is the array position, so {"A","B"} gives (A,0) and (B,1); null strings
            // are kept as items with null text.
            o.index = index++;
            o.text = item;
            ret.add(o);
        }
        return ret;
    }

    // -------------------- 设置 ------------------
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setLeftItems(String[] leftItems) {
        this.leftItems = leftItems;
    }

    public void setRightItems(String[] rightItems) {
        this.rightItems = rightItems;
    }

    public void setPickListener(PickerDialogFragment.SelectionListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setCancelListener(PickerDialogFragment.ConfirmListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Read only when the dialog is created, as the first picker's starting scroll position.
     */
    public void setLeftIndex(int leftIndex) {
        this.leftIndex = leftIndex;
    }

    public void setRightIndex(int rightIndex) {
        this.rightIndex = rightIndex;
    }

    /**
     * Must be false for rightItems and rightIndex to be used at all.
     */
    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
    }
}
