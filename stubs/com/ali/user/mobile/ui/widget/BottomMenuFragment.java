// Stand-in for the sign-in SDK's bottom menu (com.ali.user.mobile.ui.widget.BottomMenuFragment): a dialog with one button per item.
package com.ali.user.mobile.ui.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment extends DialogFragment {
    private List<MenuItem> menuItems = new ArrayList<>();

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (MenuItem item : menuItems) {
            Button button = new Button(inflater.getContext());
            button.setText(item.getText());
            button.setOnClickListener(item.getMenuItemOnClickListener());
            layout.addView(button);
        }
        return layout;
    }
}
