/*
 * PushServer: a small local stand-in for the push service (a WebSocket server), for runs and tests on this machine only.
 * Listens on ws://127.0.0.1:8061/client and nowhere else.
 *
 * Text frames are JSON "PDU frames": {"version":"1.0","appId":0,"name":"<payload class>","requestId":null,"payload":"<payload JSON as a string>"}.
 * - RegisterConnectionRequestPdu (payload {"token":"..."}): the connection is remembered with its token and answered with
 *   a frame appId 0, name RegistedOkResponse, payload {}.
 * - HeartbeatPdu is answered with a HeartbeatPdu frame (payload {}); AppIdStatusCommand and anything else get no answer.
 * - Every received frame is logged in memory (frames(), clearFrames()); with -Dstubs.verbose=true it is also printed.
 * - sendMessageNotice() sends every registered connection a frame appId 1, name StoredMessageIndicationPdu, payload {"appId":1};
 *   the app then fetches its messages through REST /user/fetchPastToRecentMessages.
 */
package com.taltevo.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class PushServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8061;
    public static final String PATH = "/client";

    /** One received PDU frame. */
    public static final class Frame {
        public final String name;
        public final long appId;
        public final String payload;

        Frame(String name, long appId, String payload) {
            this.name = name;
            this.appId = appId;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return name + " appId=" + appId + " " + payload;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<Frame> FRAMES = new CopyOnWriteArrayList<>();
    private static final Map<WebSocket, String> REGISTERED = new ConcurrentHashMap<>();
    private static Server server;

    private PushServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Server s = new Server();
        s.setReuseAddr(true);
        s.start();
        try {
            if (!s.listening.await(10, TimeUnit.SECONDS) || s.failure != null) {
                stopQuietly(s);
                throw new IllegalStateException("stub push server could not listen on " + HOST + ":" + PORT, s.failure);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            stopQuietly(s);
            throw new IllegalStateException("interrupted while starting the stub push server", e);
        }
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            stopQuietly(server);
            server = null;
            REGISTERED.clear();
        }
    }

    public static List<Frame> frames() {
        return new ArrayList<>(FRAMES);
    }

    public static void clearFrames() {
        FRAMES.clear();
    }

    public static boolean isRegistered() {
        return !REGISTERED.isEmpty();
    }

    /** Sends every registered connection a StoredMessageIndicationPdu; returns how many got it. */
    public static int sendMessageNotice() {
        JsonObject payload = new JsonObject();
        payload.addProperty("appId", 1);
        int sent = 0;
        for (WebSocket conn : REGISTERED.keySet()) {
            if (conn.isOpen()) {
                send(conn, 1, "StoredMessageIndicationPdu", JsonNull.INSTANCE, payload);
                sent++;
            }
        }
        return sent;
    }

    private static void stopQuietly(Server s) {
        try {
            s.stop(2000); // closes the connections and the listening socket, waits for the server thread
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(WebSocket conn, long appId, String name, JsonElement requestId, JsonObject payload) {
        JsonObject frame = new JsonObject();
        frame.addProperty("version", "1.0");
        frame.addProperty("appId", appId);
        frame.addProperty("name", name);
        frame.add("requestId", requestId == null ? JsonNull.INSTANCE : requestId);
        frame.addProperty("payload", GSON.toJson(payload));
        conn.send(GSON.toJson(frame));
    }

    private static void received(WebSocket conn, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            System.err.println("[stub] push: not a PDU frame: " + text);
            return;
        }
        String name = frame.has("name") && !frame.get("name").isJsonNull() ? frame.get("name").getAsString() : "";
        long appId = frame.has("appId") && !frame.get("appId").isJsonNull() ? frame.get("appId").getAsLong() : 0;
        JsonElement p = frame.get("payload");
        String payload = p == null || p.isJsonNull() ? "{}" : p.isJsonPrimitive() ? p.getAsString() : p.toString();
        Frame f = new Frame(name, appId, payload);
        FRAMES.add(f);
        if (Boolean.getBoolean("stubs.verbose")) {
            System.out.println("[stub] push " + f);
        }
        JsonElement requestId = frame.get("requestId");
        if ("RegisterConnectionRequestPdu".equals(name)) {
            String token = "";
            try {
                JsonElement t = JsonParser.parseString(payload).getAsJsonObject().get("token");
                token = t == null || t.isJsonNull() ? "" : t.getAsString();
            } catch (RuntimeException ignored) {
                // keep an empty token
            }
            REGISTERED.put(conn, token);
            send(conn, 0, "RegistedOkResponse", requestId, new JsonObject());
        } else if ("HeartbeatPdu".equals(name)) {
            send(conn, appId, "HeartbeatPdu", requestId, new JsonObject());
        }
    }

    private static final class Server extends WebSocketServer {
        final CountDownLatch listening = new CountDownLatch(1);
        volatile Exception failure;

        Server() {
            super(new InetSocketAddress(HOST, PORT));
        }

        @Override
        public void onStart() {
            listening.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String res = handshake.getResourceDescriptor();
            if (!(res.equals(PATH) || res.startsWith(PATH + "?") || res.startsWith(PATH + "/"))) {
                conn.close(1008, "unknown path " + res);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            REGISTERED.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) { // the server itself failed (e.g. the port is taken)
                failure = ex;
                listening.countDown();
            } else {
                System.err.println("[stub] push error: " + ex);
            }
        }
    }
}
