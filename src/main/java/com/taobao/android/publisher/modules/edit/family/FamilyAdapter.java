/*
 * Shows a grid of families as avatar, name and checkbox, optionally followed by one "add" tile,
 * and keeps the checked families in a shared list. getItemCount and getItemViewType define the
 * positions, onCreateViewHolder picks a holder by type, and FamilyViewHolder.bind reads and
 * updates selectedFamilies through its checkbox. setClickListener must be called before the add
 * tile's holder is created, because the listener is read only in that holder's constructor.
 */
package com.taobao.android.publisher.modules.edit.family;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taobao.android.publisher.base.data.FamilyInfo;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.pick.view.TMImlabSquareImageView;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter {

  private Context context;

  private List<FamilyInfo> families;

  /**
   * 已选中的家庭
   */
  private ArrayList<FamilyInfo> selectedFamilies;

  private boolean showAddItem;

  private View.OnClickListener clickListener;

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public FamilyAdapter(Context context, List<FamilyInfo> familys,
                       ArrayList<FamilyInfo> selectedFamilies, boolean showAddItem) {
    this.context = context;
    this.families = familys;
    this.selectedFamilies = selectedFamilies;
    this.showAddItem = showAddItem;
  }

  /**
   * Returns the live list rather than a copy, so later checkbox changes show up in it; null if
   * none was passed in and nothing was checked.
   */
  public ArrayList<FamilyInfo> getSelectedFamilies() {
    return selectedFamilies;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Type 1 builds the add tile; type 0 and any other value fall back to the family layout.
    if (i == 0) {
      View view = LayoutInflater.from(context).inflate(R.layout.layout_item_family_avatar, null);
      return new FamilyViewHolder(view);
    } else if (i == 1) {
      View view = LayoutInflater.from(context).inflate(R.layout.layout_item_family_avatar_add, null);
      return new AddViewHolder(view);
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.layout_item_family_avatar, null);
      return new FamilyViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    // Only family rows need binding; the add tile sets its text and listener once, in its
    // constructor.
    if (getItemViewType(i) == 0) {
      ((FamilyViewHolder) viewHolder).bind(i);
    }
  }

  @Override
  public int getItemCount() {
    // For example, 3 families with the add tile give 4 items, and position 3 is the add tile.
    return families.size() + (showAddItem ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    // the position right after the last family is the "add" item
    return position == families.size() ? 1 : 0;
  }

  public class FamilyViewHolder extends RecyclerView.ViewHolder {

    private TMImlabSquareImageView avatarView;

    private TextView nameView;

    private CheckBox checkBox;

    public FamilyViewHolder(View itemView) {
      super(itemView);
      avatarView = (TMImlabSquareImageView) itemView.findViewById(R.id.iv_family_avatar);
      nameView = (TextView) itemView.findViewById(R.id.tv_family_name);
      checkBox = (CheckBox) itemView.findViewById(R.id.cb_family);
    }

    public void bind(final int position) {
      final FamilyInfo currInfo = families.get(position);
      avatarView.setImageUrl(currInfo.iconUrl);
      nameView.setText(currInfo.name);
      // Clears the recycled row's previous listener first, so the setChecked below does not add or
      // remove the family that row showed before.
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(selectedFamilies != null && selectedFamilies.contains(currInfo));
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Created lazily so that checking works even when the adapter was given no list.
          if (selectedFamilies == null) {
            selectedFamilies = new ArrayList<>();
          }
          if (isChecked) {
            selectedFamilies.add(currInfo);
          } else {
            selectedFamilies.remove(currInfo);
          }
        }
      });
    }
  }

  public class AddViewHolder extends RecyclerView.ViewHolder {

    public AddViewHolder(View itemView) {
      super(itemView);
      TextView addFamilyTv = (TextView) itemView.findViewById(R.id.tv_add_family);
      addFamilyTv.setText(DynamicString.getDynamicString(DynamicString.Key.EDIT_FAMILY_ADD));
      // The listener is captured here, so setting a new one later does not reach add tiles that
      // already exist.
      itemView.setOnClickListener(clickListener);
    }
  }
}
