/*
 * Bottom-anchored, non-cancelable dialog that shows a list of tag strings as a grid of
 * single-choice buttons and hands the chosen tag to a listener. newInstance packs the list and a
 * previously chosen tag into the fragment arguments. onCreateView builds the view and calls
 * createRadioTags, which reads those arguments back, lays out rows of up to three items and tracks
 * the choice in selectedTag and preSelectedView. The OK button passes selectedTag to the
 * TagSelectListener set through setOkCallback and removes the fragment, while the close button
 * only removes it. Each method defers to the static $ipChange hook when it is set.
 */
package com.taobao.taopai.business.qianniu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.ToastUtil;

import java.util.ArrayList;

import app.core.DensityUtils5;

public class ShopTagDialogFragment extends DialogFragment {
    public static transient volatile IpChange $ipChange;

    /**
     * Argument keys shared by newInstance and createRadioTags. Changing one side alone leaves the
     * grid empty (list key) or without a preselection (old-tag key).
     */
    public static final String tAG_LIST = "tagList";
    public static final String OLD_TAG = "oldTag";
    /**
     * Items per row in the tag grid, and also the stride used to turn a row and column into a
     * tagList index.
     */
    public static final int COLUMN_MAX = 3;

    /**
     * The item currently drawn as selected, or null. Its selected state is cleared when another
     * item is clicked.
     */
    private TextView preSelectedView ;
    /**
     * Tag reported by OK. It is seeded from the old-tag argument in createRadioTags and replaced
     * on each item click. An empty or null value makes OK show a toast instead.
     */
    private String selectedTag;


    /**
     * Without a listener the OK button does nothing, not even dismiss the dialog.
     */
    private TagSelectListener okCallback = null;

    public interface TagSelectListener {
        void onTagSelected(String selectedTag);
    }

