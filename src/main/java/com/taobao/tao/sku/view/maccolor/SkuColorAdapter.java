/*
 * Shows SKU colour options as a RecyclerView list in which at most one row is expanded, tracked by
 * selectedPosition, and at most one item carries the hasChecked flag, tracked by selectedValue.
 * setItems finds the first checked item and refreshes the list. bindData then draws each row,
 * including its sold-out look, check mark and corner mark, and sets the large or small colour mode
 * from selectedPosition. A row click updates the check flags, tells the OnItemClickListener, and
 * animates heights through animateSelection or foldCurrentView. Each animation ends with
 * notifyDataSetChanged, so rows are redrawn from the selection state set during the click. Almost
 * every method first offers its call to the static $ipChange hook.
 */
package com.taobao.tao.sku.view.maccolor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.imagecompat.AliImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode.SkuPropertyValue;
import com.taobao.homeai.R;
import com.taobao.tao.sku.widget.maccolor.MacColorView;

import java.util.List;

import app.media.AdapterHub;
import app.media.AnimationUtils2;
import app.media.DetailLog;
import app.media.ImageOptions2;

/**
 * 包装RecycleAdapter
 */

public class SkuColorAdapter extends RecyclerView.Adapter {

    /**
     * When this static hook is non-null, every method that checks it passes its descriptor string
     * and arguments to ipc$dispatch, returns that result and skips its own body. When it is null,
     * the body below runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The static access* helpers below let the click listener and animation callbacks read and
     * write the adapter's private state and call its private animation methods. Each one falls
     * back to the plain field or call when the hook is null.
     */
    public static int accessSelectedPosition(SkuColorAdapter adapter){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return ((Number)ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e;)I",new Object[]{adapter})).intValue();
        }
            return adapter.selectedPosition;
    }
    /**
     * Returns the position it was given, so a caller could chain the assignment. The click
     * listener ignores the return value.
     */
    public static int accessSetSelectedPosition(SkuColorAdapter adapter,int position){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return ((Number)ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e;I)I",new Object[]{adapter,new Integer(position)})).intValue();
        }
            adapter.selectedPosition=position;
        return position;
    }
    /**
     * Stores only the reference. It does not touch the hasChecked flag of the old or new value;
     * the click listener does that itself before calling here.
     */
    public static SkuPropertyValue accessSetSelectedValue(SkuColorAdapter adapter,SkuPropertyValue value){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return (SkuPropertyValue)ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e;Lcom/taobao/android/detail/sdk/model/node/SkuBaseNode$SkuPropertyValue;)Lcom/taobao/android/detail/sdk/model/node/SkuBaseNode$SkuPropertyValue;",new Object[]{adapter,value});
        }
            adapter.selectedValue=value;
        return value;
    }
    public static String accessTag(){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return (String)ipChange$iv.ipc$dispatch("a.()Ljava/lang/String;",new Object[]{});
        }
            return TAG;
    }
    /**
     * Starts the collapse animation on the holder's colour view. The adapter's selectedPosition is
     * not changed here, so the caller resets it.
     */
    public static void accessFoldCurrentView(SkuColorAdapter adapter,ColorViewHolder holder){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e;Lcom/taobao/tao/sku/view/maccolor/e$a;)V",new Object[]{adapter,holder});
        }
            else{
                    adapter.foldCurrentView(holder);
                    return;
        }
    }
    /**
     * Chooses and starts the expand animation. It reads selectedPosition as the previously
     * selected row, so it must run before selectedPosition is set to the new row.
     */
    public static void accessAnimateSelection(SkuColorAdapter adapter,ColorViewHolder holder,int position){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e;Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{adapter,holder,new Integer(position)});
        }
            else{
                    adapter.animateSelection(holder,position);
                    return;
        }
    }
    public static List accessItems(SkuColorAdapter adapter){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return (List)ipChange$iv.ipc$dispatch("b.(Lcom/taobao/tao/sku/view/maccolor/e;)Ljava/util/List;",new Object[]{adapter});
        }
            return adapter.items;
    }
    public static OnItemClickListener accessListener(SkuColorAdapter adapter){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return (OnItemClickListener)ipChange$iv.ipc$dispatch("c.(Lcom/taobao/tao/sku/view/maccolor/e;)Lcom/taobao/tao/sku/view/maccolor/e$b;",new Object[]{adapter});
        }
            return adapter.listener;
    }
    public static SkuPropertyValue accessSelectedValue(SkuColorAdapter adapter){
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return (SkuPropertyValue)ipChange$iv.ipc$dispatch("d.(Lcom/taobao/tao/sku/view/maccolor/e;)Lcom/taobao/android/detail/sdk/model/node/SkuBaseNode$SkuPropertyValue;",new Object[]{adapter});
        }
            return adapter.selectedValue;
    }

    /**
     * Pixel height read from resources in initDimens. Collapse animations use it as their second
     * height argument, and expand animations use it as their first.
     */
    private int itemViewHeight;
    /**
     * Pixel height read from resources in initDimens. Expand animations use it as their second
     * height argument, and collapse animations use it as their first.
     */
    private int imageViewHeight;

    /**
     * Used only to find the on-screen child view of the previously selected row, through its
     * LinearLayoutManager, so that row can be collapsed.
     */
    private RecyclerView recyclerView;

    /**
     * Adapter position of the expanded row, or -1 when none is expanded. bindData draws only this
     * row in LARGE_VIEW_MODE. A click sets it after starting the animation, and a second click on
     * the same row resets it to -1.
     */
    private int selectedPosition = -1;
    /**
     * This is the item whose hasChecked flag was last set, by setItems or a click, so the next
     * checkable click can clear that flag.
     */
    private SkuPropertyValue selectedValue = null;

    /**
     * Backing list. It stays null until setItems gets a non-empty list, and getItemCount reports 0
     * while it is null.
     */
    private List<SkuPropertyValue> items;
    private Context context;
    private static final String TAG = "e";
    /**
     * Called only when a checkable row is clicked. It must be set with setListener before that
     * happens, because the click code calls it without a null check.
     */
    private OnItemClickListener listener;

    /**
     * Forwards to bindViewHolder. The cast holds because onCreateViewHolder only ever creates
     * ColorViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",new Object[]{this,holder,new Integer(position)});
        }
        else{
            bindViewHolder((ColorViewHolder) holder, position);
        }
    }

    /**
     * The viewType is ignored: every row uses the same colour item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return (RecyclerView.ViewHolder)ipChange$iv.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;",new Object[]{this,parent,new Integer(viewType)});
        }
        return createColorViewHolder(parent, viewType);
    }

    /**
     * context must be assigned before initDimens, because initDimens reads resources through it.
     * setItems then computes the starting selection from the items' hasChecked flags.
     */
    public SkuColorAdapter(Context context, RecyclerView recyclerView, List<SkuPropertyValue> items) {
        this.context = context;
        this.recyclerView = recyclerView;
        initDimens();
        setItems(items);
    }

    /**
     * Reads the two pixel heights that the expand and collapse animations move between.
     */
    private void initDimens() {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("b.()V",new Object[]{this});
        }
                else{
                        itemViewHeight = context.getResources().getDimensionPixelSize(R.dimen.taosku_mac_color_item_view_height);
                        imageViewHeight = context.getResources().getDimensionPixelSize(R.dimen.taosku_mac_color_item_image_view_height);
                        return;
        }
    }

    /**
     * A null or empty list is ignored: the old items, the selection and the display all stay as
     * they were. Otherwise the first item with hasChecked becomes both selectedPosition and
     * selectedValue, and the list is redrawn.
     */
    public void setItems(final List<SkuPropertyValue> items) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Ljava/util/List;)V",new Object[]{this,items});
        }
                else{
                        if(items!=null&&!items.isEmpty())
                            {
                                // Example: for [A, B(checked), C(checked)] the loop stops at i =
                                // 1, so selectedPosition is 1 and selectedValue is B. For [A, B,
                                // C] with nothing checked, it reaches i = 2 = len - 1 and sets
                                // selectedPosition to -1, while selectedValue keeps whatever it
                                // held before.
                                final int len = items.size();
                                for(int i=0;
                                i<len;
                                i++)
                                    {
                                        if(items.get(i).hasChecked)
                                            {
                                                 selectedPosition=i;
                                                 selectedValue=items.get(i);
                                                break;
                                            }
                                            else if(i==len-1){
                                                     selectedPosition=-1;

                                                }
                                    }
                                // The list is kept by reference. The click handler later writes
                                // hasChecked straight into these same elements.
                                this.items=items;
                                notifyDataSetChanged();
                            }
                        return;
        }
    }

    public void setListener(final OnItemClickListener listener) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e$b;)V",new Object[]{this,listener});
        }
            else{
                    this.listener=listener;
                    return;
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. The holder
     * looks up its child views and reads its dimensions in its constructor.
     */
    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return (ColorViewHolder)ipChange$iv.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/tao/sku/view/maccolor/e$a;",new Object[]{this,parent,new Integer(viewType)});
        }
            final LayoutInflater inflater = LayoutInflater.from(context);
                        final View v = inflater.inflate(R.layout.taosku_mac_color_item_layout, parent, false);
                final ColorViewHolder holder = new ColorViewHolder(v, context);
        return holder;
    }

    @Override
    public int getItemCount() {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                return ((Number)ipChange$iv.ipc$dispatch("getItemCount.()I",new Object[]{this})).intValue();
        }
        return items == null ? 0 : items.size();
    }

    /**
     * Data and the click listener are bound again on every bind, so the listener always sees the
     * position this holder is bound to now.
     */
    public void bindViewHolder(final ColorViewHolder holder, final int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{this,holder,new Integer(position)});
        }
        else{
            bindData(holder, position);
                bindClickListener(holder, position);
        }
    }

    private void bindData(final ColorViewHolder holder, final int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("b.(Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{this,holder,new Integer(position)});
        }
        else{
            // Only called while items is non-null, because getItemCount reports 0 otherwise. A
            // null element is skipped and leaves the recycled holder showing its old content.
            final SkuPropertyValue item = items.get(position);
                if(holder!=null&&item!=null)
                    {
                        // An item that is not checkable is shown as sold out. The same flag also
                        // decides whether a click can check it.
                        final boolean isSoldOut = !item.checkable;
                        holder.setName(item.name);
                        holder.setMaterial(item.colorMaterial);
                        holder.setSoldOut(isSoldOut);
                        holder.setColor(item.colorValue);
                        holder.showColorView();
                        DetailLog.logDebug(TAG, "bind data position " + position + " lastClickPos "
                                + selectedPosition + " view " + holder.colorView.toString());
                        // The expanded look depends only on selectedPosition. Every
                        // notifyDataSetChanged that follows an animation therefore redraws all
                        // rows to match the latest selection.
                        if(selectedPosition==position)
                            {
                                holder.colorView.setCurViewMode(MacColorView.ColorViewMode.LARGE_VIEW_MODE);
                                AdapterHub.getPrimaryAdapter();
                            }
                            else{
                                    holder.colorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
                                }
                        // The check mark needs both flags. A sold-out item keeps it hidden even if
                        // its hasChecked flag is set.
                        holder.setChecked(item.checkable&&item.hasChecked);
                        // The colorHotNew string is used as the corner mark URL. It is empty for
                        // rows that have no mark.
                        displayCornerMark(holder,item.colorHotNew,position);
                    }
                    return;
        }
    }

    private void displayCornerMark(ColorViewHolder holder, String cornerMarkUrl, int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e$a;Ljava/lang/String;I)V",new Object[]{this,holder,cornerMarkUrl,new Integer(position)});
        }
        else{
            // The mark is hidden first so that a recycled holder does not keep a stale mark when
            // this item has no URL.
            holder.cornerMarkView.setVisibility(View.GONE);
                if(TextUtils.isEmpty(cornerMarkUrl))
                    {
                        return;
                    }
                        // Margins are set before the mark is shown, so it sits inside the colour
                        // view's border and emboss area.
                        holder.adjustCornerMark();
                        // The URL is stored on the view as its tag, along with showing it.
                        holder.cornerMarkView.setTag(cornerMarkUrl);
                        holder.cornerMarkView.setVisibility(View.VISIBLE);
                // Any Throwable from building the image options is logged under TAG and swallowed,
                // so binding continues with the mark left visible.
                try
                    {
                        new ImageOptions2.Builder().setAutoPlay(true).setPlaceholder(R.drawable.taosku_mac_color_transparent_corner).setError(R.drawable.taosku_mac_color_transparent_corner).build();
                                AdapterHub.getPrimaryAdapter();
                            }
                            catch(Throwable throwable$iv){
                                    DetailLog.logException(TAG,"displayCornerMark.",throwable$iv);
                                }
        }
    }

    /**
     * Each bind replaces the row's click listener. The new listener captures this holder and the
     * position it was just bound to.
     */
    private void bindClickListener(final ColorViewHolder holder, final int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("c.(Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{this,holder,new Integer(position)});
        }
        else{
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v){
                        IpChange ipChange$iv = $ipChange;
                        if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                                ipChange$iv.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                        }
                        else{
                                DetailLog.logDebug(accessTag(), "item click pos " + position + " last pos "
                                    + accessSelectedPosition(SkuColorAdapter.this) + " view " + holder.colorView.toString());
                                // Clicking the already expanded row collapses it and clears the
                                // selection. It does not call the listener and leaves the check
                                // flags unchanged.
                                if(accessSelectedPosition(SkuColorAdapter.this)==position)
                                                                    {
                                                                        accessFoldCurrentView(SkuColorAdapter.this,holder);
                                                                        accessSetSelectedPosition(SkuColorAdapter.this,-1);
                                                                        return;
                                                                    }
                                // The clicked row switches to large mode at once, before its
                                // height animation starts.
                                holder.colorView.setCurViewMode(MacColorView.ColorViewMode.LARGE_VIEW_MODE);
                                                            // Assumes the captured position is still valid in
                                                            // the current list. Rows are rebound after every
                                                            // change made through setItems.
                                                            final SkuPropertyValue item = (SkuPropertyValue)accessItems(SkuColorAdapter.this).get(position);
                                                                        // Only a checkable item changes the checked state
                                                                        // and calls the listener. A sold-out item still
                                                                        // expands but is not checked or reported.
                                                                        if(item.checkable)
                                                                            {
                                                                                holder.setChecked(true);
                                                                                        accessListener(SkuColorAdapter.this).onItemClick(v,position,item);
                                                                                        // Clears the flag on the previous checked item so at
                                                                                        // most one item stays checked. Example: B was
                                                                                        // checked and C is clicked, so B.hasChecked becomes
                                                                                        // false, C.hasChecked becomes true, and C becomes
                                                                                        // selectedValue.
                                                                                        if(accessSelectedValue(SkuColorAdapter.this)!=null)
                                                                                            {
                                                                                                accessSelectedValue(SkuColorAdapter.this).hasChecked=false;
                                                                                            }
                                                                                        item.hasChecked=true;
                                                                                        accessSetSelectedValue(SkuColorAdapter.this,item);
                                                                            }
                                                                        // The animation runs while selectedPosition still
                                                                        // holds the previous row, which decides the
                                                                        // direction. The new position is stored only after
                                                                        // that, and the end-of-animation redraw then uses
                                                                        // it.
                                                                        accessAnimateSelection(SkuColorAdapter.this,holder,position);
                                                                        accessSetSelectedPosition(SkuColorAdapter.this,position);
                            }
                    }

                });
                return;
        }
    }
    
    /**
     * Picks the animation by comparing the previous expanded row with the clicked one. Example:
     * previous -1 expands only, previous 2 with click 5 goes downward, and previous 5 with click 2
     * goes upward. Equal positions never get here because the click handler folds that case first.
     */
    private void animateSelection(final ColorViewHolder holder, final int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("d.(Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{this,holder,new Integer(position)});
        }
        else{
            final int lastClickPosition = selectedPosition;
                if(lastClickPosition==-1)
                    {
                        expandCurrent(holder, position);
                        return;
                    }
                    else if(lastClickPosition<position){
                            animateSelectionDownward(holder, position);
                            return;
                        }
                            animateSelectionUpward(holder, position);
                    return;
        }
    }

    /**
     * Runs a 300 ms height animation on the colour view, from imageViewHeight to itemViewHeight.
     * At the end it switches to small mode and redraws all rows; by then the click handler has set
     * selectedPosition to -1.
     */
    private void foldCurrentView(final ColorViewHolder holder) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/e$a;)V",new Object[]{this,holder});
        }
                else{
                        final MacColorView colorView = holder.colorView;
                        AnimationUtils2.animateHeight(colorView, imageViewHeight, itemViewHeight,new AnimationUtils2.AnimationEndCallback(){
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onEnd(View view){
                                    IpChange ipChange$iv = $ipChange;
                                    if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                                            ipChange$iv.ipc$dispatch("a.(Landroid/view/View;)V",new Object[]{this,view});
                                    }
                                    else{
                                            DetailLog.logDebug(accessTag(), "foldAnimateCurrent view " + colorView.toString());
                                            colorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
                                            SkuColorAdapter.this.notifyDataSetChanged();
                                        }
                                }

                            }).setDuration(300).start();
                        return;
        }
    }

    /**
     * Used when no row was expanded before. It animates this row's colour view from itemViewHeight
     * to imageViewHeight over 300 ms, then sets large mode and redraws the list.
     */
    private void expandCurrent(final ColorViewHolder holder, final int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("e.(Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{this,holder,new Integer(position)});
        }
else{
        final MacColorView colorView = holder.colorView;
        AnimationUtils2.animateHeight(colorView,itemViewHeight,imageViewHeight,new AnimationUtils2.AnimationEndCallback(){
                public static transient volatile IpChange $ipChange;

                @Override
                public void onEnd(View view){
                    IpChange ipChange$iv = $ipChange;
                    if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                            ipChange$iv.ipc$dispatch("a.(Landroid/view/View;)V",new Object[]{this,view});
                    }
                    else{
                            DetailLog.logDebug(accessTag(), "animateCurrent view " + colorView.toString());
                            colorView.setCurViewMode(MacColorView.ColorViewMode.LARGE_VIEW_MODE);
                            AdapterHub.getPrimaryAdapter();
                            accessItems(SkuColorAdapter.this).get(position);
                                SkuColorAdapter.this.notifyDataSetChanged();
                        }
                }

            }).setDuration(300).start();
        }
    }

    /**
     * The previous row lies above the clicked one. It is collapsed only if it is still on screen,
     * that is, at or after the first visible position.
     */
    private void animateSelectionDownward(final ColorViewHolder holder, final int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("f.(Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{this,holder,new Integer(position)});
        }
        else{
            final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                ValueAnimator selectOldItemAnim = null;
                if(selectedPosition>=firstVisibleItemPosition)
                    {
                        // Turns the adapter position into a child index by subtracting the first
                        // visible position. Example: first visible 3 and previous row 5 give child
                        // 2.
                        final View oldView = recyclerView.getChildAt(selectedPosition-firstVisibleItemPosition);
                                final MacColorView colorView = (MacColorView)oldView.findViewById(R.id.iv_color_item_color_view);
                                selectOldItemAnim = AnimationUtils2.animateHeight(colorView,imageViewHeight,itemViewHeight,new AnimationUtils2.AnimationEndCallback(){
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void onEnd(View view){
                                            IpChange ipChange$iv = $ipChange;
                                            if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                                                    ipChange$iv.ipc$dispatch("a.(Landroid/view/View;)V",new Object[]{this,view});
                                            }
                                            else{
                                                    // This ending only switches the old row to small
                                                    // mode. The redraw of the whole list comes from the
                                                    // listener that playAnimators adds to the set.
                                                    colorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
                                                }
                                        }

                                    });
                            }
                        // The new row's expand animation needs no end callback here, because
                        // playAnimators redraws the list when the whole set ends.
                        playAnimators(AnimationUtils2.animateHeight(holder.colorView,itemViewHeight,imageViewHeight,new AnimationUtils2.NoOpEndCallback()),selectOldItemAnim);
                return;
        }
    }

    /**
     * The previous row lies below the clicked one. It is collapsed only if it is at or before the
     * last visible position.
     */
    private void animateSelectionUpward(final ColorViewHolder holder, final int position) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("g.(Lcom/taobao/tao/sku/view/maccolor/e$a;I)V",new Object[]{this,holder,new Integer(position)});
        }
        else{
            final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The new row's expand animation is built before the old row's collapse, so it can
                // be started alone when the old row is off screen.
                final ValueAnimator selectNewItemAnim = AnimationUtils2.animateHeight(holder.colorView,itemViewHeight,imageViewHeight,new AnimationUtils2.NoOpEndCallback());
                ValueAnimator deselectOldItemAnim = null;
                if(selectedPosition<=lastVisibleItemPosition)
                    {
                        // Uses the same adapter-position to child-index mapping as the downward
                        // case. Example: first visible 2 and previous row 4 give child 2.
                        final View oldView = recyclerView.getChildAt(selectedPosition-firstVisibleItemPosition);
                                final MacColorView colorView = (MacColorView)oldView.findViewById(R.id.iv_color_item_color_view);
                                deselectOldItemAnim = AnimationUtils2.animateHeight(colorView,imageViewHeight,itemViewHeight,new AnimationUtils2.AnimationEndCallback(){
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void onEnd(View view){
                                            IpChange ipChange$iv = $ipChange;
                                            if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                                                    ipChange$iv.ipc$dispatch("a.(Landroid/view/View;)V",new Object[]{this,view});
                                            }
                                            else{
                                                    colorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
                                                }
                                        }

                                    });
                            }
                        playAnimators(selectNewItemAnim,deselectOldItemAnim);
                return;
        }
    }

    /**
     * Plays the new row's expand animation, together with the old row's collapse when there is
     * one, as one 300 ms set. The list is redrawn once, when the whole set ends.
     */
    private void playAnimators(final ValueAnimator selectNewItemAnim, final ValueAnimator deselectOldItemAnim) {
        IpChange ipChange$iv = $ipChange;
         if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                ipChange$iv.ipc$dispatch("a.(Landroid/animation/ValueAnimator;Landroid/animation/ValueAnimator;)V",new Object[]{this,selectNewItemAnim,deselectOldItemAnim});
        }
                else{
                        final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.cancel();
                animatorSet.removeAllListeners();
                animatorSet.addListener(new AnimationUtils2.EmptyAnimatorListener(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationEnd(Animator animation){
                            IpChange ipChange$iv = $ipChange;
                            if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                                    ipChange$iv.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V",new Object[]{this,animation});
                            }
                            else{
                                // Redraws every row so that each colour view mode matches
                                // selectedPosition, which the click handler has already set to the
                                // new row.
                                SkuColorAdapter.this.notifyDataSetChanged();
                            }
                        }

                        // For any name it always throws InstantReloadException, whose message
                        // contains the name and its hash code.
                        public static Object ipc$super(AnimationUtils2.EmptyAnimatorListener listener,String str,Object... args) throws InstantReloadException {
                            str.hashCode();
                            throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s",str,Integer.valueOf(str.hashCode()),"com/taobao/tao/sku/view/maccolor/e$6"));
                        }

                    });
                        // AnimatorSet.setDuration overrides the duration of every child animation,
                        // so both rows move in step.
                        animatorSet.setDuration(300);
                if(deselectOldItemAnim!=null)
                    {
                        animatorSet.playTogether(selectNewItemAnim, deselectOldItemAnim);
                    }
                    else{
                            animatorSet.play(selectNewItemAnim);
                        }
                animatorSet.start();
                return;
        }
    }

    /**
     * For any name it always throws InstantReloadException, whose message contains the name and
     * its hash code.
     */
    public static Object ipc$super(SkuColorAdapter adapter,String str,Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s",str,Integer.valueOf(str.hashCode()),"com/taobao/tao/sku/view/maccolor/e"));
    }

