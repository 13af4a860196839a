package app.media;

import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.clean.widget.CleanCheckBox;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Function to bind the clean component item view
 */
public class CleanViewHolder extends BaseViewHolder<ItemComponent2> {

    /** The listener for item check or uncheck state change */
    private CheckedListener listener;

    /**
     * Stays -1 until the first bind, so a check change before any bind reports position -1.
     */
    private int position = -1;
    private TextView invalidTagView;
    private TUrlImageView iconView;
    private CleanCheckBox checkBox;

    public CleanViewHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView( View convertView) {
        if (convertView != null) {
            invalidTagView = (TextView) convertView.findViewById(R.id.cart_clean_invalid_tag);
            iconView = (TUrlImageView) convertView.findViewById(R.id.cart_clean_image_icon);
            checkBox = (CleanCheckBox) convertView.findViewById(R.id.cart_clean_advanced_checked_box);

            // The listener is attached once and reads the position and listener fields when the
            // event fires, so later binds and setListener calls take effect without attaching it
            // again.
            bindCheckListener();
        }
    }

    private void bindCheckListener() {
        checkBox.setOnCheckedChangeListener(new CleanCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CleanCheckBox checkBoxView, boolean isChecked) {
                // With no listener set, check changes are dropped.
                if (listener != null) {
                    listener.onChecked(position, checkBoxView, isChecked);
                }
            }
        });
    }

    public void setListener(CheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(int position, ItemComponent2 component) {
        // Stored before the check box is bound, so any check callback raised by setChecked below
        // reports this item's position.
        this.position = position;
        // Bind image
        if (iconView != null) {
            // If e() throws, or the component is null, an empty string goes to the image view.
            String imageUrl = "";
            try {
                imageUrl = component.getPicUrl();
            } catch (Throwable ignored) { }
            iconView.setImageUrl(ImageUtils.stripSumSuffix(imageUrl));
        }

        // Bind invalid tag
        if (invalidTagView != null) {
            // Defaults to true, so the invalid tag stays hidden when isValid() throws or the component
            // is null; the tag shows only when isValid() returns false.
            boolean tag = true;
            try {
                tag = component.isValid();
            } catch (Throwable ignored) { }
            if (tag) {
                invalidTagView.setVisibility(View.GONE);
            } else {
                invalidTagView.setVisibility(View.VISIBLE);
            }
        }
        if (checkBox != null) {
            // Defaults to unchecked on failure; both branches set the state so a view bound again
            // never keeps the previous item's state.
            boolean isChecked = false;
            try {
                isChecked = component.isChecked();
            } catch (Throwable ignored) { }
            if (isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * The listener interface for receiving item check or uncheck state change event
     */
    public interface CheckedListener {

        /**
         * Invoked when state of an item should be changed
         *
         * @param position The index of the item which state will change
         * @param view The check box view whose state will change
         * @param isChecked the new checked state to be set
         */
        void onChecked(int position, View view, boolean isChecked);
    }
}
