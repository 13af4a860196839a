/*
 * Header panel with a title and a back control; pressing back asks the assigned PanelHost to
 * dismiss.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

public class ExtPanelHeader extends ExtPanel {

    public PanelHost host;

    public void setHost(PanelHost host) {
        this.host = host;
    }

    public View backButton;
    public TextView titleView;

    public ExtPanelHeader(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View root = View.inflate(context, R.layout.ali_purchase_ext_panel_header, null);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        backButton = root.findViewById(R.id.v_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // host must be set through setHost before the first click, or this call fails with
                // a NullPointerException.
                host.dismiss();
            }
        });
        return root;
    }

    @Override
    public void onDataBound() {

    }

    public void setTitle(String title) {
        // titleView exists only after createContentView has run, for example through attachTo.
        titleView.setText(title);
    }
}
