/*
 * Builds a bottom-sheet menu dialog from a Builder that holds three item lists, a title and a
 * click listener. The lists are menu items with an icon resource and a type, at most four quick
 * items, and drawer items with icon URLs. create() orders the rows as HOME menu items, then quick
 * items, then the other menu items, and inflates the page through createContentView. fillMenuItems
 * then adds one row per item and fills four fixed drawer slots from the drawer list. The dialog
 * keeps the inflated view and whether any drawer items existed, so hideDrawerDivider and
 * showDrawerDivider can toggle the divider later. Each method first checks the static $ipChange
 * field and, when it is set, passes its arguments to that object instead of running its own body.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONException;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.IMenuAction.MENU_TYPE;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;

/**
 * A BottomSheetDialog whose content and click routing are set up by Builder.create; constructing
 * it directly leaves contentView null, so both divider methods do nothing.
 */
public class MenuDialog extends BottomSheetDialog {
    /**
     * When non-null, each method of this class calls this object's ipc$dispatch with its arguments
     * and returns that result instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    public interface OnItemClickListener {
        void onItemClick(MenuItem menuItem);
    }

    /**
     * One data holder shared by all item kinds. addMenuItem sets title, iconRes and menuType,
     * while addDrawerItem and addQuickItem set title, iconUrl, data, flag and extra; the remaining
     * fields keep their defaults.
     */
    public static class MenuItem {
        public static transient volatile IpChange $ipChange;

        public String title = null;

        public String iconUrl = null;

        /**
         * -1 means no resource. fillMenuItems uses it only when it is greater than zero and
         * otherwise falls back to iconUrl.
         */
        public int iconRes = -1;
        public String data = null;
        public boolean flag;
        public String extra = null;
        public MENU_TYPE menuType = null;
    }

    /**
     * Set by createContentView to whether the builder held any drawer items; showDrawerDivider
     * reveals the divider only when this is true.
     */
    public boolean hasDrawer;
    public OnItemClickListener listener = null;

    /**
     * Assigned by create after the view is built; while it is null, both divider methods do
     * nothing.
     */
    public View contentView;

    public MenuDialog(@NonNull Context context, int i) {
        super(context, i);
    }

