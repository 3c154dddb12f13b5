/*
 * Serves the files a test puts from an HTTP server on a free local port and records every path
 * requested. hsSettings writes app preferences pointing "SiteURL" at that server, and without
 * removes one of them again. Tests usually chain put and hsSettings inside try-with-resources,
 * then call launch to build LinkActivity, and then waitFor to pump the main looper until the
 * screen has loaded. close stops the server. texts gives assertions the visible text of a view
 * tree.
 */
package com.selnodor.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.extras.SharedPreference;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A school site on an ephemeral local port, serving what a test puts, and the helpers that start
 * a screen in LinkActivity and wait for its answers.
 */
public class Site implements AutoCloseable {
    /**
     * Keys are request paths without their leading slash, such as "api/staff_members.json". The
     * server answers on its own thread while the test thread puts entries, so the map is
     * concurrent.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Written from the server's thread and read by tests that compare its size before and after an
     * action, so the list is thread-safe.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public Site() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            // getPath excludes the query, so "/api/staff_members.json?version=a-1.0" is looked up
            // as "api/staff_members.json".
            String path = exchange.getRequestURI().getPath().substring(1);
            requests.add(path);
            byte[] body = files.get(path);
            // A length of -1 tells the server that no body follows, which is what an unknown path
            // gets together with its 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            // The exchange is closed on both branches, so a 404 also completes.
            exchange.close();
        });
        server.start();
    }

    public Site put(String path, String body) {
        files.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public String url() {
        // The trailing slash lets callers append relative paths such as "api/staff_members.json"
        // directly.
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * The HS school's settings, pointing at this site.
     */
    public Site hsSettings() {
        // commit writes synchronously, so the settings are already stored when a test launches its
        // activity right after this call.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreference.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("SiteURL", url()).putString("TableCellSelection", "#FF9800").putString("Border", "#FF0000")
                .putString("Background", "#FFFFFF").putString("UniversityName", "Central High").commit();
        return this;
    }

    /**
     * Drops one HS setting, as before the school has stored it.
     */
    public Site without(String setting) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreference.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(setting).commit();
        return this;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges that are still running.
        server.stop(0);
    }

    /**
     * LinkActivity showing the named fragment with extras given as key, value pairs.
     */
    public static ActivityController<LinkActivity> launch(String fragment, Object... extras) {
        Bundle bundle = new Bundle();
        // Extras are read as alternating key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException. Any value that is not a Boolean, Integer or Parcelable
        // is cast to String, and a non-String value there throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof Boolean)
                bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer)
                bundle.putInt(key, (Integer) value);
            else if (value instanceof Parcelable)
                bundle.putParcelable(key, (Parcelable) value);
            else
                bundle.putString(key, (String) value);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class)
                .putExtra("fragment", fragment).putExtras(bundle);
        // setup drives the activity through create, start, resume and visible, so the fragment's
        // view exists when this returns.
        return Robolectric.buildActivity(LinkActivity.class, intent).setup();
    }

    /**
     * Runs the main looper, its clock too, until the condition holds (Volley and the image loader
     * answer on it),
     * for ten seconds at most.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // Each of the 500 rounds idles the looper 20 ms of simulated time and then sleeps 20 ms of
        // real time, giving 10 s of each at most. The result is false on timeout or interruption
        // and nothing is thrown, so callers must assert on it where it matters.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return true;
            try {
                // The real sleep gives the server thread and any network threads time to answer
                // before the looper is run again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * The texts of the shown TextViews under a view, in tree order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews that are shown and have non-empty text are collected; their children are
        // still searched because a TextView is not a ViewGroup.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
