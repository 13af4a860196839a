/*
 * Shows log entries in a RecyclerView, one row per LogBean. setLogs swaps in a new list and picks
 * a change notification, and onCreateViewHolder inflates rows using the Activity. LogViewHolder
 * binds each entry: its text comes from toSimpleString, its background color from a parser-name
 * color map shared by all adapters, and its text color from the entry status. Tapping a row's
 * detail view opens that entry in the floating controller.
 */
package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tools.looker.core.LogBean;
import com.taobao.tools.looker.core.LookerFloatController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class LogAdapter extends RecyclerView.Adapter {
  public static transient volatile IpChange $ipChange;
  /**
   * Static, so every adapter and holder shares it. This class never clears it, so a parser name
   * keeps the color it was first given.
   */
  private static HashMap<String, Integer> colorByParser = new HashMap<>();
  private         List<LogBean>           logs          = new ArrayList<LogBean>();
  private         Activity                activity      = null;

  public static HashMap getColorByParser() {return colorByParser;}
  public LogAdapter(Activity activity) {this.activity = activity;}

  public void setLogs(List<LogBean> logs) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, logs});
      return;
    }
    // Growth is reported as an insertion at the tail: for example, 3 old rows and 5 new rows give
    // notifyItemRangeInserted(3, 2). An empty list, a shrink or an equal size falls back to a full
    // refresh.
    int oldSize = this.logs.size();
    this.logs = logs;
    if ((this.logs.size() != 0) && (this.logs.size() > oldSize)) {
      notifyItemRangeInserted(oldSize, this.logs.size() - oldSize);
    } else {
      notifyDataSetChanged();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
    }
    // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
    // lets the layout params resolve.
    View        view     = LayoutInflater.from(activity).inflate(R.layout.looker_log_item_layout, parent, false);
    LogViewHolder holdler = new LogViewHolder(view);
    return holdler;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
      return;
    }
    ((LogViewHolder) holder).bind(logs.get(position));
  }

  @Override
  public int getItemCount() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }
    if (logs != null) {return logs.size();} else {return 0;}
  }

  public static class LogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    private TextView textView;
    private TextView detailView;

    public LogViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.log_text);
      detailView = (TextView) itemView.findViewById(R.id.log_detail);
      // The listener is set once per holder. The clicked entry is read from the tag, which each
      // bind refreshes, so a recycled row opens the entry it currently shows.
      detailView.setOnClickListener(this);
    }

    public void bind(LogBean logBean) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/tools/looker/core/LogBean;)V", new Object[]{this, logBean});
        return;
      }
      if (logBean != null) {
        // When a parser name is seen for the first time, random colors are drawn until one is not
        // already used by another parser, and that color is stored.
        if (!getColorByParser().containsKey(logBean.parserName)) {
          int i = randomColor();
          while (getColorByParser().containsValue(i)) {i = randomColor();}
          getColorByParser().put(logBean.parserName, i);
        }
        textView.setText(logBean.toSimpleString());
        detailView.setTag(logBean);
        itemView.setBackgroundColor((Integer) getColorByParser().get(logBean.parserName));
        // NOMAL entries use white text; any other status supplies its own color string, which is
        // parsed.
        if (logBean.status != LogBean.STATUS.NOMAL) {
          textView.setTextColor(Color.parseColor(logBean.status.getColorValue()));
        } else {
          textView.setTextColor(Color.WHITE);
        }
      }
    }

    private int randomColor() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
      }
      // Builds a #80RRGGBB string: 128 in hex is 80, an alpha of about half opacity. Each channel
      // is padded to two digits, so 10 becomes 0A rather than A, keeping the string eight hex
      // digits long.
      Random random = new Random();
      String r = Integer.toHexString(random.nextInt(256)).toUpperCase();
      String g = Integer.toHexString(random.nextInt(256)).toUpperCase();
      String b = Integer.toHexString(random.nextInt(256)).toUpperCase();

      r = r.length() == 1 ? "0" + r : r;
      g = g.length() == 1 ? "0" + g : g;
      b = b.length() == 1 ? "0" + b : b;
      return Color.parseColor("#" + Integer.toHexString(128).toUpperCase() + r + g + b);
    }

    @Override
    public void onClick(View v) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        return;
      }
      if (v.equals(detailView)) {
        LogBean logBean = (LogBean) detailView.getTag();
        LookerFloatController.getInstance().showLogDetail(logBean);
      }
    }
  }



}
