/*
 * Opens and runs the screen for one message session. The static entry points turn a route bundle,
 * a type and id, or a pair of channels into a ConversationConfig and start the activity with it as
 * json; onCreate parses it back and finishes at once when it names no session that has
 * participants. onCreate builds the Conversation first, then the list adapter, the input bar, the
 * console and the MessagePackageProvider, which reports pages from its own thread through
 * onDataLoad. onDataLoad and the scroll listener share mTotalPage, mActivePage, mLoaded and
 * mLoadingOlder, so that only one older page is requested at a time. onResume and onPause set and
 * clear the active session, and onDestroy releases the provider, the console and the loader.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.AssistInfoLoader;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.widget.ConversationInputView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;

/**
 * The conversation screen: the messages of one message session, page by page (older pages as the
 * list is scrolled to its top), and the input bar that sends text, voice and pictures into it. The
 * session comes as the json ConversationConfig in the extra key_config, or as a stored session's
 * identifier in key_session_id (with key_back_to_main, from a notification). While it is shown the
 * session is the active one: its messages count as read and raise no notification.
 */
public class ConversationActivity extends BaseFragmentActivity implements MessagePackageProvider.OnDataLoadedListener {
    public static final String KEY_CONFIG = "key_config";
    public static final String KEY_SESSION_ID = "key_session_id";
    public static final String KEY_BACK_TO_MAIN = "key_back_to_main";

    /** actionConversation's types: the id is a group (its chat), a user, or a group the user writes to as a non-member. */
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_USER = 5;
    public static final int TYPE_USER_TO_GROUP = 6;

    private ConversationConfig mConfig;
    private Conversation mConversation;
    private MessagePackageProvider mProvider;
    private AssistInfoLoader mAssistInfoLoader;
    private Console mConsole;
    private ConversationAdapter mAdapter;
    private ListView mListView;
    private ConversationInputView mInputView;
    /**
     * The page count and current page as reported by the last onDataLoad; the scroll listener asks
     * for page mActivePage + 1 only while it is below mTotalPage.
     */
    private int mTotalPage;
    private int mActivePage;
    /**
     * False until the first onDataLoad arrives; it blocks scroll-driven loads and selects the
     * first-load positioning.
     */
    private boolean mLoaded;
    /**
     * Set when an older page is requested and cleared after the next load, so the repeated scroll
     * events that arrive while the list sits at its top request only one page.
     */
    private boolean mLoadingOlder;

    /**
     * The route conversation/open: type, id, back2main and intentFlag (flags added to the intent).
     */
    public static void conversation(Context context, Bundle bundle) {
        // Without a bundle nothing is started.
        if (bundle == null) {
            return;
        }
        // Missing keys read as 0 or false from the Bundle, so a route without an id gives a null
        // config and opens nothing.
        ConversationConfig config = config(bundle.getInt("type"), bundle.getLong("id"), bundle.getBoolean("back2main"));
        if (config == null) {
            return;
        }
        // An intentFlag of 0 adds no flags.
        start(context, config, bundle.getInt("intentFlag"));
    }

    public static void actionConversation(Context context, int type, long id) {
        actionConversation(context, type, id, false);
    }

    public static void actionConversation(Context context, int type, long id, boolean back2main) {
        // An unknown type or an id of 0 gives a null config, and nothing opens.
        ConversationConfig config = config(type, id, back2main);
        if (config != null) {
            start(context, config, 0);
        }
    }

    /**
     * Opens the session of two channels: a group alone (second channel null), two users (the
     * signed-in user and a peer), or a user and a group. senderUid is the user who wrote last.
     */
    public static void actionActivity(Context context, String channel, Long channelId, String channel2, Long channelId2, Long senderUid) {
        MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        long uid = LocalPreferences.getUid(context);
        ChannelType type = ChannelType.fromCode(channel);
        ChannelType type2 = ChannelType.fromCode(channel2);
        // Null ids become 0, which the branches below treat as absent.
        long id = channelId == null ? 0 : channelId;
        long id2 = channelId2 == null ? 0 : channelId2;
        MessageSession session = null;
        // A group with no usable second channel opens the group's own session.
        if (type == ChannelType.GROUP && (type2 == null || id2 == 0)) {
            session = manager.getGroupSession(id);
        } else if (type == ChannelType.USER && type2 == ChannelType.USER) {
            // The peer is whichever id is not the signed-in user; for example, with uid 7 the
            // pairs (7, 9) and (9, 7) both give peer 9, while (7, 7) falls back to senderUid.
            long peer = id == uid ? id2 : id;
            if (peer == 0 || peer == uid) {
                peer = senderUid == null ? 0 : senderUid;
            }
            // When even senderUid is 0 or the signed-in user, no session is opened.
            if (peer != 0 && peer != uid) {
                session = manager.getUserToUserSession(peer);
            }
        } else if (type == ChannelType.GROUP && type2 == ChannelType.USER) {
            // getUserToGroupSession takes the user first and the group second, so the ids are
            // passed in that order whichever channel came first.
            session = manager.getUserToGroupSession(id2, id);
        } else if (type == ChannelType.USER && type2 == ChannelType.GROUP) {
            session = manager.getUserToGroupSession(id, id2);
        }
        // Any other pair of channel types, or a lookup that returns no session, opens nothing.
        if (session == null) {
            return;
        }
        ConversationConfig config = new ConversationConfig();
        config.messageSession = session;
        start(context, config, 0);
    }

