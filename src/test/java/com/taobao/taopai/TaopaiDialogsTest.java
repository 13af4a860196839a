package com.taobao.taopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.font.TextInputDialogFragment;
import com.taobao.taopai.business.fragment.FollowTemplateFragment;
import com.taobao.taopai.business.module.capture.GoodsDialogFragment;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.unipublish.NickConfirmDialog;
import com.taobao.taopai.business.qianniu.view.ShopTagDialogFragment;
import com.taobao.taopai.business.record.permission.TPPermissionFragment;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.view.OptionDialogFragment;
import com.taobao.taopai.business.view.crop.ProgressDialogFragment;

import app.media.Navigator2;
import app.media.ServiceLocator2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The recording and sharing screens' dialogs and panels, shown as their host screens show them. */
@RunWith(RobolectricTestRunner.class)
public class TaopaiDialogsTest {

    private static FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        return activity;
    }

    private static void settle(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shopTagDialogLaysTheTagsInRowsOfThreeAndHandsOnTheChosenOne() {
        FragmentActivity activity = host();
        ShopTagDialogFragment dialog = ShopTagDialogFragment.newInstance(
                new ArrayList<>(Arrays.asList("a", "b", "c", "d")), "b");
        List<String> chosen = new ArrayList<>();
        dialog.setOkCallback(chosen::add);
        dialog.show(activity.getSupportFragmentManager(), "tag");
        settle(activity);

        View root = dialog.getView();
        LinearLayout rows = root.findViewById(R.id.radioGroup_container);
        assertEquals(2, rows.getChildCount());
        assertEquals(3, ((LinearLayout) rows.getChildAt(0)).getChildCount());
        assertEquals(1, ((LinearLayout) rows.getChildAt(1)).getChildCount());
        assertTrue(((LinearLayout) rows.getChildAt(0)).getChildAt(1).isSelected());

        ((LinearLayout) rows.getChildAt(1)).getChildAt(0).performClick();
        root.findViewById(R.id.tp_tag_ok).performClick();
        assertEquals("[d]", chosen.toString());
    }

    @Test
    public void permissionPanelAskingOnlyToReadTheAlbumShowsTheAlbumRowAsMissing() {
        FragmentActivity activity = host();
        TPPermissionFragment panel = new TPPermissionFragment();
        Map<String, Boolean> granted = new HashMap<>();
        granted.put(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        panel.setRes(granted);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        View album = panel.getView().findViewById(R.id.permission_album_layout);
        assertEquals(View.VISIBLE, album.getVisibility());
        assertFalse(album.isActivated());
    }

    @Test
    public void permissionPanelShowsOnlyTheAskedRowsAndLeavesOnceAllAreGranted() {
        FragmentActivity activity = host();
        TPPermissionFragment panel = new TPPermissionFragment();
        Map<String, Boolean> granted = new HashMap<>();
        granted.put(Manifest.permission.CAMERA, true);
        granted.put(Manifest.permission.RECORD_AUDIO, false);
        panel.setRes(granted);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        View root = panel.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.permission_camera_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.permission_mic_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.permission_album_layout).getVisibility());
        assertTrue(root.findViewById(R.id.permission_camera_layout).isActivated());
        assertFalse(root.findViewById(R.id.permission_mic_textview).isEnabled());

        panel.setMicPermisssionConfim(true);
        granted.put(Manifest.permission.RECORD_AUDIO, true);
        panel.checkPermissionSuccess();
        settle(activity);
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void alertDialogTakesTextsAsStringsOrResourceIds() {
        FragmentActivity activity = host();
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(AlertDialogFragment.KEY_MESSAGE, "删除这段视频？");
        args.putInt(AlertDialogFragment.KEY_POSITIVE, android.R.string.ok);
        args.putString(AlertDialogFragment.KEY_NEGATIVE, "取消");
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "alert");
        settle(activity);

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("删除这段视频？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void progressAndTextInputPanelsShowTheirViews() {
        FragmentActivity activity = host();
        ProgressDialogFragment progress = new ProgressDialogFragment();
        progress.show(activity.getSupportFragmentManager(), "progress");
        TextInputDialogFragment input = new TextInputDialogFragment.Builder().setTypeface(0).show(null, 7);
        input.show(activity.getSupportFragmentManager(), "input");
        settle(activity);

        assertNotNull(progress.getView().findViewById(R.id.progress));
        View root = input.getView();
        assertNotNull(root.findViewById(R.id.et_font_input));
        assertEquals(activity.getResources().getStringArray(R.array.taopai_edit_color_picker).length,
                ((LinearLayout) root.findViewById(R.id.color_picker)).getChildCount());
    }
    public static class ResultTarget extends Fragment {
        final List<String> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(requestCode + ":" + resultCode);
        }
    }

    @Test
    public void optionDialogListsTheOptionsWithoutALineUnderTheLastAndSendsTheChosenCode() {
        FragmentActivity activity = host();
        ResultTarget target = new ResultTarget();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();
        OptionDialogFragment.Builder builder = new OptionDialogFragment.Builder()
                .setMessage("编辑图片").addOption2(new OptionDialogFragment.Option("重新编辑", 5, 0))
                .addOption2(new OptionDialogFragment.Option("删除", 6, 0));
        OptionDialogFragment dialog = builder.createForTargetFragment(target, 2);
        dialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "option");
        settle(activity);

        LinearLayout root = (LinearLayout) dialog.getView();
        assertEquals("编辑图片", ((TextView) root.findViewById(R.id.tv_message)).getText().toString());
        View last = root.getChildAt(root.getChildCount() - 1);
        assertEquals("删除", ((TextView) last.findViewById(R.id.tv_option)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.option_line).getVisibility());
        assertEquals(View.VISIBLE, root.getChildAt(root.getChildCount() - 2).findViewById(R.id.option_line).getVisibility());

        last.performClick();
        settle(activity);
        assertEquals("[2:6]", target.results.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("option"));
    }
    @Test
    public void followTemplatePanelShowsItsStripAndLeavesWithAToastWhenTheTemplatesDoNotLoad() {
        FragmentActivity activity = host();
        FollowTemplateFragment panel = new FollowTemplateFragment();
        panel.setIds("101,102");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, panel, "follow").commitNow();

        View root = panel.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.content).getVisibility());
        assertNotNull(root.findViewById(R.id.taopai_discrete_scroll_view));
        assertNotNull(root.findViewById(R.id.follow_recorder_button));

        // no template server answers here: the request fails and the panel takes itself away
        settle(activity);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("follow"));
        assertEquals("跟拍模板加载失败，请重试", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void goodsDialogShowsTheItemAndOpensItsShopPageWhenTapped() {
        FragmentActivity activity = host();
        PasterItemBean item = new PasterItemBean();
        item.itemId = "6001";
        item.itemName = "北欧落地灯";
        item.itemMainUrl = "https://img.example/lamp.jpg";
        Bundle args = new Bundle();
        args.putSerializable(GoodsDialogFragment.GOODS_ITEM, item);
        GoodsDialogFragment dialog = new GoodsDialogFragment();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "goods");
        settle(activity);

        View root = dialog.getView();
        assertEquals("北欧落地灯", ((TextView) root.findViewById(R.id.tp_goods_des)).getText().toString());

        // the taopai module hands its navigator in at start; this one notes the pages asked for
        List<String> opened = new ArrayList<>();
        Navigator2 started = ServiceLocator2.navigator;
        ServiceLocator2.navigator = (Navigator2) java.lang.reflect.Proxy.newProxyInstance(
                Navigator2.class.getClassLoader(), new Class<?>[] {Navigator2.class}, (proxy, method, a) -> {
                    if ("startActivity".equals(method.getName())) {
                        opened.add((String) a[1]);
                    }
                    return null;
                });
        try {
            root.findViewById(R.id.tp_goods).performClick();
        } finally {
            ServiceLocator2.navigator = started;
        }
        assertEquals("[" + String.format(GoodsDialogFragment.ADDCARD_URL, "6001") + "]", opened.toString());
    }
    @Test
    public void nickDialogShowsItsTextsAndTellsConfirmOrSkip() throws Exception {
        FragmentActivity activity = host();
        List<String> told = new ArrayList<>();
        NickConfirmDialog.ResultListener listener = new NickConfirmDialog.ResultListener() {
            @Override
            public void onConfirm() {
                told.add("confirm");
            }

            @Override
            public void onSkip() {
                told.add("skip");
            }
        };
        NickConfirmDialog confirm = new NickConfirmDialog();
        confirm.readArguments(new org.json.JSONObject("{\"title\":\"设置昵称\"}"));
        confirm.setListener(listener);
        confirm.show(activity.getFragmentManager(), "nick");
        activity.getFragmentManager().executePendingTransactions();

        View root = confirm.getView();
        assertEquals("设置昵称", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("你竟然还没有淘宝昵称，设置昵称后更容易被小编推荐哦～",
                ((TextView) root.findViewById(R.id.sub_title)).getText().toString());
        root.findViewById(R.id.tv_sure).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("nick"));

        NickConfirmDialog skip = new NickConfirmDialog();
        skip.readArguments(new org.json.JSONObject("{}"));
        skip.setListener(listener);
        skip.show(activity.getFragmentManager(), "nick2");
        activity.getFragmentManager().executePendingTransactions();
        skip.getView().findViewById(R.id.tv_skip).performClick();
        assertEquals("[confirm, skip]", told.toString());
    }
}
