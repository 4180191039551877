package com.talvonix.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Open a chart from the list, add it to favourites, share it. */
public class DisplayChartTest extends AppTest {

    /** Taps the first row of the all-charts list, holding one chart. */
    Intent tapChart() throws Exception {
        chart("someone", "TCS", "Other");
        Activity list = launch();
        rows(list);
        tap(list, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void tapShowsTheChartImage() throws Exception {
        Activity chart = start(tapChart());
        assertTrue(chart instanceof displaychart);
        ImageView image = chart.findViewById(R.id.image_diaplay_chart);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unknownImageClosesTheScreen() throws Exception {
        Intent intent = tapChart();
        Activity chart = start(new Intent(intent).putExtra("image_name", "missing.png"));
        waitFor(chart::isFinishing);
        assertEquals("Sorry! Couldn't load the chart.", ShadowToast.getTextOfLatestToast());
        // A page that is no image closes the screen too.
        behindAPortal();
        Activity page = start(intent);
        waitFor(page::isFinishing);
    }

    @Test
    public void favouriteIsSavedOnce() throws Exception {
        Activity chart = start(tapChart());
        chart.findViewById(R.id.btn_my_fav).performClick();
        waitFor(() -> "Chart saved to your favorite list!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call("/webService/stockApp/chartist_fav_read.php?username=trader", null).contains("\"chart_id\":\"1\""));
        chart.findViewById(R.id.btn_my_fav).performClick();
        waitFor(() -> "Failed! Chart either already saved or some network issue!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareOffersTheShortLink() throws Exception {
        Activity chart = start(tapChart());
        chart.findViewById(R.id.btn_share).performClick();
        waitFor(() -> shadowOf(chart).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(chart).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("TCS (Other)"));
        // The same request as the app's, through the same setting, gives the same link.
        String link;
        try (InputStream in = new URL("http://tinyurl.com/api-create.php?url="
                + "http://charts-backend.example/webService/stockApp/uploads/chart_1.png").openStream()) {
            link = new String(in.readAllBytes(), "UTF-8");
        }
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("(someone)") && text.contains("TCS (Other) - " + link + " "));
    }
}
