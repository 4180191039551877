package com.talvonix.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Draw on the chart that the form asked for, and save it for uploading. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest extends AppTest {

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void savedDrawingIsUploaded() throws Exception {
        UserInput form = FormTest.openForm("TCS");
        FormTest.choose(form, R.id.spinnerPattern, "Reversal - Double Top");
        Activity chart = start(FormTest.openChart(form));
        LinearLayout pad = chart.findViewById(R.id.backgroundimage);
        waitFor(() -> pad.getChildCount() == 1);
        View drawing = pad.getChildAt(0);
        float w = drawing.getWidth(), h = drawing.getHeight();
        touch(drawing, MotionEvent.ACTION_DOWN, w / 4, h / 4);
        touch(drawing, MotionEvent.ACTION_MOVE, w / 2, h / 2);
        touch(drawing, MotionEvent.ACTION_UP, 3 * w / 4, 3 * h / 4);
        chart.findViewById(R.id.btn_chart).performClick();
        assertTrue(chart.isFinishing());
        assertEquals("Graph Saved for uploading!", ShadowToast.getTextOfLatestToast());

        String[] answer = new String[1];
        waitFor(() -> {
            try {
                answer[0] = call("/webService/stockApp/chartist_read.php", null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return answer[0].contains("\"status\":\"200\"");
        });
        JSONObject saved = new JSONObject(answer[0]).getJSONArray("data").getJSONObject(0);
        assertEquals("TCS", saved.getString("symbol"));
        assertEquals("Reversal - Double Top", saved.getString("pattern"));
        assertEquals("trader", saved.getString("username"));
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/webService/stockApp/uploads/"
                + saved.getString("graph")).openStream()) {
            Bitmap image = BitmapFactory.decodeStream(in);
            assertEquals(600, image.getWidth());
            assertEquals(400, image.getHeight());
            assertEquals(Color.RED, image.getPixel(300, 200));
        }
    }

    @Test
    public void chartThatCannotLoadCloses() throws Exception {
        Intent intent = FormTest.openChart(FormTest.openForm("TCS"));
        server.stop();
        MainActivityChart chart = (MainActivityChart) start(intent);
        // The user cancels the wait with Back and taps Save: there is no drawing to save.
        chart.pdilog.cancel();
        View save = chart.findViewById(R.id.btn_chart);
        touch(save, MotionEvent.ACTION_DOWN, 1, 1);
        touch(save, MotionEvent.ACTION_UP, 1, 1);
        waitFor(chart::isFinishing);
        assertEquals("Sorry! Couldn't load the chart.", ShadowToast.getTextOfLatestToast());
        // A page that is no image closes the screen too.
        behindAPortal();
        Activity page = start(intent);
        waitFor(page::isFinishing);
    }
}
