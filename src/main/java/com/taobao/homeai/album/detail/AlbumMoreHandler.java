/*
 * Builds and handles the bottom "more" menu of an album detail page from a page model and the
 * album's extra data. showMoreMenu picks the items from whether the viewer owns the album and
 * whether managerUrl is set. It routes each tap by mapping the item's type string back to a
 * MenulItemEnum. A delete tap opens a second confirm menu in showDeleteConfirm, which sends the
 * delete request. On success it publishes a removal through StateHub and finishes the activity.
 */
package com.taobao.homeai.album.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.album.mtop.AlbumDeleteRequest;
import com.taobao.homeai.album.detail.data.AlbumExtraUIModel;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.myhome.utils.ShareHelper;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.List;

import app.media.AppContextHolder;
import app.media.StateHub;

public class AlbumMoreHandler {
    private PageUiModel pageModel;
    private AlbumExtraUIModel albumExtra;

    /**
     * Each constant pairs the type string stored in a menu item with the label shown to the user;
     * the type string is the key used to find the constant again on tap.
     */
    public enum MenulItemEnum {
        EDIT("edit", "编辑合辑"),
        EDIT_NEW("edit_new", "编辑"),
        MANAGER("manager", "管理内容"),
        DELETE("delete", "删除"),
        SHARE("share", "分享"),
        REPORT("report", "举报"),
        DELETE_CONFIRM("delete_confirm", "确认删除"),
        CLOSE("close", "取消");

        private String type;
        private String name;

        MenulItemEnum(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getType() {
            return String.valueOf(type);
        }

        public String getName() {
            return  name;
        }

        /**
         * A linear scan over values(): "share" yields SHARE, while an unknown or null type yields
         * null, which both click handlers treat as a tap to ignore.
         */
        public static MenulItemEnum getMenulItem(String type) {
            for (MenulItemEnum menuItem : MenulItemEnum.values()
                 ) {
                if (menuItem.getType().equals(type)) {
                    return menuItem;
                }
            }

            return null;
        }

        /**
         * Returns the type rather than the constant name, so SHARE prints as "share".
         */
        @Override
        public String toString() {
            return type;
        }
    }


    /**
     * Both references are stored as given; showMoreMenu shows nothing while either is null.
     */
    public AlbumMoreHandler(PageUiModel pageModel, AlbumExtraUIModel albumExtra) {
        this.pageModel = pageModel;
        this.albumExtra = albumExtra;
    }

