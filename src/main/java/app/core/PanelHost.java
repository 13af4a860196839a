package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * A purchase panel shown at the bottom of the page: a title and a close button over the content
 * its subclass inflates. A panel without its own confirm tells the listener and closes.
 */
public abstract class PanelHost<T> extends BasePopupPanel<T> {

    private TextView titleView;

    public PanelHost(Context context) {
        super(context);
    }

    @Override
    public View getContainer() {
        View container = View.inflate(mContext, R.layout.ali_purchase_ext_panel_host, null);
        titleView = (TextView) container.findViewById(R.id.ali_purchase_ext_panel_title);
        container.findViewById(R.id.ali_purchase_ext_panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((ViewGroup) container.findViewById(R.id.ali_purchase_ext_panel_content)).addView(inflate());
        return container;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void confirm() {
        onPanelConfirm();
        dismiss();
    }
}
