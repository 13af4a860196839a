// Stand-in for com.taobao.message.groupchat.interactive.fragment.InteractivGoodsFragment, a class that the first commit uses and holds in no file of its package, written from its callers: The interaction detail page's view of a shared goods message: the goods' picture, title and price from its arguments (goods_image, goods_content, goods_price, as the page's domain puts them); a tap goes to the page as GoodsContract.Event.EVENT_GOODS_SINGLE_TOUCH.
package com.taobao.message.groupchat.interactive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.message.chat.interactive.GoodsContract;
import com.taobao.message.chat.interactive.IGoodsControlListener;
import com.taobao.message.chat.interactive.api.IInteractivGoodsFragment;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The interaction detail page's view of a shared goods message: the goods' picture, title and
 * price from its arguments (goods_image, goods_content, goods_price, as the page's domain puts
 * them); a tap goes to the page as GoodsContract.Event.EVENT_GOODS_SINGLE_TOUCH.
 */
public class InteractivGoodsFragment extends Fragment implements IInteractivGoodsFragment {

    private IGoodsControlListener mListener;

    @Override
    public void setGoodsControlListener(IGoodsControlListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        TUrlImageView image = new TUrlImageView(getActivity());
        int size = getResources().getDisplayMetrics().widthPixels;
        view.addView(image, new LinearLayout.LayoutParams(size, size));
        image.setImageUrl(args.getString("goods_image"));
        for (String text : new String[]{args.getString("goods_content"), args.getString("goods_price")}) {
            TextView line = new TextView(getActivity());
            line.setTextColor(Color.WHITE);
            line.setText(text);
            view.addView(line);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.handleEvent(new BubbleEvent<>(GoodsContract.Event.EVENT_GOODS_SINGLE_TOUCH));
                }
            }
        });
        return view;
    }
}
