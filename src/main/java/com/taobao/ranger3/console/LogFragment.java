/*
 * Lists the entries from RangerLog in a RecyclerView, with a colored "CONSOLE" header at position
 * 0 and one colored text row for each entry after it. The entry list is fetched once in
 * onActivityCreated, and the adapter reads that list directly. The view is redrawn with
 * notifyDataSetChanged in four cases: when RangerLog reports a new entry, when the "clear" menu
 * item is chosen, when the page becomes visible, and on resume while visible. The RangerLog
 * callback is registered in onActivityCreated and removed in onDestroy. Long-pressing a row copies
 * its text to the clipboard.
 */
package com.taobao.ranger3.console;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.ranger3.util.RangerLog;

import java.util.List;

public class LogFragment extends Fragment {
    private RecyclerView rv;
    private LogAdapter mMyAdapter;
    /**
     * Stays null until onActivityCreated; while it is null, getItemCount reports only the header
     * row.
     */
    private List<RangerLog.LogEntry> data;
    /**
     * Attached to every log row. Only TextView views are copied, and the toast repeats the copied
     * text. Returning true consumes the long press, and any other view returns false so the press
     * is left unhandled.
     */
    public View.OnLongClickListener onItemLongClicked = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v instanceof TextView) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence log = ((TextView) v).getText();
                ClipData clipData = ClipData.newPlainText(null, log);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(getActivity(), "已成功复制“" + log + "”到剪贴板", Toast.LENGTH_LONG).show();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the clear item does not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ranger_log_layout, container, false);
        rv = root.findViewById(R.id.rv);
        // The adapter is attached later, in onActivityCreated, so the list has no adapter between
        // these two callbacks.
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until this runs, mMyAdapter is null, which is why update() checks it before refreshing.
        mMyAdapter = new LogAdapter();
        rv.setAdapter(mMyAdapter);
        data = RangerLog.getEntries();
        // Each new entry reported by RangerLog triggers a full redraw; onDestroy removes the
        // callback again with clearCallback.
        RangerLog.setCallback(new RangerLog.LogCallback() {
            @Override
            public void onEntryAdded() {
                mMyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 111 is the value matched in onOptionsItemSelected.
        menu.add(0, 111, 0, "clear").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After clearing, the view is refreshed. Super is still called and its result returned, so
        // this branch does not itself mark the item as handled.
        if (item.getItemId() == 111) {
            RangerLog.clearEntries();
            mMyAdapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), "已清除日志信息", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            update();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page refreshes on resume; pages kept off-screen by the pager skip it.
        if (getUserVisibleHint()) {
            update();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback so RangerLog stops notifying this fragment's adapter once the
        // fragment is destroyed.
        RangerLog.clearCallback();
    }

    private void update() {
        if (null != mMyAdapter) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Has entries + 1 items. Position 0 is the header (view type 0), and position p shows
     * data.get(p - 1). For example, with 3 entries the count is 4, and position 3 shows entry
     * index 2.
     */
    public class LogAdapter extends RecyclerView.Adapter {
        private LogAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? new HeaderViewHolder(parent) : new LogViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position 0 is the header
            if (position <= 0) {
                return;
            }
            RangerLog.LogEntry r = data.get(position - 1);
            LogViewHolder vh = (LogViewHolder) holder;
            // The row text is time + " " + message. With a time of length 8, the time span covers
            // 0..8, the space sits at index 8, and the level span runs from 9 to the end.
            int s1 = r.time.length();
            SpannableString spannableString = new SpannableString(r.time + " " + r.message);
            spannableString.setSpan(new ForegroundColorSpan(0xffE6B425), 0, s1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A level not listed here, such as VERBOSE, adds no span, so the message keeps the
            // TextView's own color.
            switch (r.level) {
                case Log.WARN:
                    spannableString.setSpan(new ForegroundColorSpan(0xffE6B425), s1 + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case Log.INFO:
                    spannableString.setSpan(new ForegroundColorSpan(0xff54B91C), s1 + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case Log.ERROR:
                    spannableString.setSpan(new ForegroundColorSpan(0xffB6261F), s1 + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case Log.DEBUG:
                    spannableString.setSpan(new ForegroundColorSpan(0xff879496), s1 + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            vh.textView.setText(spannableString);
        }

        @Override
        public int getItemCount() {
            // A null list still yields 1, so the header is always shown.
            return null == data ? 1 : data.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }
    }

    /**
     * The cast assumes the root of ranger_log_item is a TextView; each row gets the fragment's
     * copy-on-long-press listener.
     */
    public class LogViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public LogViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(getActivity()).inflate(R.layout.ranger_log_item, parent, false));
            textView = (TextView) itemView;
            textView.setOnLongClickListener(onItemLongClicked);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(ViewGroup parent) {
            // Each of the seven letters of "CONSOLE" gets its own color through a one-character
            // span from i to i + 1.
            super(LayoutInflater.from(getActivity()).inflate(R.layout.ranger_console_header, parent, false));
            TextView console = itemView.findViewById(R.id.console_tv);
            SpannableString spannableString = new SpannableString("CONSOLE");
            spannableString.setSpan(new ForegroundColorSpan(0xff44A88A), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff3585D3), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffE6B425), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffBE6E26), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff7A4CA3), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff859494), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffE03FFA), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            console.setText(spannableString);
        }
    }
}