    /**
     * Hides title_extra_div only if the content view exists, contains that view and the view is
     * currently VISIBLE; in every other case nothing changes.
     */
    public void hideDrawerDivider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (this.contentView != null && this.contentView.findViewById(R.id.title_extra_div) != null && this.contentView.findViewById(R.id.title_extra_div).getVisibility() == View.VISIBLE) {
            this.contentView.findViewById(R.id.title_extra_div).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the divider again only for a dialog built with drawer items whose divider is currently
     * GONE, so a dialog without a drawer never shows it.
     */
    public void showDrawerDivider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.contentView != null && this.contentView.findViewById(R.id.title_extra_div) != null && this.hasDrawer && this.contentView.findViewById(R.id.title_extra_div).getVisibility() == View.GONE) {
            this.contentView.findViewById(R.id.title_extra_div).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Items gather across calls and stay in the builder, so a builder reused for several create()
     * calls carries the same items into each dialog; drawerItems is read again later by
     * createContentView and fillMenuItems.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        private OnItemClickListener listener;
        private List<MenuItem> menuItems = new ArrayList();
        private List<MenuItem> quickItems = new ArrayList();
        private List<MenuItem> drawerItems = new ArrayList();
        private CharSequence title;

        public Builder setTitle(CharSequence charSequence) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;)Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this, charSequence});
            }
            this.title = charSequence;
            return this;
        }

        public Builder clearDrawerItems() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this});
            }
            this.drawerItems.clear();
            return this;
        }

        /**
         * There is no limit on drawer items here, but fillMenuItems shows only the first four, one
         * in each fixed slot.
         */
        public Builder addDrawerItem(String title, String iconUrl, String data, String extra, boolean flag) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this, title, iconUrl, data, extra, new Boolean(flag)});
            }
            MenuItem menuItem = new MenuItem();
            menuItem.title = title;
            menuItem.iconUrl = iconUrl;
            menuItem.data = data;
            menuItem.flag = flag;
            menuItem.extra = extra;
            this.drawerItems.add(menuItem);
            return this;
        }

        public Builder clearQuickItems() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("b.()Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this});
            }
            this.quickItems.clear();
            return this;
        }

        /**
         * Once four quick items are held, the item is dropped without notice; a fifth call returns
         * the builder with the list unchanged.
         */
        public Builder addQuickItem(String title, String iconUrl, String data, String extra, boolean flag) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this, title, iconUrl, data, extra, new Boolean(flag)});
            } else if (this.quickItems.size() < 4) {
                MenuItem menuItem = new MenuItem();
                menuItem.title = title;
                menuItem.iconUrl = iconUrl;
                menuItem.data = data;
                menuItem.flag = flag;
                menuItem.extra = extra;
                this.quickItems.add(menuItem);
                return this;
            } else {
                return this;
            }
        }

        public Builder addMenuItem(String title, int iconRes, MENU_TYPE menuType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;ILcom/alibaba/triver/kit/api/widget/action/IMenuAction$MENU_TYPE;)Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this, title, new Integer(iconRes), menuType});
            }
            MenuItem menuItem = new MenuItem();
            menuItem.title = title;
            menuItem.iconRes = iconRes;
            menuItem.menuType = menuType;
            this.menuItems.add(menuItem);
            return this;
        }

        /** Drops every menu item, leaving the drawer and quick items. */
        public Builder clearMenuItems() {
            this.menuItems.clear();
            return this;
        }

        /**
         * Removes only the first item whose menuType is the same reference as the argument. Later
         * duplicates stay, and a type that is not present leaves the list unchanged.
         */
        public Builder removeMenuItem(MENU_TYPE menuType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/widget/action/IMenuAction$MENU_TYPE;)Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this, menuType});
            }
            // The loop breaks right after remove, so the cached size never gets used once it is
            // out of date.
            int size = this.menuItems.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                } else if (this.menuItems.get(i).menuType == menuType) {
                    this.menuItems.remove(i);
                    break;
                } else {
                    i++;
                }
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/widget/a$c;)Lcom/alibaba/triver/kit/widget/a$a;", new Object[]{this, onItemClickListener});
            }
            this.listener = onItemClickListener;
            return this;
        }

        /**
         * Returns null without building anything when context is null. Otherwise HOME items are
         * pulled to the front: menu items A, H (HOME) and B plus quick item Q give the rows H, Q,
         * A, B.
         */
        public MenuDialog create(Context context, AppContext2 appContext) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (MenuDialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/triver/kit/api/a;)Lcom/alibaba/triver/kit/widget/a;", new Object[]{this, context, appContext});
            } else if (context == null) {
                return null;
            } else {
                MenuDialog menuDialog = new MenuDialog(context, R.style.TRiverMenuStyle);
                menuDialog.listener = this.listener;
                // home items first, then the quick items, then the remaining menu items
                ArrayList items = new ArrayList();
                ArrayList otherItems = new ArrayList();
                for (MenuItem menuItem : this.menuItems) {
                    if (menuItem.menuType == MENU_TYPE.HOME) {
                        items.add(menuItem);
                    } else {
                        otherItems.add(menuItem);
                    }
                }
                items.addAll(this.quickItems);
                items.addAll(otherItems);
                // createContentView also writes menuDialog.hasDrawer, so the dialog has to exist
                // before this call.
                final View createContentView = createContentView(context, appContext, this.title, items, this.listener, menuDialog, 0);
                menuDialog.setContentView(createContentView);
                menuDialog.setCanceledOnTouchOutside(true);
                // On show, a task is posted to the content view's message queue that forces the
                // sheet to EXPANDED, so the whole menu appears rather than a peeked part.
                menuDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onShow(final DialogInterface dialogInterface) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
                        } else {
                            createContentView.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // Finds the design_bottom_sheet frame that BottomSheetDialog
                                    // places the content in and expands its behaviour.
                                    BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            });
                        }
                    }
                });
                // Stored so the divider methods can reach title_extra_div after creation.
                menuDialog.contentView = createContentView;
                return menuDialog;
            }
        }

        /**
         * Inflates triver_page_menu and sets the title only when it is non-empty, so otherwise the
         * layout's own text stays. It then fills the rows, wires the close button and sets the
         * drawer's visibility. menuDialog is dereferenced below when hasDrawer is set, so it must
         * be non-null.
         */
        public View createContentView(Context context, final AppContext2 appContext, CharSequence charSequence, List<MenuItem> list, final OnItemClickListener onItemClickListener, final MenuDialog menuDialog, int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/triver/kit/api/a;Ljava/lang/CharSequence;Ljava/util/List;Lcom/alibaba/triver/kit/widget/a$c;Lcom/alibaba/triver/kit/widget/a;I)Landroid/view/View;", new Object[]{this, context, appContext, charSequence, list, onItemClickListener, menuDialog, new Integer(i)});
            }
            View inflate = LayoutInflater.from(context).inflate(R.layout.triver_page_menu, null);
            TextView textView = (TextView) inflate.findViewById(R.id.wml_title);
            if (charSequence != null && charSequence.length() > 0) {
                textView.setText(charSequence);
            }
            fillMenuItems(inflate, list, onItemClickListener, (LinearLayout) inflate.findViewById(R.id.menu_content_div));
            inflate.findViewById(R.id.menu_close).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    // Records a Close button hit for the app before the dialog is dismissed.
                    AppUtils.trackButtonHit(appContext, "Close", new Pair<String, String>("miniapp_object_type", "more"));
                    if (menuDialog != null || menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                }
            });
            // With no drawer items the title divider is hidden; otherwise the drawer container is
            // made visible.
            menuDialog.hasDrawer = !this.drawerItems.isEmpty();
            if (this.drawerItems.isEmpty()) {
                inflate.findViewById(R.id.title_extra_div).setVisibility(View.GONE);
            } else {
                inflate.findViewById(R.id.drawer).setVisibility(View.VISIBLE);
            }
            return inflate;
        }

        /**
         * Does nothing when the container is null or the list is null or empty. In that case the
         * four drawer slots are left as the layout defines them as well.
         */
        public void fillMenuItems(View view, List<MenuItem> list, final OnItemClickListener onItemClickListener, LinearLayout linearLayout) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/util/List;Lcom/alibaba/triver/kit/widget/a$c;Landroid/widget/LinearLayout;)V", new Object[]{this, view, list, onItemClickListener, linearLayout});
            } else if (linearLayout != null && list != null && list.size() != 0) {
                Context context = linearLayout.getContext();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    final MenuItem menuItem = list.get(i);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.triver_page_menu_item, null);
                    // Each row passes its own item to the shared listener when tapped.
                    inflate.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            } else {
                                onItemClickListener.onItemClick(menuItem);
                            }
                        }
                    });
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.item_icon);
                    // A positive resource id takes precedence over iconUrl; with neither, the
                    // image view keeps its layout default.
                    if (menuItem.iconRes > 0) {
                        imageView.setImageResource(menuItem.iconRes);
                    } else if (menuItem.iconUrl != null) {
                        // A parse or load failure is swallowed, so the row still shows its title
                        // without an icon.
                        try {
                            // urls without a scheme are loaded over http
                            Uri uri = Uri.parse(menuItem.iconUrl);
                            if (TextUtils.isEmpty(uri.getScheme())) {
                                uri = uri.buildUpon().scheme("http").build();
                            }
                            RVProxy.get(IImageProxy.class).setImageUrl(imageView, uri.toString(), null);
                        } catch (Exception unused) {
                        }
                    }
                    ((TextView) inflate.findViewById(R.id.menu_text)).setText(menuItem.title);
                    linearLayout.addView(inflate);
                    // The last row hides its separator line: with 3 items, only the row at i = 2
                    // loses menu_line.
                    if (i + 1 == size) {
                        inflate.findViewById(R.id.menu_line).setVisibility(View.GONE);
                    }
                }
                // The three arrays are parallel, so slot j uses iconIds[j], textIds[j] and
                // contentIds[j].
                int[] iconIds = {R.id.wml_icon1, R.id.wml_icon2, R.id.wml_icon3, R.id.wml_icon4};
                int[] textIds = {R.id.wml_text1, R.id.wml_text2, R.id.wml_text3, R.id.wml_text4};
                int[] contentIds = {R.id.drawerContent1, R.id.drawerContent2, R.id.drawerContent3, R.id.drawerContent4};
                for (int j = 0; j < contentIds.length; j++) {
                    final View drawerContent = view.findViewById(contentIds[j]);
                    // Slots beyond the drawer list become INVISIBLE rather than GONE and keep
                    // their space: two drawer items fill slots 0 and 1 and hide slots 2 and 3.
                    if (j >= this.drawerItems.size()) {
                        drawerContent.setVisibility(View.INVISIBLE);
                    } else {
                        final MenuItem drawerItem = this.drawerItems.get(j);
                        drawerContent.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            public void onClick(View view) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                } else {
                                    onItemClickListener.onItemClick(drawerItem);
                                }
                            }
                        });
                        ImageView drawerIcon = (ImageView) view.findViewById(iconIds[j]);
                        // Drawer icons load iconUrl exactly as given, without the http scheme that
                        // row icons above receive.
                        RVProxy.get(IImageProxy.class).setImageUrl(drawerIcon, drawerItem.iconUrl, null);
                        TextView drawerText = (TextView) view.findViewById(textIds[j]);
                        try {
                            drawerText.setText(this.drawerItems.get(j).title);
                            drawerContent.setVisibility(View.VISIBLE);
                            drawerContent.setOnClickListener(new View.OnClickListener() {
                                public static transient volatile IpChange $ipChange;

                                public void onClick(View view) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                    } else {
                                        onItemClickListener.onItemClick(drawerItem);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
