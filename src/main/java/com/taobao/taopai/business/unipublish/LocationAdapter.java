/*
 * Backs a location picker list. Position 0 is always a row for choosing no location, positions 1
 * to n show the stored locations, and an optional footer row comes last. Callers fill the list
 * with setLocations or addLocations and toggle the footer with setShowFooter; each of these
 * rebuilds the list. A click on the no-location row or a location row is reported to the
 * LocationSelectListener, with null for the no-location row. The selected location is only used to
 * draw a checkmark on the matching row.
 */
package com.taobao.taopai.business.unipublish;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.request.location.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * View types are 0 for the leading no-location row, 1 for a location row and 2 for the trailing
 * footer.
 */
public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static transient volatile IpChange $ipChange;

    /**
     * May be null, in which case row clicks do nothing.
     */
    private LocationSelectListener listener;
    /**
     * Compared against rows by id only, so a different LocationInfo object with the same id still
     * shows as checked.
     */
    private LocationInfo selectedLocation;
    /**
     * The adapter's own list: setLocations copies into it rather than keeping the caller's list.
     */
    private List<LocationInfo> locations = new ArrayList<>();
    /**
     * When true, the last adapter position becomes a footer row, and getItemCount grows by one.
     */
    private boolean showFooter;


    /**
     * Receives the tapped location, or null when the leading no-location row is tapped.
     */
    public interface LocationSelectListener {
        void onLocationSelected(LocationInfo location);
    }


    public LocationAdapter(LocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Changing this changes both the item count and the type of the last position, hence the full
     * refresh.
     */
    public void setShowFooter(boolean showFooter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", this, new Boolean(showFooter));
        } else {
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents. An empty list makes getItemCount return 0, so even the no-location
     * row and the footer disappear.
     */
    public void setLocations(List<LocationInfo> locations) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", this, locations);
        } else {
            this.locations.clear();
            this.locations.addAll(locations);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current locations, for example a further page of results, and refreshes the
     * whole list.
     */
    public void addLocations(List<LocationInfo> locations) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", this, locations);
        } else {
            this.locations.addAll(locations);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is not refreshed here, so the checkmark moves only when rows are next bound.
     */
    public void setSelectedLocation(LocationInfo locationInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/location/LocationInfo;)V", this, locationInfo);
        } else {
            selectedLocation = locationInfo;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        // View type 0 inflates the no-option layout, type 2 the footer layout, and any other type
        // the location item layout.
        return ipChange != null ? (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType)) : viewType == 0 ? new NoOptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_location_item_no_option, parent, false)) : viewType == 2 ? new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_location_item_footer, parent, false)) : new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_location_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
        } else {
            // Footer rows (type 2) get neither data nor a click listener.
            int normal = getItemViewType(position);
            if (normal == 1) {
                ItemHolder itemHolder = (ItemHolder) holder;
                // Adapter positions are shifted by one because of the leading no-location row:
                // position 1 shows locations[0].
                LocationInfo locationInfo = locations.get(position - 1);
                itemHolder.titleView.setText(locationInfo.name);
                // An empty or null address hides the description line entirely rather than leaving
                // a blank gap.
                if (TextUtils.isEmpty(locationInfo.address)) {
                    itemHolder.descView.setVisibility(View.GONE);
                } else {
                    itemHolder.descView.setVisibility(View.VISIBLE);
                    itemHolder.descView.setText(locationInfo.address);
                }
                // INVISIBLE rather than GONE keeps the checkmark's space, so rows do not shift
                // when the selection changes.
                if (selectedLocation != null && selectedLocation.id.equals(locationInfo.id)) {
                    itemHolder.checkedView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.checkedView.setVisibility(View.INVISIBLE);
                }
            }

            if (normal == 1 || normal == 0) {
                // The listener captures the position at bind time, and each rebind replaces it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        } else if (listener != null) {
                            // Position 0 is the no-location row, so the listener gets null; other
                            // positions map back to locations[position - 1].
                            if (position == 0) {
                                listener.onLocationSelected(null);
                            } else {
                                listener.onLocationSelected(locations.get(position - 1));
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * Example with 3 locations and the footer on: the count is 5, so position 0 is type 0,
     * positions 1 to 3 are type 1 and position 4 is type 2. With the footer off, the count is 4
     * and position 3 is a normal row.
     */
    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        } else if (position == 0) {
            return 0;
        } else return position == getItemCount() - 1 && showFooter ? 2 : 1;
    }

    /**
     * Returns 0 for an empty list; otherwise the count is the locations plus one for the
     * no-location row, plus one more when the footer is shown, so 3 locations give 4, or 5 with
     * the footer.
     */
    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getItemCount.()I", this)).intValue();
        } else return locations == null || locations.size() == 0 ? 0 : (showFooter ? locations.size() + 2 : locations.size() + 1);
    }

    /**
     * Holds the title, address and checkmark views of a location row, looked up once at creation.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public TextView titleView;
        public TextView descView;
        public View checkedView;

        public ItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_topic_title);
            descView = itemView.findViewById(R.id.tv_topic_desc);
            checkedView = itemView.findViewById(R.id.tv_checked);
        }
    }

    /**
     * Holds the no-location row, which needs no view lookups because its content is fixed by its
     * layout.
     */
    public static class NoOptionHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public NoOptionHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the footer row, which is not bound to data and gets no click listener.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
