/*
 * Builds a two-column grid of packing-list items and lets the user fold it to a few rows or open
 * it fully. The constructor inflates the container layout and finds its RecyclerView.
 * bindPackingList reads the model's items and row limits, then shows either every item or only the
 * first collapsed rows plus a "see more" text view, at 40dp per row. Clicking that text view runs
 * toggleListener, which swaps the adapter's list, resizes the grid and flips the expanded flag, so
 * bindPackingList must run first to create the adapter. When $ipChange holds an IpChange, most
 * methods hand their call to it instead of running their own body.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.model.viewmodel.desc.PackingListModel;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.DividerDecoration;
import app.media.DescModel2;
import app.core.DisplayUtils4;
import app.media.PackingListAdapter;
import app.media.SkuDialogHelper;

public class PackingListHolder extends DescViewHolder {
  /**
   * While this holds an IpChange, each guarded method returns the result of ipc$dispatch with its
   * signature string and its arguments instead of running its body.
   */
  public static transient volatile IpChange $ipChange;
  private Activity activity2;
  /**
   * True means only the collapsed rows are on screen, so the next click opens the full list. False
   * means the full list is shown, or the list is short and has no button.
   */
  private boolean expanded;
  private LinearLayout packingLayout;
  private RecyclerView recyclerView;

  @Override
  public boolean accepts(DescModel2 descModel) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/bzi;)Z", new Object[]{this, descModel})).booleanValue();
    }
    // Forwards to matchesItem, which returns false when no dispatcher is set.
    return matchesItem((PackingListModel) descModel);
  }

  @Override
  public View createView(DescModel2 descModel) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("c.(Ltb/bzi;)Landroid/view/View;", new Object[]{this, descModel});
    }
    return bindPackingList((PackingListModel) descModel);
  }

  //设置一行展示的数量
  private final int columnCount = 2;
  public static final int DEFAULT_HEIGHT = DisplayUtils4.dp2px(40);
  //默认展示的行数
  private int collapsedRows = 5;
  //全列表展示行数超过一定值之后显示"查看更多"按钮
  private int maxRows = 8;
  /**
   * The title is kept but not read by the code in this class.
   */
  private String title = "";
  private TextView seeMoreView;
  /**
   * allItems is every item from the model, and visibleItems is what the collapsed grid shows. Both
   * stay null until bindPackingList runs.
   */
  private ArrayList<PackingListModel.PackingItem> allItems;
  private ArrayList<PackingListModel.PackingItem> visibleItems;

  private PackingListAdapter adapter = null;
  private DividerDecoration dividerDecoration = null;

  public PackingListHolder(Activity activity) {
    super(activity);
    this.activity2 = activity;
    packingLayout = (LinearLayout) (View.inflate(activity, R.layout.x_detail_desc_packing_list_layout, null));
    recyclerView = (RecyclerView) packingLayout.findViewById(R.id.dataColumn);
  }

  private void setItemSize(RecyclerView view, int width, int height) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, view, new Integer(width), new Integer(height)});
      return;
    }
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    params.width = width;
    params.height = height;
    view.setLayoutParams(params);
    // The decoration is added only once, so repeated resizes do not stack extra dividers on the
    // view.
    if (dividerDecoration == null) {
      dividerDecoration = new DividerDecoration(activity);
      view.addItemDecoration(dividerDecoration);
    }
    // Value 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow.
    view.setOverScrollMode(2);
  }

  private void setGridLayout(RecyclerView recyclerView) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
      return;
    }
    // A new GridLayoutManager is built on every call, so each toggle resets the layout to two
    // vertical columns.
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, columnCount);
    ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
  }

  private View.OnClickListener toggleListener = new View.OnClickListener() {
    public static transient volatile IpChange $ipChange;
    @Override
    public void onClick(View v) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        return;
      }
      // The adapter exists only after bindPackingList has shown at least one item.
      if (adapter == null) {
        return;
      }
      if (expanded) {  // show full list
        if (null != allItems && allItems.size() > 0) {
          float size = (float) allItems.size() / columnCount;
          // The row count is rounded up for odd sizes, so 17 items give 8.5 + 0.5 = 9 rows, a
          // height of 9 × 40dp.
          int height = ((int) (size + 0.5f)) * DEFAULT_HEIGHT;
          setItemSize(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, height);
          setGridLayout(recyclerView);
          adapter.setItems(allItems);
          adapter.notifyDataSetChanged();
          seeMoreView.setText(resources.getString(R.string.detail_desc_pack_up));
          // The flag flips only when the list had items, so a click on an empty list changes
          // nothing.
          expanded = !expanded;
          SkuDialogHelper.trackExpand(activity2, ((PackingListModel) model).trackParam1, ((PackingListModel) model).trackParam2);
        }
      } else { // show default rows only
        if (null != visibleItems && visibleItems.size() > 0) {
          // The collapsed height is fixed at collapsedRows rows, which is 5 × 40dp by default.
          int height = collapsedRows * DEFAULT_HEIGHT;
          setItemSize(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, height);
          setGridLayout(recyclerView);
          adapter.setItems(visibleItems);
          adapter.notifyDataSetChanged();
          seeMoreView.setText(resources.getString(R.string.detail_desc_see_more));
          expanded = !expanded;
          SkuDialogHelper.trackCollapse(activity2, ((PackingListModel) model).trackParam1, ((PackingListModel) model).trackParam2);
        }
      }
    }
  };

  public View bindPackingList(PackingListModel packingListModel) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/model/viewmodel/desc/f;)Landroid/view/View;", new Object[]{this, packingListModel});
    }

    List<PackingListModel.PackingItem> tmpDataList = packingListModel.itemList;
    // The cast needs the model to hold an ArrayList, because the same list later backs the
    // expanded grid.
    allItems = (ArrayList<PackingListModel.PackingItem>) tmpDataList;
    int rowCount;

    // A model value of zero or less keeps the current default: 8 for the maximum and 5 for the
    // collapsed rows.
    if (packingListModel.maxRowCount > 0) {
      maxRows = packingListModel.maxRowCount;
    }

    if (packingListModel.defaultRowCount > 0) {
      collapsedRows = packingListModel.defaultRowCount;
    }

    // This makes maxRows at least collapsedRows. Any list long enough to fold then has more items
    // than the loop below copies, so the loop never reads past the end.
    if (collapsedRows >= maxRows) {
      maxRows = collapsedRows;
    }

    // The limits above are set before this check, so an empty list still updates them. It returns
    // a blank View, and the adapter and visible list keep their old values.
    if (tmpDataList == null || tmpDataList.size() == 0) {
      return new View(activity);
    }

    int dataSize = tmpDataList.size();

    visibleItems = new ArrayList<>();

    // Rounding works the same way as in the click handler: 5 items give 3 rows and 4 items give 2.
    rowCount = (int) ((float) dataSize / columnCount + 0.5f);      // 实际展示的行数

    // With the default limits, more than 16 items fold down to the first 10 items in 5 rows.
    if (dataSize > maxRows * columnCount) {    // 超过最大行数
      for (int i = 0; i < collapsedRows * columnCount; i++) {
        visibleItems.add(tmpDataList.get(i));
      }
      if (null != seeMoreView) {
        seeMoreView.setVisibility(View.VISIBLE);
      } else {
        // The button is built and attached to the layout only once. Later binds just make it
        // visible again.
        createSeeMoreButton(resources.getString(R.string.detail_desc_see_more), toggleListener);
        packingLayout.addView(seeMoreView);
      }
      expanded = true;
      rowCount = collapsedRows;
    } else {
      // Short lists need no button, so the full list is shown and any earlier button is hidden.
      visibleItems = (ArrayList<PackingListModel.PackingItem>) tmpDataList;
      if (null != seeMoreView) {
        seeMoreView.setVisibility(View.GONE);
      }
      expanded = false;
    }

    adapter = new PackingListAdapter(activity, visibleItems);

    int height = rowCount * DEFAULT_HEIGHT;
    recyclerView.setHasFixedSize(false);
    setGridLayout(recyclerView);
    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the grid is full width and rowCount × 40dp
    // high.
    setItemSize(recyclerView, -1, height);
    adapter.setStripeSize(2);
    recyclerView.setAdapter(adapter);

    return packingLayout;

  }

  /**
   * 创建“查看全部”按钮
   */
  public View createSeeMoreButton(String text, View.OnClickListener clickListener) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/view/View;", new Object[]{this, text, clickListener});
    }

    // Empty text or a missing listener returns a throwaway View, and seeMoreView is left as it
    // was.
    if (TextUtils.isEmpty(text) || null == clickListener) {
      return new View(activity);
    }
    // An existing text view is reused. Only its text and listener are replaced, so its styling is
    // set once.
    if (null == seeMoreView) {
      seeMoreView = new TextView(activity);
      seeMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      seeMoreView.setBackgroundColor(resources.getColor(R.color.detail_white));
      seeMoreView.setPadding(0, DisplayUtils4.dp2px(10), 0, DisplayUtils4.dp2px(10));
      seeMoreView.setGravity(Gravity.CENTER);
      seeMoreView.setTextColor(resources.getColor(R.color.taodetail_gray));
      seeMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
    }
    seeMoreView.setText(text);
    seeMoreView.setOnClickListener(clickListener);
    return seeMoreView;
  }

  public static Object ipc$super(PackingListHolder holder, String name, Object... args) throws InstantReloadException {
    // It always throws and reports the requested name with its hash code.
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
        Integer.valueOf(name.hashCode()), "com/taobao/android/detail/core/detail/kit/view/holder/desc/j"));
  }

  /**
   * The holder keeps no resources here that need freeing.
   */
  @Override
  public void release(DescModel2 descModel) {

  }

  public boolean matchesItem(PackingListModel item) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/model/viewmodel/desc/f;)Z", new Object[]{this, item})).booleanValue();
    }
    // Without a dispatcher the answer is always false, so accepts is false too.
    return false;
  }


}
