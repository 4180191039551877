package com.talvonix.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A transparent pad over the chart on which the user draws with a finger. save() puts the strokes
 * on the chart, keeps the result as a PNG in the app's files and sends it for uploading.
 */
public class DrawingView extends View {
    Bitmap chart;
    String symbol, pattern;
    Path path = new Path();
    Paint paint = new Paint();

    public DrawingView(Context context, Bitmap chart, String symbol, String pattern) {
        super(context);
        this.chart = chart;
        this.symbol = symbol;
        this.pattern = pattern;
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ChartStatic.dpToPx(3, getResources()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Draws the strokes on a copy of the chart, scaled from the pad's size to the chart's, stores it
     * as a PNG file and uploads it in the background.
     */
    public void save() {
        Bitmap drawing = chart.copy(Bitmap.Config.ARGB_8888, true);
        Matrix scale = new Matrix();
        scale.setScale((float) chart.getWidth() / getWidth(), (float) chart.getHeight() / getHeight());
        Path scaled = new Path();
        path.transform(scale, scaled);
        new Canvas(drawing).drawPath(scaled, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        drawing.compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            OutputStream out = new FileOutputStream(new File(getContext().getFilesDir(),
                    "chart_" + System.currentTimeMillis() + ".png"));
            out.write(png.toByteArray());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new uploadChart().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, png.toByteArray());
    }

    class uploadChart extends AsyncTask<byte[], String, String> {
        String username = ChartStatic.getEmail(getContext()).split("@")[0];

        @Override
        protected String doInBackground(byte[]... png) {
            try {
                URL url = new URL("http://www.chartsite.example/webService/stockApp/chartist_write.php?username="
                        + URLEncoder.encode(username, "UTF-8") + "&symbol=" + URLEncoder.encode(symbol, "UTF-8")
                        + "&pattern=" + URLEncoder.encode(pattern, "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "image/png");
                OutputStream out = conn.getOutputStream();
                out.write(png[0]);
                out.close();
                InputStream in = conn.getInputStream();
                while (in.read() != -1) {
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
