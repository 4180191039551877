/*
 * Lists the current user's favorite charts and opens the chosen one in displaychart. onCreate
 * calls init to find the views, create the adapter and wire the toolbar and two navigation
 * buttons, then fetchOffer, which picks a device e-mail account, turns its local part into the
 * list URL and starts FetchOffers. FetchOffers reads the reply in the background, then on the main
 * thread parses it into offerarraylist, copies the items into the adapter and attaches the adapter
 * to the list. The click handler relies on the single header view init adds, shifting each
 * position down by one before reading the adapter.
 */
package com.talvonix.charts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class favchartlistactivity extends AppCompatActivity {
	Button btn;
	/**
	 * Scratch variable for both loops in onPostExecute; after them it holds the last item built.
	 */
	OfferItem offeritems;
	OfferListAdapter offerListAdapter;
	/**
	 * Parsed items in reply order; the adapter gets a copy of each rather than these objects.
	 */
	ArrayList<OfferItem> offerarraylist;
	ListView offer_list_view;
	Button home_btn;
	LayoutInflater inflater;
	String access_token, pincode, user_id;
	ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fav_offers);
		init();
		fetchOffer();
		offer_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(
						favchartlistactivity.this,
						displaychart.class);
				// Skip the header view added in init()
				position = position - 1;
				// With the header at list position 0, the first chart sits at list position 1 and
				// adapter index 0. The extra keys must match the ones displaychart reads in
				// onCreate.
				intent.putExtra("image_name", offerListAdapter.getItem(position)
						.getImagepath());
				intent.putExtra("chart_id", offerListAdapter.getItem(position).getChart_id());
				intent.putExtra("chartist", offerListAdapter.getItem(position).getChartist());
				intent.putExtra("symbol", offerListAdapter.getItem(position).getSymbol());
				intent.putExtra("pattern", offerListAdapter.getItem(position).getPattern());
				startActivity(intent);

			}
		});
	}

	private void init() {
		pDialog = new ProgressDialog(this);
		offer_list_view = (ListView) findViewById(R.id.order_list_view);
		// These empty views are why click positions run one ahead of adapter indexes; on platforms
		// before KitKat addHeaderView must come before setAdapter, which here happens later in
		// onPostExecute.
		offer_list_view.addHeaderView(new View(this));
		offer_list_view.addFooterView(new View(this));
		home_btn = (Button) findViewById(R.id.btn_home_chart);
		btn = (Button) findViewById(R.id.btn_chart);
		offerListAdapter = new OfferListAdapter(getApplicationContext(),
				R.layout.offer_list_layout);
		offerarraylist = new ArrayList<OfferItem>();
		//---------- Toolbar --------------------
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Color the status bar to match the toolbar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			window.setStatusBarColor(getResources().getColor(R.color.titlecolor));
		}

		// Both buttons finish this screen after starting the next one, so it does not stay in the
		// back stack.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(favchartlistactivity.this,
						UserInput.class);
				startActivity(intent);
				favchartlistactivity.this.finish();
			}
		});

		home_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(favchartlistactivity.this,
						chartlistactivity.class);
				startActivity(intent);
				favchartlistactivity.this.finish();
			}
		});
	}

	private void fetchOffer() {
		try {

			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager manager = AccountManager
					.get(getApplicationContext());
			Account[] accounts = manager.getAccounts();
			// With no e-mail account the user name is empty, as ChartStatic.getEmail gives it.
			String email = "";
			// Every matching account overwrites email, so with several e-mail accounts the one
			// listed last decides the user.
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					email = account.name;
				}
			}
			// Splitting an empty string yields one empty element, so index 0 exists even when no
			// account matched.
			String[] email_parts=email.split("@");
			String serverURL = listUrl(email_parts[0]);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				new FetchOffers().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, serverURL);
			} else {
				new FetchOffers().execute(serverURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The address of the list this screen shows, for the user name given.
	 */
	String listUrl(String username) {
		// The name is appended without encoding; an empty name gives a URL ending in "username=".
		return "http://www.charts-backend.example/webService/stockApp/chartist_fav_read.php?username="
				+ username;
	}

	/**
	 * Fetches the reply text in the background and parses it on the main thread; isOkay separates
	 * failures to reach the server from server-side refusals, which show the server's own "msg".
	 */
	private class FetchOffers extends AsyncTask<String, Void, Void> {
		private String Content;
		private String Error = null;
		String data = "";
		boolean isOkay = true;

		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Loading ...");
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... uri) {

			BufferedReader reader = null;

			try {
				URL url = new URL(uri[0]);

				URLConnection conn = url.openConnection();
				// For an HTTP connection this turns the request into a POST with an empty body
				// once the input stream is opened.
				conn.setDoOutput(true);

				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));

				// Read Server Response
				StringBuilder sb = new StringBuilder();
				String line = "";

				// readLine drops line breaks, so a multi-line reply is joined into one line before
				// parsing.
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line);
				}
				Content = sb.toString();
			} catch (Exception ex) {
				Error = ex.getMessage();
				isOkay = false;
			} finally {
				// reader is still null when the URL or connection failed; the empty catch absorbs
				// that exception along with any close error.
				try {

					reader.close();
				}

				catch (Exception ex) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			if (!isOkay) {
				Toast.makeText(getApplicationContext(),
						"Please check internet connection", Toast.LENGTH_SHORT)
						.show();
				pDialog.dismiss();
			} else
				try {

					if (Content != null) {
						JSONObject jsonResponse = new JSONObject(Content);
						String status = jsonResponse.getString("status");
						// A reply of the form {"status":"200","msg":...,"data":[...]} fills the
						// list; any other status shows its "msg" as a toast.
						if ("200".equals(status)) {

							String message = jsonResponse.getString("msg");
							// Getting array of favorite charts
							JSONArray jsonArr = jsonResponse
									.getJSONArray("data");

							// looping through all charts
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject jsonObject = jsonArr
										.getJSONObject(i);

								// Arguments go in the order graph, username, symbol, timestamp,
								// pattern, chart_id; a missing key makes getString throw, so one
								// bad entry sends control to the catch and no item reaches the
								// adapter.
								offeritems = new OfferItem(jsonObject
										.getString("graph"), jsonObject
										.getString("username"), jsonObject
										.getString("symbol"), jsonObject
										.getString("timestamp"), jsonObject
										.getString("pattern"), jsonObject.getString("chart_id"));

								offerarraylist.add(offeritems);

							}

							// Each adapter entry is a fresh OfferItem built from the parsed item's
							// getters in the same field order.
							for (int i = 0; i < offerarraylist.size(); i++) {
								offeritems = new OfferItem(offerarraylist.get(i)
										.getImagepath(), offerarraylist.get(i)
										.getChartist(), offerarraylist.get(
										i).getSymbol(), offerarraylist.get(i)
										.getTimestamp(), offerarraylist.get(i)
										.getPattern(),
										offerarraylist.get(i).getChart_id());
								offerListAdapter.add(offeritems);
							}
							// Only once the adapter is attached does the list show the items and
							// can clicks reach them.
							offer_list_view.setAdapter(offerListAdapter);
							pDialog.dismiss();
						} else {
							String message = jsonResponse.getString("msg");

							Toast.makeText(getApplicationContext(), message,
									Toast.LENGTH_LONG).show();
							pDialog.dismiss();
						}

					}

				} catch (Exception e) {
					// Parse errors are only logged; the dialog closes and the user sees an empty
					// list with no message.
					e.printStackTrace();
					pDialog.dismiss();
				}
		}
	}

}