    private static ConversationConfig config(int type, long id, boolean back2main) {
        // An id of 0 is rejected before any session lookup.
        if (id == 0) {
            return null;
        }
        MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        MessageSession session;
        switch (type) {
            case TYPE_GROUP:
                session = manager.getGroupSession(id);
                break;
            case TYPE_USER:
                session = manager.getUserToUserSession(id);
                break;
            case TYPE_USER_TO_GROUP:
                // For TYPE_USER_TO_GROUP the user is always the signed-in one and id is the group.
                session = manager.getUserToGroupSession(LocalPreferences.getUid(TaltevoApp.getContext()), id);
                break;
            default:
                return null;
        }
        ConversationConfig config = new ConversationConfig();
        config.messageSession = session;
        config.back2main = back2main;
        return config;
    }

    private static void start(Context context, ConversationConfig config, int flags) {
        Intent intent = new Intent(context, ConversationActivity.class);
        // The config travels as a json string and is parsed back by parseConfig.
        intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
        if (flags != 0) {
            intent.addFlags(flags);
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The config the intent names, or null when it names no known session.
     */
    private static ConversationConfig parseConfig(Intent intent) {
        String json = intent.getStringExtra(KEY_CONFIG);
        ConversationConfig config = null;
        // A non-empty key_config takes precedence; key_session_id is read only when it is absent
        // or empty.
        if (!TextUtils.isEmpty(json)) {
            config = ConversationConfig.fromJson(json);
        } else {
            String sessionIdentifier = intent.getStringExtra(KEY_SESSION_ID);
            MessageSession session = TaltevoApp.getUserMessageApp().getMessageSession(sessionIdentifier);
            if (session != null) {
                config = new ConversationConfig();
                config.messageSession = session;
                config.back2main = intent.getBooleanExtra(KEY_BACK_TO_MAIN, false);
            }
        }
        // A session without participants is rejected just like a missing one, which makes onCreate
        // finish.
        if (config == null || config.messageSession == null || config.messageSession.getParticipants() == null
                || config.messageSession.getParticipants().isEmpty()) {
            return null;
        }
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = parseConfig(getIntent());
        // The other lifecycle methods check mConfig for null because they still run after this
        // early finish.
        if (mConfig == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_conversation);
        // The Conversation is created first because the adapter, the input view and the provider
        // all take it.
        mConversation = new Conversation(this, mConfig);
        setTitle(mConversation.getTitle());

        mListView = (ListView) findViewById(R.id.list_conversation);
        mAdapter = new ConversationAdapter(mConversation);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mOnScrollListener);

        mInputView = (ConversationInputView) findViewById(R.id.conversation_input_view);
        mInputView.init(this, mConversation);
        mConsole = new Console(mConfig.messageSession, mInputView, findViewById(R.id.tv_console_hint));
        // Started here and stopped in onDestroy.
        mConsole.start();

        mProvider = new MessagePackageProvider(this, mConfig, mConversation);
        // The listener is registered before the first load is requested, so that load reports
        // through onDataLoad.
        mProvider.setOnDataLoadedListener(this);
        mProvider.loadBestPage();

        loadAssistInfo();
    }

    /**
     * Refreshes the names and avatars of the session's peer, and shows them when they changed.
     */
    private void loadAssistInfo() {
        MessageSession session = mConfig.messageSession;
        // The loader is created before the peer checks, so onDestroy has one to destroy even when
        // nothing is refreshed.
        mAssistInfoLoader = new AssistInfoLoader(this, session.getSessionIdentifier());
        mAssistInfoLoader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
            @Override
            public void onChanged() {
                onAssistInfoChanged();
            }
        });
        MessageChannel peer = session.getSessionPeerMember(LocalPreferences.getUid(this));
        // Without a peer member or a peer id, nothing is refreshed.
        if (peer == null) {
            return;
        }
        Long peerId = session.getSessionPeerMemberId(LocalPreferences.getUid(this));
        if (peerId == null) {
            return;
        }
        // A group peer refreshes the group's info and the session info under the GROUP entity
        // type; any other peer is treated as a user.
        if (ChannelType.fromCode(peer.getChannelType()) == ChannelType.GROUP) {
            mAssistInfoLoader.refreshGroupInfo(peerId);
            mAssistInfoLoader.refreshMessageSessionInfo(peerId, EntityType.GROUP.getCode());
        } else {
            mAssistInfoLoader.refreshUserInfo(peerId, null);
            mAssistInfoLoader.refreshMessageSessionInfo(peerId, EntityType.USER.getCode());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ConversationConfig config = parseConfig(intent);
        // An intent that names no usable session is ignored, as is any intent arriving after
        // onCreate finished early.
        if (config == null || mConfig == null) {
            return;
        }
        // Another session (from a notification) replaces this one.
        if (!TextUtils.equals(config.messageSession.getSessionIdentifier(), mConfig.messageSession.getSessionIdentifier())) {
            // setIntent comes before recreate so that the new onCreate reads the new session; an
            // intent for the same session changes nothing and the list keeps its place.
            setIntent(intent);
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mConfig == null) {
            return;
        }
        // Set on every resume and cleared in onPause, so the session is active only while the
        // screen is in the foreground.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(mConfig.messageSession);
        // Runs on each resume, so messages that arrived while the screen was paused are marked
        // read when it returns.
        markRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mConfig == null) {
            return;
        }
        // On pause, recording is cancelled, the draft is saved and voice playback is stopped
        // before the session stops being active.
        mInputView.cancelRecord();
        mInputView.saveDraft();
        TaltevoApp.getPlayVoice().stopPlay();
        // Leaving the session refreshes its row of the session list.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
    }

    @Override
    protected void onDestroy() {
        if (mProvider != null) {
            mProvider.destroy();
        }
        if (mConsole != null) {
            mConsole.stop();
        }
        if (mAssistInfoLoader != null) {
            mAssistInfoLoader.destroy();
        }
        super.onDestroy();
    }

    /**
     * Marks the session's unread messages read.
     */
    private void markRead() {
        ContentValues values = new ContentValues();
        values.put(ConversationMessageBuilder.KEY_IS_READ, 1);
        // Sets the read flag to 1 on every row of this session whose flag is still 0.
        getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values,
                ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=? AND " + ConversationMessageBuilder.KEY_IS_READ + "=0",
                new String[]{mConfig.messageSession.getSessionIdentifier()});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that the input view handles stop here and never reach the base class.
        if (mInputView != null && mInputView.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // backToMain runs before super.finish because it does nothing once isFinishing() is true,
        // which would always be the case after the call.
        backToMain();
        super.finish();
    }

    /**
     * Opened from outside (a notification), leaving the conversation goes to the app's main screen.
     */
    private void backToMain() {
        if (mConfig == null || !mConfig.back2main || isFinishing()) {
            return;
        }
        // The flag is cleared so that a second call to finish cannot launch the main screen twice.
        mConfig.back2main = false;
        // The launch intent can be null, in which case only this screen closes.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // At the top of the list the next older page is loaded.
            if (mLoaded && !mLoadingOlder && firstVisibleItem == 0 && totalItemCount > 0 && mActivePage < mTotalPage) {
                mLoadingOlder = true;
                // The result arrives through onDataLoad, which clears mLoadingOlder.
                mProvider.setActivePage(mActivePage + 1);
            }
        }
    };

    /**
     * Called on the provider's load thread.
     */
    @Override
    public void onDataLoad(final int totalPage, final int activePage, final MessagePackage[] messages, final int dividerIndex) {
        // The provider calls this on its load thread, so all adapter and list work is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // The old row count is read before setPackages replaces the rows; the older-page
                // case needs it to keep the list in place.
                int oldCount = mAdapter.getCount();
                // A load counts as older only when a request was pending and the page number went
                // up.
                boolean older = mLoadingOlder && activePage > mActivePage;
                mTotalPage = totalPage;
                mActivePage = activePage;
                mAdapter.setPackages(messages);
                if (!mLoaded) {
                    // First load: at the history divider, or at the newest message.
                    mLoaded = true;
                    // A negative dividerIndex means there is no divider; with 20 messages the list
                    // then opens at index 19, the newest.
                    mListView.setSelection(dividerIndex >= 0 ? dividerIndex : messages.length - 1);
                } else if (older) {
                    // The older messages came in above: stay where the list was.
                    mListView.setSelection(Math.max(0, messages.length - oldCount));
                }
                // Cleared after every load, so a load that is not the older one still lets the
                // next request through.
                mLoadingOlder = false;
            }
        });
    }

    @Override
    public void onAssistInfoChanged() {
        // This callback can arrive off the UI thread, so the title and list refresh are posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // The title is read again because the peer's name may be what changed.
                setTitle(mConversation.getTitle());
                // Redraws the rows so that they show the updated names and avatars.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
