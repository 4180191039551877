/*
 * Full-screen activity that downloads a chart image from the "url" extra and lets the user draw
 * over it before saving. The loadimage task shows a progress dialog, fetches and decodes the image
 * off the main thread, then builds a DrawingView from the bitmap plus the "symbol" and "pattern"
 * extras. It adds that view to the pad and sets the bitmap as the pad's background. The Save
 * button is enabled only after that succeeds, because its handler uses mDrawingView. On any load
 * failure the activity shows a toast and finishes.
 */
package com.talvonix.charts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class MainActivityChart extends Activity {


    DrawingView mDrawingView;
    LinearLayout mDrawingPad;
    String url_intent,symbol,pattern;
    Activity activity;
    Button save;
    ProgressDialog pdilog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Window features must be requested before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_chart);


        // All three extras must be present: getString returns null for a missing key, and calling
        // toString on it throws.
        url_intent=getIntent().getExtras().getString("url").toString();
        symbol=getIntent().getExtras().getString("symbol").toString();
        pattern=getIntent().getExtras().getString("pattern").toString();
        save=(Button)findViewById(R.id.btn_chart);
        // Save stays off until the chart and its DrawingView are there.
        save.setEnabled(false);
        activity=MainActivityChart.this;
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDrawingView is assigned only on the success path of onPostExecute, which is
                // also the only place Save gets enabled, so it is set whenever this runs.
                mDrawingView.save();
                Toast.makeText(getApplicationContext(), "Graph Saved for uploading!", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });


        new loadimage().execute();
    }



    /**
     * Passes its result from the worker thread to the main thread through the okay and bmp fields;
     * onPreExecute and onPostExecute run on the main thread, so only they touch views and pdilog.
     */
    public class loadimage extends AsyncTask<String,String,String>
    {
        URL url;
        Bitmap bmp;
        boolean okay=false;
        @Override
        protected void onPreExecute() {
            pdilog=new ProgressDialog(MainActivityChart.this);
            pdilog.setMessage("Please wait! Loading chart ...");
            pdilog.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            url=null;
            try {
                url=new URL(url_intent);

                InputStream in = url.openConnection().getInputStream();
                // Reads the whole stream before it is closed on the next line.
                bmp= BitmapFactory.decodeStream(in);
                in.close();
                // An answer that is no image decodes to null.
                okay=bmp!=null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                okay=false;
            } catch (IOException e) {
                e.printStackTrace();
                okay=false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (okay){
                // The same bitmap feeds both the drawing overlay and the pad background below.
                mDrawingView = new DrawingView(MainActivityChart.this,bmp,symbol,pattern);
                mDrawingPad = (LinearLayout)findViewById(R.id.backgroundimage);
                mDrawingPad.addView(mDrawingView);
                Drawable draw = new BitmapDrawable(bmp);
                // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mDrawingPad.setBackgroundDrawable(draw);
                }
                else {
                    mDrawingPad.setBackground(draw);
                }
                save.setEnabled(true);
                pdilog.dismiss();

            }
            else {
                Toast.makeText(getApplicationContext(),"Sorry! Couldn't load the chart.",Toast.LENGTH_LONG).show();
                // The dialog is dismissed on both branches, so it never outlives the task's
                // result.
                activity.finish();
                pdilog.dismiss();
            }
        }

    }


}
