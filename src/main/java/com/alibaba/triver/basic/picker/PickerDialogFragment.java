/*
 * Shows a dialog with one scrolling picker wheel, or two side by side, built from string arrays,
 * along with a title and confirm and cancel labels. A caller sets the options, starting indices,
 * texts and listeners through the setters before the view is created. onCreateView inflates the
 * layout into rootView, and onViewCreated finds the child views there, applies the texts, wires
 * the two buttons and calls populatePickers. populatePickers turns each option array into
 * PickerItem rows via createItems and adds the wheels into the container, each scrolled to its
 * stored index. Wheel selections go to SelectionListener, and each button reports to
 * ConfirmListener before dismissing the dialog.
 */
package com.alibaba.triver.basic.picker;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.basic.picker.library.view.ScrollPickerView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.ScrollPickerAdapter;

public class PickerDialogFragment extends DialogFragment {
   /**
    * Static redirection hook shared by every instance; whenever it is non-null, each method passes
    * its arguments to it and returns that result without running its own body.
    */
   public static transient volatile IpChange $ipChange;

   /**
    * Set by onCreateView and read by onViewCreated to find the child views, so onViewCreated
    * relies on onCreateView having run its local body first.
    */
   private View rootView;

    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private LinearLayout container;
    /**
     * These texts are copied into the title, confirm and cancel views once, in onViewCreated, so
     * changing them after that does not update what is shown.
     */
    private String title;
    private String confirmText;
    private String cancelText;
    /**
     * Labels for the left (or only) wheel and the right wheel; a null or empty array gives a wheel
     * with no rows, and secondOptions is read only when singleColumn is false.
     */
    private String[] firstOptions;
    private String[] secondOptions;
    /**
     * Row indices the wheels scroll to when first built; they are handed to the layout manager
     * without being checked against the option counts.
     */
    private int firstSelected;
    private int secondSelected;
    /**
     * Defaults to one wheel, so a caller must call setSingleColumn(false) to get the second
     * column.
     */
    private boolean singleColumn = true;
    /**
     * Either listener may stay null; the click and selection callbacks read them through the
     * static getters and skip the call when none is set.
     */
    private SelectionListener selectionListener;
    private ConfirmListener confirmListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        // Inflates without attaching to the parent (the false argument) so the dialog can add the
        // view itself, and keeps the view in rootView for onViewCreated.
        return ipChange != null ? (View)ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState}) : (rootView = inflater.inflate(R.layout.view_picker_layout, container, false));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Looks up children in rootView rather than the passed view; both refer to the same
        // inflated view when onCreateView ran its local body.
        titleView = (TextView) rootView.findViewById(R.id.picker_title);
        confirmView = (TextView) rootView.findViewById(R.id.picker_confirm);
        cancelView = (TextView) rootView.findViewById(R.id.picker_cancel);
        container = (LinearLayout) rootView.findViewById(R.id.picker_container);

        titleView.setText(title);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);

        // Confirm reports true and cancel reports false to the ConfirmListener, and both then
        // dismiss, so the dialog closes even when no listener is set.
        confirmView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Fetches the listener through the static accessor, which also goes through the
                // $ipChange hook, on every click rather than caching it.
                if(null != getConfirmListener(PickerDialogFragment.this)) {
                    getConfirmListener(PickerDialogFragment.this).onConfirm(true);
                }
                PickerDialogFragment.this.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if(null != getConfirmListener(PickerDialogFragment.this)) {
                    getConfirmListener(PickerDialogFragment.this).onConfirm(false);
                }
                PickerDialogFragment.this.dismiss();
            }
        });
        // Built last, once container has been found, because populatePickers adds the wheels into
        // it.
        populatePickers();
    }

    /**
     * Builds the wheels from the stored fields and adds them to container. It is public, but it
     * depends on onViewCreated having set container, and each call adds new wheels without
     * removing earlier ones.
     */
    public void populatePickers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Single-column path: one wheel over firstOptions, with default layout params, scrolled to
        // firstSelected.
        if (singleColumn) {
            List<PickerItem> items = createItems(firstOptions);
            ScrollPickerView scrollPickerView = new ScrollPickerView(getActivity());
            scrollPickerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Every wheel gets the same builder settings (offset 2, visible count 5, the same
            // divider color and a PickerItemBinder); wheels differ only in their items and select
            // listener.
            ScrollPickerAdapter adapter = new ScrollPickerAdapter.Builder<PickerItem>(getActivity())
                    .setItems(items)
                    .setOffset(2)
                    .setVisibleCount(5)
                    .setDividerColor("#ED5275")
                    .setBinder(new PickerItemBinder())
                    .setSelectListener(new ScrollPickerAdapter.OnItemSelectListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onItemSelected(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // The selected row's PickerItem is read from the view's tag, and its
                            // text and index are passed on with the flag true; a null tag or
                            // missing listener skips the callback.
                            PickerItem item = (PickerItem) view.getTag();
                            if (getSelectionListener(PickerDialogFragment.this) != null && item != null) {
                                getSelectionListener(PickerDialogFragment.this).onSelected(true, item.text, item.value);
                            }
                        }
                    })
                    .build();
            scrollPickerView.setAdapter(adapter);

            container.addView(scrollPickerView);

            // Scrolls to firstSelected and then repeats the move through the layout manager with a
            // zero pixel offset, which aligns that row's start with the list's start edge.
            scrollPickerView.scrollToPosition(firstSelected);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) scrollPickerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(firstSelected, 0);
        } else {
            List<PickerItem> items = createItems(firstOptions);
            ScrollPickerView scrollPickerView = new ScrollPickerView(getActivity());
            scrollPickerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ScrollPickerAdapter adapter = new ScrollPickerAdapter.Builder<PickerItem>(getActivity())
                    .setItems(items)
                    .setOffset(2)
                    .setVisibleCount(5)
                    .setDividerColor("#ED5275")
                    .setBinder(new PickerItemBinder())
                    .setSelectListener(new ScrollPickerAdapter.OnItemSelectListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onItemSelected(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // The flag true marks this as the left wheel for the
                            // SelectionListener.
                            PickerItem item = (PickerItem) view.getTag();
                            if(getSelectionListener(PickerDialogFragment.this) != null) {
                                getSelectionListener(PickerDialogFragment.this).onSelected(true, item.text, item.value);
                            }
                        }
                    })
                    .build();
            scrollPickerView.setAdapter(adapter);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 16 px right margin here and a 16 px left margin on the second wheel leave a 32 px
            // gap between the columns.
            lp1.setMargins(0, 0, 16, 0);
            scrollPickerView.setLayoutParams(lp1);

            container.addView(scrollPickerView);

            LinearLayoutManager mLayoutManager = (LinearLayoutManager) scrollPickerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(firstSelected, 0);

            List<PickerItem> secondItems = createItems(secondOptions);
            ScrollPickerView secondScrollPickerView = new ScrollPickerView(getActivity());
            secondScrollPickerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ScrollPickerAdapter secondAdapter = new ScrollPickerAdapter.Builder<PickerItem>(getActivity())
                    .setItems(secondItems)
                    .setOffset(2)
                    .setVisibleCount(5)
                    .setDividerColor("#ED5275")
                    .setBinder(new PickerItemBinder())
                    .setSelectListener(new ScrollPickerAdapter.OnItemSelectListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onItemSelected(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // The flag false marks selections from the right wheel, so a single
                            // SelectionListener can tell the two columns apart.
                            PickerItem item = (PickerItem) view.getTag();
                            if(getSelectionListener(PickerDialogFragment.this) != null) {
                                getSelectionListener(PickerDialogFragment.this).onSelected(false, item.text, item.value);
                            }
                        }
                    })
                    .build();
            secondScrollPickerView.setAdapter(secondAdapter);

            // A new LayoutParams object is created instead of changing the old one, because the
            // first wheel still holds that instance and would take on the new margins.
            lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(16, 0, 0, 0);
            secondScrollPickerView.setLayoutParams(lp1);

            container.addView(secondScrollPickerView);

            mLayoutManager = (LinearLayoutManager) secondScrollPickerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(secondSelected, 0);
        }
    }

    /**
     * Maps option strings to PickerItem rows whose value is the index in the array, e.g.
     * {"Red","Blue"} gives (Red, 0) and (Blue, 1). Null or empty input yields an empty list, never
     * null.
     */
    private List<PickerItem> createItems(String[] options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("c.([Ljava/lang/String;)Ljava/util/List;", new Object[]{this, options});
        }
        List<PickerItem> items;
        if (options == null || options.length == 0) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(options.length);
            int pos = 0;
            for (String option : options) {
                PickerItem item = new PickerItem();
                item.value = pos++;
                item.text = option;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Like the other setters, this only stores a value, which populatePickers reads when the view
     * is created; calling it after that changes nothing on screen.
     */
    public void setSingleColumn(boolean singleColumn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(singleColumn)});
        } else {
            this.singleColumn = singleColumn;
        }
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public void setConfirmText(String confirmText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, confirmText});
        } else {
            this.confirmText = confirmText;
        }
    }

    public void setCancelText(String cancelText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, cancelText});
        } else {
            this.cancelText = cancelText;
        }
    }

    /**
     * Keeps the array reference as given, so changes made to that array before the view is built
     * show up in the rows.
     */
    public void setFirstOptions(String[] firstOptions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([Ljava/lang/String;)V", new Object[]{this, firstOptions});
        } else {
            this.firstOptions = firstOptions;
        }
    }

    public void setSecondOptions(String[] secondOptions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.([Ljava/lang/String;)V", new Object[]{this, secondOptions});
        } else {
            this.secondOptions = secondOptions;
        }
    }

    /**
     * The index uses the same numbering as the position delivered to SelectionListener, since
     * createItems numbers rows from 0.
     */
    public void setFirstSelected(int firstSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(firstSelected)});
        } else {
            this.firstSelected = firstSelected;
        }
    }

    public void setSecondSelected(int secondSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(secondSelected)});
        } else {
            this.secondSelected = secondSelected;
        }
    }

    /**
     * Replacing the listener after the wheels exist still takes effect, because the callbacks
     * fetch it through getSelectionListener on each selection.
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/basic/picker/d$b;)V", new Object[]{this, selectionListener});
        } else {
            this.selectionListener = selectionListener;
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/basic/picker/d$a;)V", new Object[]{this, confirmListener});
        } else {
            this.confirmListener = confirmListener;
        }
    }

    // Instant Run hook for invoking superclass methods
    public static Object ipc$super(PickerDialogFragment pickerDialogFragment, String name, Object... args) throws InstantReloadException {
        // Only one forwarded super call, onViewCreated, is supported, chosen by comparing the
        // name's hash; any other name throws InstantReloadException naming the method and class it
        // could not find.
        if (name.hashCode() != 1860817453) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/alibaba/triver/basic/picker/d"));
        }
        // The arguments arrive as an Object array in the order view, savedInstanceState.
        pickerDialogFragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
        return null;
    }

    /**
     * Receives true from the confirm button and false from the cancel button, just before the
     * dialog is dismissed.
     */
    public interface ConfirmListener {
        void onConfirm(boolean confirm);
    }

    /**
     * flag is true for the first (or only) wheel and false for the second; selection is the row
     * text and position is its index within that wheel's options.
     */
    public interface SelectionListener {
        void onSelected(boolean flag, String selection, int position);
    }

    /**
     * Static accessor used by the anonymous listeners; like the instance methods it routes through
     * $ipChange, and it may return null.
     */
    public static com.alibaba.triver.basic.picker.PickerDialogFragment.ConfirmListener getConfirmListener(PickerDialogFragment pickerDialogFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.alibaba.triver.basic.picker.PickerDialogFragment.ConfirmListener)ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/basic/picker/d;)Lcom/alibaba/triver/basic/picker/d$a;", new Object[]{pickerDialogFragment});
        } else {
            return pickerDialogFragment.confirmListener;
        }
    }

    public static com.alibaba.triver.basic.picker.PickerDialogFragment.SelectionListener getSelectionListener(PickerDialogFragment pickerDialogFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.alibaba.triver.basic.picker.PickerDialogFragment.SelectionListener)ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/basic/picker/d;)Lcom/alibaba/triver/basic/picker/d$b;", new Object[]{pickerDialogFragment});
        } else {
            return pickerDialogFragment.selectionListener;
        }
    }

    /**
     * Lets ipc$super call DialogFragment.onViewCreated on a given instance, which code outside the
     * class cannot do through super.
     */
    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
