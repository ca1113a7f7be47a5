/*
 * Drives MainActivity under Robolectric as a scripted Dart peer. run() reads calls from a system
 * property and turns each one's JSON arguments into a plain map. It then blocks in await(), which
 * pumps the main looper until the reply arrives. Events are read from the messenger after each
 * reply and then cleared, so each printed batch belongs to the call just made. call() is the
 * shortcut that other tests share for sending one call and waiting for it.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ch.satorite.viajes.MainActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and plays the Dart side: each call of the system property
 * "calls", a JSON array of [channel, method, {arguments}], goes to MainActivity's messenger, and
 * each reply and each event sent to the Dart side is printed. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it has finished starting
        // up before the first call is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the property unset the array is empty, so run() sends nothing and passes; a call
        // such as ["ch","abi"] with no third element is allowed.
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            // The arguments object is optional, and a two-element call gets an empty map, never
            // null.
            JSONObject json = call.length() > 2 ? call.getJSONObject(2) : new JSONObject();
            Map arguments = new HashMap();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSONObject.NULL becomes a Java null so handlers see a real null. Nested values
                // stay as JSONObject or JSONArray rather than Map or List.
                arguments.put(key, json.isNull(key) ? null : json.get(key));
            }
            EngineMessenger.Reply reply = await(activity.messenger.call(call.getString(0), call.getString(1), arguments));
            // Each event is a KeyValue holding a TaskArgs, as EngineMessenger.send stores them.
            // Events print before the reply line of the call that caused them.
            for (Object event : activity.messenger.events) {
                TaskArgs sent = (TaskArgs) ((KeyValue) event).value;
                System.out.println("event " + ((KeyValue) event).key + " " + sent.method + " " + sent.arguments);
            }
            // Clearing here keeps the events of one call out of the next call's output.
            activity.messenger.events.clear();
            System.out.println(call.getString(0) + " " + call.getString(1) + " -> " + reply);
        }
    }

    // Sends a call with its arguments given as name, value pairs and waits for its reply.
    static EngineMessenger.Reply call(MainActivity activity, String channel, String method, Object... pairs) throws InterruptedException, IOException {
        // Pairs must come as name, value; an odd count throws ArrayIndexOutOfBoundsException on
        // pairs[i + 1], and a repeated name keeps its last value.
        Map arguments = new HashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            arguments.put(pairs[i], pairs[i + 1]);
        }
        return await(activity.messenger.call(channel, method, arguments));
    }

    // Runs the main looper until the reply has come, as the app's main thread would.
    static EngineMessenger.Reply await(EngineMessenger.Reply reply) throws InterruptedException {
        // The loop stops once outcome is set or 30 seconds have passed. On timeout the reply comes
        // back with a null outcome instead of an exception. Idling runs work posted to the main
        // thread, and the sleep gives background threads time to post.
        for (long deadline = System.currentTimeMillis() + 30000; reply.outcome == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle runs main-thread work queued alongside the reply, so events sent with it are
        // recorded before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }
}
