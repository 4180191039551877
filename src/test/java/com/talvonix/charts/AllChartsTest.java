package com.talvonix.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher's list of every chart. */
public class AllChartsTest extends AppTest {

    @Test
    public void listsEveryChartNewestFirst() throws Exception {
        chart("trader", "INFY", "Other");
        chart("someone", "TCS", "Reversal+-+Double+Top");
        Activity list = launch();
        assertTrue(list instanceof chartlistactivity);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertTrue(rows.get(0), rows.get(0).matches("TCS \\(Reversal - Double Top\\) \\| someone \\| " + time + " \\| Chart # 2"));
        assertTrue(rows.get(1), rows.get(1).matches("INFY \\(Other\\) \\| trader \\| " + time + " \\| Chart # 1"));
        // The row's image comes from uploads/ (40 wide), not the placeholder (48 wide).
        ListView view = list.findViewById(R.id.order_list_view);
        ImageView image = view.getAdapter().getView(1, null, view).findViewById(R.id.offer_image);
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);
    }

    @Test
    public void emptyServerShowsItsMessage() throws Exception {
        launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No chart found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerAsksForConnection() throws Exception {
        server.stop();
        launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageThatIsNoListEndsTheWait() throws Exception {
        behindAPortal();
        chartlistactivity list = (chartlistactivity) launch();
        waitFor(() -> !list.pDialog.isShowing());
    }
}
