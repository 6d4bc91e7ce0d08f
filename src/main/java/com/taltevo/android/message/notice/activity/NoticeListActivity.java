/*
 * Shows a notice session's messages as a read-only list. onCreate looks up the session named by
 * the intent and finishes if the session is missing or has no participants. Otherwise it builds a
 * Conversation that feeds both a ConversationAdapter and a MessagePackageProvider. The provider
 * loads pages and reports them through onDataLoad, which moves the work to the UI thread. Between
 * onResume and onPause the session is set as the app's active one, and its unread rows are marked
 * read on each resume.
 */
package com.taltevo.android.message.notice.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.ui.ConversationAdapter;
import com.taltevo.android.message.client.MessageSession;

/**
 * The notices of a notice session (a session whose message type is NOTICE): its messages as a list
 * to read, without an input bar. The session is named by the extra "sessionIdentifier". While
 * shown, its notices count as read.
 */
public class NoticeListActivity extends BaseFragmentActivity implements MessagePackageProvider.OnDataLoadedListener {
    public static final String KEY_SESSION_IDENTIFIER = "sessionIdentifier";

    private MessageSession mSession;
    private Conversation mConversation;
    private MessagePackageProvider mProvider;
    private ConversationAdapter mAdapter;
    private ListView mListView;
    /**
     * Set after the first load, so only that load scrolls the list.
     */
    private boolean mLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSession = TaltevoApp.getUserMessageApp().getMessageSession(getIntent().getStringExtra(KEY_SESSION_IDENTIFIER));
        // The early return leaves every other field null. onResume, onPause and onDestroy check
        // for this.
        if (mSession == null || mSession.getParticipants() == null || mSession.getParticipants().isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_notice_list);
        ConversationConfig config = new ConversationConfig();
        config.messageSession = mSession;
        mConversation = new Conversation(this, config);
        setTitle(mConversation.getTitle());

        mListView = (ListView) findViewById(R.id.list_notice);
        mAdapter = new ConversationAdapter(mConversation);
        mListView.setAdapter(mAdapter);

        // The provider reports back to this activity's onDataLoad.
        mProvider = new MessagePackageProvider(this, config, mConversation);
        mProvider.setOnDataLoadedListener(this);
        mProvider.loadBestPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSession == null) {
            return;
        }
        // Marks this session as the one on screen. onPause clears it again.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(mSession);
        ContentValues values = new ContentValues();
        values.put(ConversationMessageBuilder.KEY_IS_READ, 1);
        // Sets KEY_IS_READ to 1 on every row of this session that is still 0. This runs on each
        // resume, so notices that arrived while the screen was paused are also marked read.
        getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values,
                ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=? AND " + ConversationMessageBuilder.KEY_IS_READ + "=0",
                new String[]{mSession.getSessionIdentifier()});
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSession != null) {
            TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (mProvider != null) {
            // Stops the provider before the activity goes away.
            mProvider.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called on the provider's load thread.
     */
    @Override
    public void onDataLoad(int totalPage, int activePage, final MessagePackage[] messages, int dividerIndex) {
        // The listener runs off the UI thread, so the adapter is only touched inside this
        // Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A load can finish after the activity has started closing. In that case the
                // result is dropped.
                if (isFinishing()) {
                    return;
                }
                mAdapter.setPackages(messages);
                if (!mLoaded) {
                    mLoaded = true;
                    // Jumps to the newest notice, the last array entry, on first display only, so
                    // later reloads keep the user's scroll position.
                    mListView.setSelection(messages.length - 1);
                }
            }
        });
    }

    @Override
    public void onAssistInfoChanged() {
    }
}
