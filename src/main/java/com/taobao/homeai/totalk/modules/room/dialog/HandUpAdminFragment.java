/*
 * Shows an admin the users who have raised their hand in a room and lets the admin approve one of
 * them to speak. openDialog puts the page url, a height ratio and the room and target ids into a
 * Bundle, then opens the float-layer page and waits for result 1003. When this fragment is hosted,
 * onCreateView reads roomId from the host activity's intent and initView connects the adapter.
 * onLazyInitView then calls loadData, which either shows the empty view or turns the response into
 * HandUpUserItem rows. Approving a row calls agreeToSpeak and closes the activity.
 */
package com.taobao.homeai.totalk.modules.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.totalk.modules.room.adapter.HandUpItemAdapter;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.homeai.totalk.network.data.HandUpMtopDTO;
import com.taobao.homeai.totalk.network.data.RoomUserInfoDTO;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import mtopsdk.mtop.domain.MtopResponse;

public class HandUpAdminFragment extends SupportFragment implements HandUpItemAdapter.HandUpActionListener {

    private static final String TAG = "HandUpAdminFragment";
    private ViewGroup mEmptyHandUpView;
    private RecyclerView mHandUpUserList;
    private HandUpItemAdapter handUpItemAdapter;
    private String roomId;
    /**
     * The float layer reads these extras as strings and numbers: a 0.6 height ratio, and
     * showCloseIcon as the text "false" rather than a boolean.
     */
    public static void openDialog(Context ctx,UserInfoViewModel userInfoViewModel) {
        Bundle bundle = new Bundle();
        bundle.putString("url", ctx.getString(R.string.url_totalk_room_hand_up_admin));
        bundle.putDouble("ratio", 0.6d);
        bundle.putString("showCloseIcon",String.valueOf(false));

        //绑定roomId 和目标用户
        bundle.putString("roomId", userInfoViewModel.roomId);
        bundle.putString("targetUserId", userInfoViewModel.userStrId);
        Nav.from(ctx).withExtras(bundle).forResult(1003).toUri("ihome://m.ihome.com/floatLayer");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hand_up_dialog, container, false);
        // roomId is read here, before lazy init runs loadData, so the request and every row use
        // the room from the launching intent.
        roomId = getActivity().getIntent().getStringExtra("roomId");
        view.findViewById(R.id.ft_dg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, which closes the float layer and not just this
                // fragment.
                getActivity().finish();
            }
        });
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEmptyHandUpView = (ViewGroup) view.findViewById(R.id.ft_empty_handup);
        mHandUpUserList = (RecyclerView) view.findViewById(R.id.rv_hand_up_user_list);
        handUpItemAdapter = new HandUpItemAdapter(getContext());
        handUpItemAdapter.setActionListener(this);
        mHandUpUserList.setAdapter(handUpItemAdapter);
        // A span count of 1 lays the rows out as a single vertical column.
        mHandUpUserList.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    private void loadData() {
        RoomApi.getInstance().getHandUps(roomId, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject object) {

                // A response marked as failed is shown the same way as an empty list.
                if (object.getBoolean("fail")) {
                    mEmptyHandUpView.setVisibility(View.VISIBLE);
                } else {

                    JSONArray data = object.getJSONArray("result");
                    // The raw result array is checked first, so the DTO is only built and mapped
                    // when at least one user has raised a hand.
                    if (data == null || data.isEmpty()) {
                        //没有人举手时显示空视图
                        mEmptyHandUpView.setVisibility(View.VISIBLE);
                        return;
                    }

                    // The whole response object is converted, and its result field holds the users
                    // that getUserInfoViewModelList iterates over.
                    HandUpMtopDTO mtopDTO = object.toJavaObject(HandUpMtopDTO.class);
                    handUpItemAdapter.setItems(getUserInfoViewModelList(mtopDTO));
                }
            }

            @Override
            public void onFailed(int code, MtopResponse msg, Object handler) {
                // Network or server errors also fall back to the empty view, and no retry is
                // attempted.
                mEmptyHandUpView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds one row per user, in response order, and gives each row this fragment's roomId so the
     * adapter's actions know which room they act on.
     */
    private List<HandUpUserItem> getUserInfoViewModelList(HandUpMtopDTO handUpMtopDTO) {
        List<HandUpUserItem> micUserInfoViewModelList = new ArrayList<HandUpUserItem>();
        for (RoomUserInfoDTO userInfoDTO : handUpMtopDTO.result) {
            HandUpUserItem  handUpUserItem = new HandUpUserItem();
            handUpUserItem.userInfo = UserInfoViewModel.transfer(userInfoDTO);
            handUpUserItem.userInfo.roomId = roomId;

            micUserInfoViewModelList.add(handUpUserItem);
        }

        return micUserInfoViewModelList;
    }

    @Override
    public void agreeUserToSpeaker(String targetUserId) {
        // No callback is passed, so the activity closes at once without waiting for the approval
        // result.
        RoomApi.getInstance().agreeToSpeak(roomId, targetUserId, null);
        getActivity().finish();
    }


    /**
     * Row model for the adapter, pairing the converted user with a selection flag.
     */
    public class HandUpUserItem {
        public boolean selected;
        public UserInfoViewModel userInfo;
    }

}
