/*
 * Gives each test a StubServer on StubServer.DEFAULT_PORT through JUnit's ExternalResource hooks.
 * Before stopping the server, it waits until the app's OkHttp client has no calls in flight.
 * idleUntil is the shared wait: it runs the Robolectric main looper, checks a condition, sleeps
 * briefly and repeats. This lets tests wait for work that finishes on network threads and reports
 * back to the main thread. The server field is public so tests can read what the stub recorded.
 */
package com.sydenex.worker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.network.api.ApiClient;
import okhttp3.Dispatcher;

import stub.server.StubServer;

/** Runs the stub backend on the app's default port for one test, and waits for the app's calls. */
public class StubServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        // Calls still under way are answered inside this test: a main-looper message that a call
        // leaves for the next test runs in that test's set-up, before its application exists.
        Dispatcher calls = ApiClient.getInstance().retrofitProvider.client.dispatcher();
        AtomicInteger quiet = new AtomicInteger();
        idleUntil(() -> {
            if (calls.runningCallsCount() > 0) {
                quiet.set(0);
                return false;
            }
            // The dispatcher must be seen idle on three checks in a row, each after a looper run
            // and a 20 ms sleep, so a callback that starts a follow-up call resets the count. For
            // example, the sequence idle, idle, busy, idle, idle, idle ends on the sixth check.
            return quiet.incrementAndGet() > 2;
        });
        // This is reached even if five seconds pass without three quiet checks; the server stops
        // regardless.
        server.stop();
    }

    /** Runs the main looper until the condition holds or five seconds pass; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // The deadline is in wall-clock time; with a 20 ms sleep per round, that allows at most
        // about 250 rounds.
        long end = System.currentTimeMillis() + 5000;
        // A do-while loop, so the looper runs and the condition is checked at least once.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; later sleeps then throw at once, so the loop keeps
                // polling without pausing until the deadline.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // One last check after the deadline, with no further idle, so callers can assert on the
        // result.
        return condition.getAsBoolean();
    }
}
