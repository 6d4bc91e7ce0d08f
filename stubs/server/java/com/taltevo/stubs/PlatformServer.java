/*
 * PlatformServer: a small local stand-in for the platform's REST server, for runs and tests on this machine only.
 * Listens on http://127.0.0.1:8060 and nowhere else.
 *
 * - POST /api/<path> (form body, application/x-www-form-urlencoded) or GET /api/<path>?k=v&... answers HTTP 200 with
 *   {"version":"1.0","errorScope":"default","errorCode":200,"errorDescription":"OK","response":R}.
 * - How a data file is found: R is the JSON content of <data>/<path>.json, e.g. /api/user/logon -> <data>/user/logon.json,
 *   /api/ui/user/listUserRelatedScenes -> <data>/ui/user/listUserRelatedScenes.json; no file -> "response":null.
 *   <data> is the system property stubs.data if set, else stubs/server/data relative to the working directory.
 *   Files are re-read on every call. A data file may start with "// ..." comment lines saying what it is (Gson reads
 *   the files leniently). If a file's top-level object has the key "errorCode", it is sent as the whole envelope
 *   (use this to answer an error, e.g. {"version":"1.0","errorScope":"default","errorCode":400,"errorDescription":"...","response":null}).
 * - POST /upload... (multipart/form-data or a raw body) keeps the bytes in memory and answers
 *   {"uri":"cs://1/<name>","url":"http://127.0.0.1:8060/files/<name>"}; GET /files/<name> serves them back, or, for a
 *   name nothing was uploaded under, the placeholder picture <data>/../pictures/<name> that the data files name (a plain
 *   solid-colour PNG each).
 * - Every call is logged in memory (calls(), lastCall(path), clearCalls()); paths in the log are without the /api prefix.
 *   With -Dstubs.verbose=true each call is also printed as one line: [stub] POST /user/logon {identifier=..., password=...}
 */
package com.taltevo.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlatformServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8060;
    public static final String BASE_URL = "http://" + HOST + ":" + PORT;

    /** One logged HTTP call. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> fields;
        public final String cookie; // the Cookie header, or null

        Call(String method, String path, Map<String, String> fields, String cookie) {
            this.method = method;
            this.path = path;
            this.fields = fields;
            this.cookie = cookie;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields + (cookie == null ? "" : " [Cookie: " + cookie + "]");
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<Call> CALLS = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, String> FILE_TYPES = new ConcurrentHashMap<>();
    private static final AtomicInteger FILE_COUNTER = new AtomicInteger();
    private static HttpServer server;

    private PlatformServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            s.createContext("/api/", PlatformServer::handleApi);
            s.createContext("/upload", PlatformServer::handleUpload);
            s.createContext("/files/", PlatformServer::handleFile);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-rest");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("stub REST server could not listen on " + BASE_URL, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static List<Call> calls() {
        return new ArrayList<>(CALLS);
    }

    public static void clearCalls() {
        CALLS.clear();
    }

    /** The last logged call to the path (without /api, e.g. "/user/logon"), or null. */
    public static Call lastCall(String path) {
        for (int i = CALLS.size() - 1; i >= 0; i--) {
            Call c = CALLS.get(i);
            if (c.path.equals(path)) {
                return c;
            }
        }
        return null;
    }

    public static Path dataDir() {
        return Paths.get(System.getProperty("stubs.data", "stubs/server/data"));
    }

    // ---- handlers

    private static void handleApi(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring("/api".length());
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
            }
            log(new Call(ex.getRequestMethod(), path, fields, ex.getRequestHeaders().getFirst("Cookie")));
            sendJson(ex, answerFor(path));
        }
    }

    private static JsonObject answerFor(String path) {
        String rel = path.replaceAll("^/+|/+$", "");
        if (rel.isEmpty() || rel.contains("..")) {
            return envelope(JsonNull.INSTANCE);
        }
        Path file = dataDir().resolve(rel + ".json");
        if (!Files.isRegularFile(file)) {
            return envelope(JsonNull.INSTANCE);
        }
        try {
            JsonElement data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
            if (data.isJsonObject() && data.getAsJsonObject().has("errorCode")) {
                return data.getAsJsonObject();
            }
            return envelope(data);
        } catch (Exception e) {
            System.err.println("[stub] bad data file " + file + ": " + e);
            JsonObject env = envelope(JsonNull.INSTANCE);
            env.addProperty("errorCode", 500);
            env.addProperty("errorDescription", "stub: bad data file " + rel + ".json");
            return env;
        }
    }

    private static void handleUpload(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new LinkedHashMap<>();
            String name = "f" + FILE_COUNTER.incrementAndGet();
            byte[] bytes = body;
            String fileType = type == null ? "application/octet-stream" : type;
            if (type != null && type.toLowerCase().startsWith("multipart/") && type.contains("boundary=")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).replaceAll("^\"", "").replaceAll("[\";].*$", "");
                String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
                bytes = null;
                for (String part : all.split(Pattern.quote("--" + boundary))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) {
                        continue;
                    }
                    String head = part.substring(0, split);
                    String content = part.substring(split + 4);
                    content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                    String field = headerParam(head, "name");
                    String fileName = headerParam(head, "filename");
                    if (fileName == null) {
                        fields.put(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    } else if (bytes == null) {
                        bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                        fields.put(field, fileName + " (" + bytes.length + " bytes)");
                        Matcher m = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                        fileType = m.find() ? m.group(1) : "application/octet-stream";
                        if (fileName.matches(".*\\.[A-Za-z0-9]{1,5}")) {
                            name += fileName.substring(fileName.lastIndexOf('.'));
                        }
                    }
                }
                if (bytes == null) {
                    bytes = body;
                }
            } else {
                fields.put("body", bytes.length + " bytes");
            }
            FILES.put(name, bytes);
            FILE_TYPES.put(name, fileType);
            log(new Call("POST", ex.getRequestURI().getPath(), fields, ex.getRequestHeaders().getFirst("Cookie")));
            JsonObject response = new JsonObject();
            response.addProperty("uri", "cs://1/" + name);
            response.addProperty("url", BASE_URL + "/files/" + name);
            sendJson(ex, envelope(response));
        }
    }

    private static void handleFile(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            byte[] bytes = FILES.get(name);
            String type = FILE_TYPES.get(name);
            Path picture = dataDir().resolveSibling("pictures").resolve(name);
            if (bytes == null && !name.contains("..") && Files.isRegularFile(picture)) {
                bytes = Files.readAllBytes(picture);
                type = "image/png";
            }
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    // ---- helpers

    static JsonObject envelope(JsonElement response) {
        JsonObject env = new JsonObject();
        env.addProperty("version", "1.0");
        env.addProperty("errorScope", "default");
        env.addProperty("errorCode", 200);
        env.addProperty("errorDescription", "OK");
        env.add("response", response);
        return env;
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String headerParam(String head, String param) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void log(Call call) {
        CALLS.add(call);
        if (Boolean.getBoolean("stubs.verbose")) {
            System.out.println("[stub] " + call);
        }
    }
}
