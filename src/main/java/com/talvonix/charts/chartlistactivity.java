/*
 * Lists every chart fetched from the server and lets the user open one. onCreate calls init, which
 * creates the dialog, list, adapter and buttons, and then fetchOffer. fetchOffer starts
 * FetchOffers, which downloads JSON on a worker thread and, in onPostExecute, turns each "data"
 * entry into an OfferItem. It adds those items to the adapter and only then attaches the adapter
 * to the ListView. Tapping a row starts displaychart with that chart's fields as extras. The three
 * buttons open UserInput, mychartlistactivity or favchartlistactivity and finish this screen.
 * pDialog is shown in onPreExecute and dismissed on every branch except the one where the response
 * body is null.
 */
package com.talvonix.charts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class chartlistactivity extends AppCompatActivity {
    LayoutInflater inflater;
    Button btn,my_btn,fav_btn;
    ArrayList<OfferItem> offerarraylist;
    OfferItem offeritems;
    String user_id;
    ProgressDialog pDialog;
    ListView offer_list_view;
    OfferListAdapter offerListAdapter;
    String access_token,pincode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_offers);
        // init must run first: the listener below uses offer_list_view, and the task uses pDialog
        // and offerListAdapter.
        init();
        fetchOffer();

        offer_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // list positions are shifted by the header view
                pos=pos-1;
                // For example, a tap on the first chart arrives as position 1 and reads adapter
                // item 0. Each extra key is read by displaychart under the same name.
                Intent i=new Intent(chartlistactivity.this,displaychart.class);
                i.putExtra("image_name",offerListAdapter.getItem(pos).getImagepath());
                i.putExtra("chart_id",offerListAdapter.getItem(pos).getChart_id());
                i.putExtra("chartist",offerListAdapter.getItem(pos).getChartist());
                i.putExtra("symbol",offerListAdapter.getItem(pos).getSymbol());
                i.putExtra("pattern",offerListAdapter.getItem(pos).getPattern());
                startActivity(i);
                }
        });
    }


    private void init() {
        pDialog=new ProgressDialog(this);
        offer_list_view=(ListView)findViewById(R.id.order_list_view);
        // On older Android versions, header and footer views must be added before setAdapter; here
        // setAdapter is called only later, in onPostExecute.
        offer_list_view.addHeaderView(new View(this));
        offer_list_view.addFooterView(new View(this));
        btn=(Button)findViewById(R.id.btn_chart);
        my_btn=(Button)findViewById(R.id.btn_my_chart);
        fav_btn=(Button)findViewById(R.id.btn_fav_chart);

        // The adapter gets the application context, which it also passes to Picasso.
        offerListAdapter = new OfferListAdapter(getApplicationContext(),R.layout.offer_list_layout);
        offerarraylist = new ArrayList<OfferItem>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from API 21 (LOLLIPOP). The translucent flag is cleared
        // and the system-bar-background flag is added, otherwise the colour does not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = chartlistactivity.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(chartlistactivity.this.getResources().getColor(R.color.titlecolor));
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(chartlistactivity.this, UserInput.class);
                startActivity(i);

                // Finishing removes this list from the back stack, so Back from the next screen
                // does not return here.
                chartlistactivity.this.finish();
            }
        });
        my_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(chartlistactivity.this, mychartlistactivity.class);
                startActivity(i);

                chartlistactivity.this.finish();
            }
        });
        fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(chartlistactivity.this, favchartlistactivity.class);
                startActivity(i);

                chartlistactivity.this.finish();
            }
        });
    }

    private void fetchOffer(){

        String url_to_fetch_data="http://www.chartsite.example/webService/stockApp/chartist_read.php";
        try{
            // From HONEYCOMB on, execute runs tasks one at a time on a serial executor;
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this fetch run alongside other
            // tasks. Before HONEYCOMB, execute already used a pool and executeOnExecutor did not
            // exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                FetchOffers task = new FetchOffers();
                task.execute(url_to_fetch_data);
            }else {
                FetchOffers task = new FetchOffers();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_to_fetch_data);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Carries the raw response in Content and success in isOkay from doInBackground to
     * onPostExecute, which runs on the main thread and alone touches views.
     */
    private class FetchOffers extends AsyncTask<String, Void, Void> {
        private String Content;
        private String Error = null;


        boolean isOkay=true;
        String data = "";




        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Loading ...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... urls) {

            BufferedReader reader = null;

            try {

                URL url = new URL(urls[0]);

                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                // Reads the whole body and joins the lines with no separator, so line breaks are
                // dropped before JSON parsing.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                Content = sb.toString();

            } catch(Exception ex) {
                // Any failure, such as a bad URL, no network or a read error, clears isOkay, so
                // onPostExecute shows the connection toast instead of parsing.
                Error = ex.getMessage();
                isOkay = false;
            } finally {
                try {

                    // Close errors are swallowed, so a failure here cannot change the outcome
                    // already stored in isOkay.
                    reader.close();
                }

                catch(Exception ex) {}
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (isOkay) {
                try {
                    if (Content!=null) {
                        // Expects an object with "status", "msg" and a "data" array whose entries
                        // have graph, username, symbol, timestamp, pattern and chart_id. Status is
                        // compared as the string "200".
                        JSONObject jsonResponse = new JSONObject(Content);
                        String status = jsonResponse.getString("status");
                        if ("200".equals(status)) {


                            jsonResponse.getString("msg");

                            JSONArray jsonArr = jsonResponse.getJSONArray("data");

                            // build list items from json data
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jsonObject = jsonArr.getJSONObject(i);
                                // Maps graph to the image path and username to chartist, following
                                // the constructor's argument order.
                                offeritems = new OfferItem(jsonObject.getString("graph"), jsonObject.getString("username"), jsonObject.getString("symbol"), jsonObject.getString("timestamp"), jsonObject.getString("pattern"),jsonObject.getString("chart_id"));
                                offerarraylist.add(offeritems);

                            }
                            // Each parsed item is copied into a new OfferItem before it goes into
                            // the adapter, so offerarraylist and the adapter hold separate
                            // objects.
                            for (int i = 0; i < offerarraylist.size(); i++) {
                                offeritems = new OfferItem(offerarraylist.get(i).getImagepath(), offerarraylist.get(i).getChartist(), offerarraylist.get(i).getSymbol(), offerarraylist.get(i).getTimestamp(), offerarraylist.get(i).getPattern(), offerarraylist.get(i).getChart_id());

                                offerListAdapter.add(offeritems);

                            }

                            // The adapter is attached only after it has been filled, so the list
                            // appears in a single pass.
                            offer_list_view.setAdapter(offerListAdapter);
                            pDialog.dismiss();
                        } else {
                            // For any status other than "200", the server's own "msg" is shown to
                            // the user and no list is built.
                            String message = jsonResponse.getString("msg");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            pDialog.dismiss();
                        }
                    }

                }catch(Exception e) {
                    // A missing key or malformed JSON throws here. The dialog is closed and the
                    // list stays without an adapter.
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }else{
                Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        }
    }
}
