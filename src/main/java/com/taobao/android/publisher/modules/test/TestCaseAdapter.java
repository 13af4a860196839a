/*
 * Lists test cases in a RecyclerView as full-width buttons, 200 pixels tall, each titled by its
 * case, and tapping a button runs that case's execute with the hosting Activity. The adapter only
 * ever creates ButtonViewHolder instances, and the cast in onBindViewHolder relies on that.
 */
package com.taobao.android.publisher.modules.test;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class TestCaseAdapter extends RecyclerView.Adapter {

    private List<TestCase> items = new ArrayList<>();
    private Activity activity;

    /**
     * The given list replaces the default empty list, and its size is the item count.
     */
    public TestCaseAdapter(Activity context, List<TestCase> list) {
        this.activity = context;
        items = list;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The button is built with the Activity, so its context is that Activity, which is what
        // the cast in onClick depends on.
        Button button = new Button(activity);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        button.setGravity(Gravity.CENTER);
        return new ButtonViewHolder(button);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
        bindViewHolder(buttonViewHolder, position);
    }

    public void bindViewHolder(ButtonViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;

        public ButtonViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
        }

        /**
         * Stores the position for onClick and sets the case title as the button text.
         */
        public void bind(int position) {
            this.position = position;
            ((Button) itemView).setText(items.get(position).getTitle());
        }

        @Override
        public void onClick(View v) {
            items.get(position).execute((Activity) v.getContext());
        }
    }
}
