package com.taltevo.android.message.conversation.data;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The key of one cached message object, such as "/conversation_message/12". A key gives the same
 * Path while that Path is in use, so an object loaded again for it is found and updated in place
 * rather than built anew (see ConversationMessageBuilder.loadOrUpdate).
 */
public class Path {
    private static final HashMap<String, WeakReference<Path>> sPaths = new HashMap<>();

    private final String key;
    private WeakReference<PathObject> object;

    private Path(String key) {
        this.key = key;
    }

    public static Path fromString(String key) {
        synchronized (sPaths) {
            WeakReference<Path> ref = sPaths.get(key);
            Path path = ref == null ? null : ref.get();
            if (path == null) {
                path = new Path(key);
                sPaths.put(key, new WeakReference<>(path));
            }
            return path;
        }
    }

    /**
     * The object cached for this path, or null when there is none or it was collected.
     */
    public synchronized PathObject getObject() {
        return object == null ? null : object.get();
    }

    synchronized void setObject(PathObject pathObject) {
        this.object = pathObject == null ? null : new WeakReference<>(pathObject);
    }

    @Override
    public String toString() {
        return key;
    }
}