/**
     * 回调
     */
public interface OnItemClickListener{
        /**
         * Called on a click on a checkable row that was not expanded. It runs after the check mark
         * is shown but before the old and new hasChecked flags are updated and before the expand
         * animation starts.
         */
        void onItemClick(View v,int position,SkuPropertyValue skuPropertyValue);

}
/**
 * Holds the child views of one colour row plus two border dimensions used to place the corner
 * mark. The constructor reads the dimensions before looking up the views, and the setters restyle
 * these views for each bind.
 */
public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public MacColorView colorView;
        public TextView nameView;
        public TextView materialView;
        public TextView soldOutView;
        public ImageView checkedView;
        public AliImageView cornerMarkView;
        public static transient volatile IpChange $ipChange;
        /**
         * Pixel offset read in initDimens. adjustCornerMark uses it for both corner mark margins.
         */
        private int borderWidth;
        private int embossHeight;
        public Context context;

        /**
         * Context must be assigned before initDimens, which reads resources through it.
         */
        public ColorViewHolder(View itemView, Context context){
            super(itemView);
            this.context = context;
            initDimens();
            bindViews(itemView);
        }

        private void initDimens(){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("c.()V",new Object[]{this});
            }
                    else{
                            final Resources res = context.getResources();
                            borderWidth = res.getDimensionPixelOffset(R.dimen.taosku_mac_color_border_width);
                            embossHeight = res.getDimensionPixelOffset(R.dimen.taosku_mac_color_emboss_rectangle_height);
                            return;
            }
        }

        private void bindViews(View root){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("a.(Landroid/view/View;)V",new Object[]{this,root});
            }
                    else{
                            colorView = (MacColorView)root.findViewById(R.id.iv_color_item_color_view);
                            nameView = (TextView)root.findViewById(R.id.tv_color_name_desc);
                            materialView = (TextView)root.findViewById(R.id.tv_color_material);
                            soldOutView = (TextView)root.findViewById(R.id.tv_color_sold_out);
                            checkedView = (ImageView)root.findViewById(R.id.iv_item_checked);
                            cornerMarkView = (AliImageView)root.findViewById(R.id.iv_corner_mark);
                            return;
            }
        }

        /**
         * An empty or null colour string leaves the colour view's paint colour unchanged.
         */
        public void setColor(String colorValue){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,colorValue});
            }
                    else{
                            if(!TextUtils.isEmpty(colorValue))
                                {
                                    colorView.setPaintColor(colorValue);
                                }
                                return;
            }
        }

        public void showColorView(){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("a.()V",new Object[]{this});
            }
            else{
                colorView.setVisibility(View.VISIBLE);
            }
        }

        public void setName(final String name){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("b.(Ljava/lang/String;)V",new Object[]{this,name});
            }
            else{
                nameView.setText(name);
            }
        }

        public void setMaterial(final String material){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("c.(Ljava/lang/String;)V",new Object[]{this,material});
            }
            else{
                materialView.setText(material);
            }
        }

        /**
         * Both branches set the text colours, so a recycled holder never keeps the sold-out grey
         * or the normal colour from an earlier item.
         */
        public void setSoldOut(final boolean isSoldOut){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("a.(Z)V",new Object[]{this,new Boolean(isSoldOut)});
            }
                    else{
                            if(isSoldOut)
                                {
                                    soldOutView.setVisibility(View.VISIBLE);
                                            final int soldOutColor = context.getResources().getColor(R.color.taosku_mac_color_sold_out_color);
                                            nameView.setTextColor(soldOutColor);
                                            materialView.setTextColor(soldOutColor);
                                        }
                                        else{
                                                soldOutView.setVisibility(View.GONE);
                                            final int saleColor = context.getResources().getColor(R.color.taosku_sku_bg);
                                            nameView.setTextColor(saleColor);
                                            materialView.setTextColor(saleColor);
                                        }
                                return;
                        }
            }

        public void setChecked(final boolean isChecked){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("b.(Z)V",new Object[]{this,new Boolean(isChecked)});
            }
            else{
                if(isChecked)
                                    {
                                        checkedView.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                            checkedView.setVisibility(View.GONE);
                                        }
            }
        }

        /**
         * Requires the mark's layout params to be RelativeLayout.LayoutParams. Example: border 2
         * px and emboss 10 px give a right margin of 4 px and a top margin of 12 px.
         */
        public void adjustCornerMark(){
            IpChange ipChange$iv = $ipChange;
             if(ipChange$iv!=null&&ipChange$iv instanceof IpChange){
                    ipChange$iv.ipc$dispatch("b.()V",new Object[]{this});
            }
            else{
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cornerMarkView.getLayoutParams();
                layoutParams.rightMargin = borderWidth*2;
                layoutParams.topMargin = embossHeight+borderWidth;
                cornerMarkView.setLayoutParams(layoutParams);
            }
        }

        /**
         * For any name it always throws InstantReloadException, whose message contains the name
         * and its hash code.
         */
        public static Object ipc$super(ColorViewHolder holder,String str,Object... args) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s",str,Integer.valueOf(str.hashCode()),"com/taobao/tao/sku/view/maccolor/e$a"));
        }

    }

}
