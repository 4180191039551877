/*
 * Shows one chart image fetched from the backend's uploads folder and offers two actions on it:
 * saving it to the user's favorite list and sharing a shortened link to it. onCreate reads the
 * chart's file name, id, chartist, symbol and pattern from the launching intent, starts the image
 * download and then wires the two buttons. Each network step runs in its own AsyncTask, which
 * shows a progress dialog first, does the request in doInBackground, and reports through a flag
 * that onPostExecute reads. The save and share tasks share the one pdialog field, which holds the
 * dialog of whichever task started last.
 */
package com.talvonix.charts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class displaychart extends Activity {
	/**
	 * Filled from the intent extras in onCreate, except username, which init derives; the
	 * background tasks read them later to build URLs and the share text.
	 */
	String url_intent,chart_id,username,chartist,symbol,pattern;
	Button btn_my_fav,btn_share;
	ImageView img;
	Activity context1;
	ProgressDialog pdilog;
	ProgressDialog pdialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws; hiding the
		// title and going full screen gives the image the whole screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_displaychart);
		// The launching intent must carry extras; a missing key gives null, which string
		// concatenation later turns into the text "null" in URLs and the share message.
		url_intent = getIntent().getExtras().getString("image_name");
		chart_id = getIntent().getExtras().getString("chart_id");
		chartist = getIntent().getExtras().getString("chartist");
		symbol = getIntent().getExtras().getString("symbol");
		pattern = getIntent().getExtras().getString("pattern");
		img = (ImageView) findViewById(R.id.image_diaplay_chart);
		// The download starts before init, but its result reaches the UI only in onPostExecute on
		// the main thread, which cannot run until onCreate returns, so img and the buttons are
		// ready by then.
		new loadimage().execute();
		init();
	}
	
	private void init() {
		username = ChartStatic.getEmail(displaychart.this).split("@")[0];
		btn_my_fav = (Button) findViewById(R.id.btn_my_fav);
		btn_my_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// From Honeycomb on, plain execute runs tasks one after another on a single
					// thread, so the pool executor lets a save run alongside another task such as
					// the image load; older versions already run tasks in parallel.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						// The null array means doInBackground gets null params, which it never
						// reads.
						new saveChartToFav().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
					} else {
					
						new saveChartToFav().execute();
					}
				} catch (Exception e) {

				}
			}
		});
		
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						new shareChart().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
					} else {
					
						new shareChart().execute();
					}
				} catch (Exception e) {

				}
			}
		});
		
	}
	
	/**
	 * Downloads the chart image: doInBackground builds the file URL from url_intent and decodes
	 * the stream, and okay tells onPostExecute whether to show the bitmap or give up and close the
	 * screen.
	 */
	public class loadimage extends AsyncTask<String, String, String>{
		Bitmap bmp;
		URL url =null;
		boolean okay = false;
		@Override
		protected void onPreExecute() {
			pdilog = new ProgressDialog(displaychart.this);
			pdilog.setMessage("Please wait! Loading chart ...");
	    	pdilog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				// url_intent is appended as is, so a file name with spaces or reserved characters
				// must already be URL-encoded by the sender of the intent.
				url = new URL("http://charts-backend.example/webService/stockApp/uploads/"+url_intent);
				InputStream in = url.openConnection().getInputStream();
				bmp = BitmapFactory.decodeStream(in);
				in.close();
				// An answer that is no image decodes to null.
				okay = bmp != null;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				okay = false;
			} catch (IOException e) {
				e.printStackTrace();
				okay = false; 
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// On failure there is nothing to show, so the user gets a message and the screen
			// closes.
			if(okay){
				img.setImageBitmap(bmp);
	    		pdilog.dismiss();
			}
			else{
				Toast.makeText(getApplicationContext(),
						"Sorry! Couldn't load the chart.", Toast.LENGTH_LONG).show();
				displaychart.this.finish();
	    		pdilog.dismiss();
			}
		}
		
	}
	
	/**
	 * Asks the backend to add chart_id to username's favorites; the reply is JSON and only a
	 * "status" of "200" counts as saved. Any other status, an unparsable reply or a network error
	 * all end in the same failure toast, which is why its text names both a duplicate save and a
	 * network issue.
	 */
	class saveChartToFav extends AsyncTask<String, String, String> {
		boolean isokay =false;
		String content;
		String stockname,stock_price;

		@Override
		protected void onPreExecute() {
			pdialog = new ProgressDialog(displaychart.this);
			pdialog.setMessage("Saving chart to your favorite list ... ");
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... f_url) {
			// Query values are concatenated without encoding; an empty username gives
			// "username=&chart_id=..." in the request.
			String Url = "http://charts-backend.example/webService/stockApp/chartist_write_fav.php?username="+username+"&chart_id="+chart_id;
			StringBuilder stringbuilder = new StringBuilder();
			try {
				URL url = new URL(Url);
				URLConnection conn = url.openConnection();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				int read;
				// Reads one char at a time until end of stream; the BufferedReader keeps this from
				// reaching the connection for each character.
				while ((read = reader.read()) != -1) {
					stringbuilder.append((char)read);
				}
				reader.close();
				content = stringbuilder.toString();
				JSONObject jo = new JSONObject(content);
				String status = jo.getString("status");
				// getString coerces non-string values, so a numeric 200 in the JSON also matches
				// the string "200".
				isokay = "200".equals(status);
				
			} catch (IOException e) {
				e.printStackTrace();
				isokay = false;
			} catch (JSONException e) {
				e.printStackTrace();
				isokay = false;
			} 
			return null;
		}

		@Override
		protected void onPostExecute(String type) {
			if (isokay) {
				Toast.makeText(getApplicationContext(),
						"Chart saved to your favorite list!", Toast.LENGTH_LONG)
						.show();
				pdialog.dismiss();
			} else {
				Toast.makeText(getApplicationContext(),
						"Failed! Chart either already saved or some network issue!", Toast.LENGTH_LONG).show();
				pdialog.dismiss();
			}
		}

	}
	
	
	/**
	 * Gets a short link for the chart image from TinyURL's create API, whose whole reply body is
	 * the short URL, and on success opens the system share chooser with a subject and message
	 * built from symbol, pattern, chartist and that link.
	 */
	class shareChart extends AsyncTask<String, String, String> {
		boolean isokay = false;
		String content;
		
		@Override
		protected void onPreExecute() {
			pdialog = new ProgressDialog(displaychart.this);
			pdialog.setMessage("Please wait! Loading sharable chart ... ");		
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... f_url) {
			// The long URL is passed unencoded as a query value, so it holds together only while
			// url_intent brings no "&", "?" or "#" of its own.
			String Url = "http://tinyurl.com/api-create.php?url=http://charts-backend.example/webService/stockApp/uploads/"+url_intent;
			StringBuilder stringbuilder = new StringBuilder();
			try {
				URL url = new URL(Url);
				URLConnection conn = url.openConnection();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				int read;
				while ((read = reader.read()) != -1) {
					stringbuilder.append((char)read);
				}
				reader.close();
				content = stringbuilder.toString();
				// Any reply that arrives counts as success; its text is not checked to be a URL
				// before it goes into the message.
				isokay = true;
				
			} catch (IOException e) {
				e.printStackTrace();
				isokay = false;
			} 
			return null;
		}

		@Override
		protected void onPostExecute(String type) {
			if (isokay) {
				Toast.makeText(getApplicationContext(),
						"Sharable chart loaded! Share now ... ", Toast.LENGTH_LONG)
						.show();
				pdialog.dismiss();
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
//				Sharing subject
				String shareSubject = "Chartist (NSE/BSE/MCX) - "+symbol+" ("+pattern+")";
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
//				Sharing the link which was loaded
				String shareMessage = "Chartist ("+chartist+") has got some technical insight for you on "+symbol+" ("+pattern+") - "+ content +" .To get similar chart insights directly, download Chartist (NSE/BSE/MCX) - http://tinyurl.com/zx976hs .";
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
				// createChooser makes the system show the app picker each time rather than a
				// remembered default app.
				startActivity(Intent.createChooser(shareIntent, "Share via"));

			} else {
				Toast.makeText(getApplicationContext(),
						"Sorry! Network issue. Sharable chart couldn't be loaded. Try again.", Toast.LENGTH_LONG).show();
				pdialog.dismiss();
			}
		}

	}
	
	
	
}
