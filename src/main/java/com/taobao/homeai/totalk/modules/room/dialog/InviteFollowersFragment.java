/*
 * Shows a paged list of the current user's follows for one room, with buttons to share the room
 * and to close. openDialog puts the room view model into a bundle and opens a float layer through
 * Nav. onCreateView reads the model back from the hosting activity's intent and wires the close,
 * share and scroll listeners. onLazyInitView asks for the first page. Each later page is requested
 * with the cursor from the previous response once the scroll container reaches its bottom. The
 * isLoading flag keeps one request in flight at a time, and every page is appended to
 * loadedFollowItems before a copy goes to the adapter.
 */
package com.taobao.homeai.totalk.modules.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.totalk.modules.room.adapter.FollowListAdapter;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.homeai.totalk.network.data.MutualFollowMtopDTO;
import com.taobao.homeai.totalk.network.data.PageCursor;
import com.taobao.homeai.totalk.network.data.RoomUserInfoDTO;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import mtopsdk.mtop.domain.MtopResponse;

import tb.RoomShareHelper;

/**
 * 邀请新用户弹层
 */
public class InviteFollowersFragment extends SupportFragment implements FollowListAdapter.SelectionListener{

    /**
     * When this static hook is non-null, each method below forwards its call and arguments to it
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AddNewUserDialogFragment";
    /**
     * Used both to store the view model in openDialog's bundle and to read it back from the
     * activity intent in onCreateView.
     */
    private static final String KEY_BUNDLE_ROOMDETAIL_MODEL = "key_bundle_roomdetail_model";

    private FollowListAdapter followItemAdapter;

    private RoomDetailViewModel roomDetailViewModel;

    private RecyclerView mFollowRv;
    private NestedScrollView mScrollContainer;
    /**
     * Latest successful page response, null until the first one arrives; its pageCursor decides
     * whether and from where the next page loads.
     */
    private MutualFollowMtopDTO preFollowMtopDTO;
    /**
     * Set just before a request and cleared in both callbacks, before any early return, so a
     * failed or empty page never blocks later loads.
     */
    private boolean isLoading;
    /**
     * Grows by one page of items per successful response; the adapter only ever receives copies of
     * it.
     */
    private final List<FollowItem> loadedFollowItems = new ArrayList<>();

    /**
     * The layer is opened at ratio 0.6 with request code 1002, and showCloseIcon is passed as the
     * string "false". The view model goes in as a Serializable extra.
     */
    public static void openDialog(Context context, RoomDetailViewModel roomDetailViewModel){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("openDialog.(Landroid/content/Context;Lcom/taobao/homeai/totalk/modules/room/viewmodel/RoomDetailViewModel;)V",new Object[]{context,roomDetailViewModel});return;}

        Bundle bundle = new Bundle();
        bundle.putString("url", context.getString(R.string.url_totalk_room_invite_follower));
        bundle.putDouble("ratio", 0.6);
        bundle.putString("showCloseIcon", "false");
        bundle.putSerializable(KEY_BUNDLE_ROOMDETAIL_MODEL, roomDetailViewModel);

