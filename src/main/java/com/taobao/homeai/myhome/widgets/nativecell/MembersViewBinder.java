/*
 * Renders a family-members feed card: createView inflates the layout, sets the card container
 * width from the screen size and tags the view with a MembersViewHolder. handleEvent reads that
 * holder back and, for a MembersInfo model, sets the member-count tip, rebuilds the flow of member
 * views through createMemberView, and shows or hides the date. bindView does nothing beyond
 * forwarding to $ipChange. Each member view logs a show event when added, and when tapped it logs
 * a click event and navigates if it has a target URL; whenever $ipChange is set, the methods and
 * the click handler pass their arguments to it instead of running their own body.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.MembersInfo;
import com.taobao.homeai.myhome.view.FlowLayout;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.Calendar;
import java.util.HashMap;

import app.core.ComponentInfo2;
import app.core.NativeCellRenderer;
import app.core.NativeRenderService;

public class MembersViewBinder implements NativeCellRenderer {
    public static transient volatile IpChange $ipChange;

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo2 componentInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (android.view.View)ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;Ltb/ewf;)Landroid/view/View;", new Object[]{this, context, parent, componentInfo});
        }
        View view = LayoutInflater.from(context).inflate(R.layout.my_home_feeds_members, null);
        Resources res = context.getResources();
        // Screen width minus page margin and date column, the same width the image-text card gives
        // its cover, e.g. 1080 - 30 - 90 = 960 px.
        view.findViewById(R.id.image_container_cardView).getLayoutParams().width = res.getDisplayMetrics().widthPixels -
                res.getDimensionPixelSize(R.dimen.myhome_margin) -
                res.getDimensionPixelSize(R.dimen.myhome_date_width);
        MembersViewHolder holder = new MembersViewHolder();
        holder.timeContainer = (View) view.findViewById(R.id.post_time_container);
        holder.monthText = (TextView) holder.timeContainer.findViewById(R.id.month);
        holder.dayText = (TextView) holder.timeContainer.findViewById(R.id.day);
        holder.tipText = (TextView) view.findViewById(R.id.my_home_news_tip);
        holder.membersFlow = (FlowLayout) view.findViewById(R.id.myhome_flowlayout);
        // handleEvent reads the holder from this tag, so it relies on the view having come from
        // createView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(JSONObject jsonObject, View view, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            // Apart from forwarding to $ipChange this method does nothing; all binding happens in
            // handleEvent.
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, jsonObject, view, baseCell});
            return;
        }
    }

    @Override
    public boolean handleEvent(JSONObject jsonObject, View view, NativeRenderService.CellClickListener cellClickListener, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Ltb/cso$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{this, jsonObject, view, cellClickListener, baseCell})).booleanValue();
        }
        Object o = baseCell.b("model");
        MembersViewHolder holder = (MembersViewHolder) view.getTag();
        // Any value other than a MembersInfo, or null, leaves the view as it was; true is returned
        // in both cases.
        if (null != o && o instanceof MembersInfo) {
            // A count of zero or less hides the tip; otherwise the string resource is picked by
            // the self flag and formatted with the count as text, e.g. memberCount 3 is passed as
            // "3".
            if (((MembersInfo) o).memberCount <= 0) {
                holder.tipText.setVisibility(View.GONE);
            } else {
                int resId = ((MembersInfo) o).self ? R.string.my_home_feeds_news_member_tip : R.string.my_home_feeds_news_member_publish_tip;
                holder.tipText.setText(view.getContext().getString(resId, String.valueOf(((MembersInfo) o).memberCount)));
                holder.tipText.setVisibility(View.VISIBLE);
            }

            // Old member views are removed first so rebinding a recycled view does not pile up
            // entries from an earlier model; null members are skipped.
            holder.membersFlow.removeAllViews();
            if (((MembersInfo) o).members != null) {
                for (MembersInfo.Member member : ((MembersInfo) o).members) {
                    if (member != null) {
                        holder.membersFlow.addView(createMemberView(member, view.getContext(), holder.membersFlow));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("memberId", member.memberId);
                        // A show event with the member id is logged for each member added, on
                        // every bind.
                        TrackingUtils.showEventTrack(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_Family", params);
                    }
                }
            }
            // The date comes from dynamicTime in the default time zone, with the 0-based month
            // plus one and both parts zero-padded to two digits.
            if (((MembersInfo) o).showDate) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((MembersInfo) o).dynamicTime);
                holder.monthText.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                holder.dayText.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                holder.timeContainer.setVisibility(View.VISIBLE);
            } else {
                holder.timeContainer.setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * Inflates one member entry against root without attaching it, so the root's layout params
     * apply while the caller does the addView; avatar and name come from the member.
     */
    private View createMemberView(MembersInfo.Member member, Context context, ViewGroup root) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (android.view.View)ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/myhome/datatype/MembersInfo$Member;Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, member, context, root});
        }
        View memberView = LayoutInflater.from(context).inflate(R.layout.my_home_feeds_members_item, root, false);
        TUrlImageView memberIV = (TUrlImageView)memberView.findViewById(R.id.avatarIV);
        memberIV.asyncSetImageUrl(member.iconUrl);
        TextView nameTV = (TextView)memberView.findViewById(R.id.nameTV);
        nameTV.setText(member.name);
        // The listener captures this member, so the logged id and target URL are the ones for this
        // entry.
        memberView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("memberId", member.memberId);
                TrackingUtils.clickEventTrack(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_Family", params);

                // Navigation happens only for a non-empty targetUrl and uses the clicked view's
                // context; the click is logged either way.
                if (!TextUtils.isEmpty(member.targetUrl)) {
                    Nav.from(v.getContext()).toUri(member.targetUrl);
                }
            }
        });
        return memberView;
    }

    /**
     * Views of one members card, created only by this binder and attached to the card view as its
     * tag.
     */
    public class MembersViewHolder {
        public static transient volatile IpChange $ipChange;
        public View timeContainer;
        public TextView monthText;
        public TextView dayText;
        public TextView tipText;
        public FlowLayout membersFlow;

        private MembersViewHolder() {}
    }

}
