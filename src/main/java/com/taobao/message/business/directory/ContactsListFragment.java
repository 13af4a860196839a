package com.taobao.message.business.directory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.business.directory.imba.ImbaDataManager;
import com.taobao.message.business.directory.imba.MsgCenterSubscribeDataObject;
import com.taobao.message.business.directory.imba.MsgCenterSubscribeTitleDataObject;
import com.taobao.message.business.directory.imba.SubscribeAccount;
import com.taobao.message.group.event.GroupChangeEvent;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.adapter.ContactsSubscribeListAdapter;
import com.taobao.message.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts list (ContactsListActivity's page): the accounts the user follows
 * (ImbaDataManager's subscribe list) under their title; an account opens its page. The
 * list is loaded again when a group changes (GroupChangeEvent on the message bus).
 */
public class ContactsListFragment extends Fragment {
    private static final String TAG = "msgcenter:ContactsListFragment";

    private final ImbaDataManager mImbaDataManager = new ImbaDataManager();
    private ContactsSubscribeListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getEventBusInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.msgcenter_contacts_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.contacts_list);
        mAdapter = new ContactsSubscribeListAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Object item = mAdapter.getItem(position);
                if (item instanceof MsgCenterSubscribeDataObject) {
                    String url = ((MsgCenterSubscribeDataObject) item).getData().accountUrl;
                    if (!TextUtils.isEmpty(url)) {
                        Nav.from(getActivity()).toUri(url);
                    }
                }
            }
        });
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getEventBusInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChangeEvent event) {
        loadData();
    }

    private void loadData() {
        mImbaDataManager.getSubscribeList(new DataCallback<Result<List<SubscribeAccount>>>() {
            @Override
            public void onData(Result<List<SubscribeAccount>> result) {
                final List<Object> rows = new ArrayList<>();
                if (result != null && result.getData() != null) {
                    for (SubscribeAccount account : result.getData()) {
                        MsgCenterSubscribeDataObject row = new MsgCenterSubscribeDataObject();
                        row.setData(account);
                        rows.add(row);
                    }
                }
                if (!rows.isEmpty()) {
                    MsgCenterSubscribeTitleDataObject title = new MsgCenterSubscribeTitleDataObject();
                    title.setTitle(getString(R.string.msgcenter_contacts_subscribe_title));
                    rows.add(0, title);
                }
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.changeData(rows);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object extra) {
                MessageLog.e(TAG, "getSubscribeList " + errorCode + " " + errorMessage);
            }
        });
    }
}
