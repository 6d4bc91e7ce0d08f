package com.taltevo.android.app;

import android.app.Application;
import android.content.Context;

import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.ApplicationEventBusIndex;
import com.taltevo.android.message.ClientController;
import com.taltevo.android.message.MessageReceiver;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.VolleyTrigger;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The application: maps the routes, sets up the event bus with its subscriber index, the network layer, the thread
 * pool, the push connection and the message parts, and tells the screens bound to it when the current context
 * (scene) changes.
 */
public class TaltevoApp extends Application {
    private static final String TAG = TaltevoApp.class.getSimpleName();

    private static TaltevoApp sInstance;
    private static ThreadPool sThreadPool;
    private static ClientController sClientController;
    private static UserMessageApp sUserMessageApp;
    private static MessageReceiver sMessageReceiver;
    private static PlayVoice sPlayVoice;
    private static final List<WeakReference<OnContextChangedListener>> sContextListeners = new ArrayList<>();

    /**
     * A screen that shows data of the current context and reloads it when the context changes.
     */
    public interface OnContextChangedListener {
        void onContextChanged();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        installEventBus();
        mapRoutes();
        initializeVolley();
        sThreadPool = new ThreadPool();
        sPlayVoice = new PlayVoice(this);
        sUserMessageApp = new UserMessageApp(this);
        sMessageReceiver = new MessageReceiver(this, sUserMessageApp);
        sClientController = new ClientController(this);
    }

    /**
     * The event bus with the subscriber index generated from the @Subscribe declarations.
     */
    private static void installEventBus() {
        try {
            EventBus.builder().addIndex(new ApplicationEventBusIndex()).installDefaultEventBus();
        } catch (RuntimeException e) {
            ELog.w(TAG, "event bus already installed");
        }
    }

    /**
     * The route table generated from the @Router declarations.
     */
    private static void mapRoutes() {
        RouterMapping_application.map();
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * (Re)starts the network layer; the developer options call it after the server changes.
     */
    public static void initializeVolley() {
        VolleyTrigger.init(sInstance);
    }

    public static NetHelper getNetHelper() {
        return VolleyTrigger.getNetHelper();
    }

    public static ThreadPool getThreadPool() {
        return sThreadPool;
    }

    public static ClientController getClientController() {
        return sClientController;
    }

    public static UserMessageApp getUserMessageApp() {
        return sUserMessageApp;
    }

    public static MessageReceiver getMessageReceiver() {
        return sMessageReceiver;
    }

    public static PlayVoice getPlayVoice() {
        return sPlayVoice;
    }

    /**
     * Fetches the user's new messages now, rather than waiting for the push service's notice.
     */
    public static void getMessageManual() {
        if (sMessageReceiver != null && LocalPreferences.isLoggedIn(sInstance)) {
            sMessageReceiver.queryMessage(1L);
        }
    }

    /**
     * Binds a screen, held weakly, to context changes.
     */
    public static void bindContext(OnContextChangedListener listener) {
        synchronized (sContextListeners) {
            sContextListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Tells every bound screen that is still alive that the current context changed.
     */
    public static void onContextChanged() {
        List<OnContextChangedListener> listeners = new ArrayList<>();
        synchronized (sContextListeners) {
            for (Iterator<WeakReference<OnContextChangedListener>> it = sContextListeners.iterator(); it.hasNext(); ) {
                OnContextChangedListener listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    listeners.add(listener);
                }
            }
        }
        for (OnContextChangedListener listener : listeners) {
            listener.onContextChanged();
        }
    }
}
