package com.valsavia.callshow;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;

import com.evdevio.ling.RingtoneDownloader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.stub.ApiStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The API stand-in server shared by the tests, and waiting for the app's background work. */
public final class TestSupport {

    /**
     * This is static so one server is started and kept for all tests in the JVM.
     */
    private static ApiStubServer server;

    /**
     * Every test's setup calls this; synchronized so the server is only started once.
     */
    public static synchronized void useStubServer() throws IOException {
        if (server == null) {
            server = ApiStubServer.start();
        }
        // The proxy is set again each time, because serveWith in an earlier test may have moved
        // it.
        server.useAsHttpProxy();
        // Connections kept from the previous server would bypass the new proxy setting.
        dropPooledConnections();
        // Robolectric's media player stands in for the media framework: every source plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // ButterKnife ignores clicks until a posted runnable runs; a test that ended first left it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Points the app's HTTP traffic at a server on this machine that answers every request with
     * handler, in place of the stand-in server; returns the count of requests it gets.
     */
    public static AtomicInteger serveWith(HttpHandler handler) throws IOException {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port. Backlog 0 takes the default.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            requests.incrementAndGet();
            handler.handle(exchange);
        });
        other.start();
        // Only the proxy port changes; the host stays as set earlier.
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        dropPooledConnections();
        return requests;
    }

    public static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        // For HttpServer, a length of 0 means a chunked body and -1 means no body. An empty body
        // must therefore be sent as -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Answers with a body that stops at half of the length it announces. */
    public static void cutShort(HttpExchange exchange) throws IOException {
        // This announces 4096 bytes but sends 2048 and closes, so the client sees the body end
        // early.
        exchange.sendResponseHeaders(200, 4096);
        exchange.getResponseBody().write(new byte[2048]);
        exchange.close();
    }

    /** Kept connections would still go to the server the proxy setting named before. */
    public static void dropPooledConnections() {
        // Each client has its own pool, so both are cleared. They are reached through their static
        // fields.
        ReflectionHelpers.<OkHttpClient>getStaticField(XMBOkHttp.class, "CLIENT").connectionPool().evictAll();
        ReflectionHelpers.<OkHttpClient>getStaticField(RingtoneDownloader.class, "client").connectionPool().evictAll();
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time because the app's background threads run in real time
        // while this thread idles the looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives background threads time to work; at 20 ms per round, the
                // condition is checked at most about 500 times in 10 seconds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Pulls the list down as a finger would: the layout shows its spinner and tells its listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        // Calling setRefreshing(true) from code does not call the listener. The listener is
        // therefore taken from the private field mListener and called by hand.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** Grants or takes the "modify system settings" special permission. */
    public static void setCanWriteSettings(Context context, boolean allowed) {
        // Denial is MODE_ERRORED rather than MODE_IGNORED.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode("android:write_settings",
                Process.myUid(), context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Opens the permission screen that utilcode's PermissionUtils started and answers it; returns what it asked for. */
    public static String[] answerPermissionScreen(boolean grant) throws ClassNotFoundException {
        // Idling lets the posted permission request start its screen before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(started), started.getComponent().getClassName().startsWith("com.blankj.utilcode.util.UtilsTransActivity"));
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Each requested permission gets one result, and all results are the same.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // The grant is also recorded in the app, so later permission checks agree with the
            // result passed back.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request.requestedPermissions;
    }
}
