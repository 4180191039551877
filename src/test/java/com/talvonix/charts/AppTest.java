package com.talvonix.charts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ChartServer;

/**
 * Runs the app against the stand-in server of stubs/, on a device whose account is
 * trader@example.com, and reaches each screen as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ChartServer server;
    HttpServer portal;

    @Before
    public void startServer() throws Exception {
        server = new ChartServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("trader@example.com", "com.example"));
    }

    @After
    public void stopServer() {
        server.stop();
        if (portal != null) {
            portal.stop(0);
        }
    }

    /** From now on every address answers an HTML page with status 200, as behind a captive portal. */
    void behindAPortal() throws Exception {
        portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", ex -> {
            byte[] page = "<html><body>Sign in to use this network</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
    }

    /** Asks the stand-in directly; answers the body, or null on an HTTP error. */
    String call(String pathAndQuery, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection();
        if (body != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body);
        }
        if (conn.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Uploads a chart as the app does; answers its chart_id. */
    String chart(String user, String symbol, String pattern) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String answer = call("/webService/stockApp/chartist_write.php?username=" + user + "&symbol=" + symbol
                + "&pattern=" + pattern, png.toByteArray());
        return new JSONObject(answer).getString("chart_id");
    }

    /** Starts the activity that the intent names, as the system would. */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the app from its launcher. */
    static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talvonix.charts"));
    }

    /** Starts what the activity started last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", intent != null);
        return start(intent);
    }

    /** Lets background tasks run, and the app's clock and main looper go on, until the condition holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for a list screen's rows and answers each row's texts, joined by " | ". */
    static List<String> rows(Activity list) throws InterruptedException {
        ListView view = list.findViewById(R.id.order_list_view);
        waitFor(() -> view.getAdapter() != null);
        OfferListAdapter adapter = (OfferListAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            rows.add(text(row, R.id.shop_name) + " | " + text(row, R.id.offer_message) + " | "
                    + text(row, R.id.distance) + " | " + text(row, R.id.chart_id));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the list's row at the adapter position given, header view included as a user sees it. */
    static void tap(Activity list, int row) {
        ListView view = list.findViewById(R.id.order_list_view);
        view.performItemClick(null, row + 1, row + 1);
    }
}
