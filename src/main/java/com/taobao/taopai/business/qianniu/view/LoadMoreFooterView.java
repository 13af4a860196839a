package com.taobao.taopai.business.qianniu.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * The goods list's last row: hidden, loading the next page, a failure (tap to retry) or the end.
 */
public class LoadMoreFooterView extends TextView {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case LOADING:
                setText(R.string.taopai_recorder_loading);
                break;
            case ERROR:
                setText(R.string.taopai_load_more_failed);
                break;
            case THE_END:
                setText(R.string.taopai_load_more_end);
                break;
            default:
                setText(null);
                break;
        }
        setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
    }

    /** A next page may be asked for: none is loading and the list has not ended. */
    public boolean canLoadMore() {
        return status == Status.GONE || status == Status.ERROR;
    }
}
