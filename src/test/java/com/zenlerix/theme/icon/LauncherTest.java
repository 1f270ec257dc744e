/*
 * Drives LauncherActivity under Robolectric against a local HTTP server bound to the port of the
 * app's config_base_url resource, and checks what the launcher does with each reply. resetFlag
 * clears the static AdConfig.reviewChannel and reads that port before each test. reviewChannelFor
 * writes a JSON body to a temp file, serves it with ConfigServer, launches, and returns the flag,
 * stopping the server in finally. Every test goes through launch, which asserts that the launcher
 * always ends on MainActivity and finishes itself, whatever the server answered.
 */
package com.zenlerix.theme.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zenlerix.theme.icon.activity.LauncherActivity;
import com.zenlerix.theme.icon.activity.MainActivity;
import com.zenlerix.theme.icon.ad.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

/**
 * Job 1: the launcher asks the config server, then moves on to the main screen.
 */
public class LauncherTest extends AppTestBase {
    private int port;

    @Before
    public void resetFlag() {
        // The flag is static, so it outlives a test; clearing it here stops one test's result from
        // leaking into the next.
        AdConfig.reviewChannel = false;
        port = URI.create(app.getString(R.string.config_base_url)).getPort();
    }

    /**
     * Starts the launcher as the home screen does and waits until it has opened MainActivity.
     */
    private LauncherActivity launch() {
        // Uses the package's launch intent so the activity gets the same action and categories it
        // would get from the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        LauncherActivity launcher = controller.get();
        Intent[] next = new Intent[1];
        // The launcher moves on only after its config request ends, so the test polls for the next
        // started activity; the one-element array lets the lambda hand that intent back.
        waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return launcher;
    }

    /**
     * Returns the reviewChannel value the launcher leaves after reading settings as the server's
     * reply; the flag is set to false first, so true can only come from this launch.
     */
    private boolean reviewChannelFor(String settings) throws Exception {
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), settings.getBytes("UTF-8"));
        ConfigServer server = new ConfigServer(port, file.toPath());
        try {
            AdConfig.reviewChannel = false;
            launch();
            return AdConfig.reviewChannel;
        } finally {
            // Stopped in finally so that a failed assertion still frees the port for the next
            // server that binds it.
            server.stop();
        }
    }

    @Test
    public void configFromServerThenMain() throws Exception {
        assertTrue(reviewChannelFor("{\"code\":200,\"msg\":\"ok\",\"obj\":{\"status\":\"1\",\"huawei\":\"1.0\"}}"));
        // server down: three failed tries, then the main screen with the flag left as it was
        AdConfig.reviewChannel = true;
        launch();
        assertTrue(AdConfig.reviewChannel);
    }

    @Test
    public void channelRuleNeedsStatusOneAndChannelOnePointZero() throws Exception {
        // Only code 200 with status "1" and huawei "1.0" sets the flag; each later case changes
        // exactly one of those three values, so each false result pins down one condition.
        assertTrue(reviewChannelFor("{\"code\":200,\"obj\":{\"status\":\"1\",\"huawei\":\"1.0\"}}"));
        assertFalse(reviewChannelFor("{\"code\":200,\"obj\":{\"status\":\"0\",\"huawei\":\"1.0\"}}"));
        assertFalse(reviewChannelFor("{\"code\":200,\"obj\":{\"status\":\"1\",\"huawei\":\"2.0\"}}"));
        assertFalse(reviewChannelFor("{\"code\":0,\"obj\":{\"status\":\"1\",\"huawei\":\"1.0\"}}"));
    }

    @Test
    public void failedRequestsAreTriedThreeTimes() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Binds the config port directly and answers every request with HTTP 500 and no body
        // (length -1), so each try the launcher makes fails and is counted.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            launch();
            // Exactly three requests, after which launch still finds MainActivity started.
            assertEquals(3, requests.get());
        } finally {
            failing.stop(0);
        }
    }
}
