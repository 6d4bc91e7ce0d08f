/*
 * StubServers: starts and stops the local stand-ins together (PlatformServer, REST on http://127.0.0.1:8060/api, and
 * PushServer, push on ws://127.0.0.1:8061/client). Tests call start()/stop(); both are idempotent.
 * main() starts both, prints each call as it arrives (stubs.verbose defaults to true here) and waits; typing a line
 * "notice" sends registered clients a message notice, "quit" stops.
 */
package com.taltevo.stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class StubServers {
    private StubServers() {
    }

    /** JVM-wide key of the running stand-ins' stop action: each Robolectric sandbox loads these classes anew. */
    private static final String RUNNING = "com.taltevo.stubs.running";

    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (running instanceof Runnable && running.getClass().getClassLoader() != StubServers.class.getClassLoader()) {
            ((Runnable) running).run(); // started by another sandbox's copy of these classes: it hands over the ports
        }
        System.getProperties().put(RUNNING, (Runnable) StubServers::stop);
        PlatformServer.start();
        try {
            PushServer.start();
        } catch (RuntimeException e) {
            PlatformServer.stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        PushServer.stop();
        PlatformServer.stop();
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("stubs.verbose") == null) {
            System.setProperty("stubs.verbose", "true");
        }
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(StubServers::stop));
        System.out.println("[stub] REST on " + PlatformServer.BASE_URL + "/api (data from "
                + PlatformServer.dataDir().toAbsolutePath() + "), push on ws://" + PushServer.HOST + ":" + PushServer.PORT
                + PushServer.PATH);
        System.out.println("[stub] type 'notice' to send a message notice, 'quit' to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("notice")) {
                System.out.println("[stub] message notice sent to " + PushServer.sendMessageNotice() + " connection(s)");
            } else if (line.equals("quit")) {
                System.exit(0);
            }
        }
        Thread.currentThread().join(); // no more input (e.g. run in the background): keep serving until killed
    }
}