    /**
     * The list and old tag go into the arguments, which the fragment keeps across recreation.
     * oldTag may be null, meaning nothing is preselected.
     */
    public static ShopTagDialogFragment newInstance(@NonNull ArrayList<String> tagList, String oldTag) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ShopTagDialogFragment) change.ipc$dispatch("newInstance.(Ljava/util/ArrayList;Ljava/lang/String;)Lcom/taobao/taopai/business/qianniu/view/ShopTagDialogFragment;",
                    new Object[]{tagList, oldTag});
        }
        ShopTagDialogFragment fragment = new ShopTagDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(tAG_LIST, tagList);
        args.putString(OLD_TAG, oldTag);
        fragment.setArguments(args);

        return fragment;
    }

    public void setOkCallback(TagSelectListener okCallback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOkCallback.(Lcom/taobao/taopai/business/qianniu/view/ShopTagDialogFragment$a;)V",
                    new Object[]{this, okCallback});
            return;
        }
        this.okCallback = okCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle must run before onCreateDialog builds the dialog, and onCreate comes first. It
        // drops the default frame and applies the dialog theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Taopai_Dialog_iPhoneOS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        View rootView = inflater.inflate(R.layout.taopai_template_edit_tag_container, container, false);
        // Close removes the fragment with commitAllowingStateLoss, so it does not throw after
        // state is saved. Any selection is dropped without reaching the listener.
        rootView.findViewById(R.id.tp_choose_tag_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                getFragmentManager().beginTransaction().remove(ShopTagDialogFragment.this).commitAllowingStateLoss();
            }
        });
        TextView tipsTv=(TextView) rootView.findViewById(R.id.tv_tips);
        String tips=rootView.getContext().getResources().getString(R.string.tp_qn_share_shop_tag_tips);
        tipsTv.setText(tips);
        LinearLayout linearLayout=(LinearLayout) rootView.findViewById(R.id.radioGroup_container);
        // Builds the tag rows inside the inflated container before the view is returned.
        createRadioTags(linearLayout);
        rootView.findViewById(R.id.tp_tag_ok).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Check order: with no listener, nothing happens. With a listener and an empty
                // selection, a toast asks for a tag and the dialog stays open. Otherwise the
                // listener gets the tag before the fragment is removed.
                if (okCallback != null) {
                    if (TextUtils.isEmpty(selectedTag)) {
                        ToastUtil.showToast(v.getContext(), "请选择一个标签！");
                    } else {
                        okCallback.onTagSelected(selectedTag);
                        getFragmentManager().beginTransaction().remove(ShopTagDialogFragment.this).commitAllowingStateLoss();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Each call makes a new full-width horizontal row whose height wraps its items.
     */
    @NonNull
    private LinearLayout getLineLayout() {
        IpChange change = $ipChange;
        if (change != null) {
            return (LinearLayout) change.ipc$dispatch("getLineLayout.()Landroid/widget/LinearLayout;",
                    new Object[]{this});
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * Text color comes from a ColorStateList, so setSelected alone changes the item's look.
     */
    private TextView createTagItemView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (TextView) change.ipc$dispatch("createTagItemView.()Landroid/widget/TextView;", new Object[]{this});
        }
        TextView tagItemView = new TextView(getContext());
        tagItemView.setBackgroundResource(R.drawable.taopai_share_shop_tag_item_bg);
        tagItemView.setTextColor(getContext().getResources().getColorStateList(R.color.taopai_share_shop_tag_item_text_color));
        tagItemView.setGravity(Gravity.CENTER);
        return tagItemView;
    }

    /**
     * A null or empty tag list returns before selectedTag is seeded, which leaves the grid empty
     * and makes OK show the toast.
     */
    public void createRadioTags(LinearLayout radioGroup) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("createRadioTags.(Landroid/widget/LinearLayout;)V", new Object[]{this, radioGroup});
            return;
        }
        ArrayList<String> tagList = getArguments().getStringArrayList(tAG_LIST);

        if (tagList == null || tagList.size() == 0) {
            return;
        }

        // Taken even if no item matches it, in which case OK reports this value with nothing
        // highlighted.
        selectedTag = getArguments().getString(OLD_TAG);

        Context context = radioGroup.getContext();
        int columnMax =  COLUMN_MAX;
        // Row count rounds up: 7 tags give ceil(7 / 3.0) = 3 rows, and the last row holds only
        // index 6.
        int line = (int) Math.ceil(tagList.size() / (double)columnMax);
        for (int j = 0; j < line; j++) {
            LinearLayout lineLayout = getLineLayout();
            for (int i = 0; i < columnMax; i++) {

                // Ends the final, partial row once the flat index j * 3 + i reaches the list size,
                // for example index 7 with 7 tags.
                if (j * COLUMN_MAX + i >= tagList.size()) {
                    break;
                }

                TextView textView = createTagItemView();
                // Zero width with weight 1 makes the items of a row share its width equally, so a
                // lone item in the last row fills the whole row. Height is 30dp, with a 10dp
                // margin on each side.
                LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(0, DensityUtils5.dp2px(context, 30.0F), 1.0F);
                int margin = DensityUtils5.dp2px(context, 10.0F);
                childParam.setMargins(margin, margin, margin, margin);
                String tagItem = tagList.get(j * COLUMN_MAX + i);
                textView.setText(tagItem);
                // An item equal to the old tag starts selected and becomes preSelectedView, so the
                // first click on another item clears it.
                if(TextUtils.equals(tagItem,selectedTag)){
                    textView.setSelected(true);
                    preSelectedView=textView;
                }

                lineLayout.addView(textView, childParam);
                textView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // Clicking the already selected item does nothing, so a choice can be
                        // changed but never cleared. The new item is selected before the old one
                        // is cleared, leaving only the new one highlighted.
                        if (!v.isSelected()) {
                            v.setSelected(true);
                            selectedTag = (String) ((TextView) v).getText();
                            if (preSelectedView != null)
                                preSelectedView.setSelected(false);
                           preSelectedView = (TextView) v;
                        }
                    }
                });

            }
            radioGroup.addView(lineLayout);
        }
        radioGroup.invalidate();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Dialog) change.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;",
                    new Object[]{this, savedInstanceState});
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setCancelable(false) and no outside-touch cancel leave the close and OK buttons as the
        // only ways to dismiss the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Routes two hash-matched keys from the hook back to the DialogFragment versions of
     * onCreateDialog, which returns the dialog, and onCreate, which returns null. Any other key
     * throws InstantReloadException.
     */
    public static Object ipc$super(ShopTagDialogFragment fragment, String s, Object... os) throws InstantReloadException {
        Dialog dialog;
        switch (s.hashCode()) {
            case -864389723:
                dialog = fragment.super$onCreateDialog((Bundle) os[0]);
                break;
            case -641568046:
                fragment.super$onCreate((Bundle) os[0]);
                dialog = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/taopai/business/qianniu/view/ShopTagDialogFragment"));
        }
        return dialog;
    }

    /**
     * Private bridges that let the static ipc$super reach the superclass implementations.
     */
    private Dialog super$onCreateDialog(Bundle p0) {
        return super.onCreateDialog(p0);
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
