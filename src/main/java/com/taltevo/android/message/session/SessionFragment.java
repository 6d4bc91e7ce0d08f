/*
 * Lists the user's message sessions read from the MESSAGE_SNAPSHOT content URI. load queries the
 * rows of the session snapshot type, sorts them and hands them to a SessionAdapter. It is rerun on
 * resume, on every change a ContentObserver sees under that URI, and after each clear or delete. A
 * tap opens NoticeListActivity or ConversationActivity, depending on the snapshot's messageType. A
 * long press offers clear or delete through the user message app and then reloads.
 */
package com.taltevo.android.message.session;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.rest.messaging.UserMessageType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The message sessions of the signed-in user (table_message_snapshot): each with its title, last
 * message, time and unread mark, the system assistant and notices first, then the newest. A tap opens
 * the session (a notice session as its notice list); a long press clears its messages or deletes it.
 */
public class SessionFragment extends BaseFragment {
    private ListView mListView;
    private View mEmptyView;
    private SessionAdapter mAdapter;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it only lives while the
     * view exists.
     */
    private ContentObserver mObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.conversation_state_msg);
        mListView = (ListView) view.findViewById(R.id.list_session);
        mEmptyView = view.findViewById(R.id.tv_empty);
        mAdapter = new SessionAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                open(mAdapter.getItem(position));
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                MessageSnapshot snapshot = mAdapter.getItem(position);
                if (snapshot == null) {
                    return false;
                }
                showOperations(snapshot);
                return true;
            }
        });
        // The Handler on the main looper makes onChange run on the UI thread, which the adapter
        // and the empty view require.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                load();
            }
        };
        // The true argument means changes to URIs below MESSAGE_SNAPSHOT also trigger a reload.
        getActivity().getContentResolver().registerContentObserver(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, true, mObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return, for example after a session was read in another screen.
        load();
    }

    @Override
    public void onDestroyView() {
        if (mObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
        super.onDestroyView();
    }

    /**
     * Reads the session rows, in the list's order.
     */
    private void load() {
        // The observer or a dialog can fire after the fragment has left its activity. Without an
        // activity there is no resolver to query.
        if (getActivity() == null) {
            return;
        }
        ArrayList<MessageSnapshot> snapshots = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.PROJECTION, MessageSnapshotBuilder.KEY_TYPE + "=?",
                new String[]{String.valueOf(MessageSnapshotType.MESSAGE_SESSION.getCode())}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                snapshots.add(MessageSnapshotBuilder.build(cursor));
            }
            // The cursor is closed once every row has been built into a snapshot.
            cursor.close();
        }
        // The order comes from MessageSnapshot's own compareTo.
        Collections.sort(snapshots);
        mAdapter.setMessageSnapshots(snapshots);
        // With no sessions, the empty view is shown in place of the list.
        mEmptyView.setVisibility(snapshots.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(MessageSnapshot snapshot) {
        // The key names the session to open. Without it there is nothing to pass.
        if (snapshot == null || snapshot.key == null) {
            return;
        }
        Intent intent;
        // Notice sessions open their notice list, keyed by sessionIdentifier. Every other session
        // opens the conversation screen under KEY_SESSION_ID.
        if (UserMessageType.NOTICE.getCode().equals(snapshot.messageType)) {
            intent = new Intent(getActivity(), NoticeListActivity.class);
            intent.putExtra(NoticeListActivity.KEY_SESSION_IDENTIFIER, snapshot.key);
        } else {
            intent = new Intent(getActivity(), ConversationActivity.class);
            intent.putExtra(ConversationActivity.KEY_SESSION_ID, snapshot.key);
        }
        startActivity(intent);
    }

    private void showOperations(final MessageSnapshot snapshot) {
        // The order of these items decides which: 0 is clear and any other index is delete.
        String[] items = {getString(R.string.conversation_session_clear), getString(R.string.conversation_session_delete)};
        new AlertDialog.Builder(getActivity())
                .setTitle(snapshot.title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            TaltevoApp.getUserMessageApp().clearConversation(snapshot.key);
                        } else {
                            TaltevoApp.getUserMessageApp().deleteMessage(snapshot.key);
                        }
                        // Reloads at once after the action, without waiting for the observer.
                        load();
                    }
                })
                .create()
                .show();
    }
}