        Nav.from(context).withExtras(bundle).forResult(1002).toUri("ihome://m.ihome.com/floatLayer");
    }
    /**
     * Taken from the view model in onCreateView and used for every request, for each item's
     * userInfo and for tracking.
     */
    private String roomId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",new Object[]{this,inflater,container,savedInstanceState});}

        View view = inflater.inflate(R.layout.fragment_add_newuser_dialog, container, false);

        // Precondition: the hosting activity's intent must carry the model under
        // KEY_BUNDLE_ROOMDETAIL_MODEL, or the next line fails on null.
        roomDetailViewModel = (RoomDetailViewModel) getActivity().getIntent().getSerializableExtra(KEY_BUNDLE_ROOMDETAIL_MODEL);
        roomId = roomDetailViewModel.roomId;

        // Close btn.
        view.findViewById(R.id.ft_dg_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});return;}

                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        mScrollContainer = (NestedScrollView) view.findViewById(R.id.sv_container);
        mScrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("onScrollChange.(Landroid/support/v4/widget/NestedScrollView;IIII)V",new Object[]{this,v,scrollX,scrollY,oldScrollX,oldScrollY});return;}

                // Load the next page once scrolled to the bottom.
                int measureHeight = v.getChildAt(0).getMeasuredHeight();
                // Example: content 2400 px tall in a 1000 px container reaches the bottom at
                // scrollY 1400, and only that exact value triggers a load.
                int containerHeight = v.getMeasuredHeight();
                if (scrollY == measureHeight - containerHeight) {
                    // No page has loaded successfully yet, so there is no cursor to continue from.
                    if (preFollowMtopDTO == null) return ;
                    if (preFollowMtopDTO.pageCursor.hasNextPage){
                        // Passes back the cursor from the last page so the server returns the page
                        // after it.
                        loadDataMoreData(preFollowMtopDTO.pageCursor);
                    }
                }
            }
        });

        view.findViewById(R.id.lt_share).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});return;}

                shareRoom();
            }
        });
        // RoomUserInfoDTO Item List.
        mFollowRv = (RecyclerView) view.findViewById(R.id.rv_follower_list);
        followItemAdapter = new FollowListAdapter(getContext());
        followItemAdapter.setSelectionListener(this);
        mFollowRv.setAdapter(followItemAdapter);
        // A span count of 1 gives a single-column list.
        mFollowRv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // With nested scrolling off, the outer NestedScrollView does the scrolling that the bottom
        // check above watches.
        mFollowRv.setNestedScrollingEnabled(false);
        return view;
    }

    private void shareRoom() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("shareRoom.()V",new Object[]{this});return;}

        //prepare share data
        List<UserInfoViewModel> allInRoomUsers = new ArrayList<>();
        // The list joins speakers, followers and audiences in that order. The count passed to
        // share is the combined size, so a user in two lists counts twice.
        allInRoomUsers.addAll(roomDetailViewModel.speakers);
        allInRoomUsers.addAll(roomDetailViewModel.followers);
        allInRoomUsers.addAll(roomDetailViewModel.audiences);
        RoomShareHelper.share(getActivity(), roomId, roomDetailViewModel.title, allInRoomUsers.size(), allInRoomUsers);

        HashMap<String, String> utParams = new HashMap<>();
        utParams.put("roomId", roomId);
        // The share event is tracked with the room id after the share call returns.
        TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "Share", utParams);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});return;}

        super.onLazyInitView(savedInstanceState);
        // The first page loads when the fragment is lazily initialised, not in onCreateView.
        loadData();
    }

    private void loadData() {

        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("loadData.()V",new Object[]{this});return;}

        // A null cursor asks for the first page.
        loadDataMoreData(null);
    }

    private void loadDataMoreData(PageCursor pageCursor) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("loadDataMoreData.(Lcom/taobao/homeai/totalk/network/data/PageCursor;)V",new Object[]{this,pageCursor});return;}

        // Any call made while a request is in flight is dropped, so repeated bottom hits cannot
        // fetch the same page twice.
        if(isLoading) return;
        isLoading = true;
        RoomApi.getInstance().fetchFollowers(roomId, pageCursor, new ApiCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(JSONObject response) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V",new Object[]{this,response});return;}

                TLog.logi(TAG, "onSuccess");
                isLoading = false;
                // On a failure flag nothing else changes. preFollowMtopDTO keeps its old cursor,
                // so the next bottom hit asks for the same page again.
                if(response.getBoolean("fail")) return;

                JSONObject result = response.getJSONObject("result");
                // A missing or empty result leaves both the cursor and the list as they were.
                if (result == null || result.isEmpty()) {
                    return;
                }

                // Replaced on every page, so it only ever holds the newest cursor.
                preFollowMtopDTO = result.toJavaObject(MutualFollowMtopDTO.class);
                // The adapter gets the follows from every page loaded so far.
                loadedFollowItems.addAll(getFollowUserInfoViewModelList(preFollowMtopDTO));
                // A fresh copy holds every page loaded so far; later appends to loadedFollowItems
                // do not change the list already given to the adapter.
                followItemAdapter.setItems(new ArrayList<>(loadedFollowItems));
            }

            @Override
            public void onFailed(int errorCode, MtopResponse response, Object baseOutDo) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",new Object[]{this,new Integer(errorCode),response,baseOutDo});return;}

                TLog.logi(TAG, "onFailed");
                // Only the loading flag is reset here; scrolling to the bottom again retries from
                // the same cursor.
                isLoading = false;
            }
        });
    }

    private List<FollowItem> getFollowUserInfoViewModelList(MutualFollowMtopDTO data) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (List) ipChange.ipc$dispatch("getFollowUserInfoViewModelList.(Lcom/taobao/homeai/totalk/network/data/MutualFollowMtopDTO;)Ljava/util/List;",new Object[]{this,data});}

        List<FollowItem> followList = new ArrayList<>();
        // One FollowItem is made for each entry in data.follows, keeping their order. Each is
        // stamped with this room's id.
        for (RoomUserInfoDTO followerDTO: data.follows) {
            FollowItem item = new FollowItem();
            item.userInfo = UserInfoViewModel.transfer(followerDTO);
            item.userInfo.roomId = roomId;
            followList.add(item);
        }
        return followList;
    }

    public void inviteUserInterRoom(String userId) {

        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("inviteUserInterRoom.(Ljava/lang/String;)V",new Object[]{this,userId});return;}

        // A null callback is passed, so this method does nothing with the outcome of the invite.
        RoomApi.getInstance().inviteUser(roomId, userId, null);
    }

        /**
         * Pairs a follow's view model with a selection flag. Items built in
         * getFollowUserInfoViewModelList start with selected false.
         */
        public class FollowItem {

        public static transient volatile IpChange $ipChange;

            public UserInfoViewModel userInfo;
            public boolean selected;
        }
}
