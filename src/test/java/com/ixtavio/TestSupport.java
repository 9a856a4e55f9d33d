/*
 * Helpers for Robolectric tests. Recorder wraps a dynamic proxy that logs each listener call, and
 * idle and idleFor drive the paused main looper. storedEvents and the await methods read
 * EventProvider through the content resolver, polling because events are written on a pool thread.
 */
package com.ixtavio;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.ixtavio.mobad.provider.EventProvider;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: listeners that record their calls, the main looper, the event store.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A listener of any interface that records each call as its name, followed by ":" and the
     * first argument when that is a number, text or flag.
     */
    public static final class Recorder<T> {
        public final T proxy;
        public final List<String> calls = new ArrayList<>();
        public final List<Object[]> args = new ArrayList<>();

        Recorder(Class<T> type) {
            proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, a) -> {
                if (method.getDeclaringClass() == Object.class) {
                    // Object methods are answered rather than recorded: equals by identity,
                    // hashCode by identity hash, and toString with "Recorder". Recording them
                    // would return null, which fails unboxing for equals and hashCode.
                    return method.getName().equals("equals") ? p == a[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(p) : "Recorder";
                }
                Object first = a == null || a.length == 0 ? null : a[0];
                boolean plain = first instanceof Number || first instanceof String || first instanceof Boolean;
                // For example, onVideoPlayError(10408, …) is logged as "onVideoPlayError:10408",
                // while a call whose first argument is an object is logged as its bare name.
                calls.add(method.getName() + (plain ? ":" + first : ""));
                args.add(a);
                // Every recorded call returns null, so only interfaces whose methods return void
                // or an object can be recorded.
                return null;
            }));
        }

        /**
         * The arguments of the last call of that name.
         */
        public Object[] argsOf(String name) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                // Searches from the end and drops any ":" suffix, so the name matches whatever the
                // first argument was. A call with no arguments has a null args entry.
                if (calls.get(i).split(":")[0].equals(name)) {
                    return args.get(i);
                }
            }
            throw new AssertionError(name + " not called: " + calls);
        }
    }

    public static <T> Recorder<T> record(Class<T> type) {
        return new Recorder<>(type);
    }

    public static void idle() {
        // Runs every task already due on the main looper. idleFor also moves the clock forward and
        // runs the tasks that fall due within that time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s), and returns quietly if the condition
        // never holds, so the caller must assert it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * The events in the event store, in the order they were stored.
     */
    public static List<String> storedEvents() {
        List<String> events = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                EventProvider.getUri(RuntimeEnvironment.getApplication()), new String[]{"eventData"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
        }
        return events;
    }

    /**
     * Waits until the store holds count events under the given key, and gives them in the order
     * they were stored. Keys tell one test's events from those a previous test's pool work stores
     * late.
     */
    public static List<JSONObject> awaitEvents(String key, int count) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (int i = 0; i < 100 && events.size() < count; i++) {
            if (i > 0) {
                Thread.sleep(50);
            }
            // Each round rereads the whole store, so events are never counted twice, and the first
            // round does not sleep. After 100 rounds it returns what it has, which may be fewer
            // than count, so the caller's assertion shows the shortfall. It may also return more
            // than count.
            events.clear();
            for (String event : storedEvents()) {
                JSONObject json = new JSONObject(event);
                if (json.getString("key").equals(key)) {
                    events.add(json);
                }
            }
        }
        return events;
    }

    /**
     * The events of awaitEvents, each as its event name and, where the event has one, its first
     * flag or its code, sorted: "click true".
     */
    public static List<String> awaitEventNames(String key, int count) throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject json : awaitEvents(key, count)) {
            // For example, {event: click, first: true} gives "click true", {event: loadFail, code:
            // 10003} gives "loadFail 10003", and an event with neither gives just its name. first
            // wins when both are present.
            names.add(json.getString("event") + (json.has("first") ? " " + json.get("first")
                    : json.has("code") ? " " + json.get("code") : ""));
        }
        // Natural order, so tests do not depend on the order in which the pool stored the events.
        names.sort(null);
        return names;
    }
}
