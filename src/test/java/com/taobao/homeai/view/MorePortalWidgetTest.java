package com.taobao.homeai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.view.dialog.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat's more menu (IHomeChatLayer): opening it is reported, the page's own item comes back
 * as it is, putting the user on the black list is confirmed first, and once blocked the item
 * offers to take the user off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MorePortalWidgetTest {

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the menu and taps its row at this position. */
    private static void choose(MorePortalWidget widget, int position) {
        widget.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = findList(sheet.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void blackListingIsConfirmedAndThenOffersToUndo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MorePortalWidget widget = new MorePortalWidget(activity);
        List<String> told = new ArrayList<>();
        widget.setOnMenuItemClickListener((item, reload) -> told.add(item.type + ":" + item.action + ":" + reload));
        widget.addCustomSubMenu(Collections.singletonList(new BottomMenuDialog.MenuItem("goPage", "Home", "u2", "")));
        widget.addBlackMenu("u2");

        choose(widget, 0);
        assertEquals(List.of("open::false", "goPage:u2:false"), told);

        told.clear();
        choose(widget, 1);
        assertEquals(List.of("open::false"), told);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("open::false", "black_confirm:u2:true"), told);

        told.clear();
        widget.updateBlackMenu("u2", true);
        choose(widget, 1);
        assertEquals(List.of("open::false", "cancleBlack:u2:true"), told);
    }
}
