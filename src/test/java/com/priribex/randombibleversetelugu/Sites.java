package com.priribex.randombibleversetelugu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

import versesites.VerseSites;

/** Runs the verse-sites stand-in on this machine and points the app's settings at it. */
class Sites {
    static HttpServer start(String data, Random random) throws IOException {
        HttpServer server = VerseSites.start(0, data, random);
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("verse.site", site);
        System.setProperty("bible.site", site);
        return server;
    }

    /** Runs the main looper, where the app's HTTP answers arrive, until done or ten seconds pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