    public void showMoreMenu(final Activity activity, final boolean isOwner) {
        if (null == pageModel || null == albumExtra) {
            return;
        }

        final List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        // An owner with no managerUrl gets SHARE, EDIT, MANAGER, CLOSE; with managerUrl, SHARE,
        // EDIT_NEW, DELETE, CLOSE. A non-owner gets SHARE and CLOSE, so DELETE is only offered to
        // owners of albums that have a managerUrl.
        if (isOwner) {
            items.add(createMenuItem(MenulItemEnum.SHARE));
            if (TextUtils.isEmpty(albumExtra.managerUrl)) {
                items.add(createMenuItem(MenulItemEnum.EDIT));
                items.add(createMenuItem(MenulItemEnum.MANAGER));
            } else {
                items.add(createMenuItem(MenulItemEnum.EDIT_NEW));
                items.add(createMenuItem(MenulItemEnum.DELETE));
            }
            items.add(createMenuItem(MenulItemEnum.CLOSE));
        } else {
            items.add(createMenuItem(MenulItemEnum.SHARE));
            items.add(createMenuItem(MenulItemEnum.CLOSE));
        }

        final BottomMenuDialog dialog = new BottomMenuDialog(activity, items);

        dialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same list handed to the dialog, so the lookup depends
                // on the order the items were added above.
                BottomMenuDialog.MenuItem item = items.get(position);
                Log.e("test", item.type);
                MenulItemEnum type = MenulItemEnum.getMenulItem(item.type);

                // An unrecognised type leaves the menu open; any known type closes it before
                // acting.
                if (type == null) {
                    return;
                }else {
                    dialog.dismiss();
                    // CLOSE needs nothing beyond the dismiss above.
                    if (type == MenulItemEnum.CLOSE) {

                    } else if (type == MenulItemEnum.EDIT) {

                        TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "AlbumEdit", null);
                        // EDIT opens editUrl and EDIT_NEW opens managerUrl, both tracked as
                        // AlbumEdit; MANAGER opens actionUrl without tracking.
                        Nav.from(AppContextHolder.getContext()).toUri(albumExtra.editUrl);
                    } else if (type == MenulItemEnum.EDIT_NEW) {

                        TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "AlbumEdit", null);
                        Nav.from(AppContextHolder.getContext()).toUri(albumExtra.managerUrl);
                    } else if (type == MenulItemEnum.MANAGER) {
                        Nav.from(AppContextHolder.getContext()).toUri(albumExtra.actionUrl);
                    } else if (type == MenulItemEnum.DELETE) {
                        // The first menu is already dismissed, so the confirm menu takes its place
                        // instead of stacking over it.
                        showDeleteConfirm(activity);
                    } else if (type == MenulItemEnum.SHARE) {
                        TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "AlbumShare", null);
                        dialog.dismiss();
                        ShareHelper.share(activity, albumExtra);
                    }
                }



            }
        });

        dialog.show();
    }




    /**
     * A two-item follow-up menu: the confirm entry, drawn with the given colour string, and
     * cancel.
     */
    private void showDeleteConfirm(final Activity activity) {
        final List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        items.add(createColoredMenuItem(MenulItemEnum.DELETE_CONFIRM, "#FF3D3D"));
        items.add(createMenuItem(MenulItemEnum.CLOSE));
        final BottomMenuDialog dialog = new BottomMenuDialog(activity, items);

        dialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BottomMenuDialog.MenuItem item = items.get(position);
                MenulItemEnum type = MenulItemEnum.getMenulItem(item.type);

                if (type == null) {
                    return;
                }

                if (type == MenulItemEnum.CLOSE) {
                    dialog.dismiss();
                }else if (type == MenulItemEnum.DELETE_CONFIRM) {
                    dialog.dismiss();

                    TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "AlbumDelete", null);
                    AlbumDeleteRequest albumDeleteRequest = new AlbumDeleteRequest(new MtopResultCallback() {
                        @Override
                        public void onSuccess(BaseMtopRequest baseMtopRequest, String result, boolean isCache) {
                            // Success requires data.result to equal "true" ignoring case, e.g.
                            // "TRUE" also passes; any other value, or none, shows the failure
                            // toast.
                            JSONObject json = JSON.parseObject(result);
                            String value = json.getJSONObject("data").getString("result");
                            if(Boolean.TRUE.toString().equalsIgnoreCase(value)){
                                HomeToast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show();

                                JSONObject data = new JSONObject();
                                data.put("albumId", albumExtra.albumId + "");

                                // Publishes an album/remove state that carries the id as a string,
                                // before the activity finishes.
                                StateHub.getInstance().putState("album", "remove", data);

                                activity.finish();
                            }else {
                                HomeToast.makeText(activity, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(BaseMtopRequest baseMtopRequest, String result, boolean isCache) {
                            // A request failure gives the same toast as a false result, and the
                            // page stays open.
                            HomeToast.makeText(activity, "删除失败", Toast.LENGTH_LONG).show();
                        }
                    });

                    // The request is sent only after its callback is attached, keyed by the album
                    // id.
                    albumDeleteRequest.execute(albumExtra.albumId);

                }
            }
        });

        dialog.show();
    }

    /**
     * A plain item passes empty strings as the last two arguments; createColoredMenuItem differs
     * only by passing a colour string as the fourth.
     */
    private BottomMenuDialog.MenuItem createMenuItem(MenulItemEnum type) {
        return new BottomMenuDialog.MenuItem(type.getType(), type.getName(), "", "");
    }

    private BottomMenuDialog.MenuItem createColoredMenuItem(MenulItemEnum type, String color) {
        return new BottomMenuDialog.MenuItem(type.getType(), type.getName(), "", color);
    }

}
