/*
 * Shows a list of SelectItem entries as image cells in a RecyclerView and reports taps to an
 * optional listener. onCreateViewHolder builds a bare square image view with transparent
 * background and fixed margins, and onBindViewHolder hands the position to ImageHolder.bind, which
 * loads that item's imageUrl and attaches a click handler. The items list and listener are shared
 * with the inner holder through the static accessors at the end of the class. setListener has to
 * run before cells are bound, because bind attaches the click handler only when a listener is
 * already present. Every overridable method first checks $ipChange and, when it is set, returns
 * the result of ipc$dispatch instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.SelectItem;
import com.taobao.android.publisher.modules.pick.view.TMImlabSquareImageView;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter {
  /**
   * When non-null, each method of this class forwards its call here through ipc$dispatch and skips
   * its own body.
   */
  public static transient volatile IpChange $ipChange;
  
  private Context context;
  
  /**
   * Stored as the list passed to the constructor; getItemCount and bind read it directly, so its
   * size and order decide what is shown.
   */
  private List<SelectItem> items;
  
  /**
   * Null until setListener is called; bind checks it at bind time, so cells bound while it is null
   * get no click handler.
   */
  private OnItemClickListener listener;
  
  public SelectItemAdapter(Context context, List<SelectItem> items) {
    this.context = context;
    this.items = items;
  }
  
  public int getItemCount() {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Number)ipChange.ipc$dispatch("getItemCount.()I", new Object[] { this })).intValue(); 
    // The count follows the current size of the shared list; changing that list needs the usual
    // RecyclerView notify calls to refresh cells.
    return this.items.size();
  }
  
  public int getItemViewType(int position) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Number)ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[] { this, Integer.valueOf(position) })).intValue(); 
    // Every position reports the same type 1, so onCreateViewHolder never branches on viewType.
    return 1;
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (RecyclerView.ViewHolder)ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[] { this, parent, Integer.valueOf(viewType) }); 
    // The view is created with no parent, so the RecyclerView attaches it and these
    // MarginLayoutParams are applied when it is added.
    TMImlabSquareImageView imageView = new TMImlabSquareImageView(this.context);
    imageView.setBackgroundColor(Color.TRANSPARENT);
    // Margins are in raw pixels.
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(10, 10, 10, 10);
    imageView.setLayoutParams(layoutParams);
    // ImageHolder casts its view back to TMImlabSquareImageView, which works only because this
    // method passes exactly that view type.
    return new ImageHolder(imageView);
  }
  
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[] { this, holder, Integer.valueOf(position) });
      return;
    } 
    ((ImageHolder)holder).bind(position);
  }
  
  public void setListener(OnItemClickListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ltb/bue$a;)V", new Object[] { this, listener });
      return;
    } 
    // Only affects cells bound after this call; cells already on screen keep whatever handler they
    // were bound with.
    this.listener = listener;
  }
  
  /**
   * Receives the tapped view and the adapter position captured when that cell was last bound.
   */
  public static interface OnItemClickListener {
    void onItemClick(View view, int position);
  }
  
  public class ImageHolder extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;
    
    private TMImlabSquareImageView imageView;
    
    public ImageHolder(View view) {
      super(view);
      // The cast assumes the view came from onCreateViewHolder above.
      this.imageView = (TMImlabSquareImageView)view;
    }
    
    public void bind(final int position) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(I)V", new Object[] { this, Integer.valueOf(position) });
        return;
      } 
      // Throws if position is outside the shared list, so the list must not shrink without
      // notifying the adapter.
      SelectItem selectItem = (SelectItem)SelectItemAdapter.getItems(SelectItemAdapter.this).get(position);
      this.imageView.setImageUrl(selectItem.imageUrl);
      this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // The handler is attached only while a listener exists; with no listener no handler is set
      // here.
      if (SelectItemAdapter.getListener(SelectItemAdapter.this) != null)
        this.imageView.setOnClickListener(new View.OnClickListener() {
              public static transient volatile IpChange $ipChange;
              
              public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                  ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
                  return;
                } 
                // The listener is read again at click time, but position is the value captured
                // when bind ran for this cell.
                SelectItemAdapter.getListener(SelectItemAdapter.this).onItemClick(view, position);
              }
            }); 
    }
  }
  
  /**
   * Lets ImageHolder and its click handler reach the adapter's private list through the enclosing
   * instance.
   */
  public static List getItems(SelectItemAdapter adapter) {
    return adapter.items;
  }
  
  public static OnItemClickListener getListener(SelectItemAdapter adapter) {
    return adapter.listener;
  }
}
