/*
 * Collects a stock symbol and chart settings from a form, turns them into a chart query string and
 * hands that string to the chart screen. onCreate binds the views, fills the spinners from fixed
 * label arrays, picks default selections and then registers the listeners. Each spinner listener
 * translates its visible label into a short query code held in a field, and the indicator
 * listeners also write a default parameter into the matching text field. The open button combines
 * those fields with the edited parameter text, starts MainActivityChart with the query and
 * finishes this screen. Two nested dialog fragments let the user pick start and end dates, writing
 * them into static text views that the query reads in Custom mode.
 */
package com.talvonix.charts;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The spinner choices live as String fields that listeners keep current, while the free-text
 * fields are read directly at click time; the click handler then concatenates both kinds into one
 * query.
 */
public class UserInput extends AppCompatActivity {
    /**
     * One symbol field plus one parameter field per indicator slot. A slot's spinner listener
     * overwrites its field with a default each time the selection changes, so a user edit lasts
     * only until that slot's spinner changes again.
     */
    EditText et_symbol, et_upperindicator1, et_upperindicator2,
            et_upperindicator3, et_lowerindicator1, et_lowerindicator2,
            et_lowerindicator3;

    /**
     * Three upper and three lower indicator slots, each group reading one shared adapter.
     * Spinner_pattern has no listener; its selected label is read once at click time and passed on
     * as it is, not mapped to a code.
     */
    Spinner datarange, period, charttype, upper_indcator_1,
            upper_indcator_2, upper_indcator_3, lower_indicator_1,
            lower_indicator_2, lower_indicator_3, Spinner_pattern;

    /**
     * The only control that leaves the screen; its listener checks the input and launches the
     * chart.
     */
    Button chart_open;

    /**
     * Display labels for the spinners. Each label must match the string its listener compares
     * against, ignoring case; a label that matches no branch changes nothing, so the slot keeps
     * its previous code.
     */
    String[] data_range, period_content, chart_type, upper_indicator,
            lower_indicator, pattern;

    /**
     * The upper adapter is shared by three spinners, and so is the lower one; each spinner keeps
     * its own selected position while reading the same list, so the slots choose independently.
     */
    ArrayAdapter data_adapter, period_adapter, chart_adapter,
            upperindicator_adapter, lowerindicator_adapter, pattern_adapter;

    /**
     * Query codes set by the listeners. radio_value starts empty, and the click handler refuses to
     * build a query while it is still empty. period_value, data_value and chart_value get their
     * first values from the initial selection callbacks described in onCreate.
     */
    String radio_value = "", period_value, data_value, chart_value,
            upperindicator_value1 = "", upperindicator_value2 = "", upperindicator_value3 = "",
            lowerindicator_value1 = "", lowerindicator_value2 = "", lowerindicator_value3 = "";

    /**
     * The parameter values start empty, so an empty field sends an empty parameter rather than a
     * leftover value.
     */
    String et_value1 = "", et_value2 = "", et_value3 = "", et_value_lower_1 = "",
            et_value_lower_2 = "", et_value_lower_3 = "";

    // declare radiobuttons
    RadioButton radio_predefined, radio_custom, check_radio_btn;

    // declare radiogroups
    RadioGroup rbg;

    /**
     * Static so that the static nested date picker fragments can write into them without an
     * activity reference. Because onCreate assigns them each time it runs, they point at the views
     * of the instance that ran onCreate most recently.
     */
    public static TextView tv_fromdate, tv_todate;
    /**
     * Pattern yyyy/MM/dd, with a zero-padded month and day, used for the computed from date and
     * for today's to date.
     */
    DateFormat dateFormat;

    /**
     * Overwritten by each successful click, so it holds the last query that was built.
     */
    public String url = "";

    /**
     * All setup happens here: view binding, spinner contents and defaults, then listener
     * registration. A default set with setSelection before its listener is attached still reaches
     * that listener, because a spinner reports its current selection after it is laid out. That
     * initial callback gives each code field and each parameter field its first value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_input);

        // The layout's toolbar becomes the action bar, so the screen's title appears in it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from API 21, hence the version guard; on older devices the
        // status bar keeps the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must stop being translucent and must draw the system bar backgrounds
            // itself, or it ignores the colour set below.
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.titlecolor));
        }

        // assign id for spinners
        datarange = (Spinner) findViewById(R.id.data_range);
        period = (Spinner) findViewById(R.id.period);
        charttype = (Spinner) findViewById(R.id.chart_type);

        // assign id for radiobuttons
        radio_predefined = (RadioButton) findViewById(R.id.predefined);
        radio_custom = (RadioButton) findViewById(R.id.custom);

        // radio groups
        rbg = (RadioGroup) findViewById(R.id.data_range_radio);

        // to and from dates
        tv_fromdate = (TextView) findViewById(R.id.main_date);
        tv_fromdate.setClickable(false);

        tv_todate = (TextView) findViewById(R.id.tv_dateto);
        tv_todate.setClickable(false);

        // chart open button
        chart_open = (Button) findViewById(R.id.open_chart);

        // edit text fields (Symbol, indicators)
        et_symbol = (EditText) findViewById(R.id.et_stock_name);
        // The AllCaps filter upper-cases letters as they are entered. As a result, the symbol
        // extra passed to the chart screen is already upper case, and the toUpperCase at click
        // time leaves typed text unchanged.
        et_symbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Its adapter holds the pattern labels; no listener is attached, so its value is sampled
        // only when the chart is opened.
        Spinner_pattern = (Spinner) findViewById(R.id.spinnerPattern);

        // Upper slots one to three; slots one and two get default selections below, and slot three
        // starts at index 0, None.
        upper_indcator_1 = (Spinner) findViewById(R.id.upper_indicator_1);
        upper_indcator_2 = (Spinner) findViewById(R.id.upper_indicator_2);
        upper_indcator_3 = (Spinner) findViewById(R.id.upper_indicator_3);

        // Parameter text for each upper slot, filled by that slot's listener and copied at click
        // time only when it is non-empty.
        et_upperindicator1 = (EditText) findViewById(R.id.et_upper_indicator_1);
        et_upperindicator2 = (EditText) findViewById(R.id.et_upper_indicator_2);
        et_upperindicator3 = (EditText) findViewById(R.id.et_upper_indicator_3);

        // Lower slots one to three; slots one and two get positional defaults, and slot three
        // starts at None.
        lower_indicator_1 = (Spinner) findViewById(R.id.lower_indicator_1);
        lower_indicator_2 = (Spinner) findViewById(R.id.lower_indicator_2);
        lower_indicator_3 = (Spinner) findViewById(R.id.lower_indicator_3);

        // Parameter text for each lower slot, handled the same way as the upper fields.
        et_lowerindicator1 = (EditText) findViewById(R.id.et_lower_indicator_1);
        et_lowerindicator2 = (EditText) findViewById(R.id.et_lower_indicator_2);
        et_lowerindicator3 = (EditText) findViewById(R.id.et_lower_indicator_3);

        // The computed from date and the initial to date both go through this pattern, so a
        // Predefined range always shows zero-padded values such as 03 for the month. Dates picked
        // in the dialogs bypass it.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        // Ten range labels; the range listener maps each one to a short code and moves the from
        // date accordingly.
        data_range = new String[]{"1 Months", "2 Months", "3 Months",
                "6 Months", "Start of the year", "1 Year", "18 Months",
                "2 Years", "3 Years", "All data"};

        // Two period labels; the period listener sends Weekly for anything that is not Daily.
        period_content = new String[]{"Daily", "Weekly"};

        // Chart labels; CandleStick becomes the code CANDLES, and OHLC and Line are sent in upper
        // case.
        chart_type = new String[]{"CandleStick", "OHLC", "Line"};

        // Nine upper labels. Index 0, None, clears a slot; index 1 (Simple Moving Average) and
        // index 2 (Exponential Moving Average) are the defaults for slots one and two.
        upper_indicator = new String[]{"None", "Simple Moving Average",
                "Exponential Moving Average", "Weighted Moving Average",
                "Triangular Moving Average", "Bollinger Bands",
                "Donchian Channel", "Envelop (SMA 20 +/- 10%)", "Parabolic Sar"};

        // The lower slot defaults are positional: index 16 is "MACD" and index 33 is "Volume".
        // Adding or removing any earlier entry moves both defaults.
        lower_indicator = new String[]{"None", "Accumulation/Distribution", "Aroon Oscillator", "Aroon Up/Down",
                "Avg Directional Index", "Avg True Range", "Bollinger Band Width", "Chaikin Money Flow", "Chaikin Oscillator",
                "Chaikin Volatility", "Close Location Value", "Commodity Channel Index", "Detrended Price Osc",
                "Donchian Channel Width", "Ease of Movement", "Fast Stochastic", "MACD", "Mass Index", "Momentum", "Money Flow Index",
                "Neg Volume Index", "On Balance Volume", "Performance", "% Price Oscillator", "% Volume Oscillator", "Pos Volume Index",
                "Price Volume Trend", "Rate of Change", "RSI", "Slow Stochastic", "StochRSI", "TRIX", "Ultimate Oscillator",
                "Volume", "William's %R"};

        // Pattern labels are sent to the chart screen as display text, so their wording matters to
        // the receiver, not to any code here; Other at index 0 is the default.
        pattern = new String[]{"Other", "Reversal - Double Top", "Reversal - Double Bottom", "Reversal - Head and Shoulders Top", "Reversal - Head and Shoulders Bottom",
                "Reversal - Falling Wedge", "Reversal - Rising Wedge", "Reversal - Rounding Bottom", "Reversal - Triple Top", "Reversal - Triple Bottom",
                "Reversal - Bump and Run", "Continuation - Flag, Pennant", "Continuation - Symmetrical Triangle", "Continuation - Ascending Triangle",
                "Continuation - Descending Triangle", "Continuation - Rectangle", "Continuation - Price Channel", "Continuation - Measured Move ~Bullish",
                "Continuation - Measured Move ~Bearish", "Continuation - Cup with Handle"};

        // Each adapter renders its array with the platform's simple spinner item layout.
        data_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data_range);
        // The selection set next is index 2, "3 Months", so the form opens with data_value 3M and
        // a from date three months before now once the listener receives the initial selection.
        datarange.setAdapter(data_adapter);

        // setting default value for predefined data range
        datarange.setSelection(2);

        // No setSelection follows, so the period starts at index 0 and period_value becomes Daily.
        period_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, period_content);
        period.setAdapter(period_adapter);

        // Likewise index 0, so chart_value starts as CANDLES.
        chart_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, chart_type);
        charttype.setAdapter(chart_adapter);

        // A single adapter serves all three upper slots.
        upperindicator_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, upper_indicator);

        upper_indcator_1.setAdapter(upperindicator_adapter);
        upper_indcator_2.setAdapter(upperindicator_adapter);
        upper_indcator_3.setAdapter(upperindicator_adapter);

        // setting default values for upper indicators
        upper_indcator_1.setSelection(1);
        // Slot one was set to index 1, giving SMA with parameter 20. Slot two gets index 2,
        // Exponential Moving Average, for which the slot-two listener writes 50 rather than 20, so
        // the form opens with SMA 20 and EMA 50.
        upper_indcator_2.setSelection(2);

        // A single adapter serves all three lower slots.
        lowerindicator_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lower_indicator);

        lower_indicator_1.setAdapter(lowerindicator_adapter);

        // setting default value for lower indicator
        lower_indicator_1.setSelection(33);
        // Slot one was just set to index 33, Volume, which gives code Vol and parameter "-". Slot
        // two is about to get index 16, MACD, which gives parameter 12,26,9.
        lower_indicator_2.setAdapter(lowerindicator_adapter);

        // setting default value for lower indicator
        lower_indicator_2.setSelection(16);
        // Slot three receives no setSelection and stays at index 0, None, so its code and field
        // start empty.
        lower_indicator_3.setAdapter(lowerindicator_adapter);

        pattern_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, pattern);
        // The pattern spinner keeps index 0, so Other is sent unless the user changes it.
        Spinner_pattern.setAdapter(pattern_adapter);

        // The to date starts as today. In Predefined mode it is only displayed; it is sent as
        // end_date only in Custom mode.
        tv_todate.setText(dateFormat.format(new Date()));

        // to check which radio button is selected
        rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is read back from the group rather than taken from the callback's
                // argument; both name the newly checked button.
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // The button is looked up by id in the whole activity, which finds it because the
                // id belongs to the group's child.
                RadioButton choice_radio_btn = (RadioButton) findViewById(selectedId);
                // The branch is chosen by label text, so the layout's buttons must read Predefined
                // and Custom in some letter case. A button with any other label leaves radio_value
                // and the visibility unchanged.
                if (choice_radio_btn.getText().toString().equalsIgnoreCase("Predefined")) {
                    // Predefined shows the range spinner again; its code is then the only range
                    // information the query carries.
                    datarange.setVisibility(View.VISIBLE);
                    // P selects the short form of the query, without explicit dates.
                    radio_value = "P";
                    tv_todate.setClickable(false);
                    tv_fromdate.setClickable(false);
                } else if (choice_radio_btn.getText().toString().equalsIgnoreCase("Custom")) {
                    // GONE hides the range spinner and also frees its space. data_value keeps the
                    // last range chosen and is still sent as pr_period next to the explicit dates.
                    datarange.setVisibility(View.GONE);
                    // C makes the click handler append start_date and end_date.
                    radio_value = "C";
                    // Both date views become clickable so their pickers can be opened.
                    tv_todate.setClickable(true);
                    tv_fromdate.setClickable(true);
                }
            }
        });

        // to select one of the date ranges like : 1M, 2M, 3M, 6M, YTD, 1Y, 18M, 2Y, 3Y,
        // ALL
        datarange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // data_value first takes the raw label; the matching branch below then replaces it
                // with a short code.
                data_value = adapterView.getItemAtPosition(i).toString();

                // Each branch takes a fresh Calendar set to the current moment and moves it back
                // by whole months before formatting it into the from date view.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("1 Months")) {
                    data_value = "1M";

                    // Calendar.add keeps the day of the month where possible and pins it to the
                    // last valid day otherwise, so on the 31st, one month back lands on the last
                    // day of a 30-day month.
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -1);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("2 Months")) {
                    // Two months back, same method; for example, the fourth month of a year
                    // becomes the second.
                    data_value = "2M";

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -2);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("3 Months")) {
                    // This is the branch the form starts on, because index 2 is the default range.
                    data_value = "3M";
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -3);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("18 Months")) {
                    // Eighteen months back crosses a year boundary; Calendar.add carries the
                    // change into the year field. For example, month 5 of a year becomes month 11
                    // of the year before.
                    data_value = "18M";

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -18);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("1 Year")) {
                    // A year is computed as twelve months back, the same way as the other
                    // month-based ranges.
                    data_value = "1Y";

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -12);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("2 Years")) {
                    // Twenty-four months back, so the same month and day two years earlier, pinned
                    // as above when that day does not exist.
                    data_value = "2Y";

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -24);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("3 Years")) {
                    // Thirty-six months back.
                    data_value = "3Y";

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -36);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("All data")) {
                    data_value = "ALL";

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -3);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Start of the year")) {
                    // Year to date gets its own code, YTD, rather than a month count.
                    data_value = "YTD";

                    Calendar cal = Calendar.getInstance();
                    // Setting DAY_OF_YEAR to 1 keeps the current year and time of day and moves to
                    // the first day of that year.
                    cal.set(Calendar.DAY_OF_YEAR, 1);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("6 Months")) {
                    // Six months back; this branch sits last because the chain matches by label,
                    // not by list position.
                    data_value = "6M";

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -6);
                    tv_fromdate.setText(dateFormat.format(cal.getTime()));
                }

            }

            // Nothing selected leaves data_value and the from date as they were.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // to select a period : Daily and Weekly
        period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // Any label other than Daily, compared without case, yields Weekly, so a label
                // added to period_content would be sent as Weekly.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Daily"))
                    period_value = "Daily";
                else
                    period_value = "Weekly";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // to choose one among : "CandleStick", "OHLC", "Line"
        charttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // A label matching none of the three branches leaves chart_value as it was.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("CandleStick"))
                    chart_value = "CANDLES";
                else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("OHLC"))
                    chart_value = "OHLC";
                else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Line"))
                    chart_value = "LINE";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Each upper slot has its own listener that sets the slot's code and writes a default
        // parameter into the slot's field. The user may edit the field afterwards. "None" clears
        // both.
        upper_indcator_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Writing the default replaces whatever the user typed in the field. Parameters
            // therefore have to be edited after the indicator is chosen, not before.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {

                // The moving average choices take a single length, default 20, sent as
                // uind1_param.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Simple Moving Average")) {
                    upperindicator_value1 = "SMA";
                    et_upperindicator1.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Exponential Moving Average")) {
                    upperindicator_value1 = "EMA";
                    et_upperindicator1.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Weighted Moving Average")) {
                    upperindicator_value1 = "WMA";
                    et_upperindicator1.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Triangular Moving Average")) {
                    upperindicator_value1 = "TMA";
                    et_upperindicator1.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Bollinger Bands")) {
                    // Bollinger Bands take two values kept as one comma-separated string, 20 and
                    // 2.
                    upperindicator_value1 = "BB";
                    et_upperindicator1.setText("20,2");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Donchian Channel")) {
                    upperindicator_value1 = "DC";
                    et_upperindicator1.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Envelop (SMA 20 +/- 10%)")) {
                    // The code is the word Envelope; the parameters 20 and 0.1 correspond to the
                    // label's SMA 20 and 10%, with 10% written as 0.1.
                    upperindicator_value1 = "Envelope";
                    et_upperindicator1.setText("20,0.1");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Parabolic Sar")) {
                    // Parabolic SAR takes two decimal values, 0.02 and 0.2, joined by a comma.
                    upperindicator_value1 = "PSAR";
                    et_upperindicator1.setText("0.02,0.2");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("None")) {
                    // None empties both the code and the field, so the query carries uind1= and
                    // uind1_param= with nothing after them.
                    upperindicator_value1 = "";
                    et_upperindicator1.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same label-to-code mapping as slot one, writing slot two's fields. The only difference
        // is the Exponential Moving Average default.
        upper_indcator_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Simple Moving Average")) {
                    upperindicator_value2 = "SMA";
                    et_upperindicator2.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Exponential Moving Average")) {
                    // 50 here instead of the 20 used by the other slots. With slot two's default
                    // index of 2, the form opens with EMA 50.
                    upperindicator_value2 = "EMA";
                    et_upperindicator2.setText("50");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Weighted Moving Average")) {
                    upperindicator_value2 = "WMA";
                    et_upperindicator2.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Triangular Moving Average")) {
                    upperindicator_value2 = "TMA";
                    et_upperindicator2.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Bollinger Bands")) {
                    // Same two-value default, 20,2, as in slot one.
                    upperindicator_value2 = "BB";
                    et_upperindicator2.setText("20,2");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Donchian Channel")) {
                    upperindicator_value2 = "DC";
                    et_upperindicator2.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Envelop (SMA 20 +/- 10%)")) {
                    upperindicator_value2 = "Envelope";
                    et_upperindicator2.setText("20,0.1");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Parabolic Sar")) {
                    upperindicator_value2 = "PSAR";
                    et_upperindicator2.setText("0.02,0.2");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("None")) {
                    // Clearing slot two sends empty uind2 and uind2_param values.
                    upperindicator_value2 = "";
                    et_upperindicator2.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


        // Same mapping and defaults as slot one, writing slot three's fields. With no initial
        // selection, the slot starts at None.
        upper_indcator_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Simple Moving Average")) {
                    upperindicator_value3 = "SMA";
                    et_upperindicator3.setText("20");
                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Exponential Moving Average")) {
                    // Slot three uses 20 for EMA, as slot one does.
                    upperindicator_value3 = "EMA";
                    et_upperindicator3.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Weighted Moving Average")) {
                    upperindicator_value3 = "WMA";
                    et_upperindicator3.setText("20");


                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Triangular Moving Average")) {
                    upperindicator_value3 = "TMA";
                    et_upperindicator3.setText("20");


                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Bollinger Bands")) {
                    upperindicator_value3 = "BB";
                    et_upperindicator3.setText("20,2");


                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Donchian Channel")) {
                    upperindicator_value3 = "DC";
                    et_upperindicator3.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Envelop (SMA 20 +/- 10%)")) {
                    upperindicator_value3 = "Envelope";
                    et_upperindicator3.setText("20,0.1");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Parabolic Sar")) {
                    upperindicator_value3 = "PSAR";
                    et_upperindicator3.setText("0.02,0.2");


                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("None")) {
                    // With slot three at None, uind3 and uind3_param go out empty.
                    upperindicator_value3 = "";
                    et_upperindicator3.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Maps each lower indicator label to its query code and writes a default parameter. "-"
        // fills the field for indicators shown without parameters, and an empty string clears it.
        // "None" clears the code and the text.
        lower_indicator_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The chain maps every lower label except None to a code and a default parameter.
            // Because each branch sets both together, a slot's code and default text always change
            // at the same time.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Accumulation/Distribution")) {
                    // Empty text here means the click handler does not copy the field, so
                    // et_value_lower_1 keeps its earlier value, which is empty on first use, and
                    // lind1_param goes out empty.
                    lowerindicator_value1 = "AccDist";
                    et_lowerindicator1.setText("");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Aroon Oscillator")) {
                    // Period-style indicators default to 14, sent as the single parameter.
                    lowerindicator_value1 = "AroonOsc";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Aroon Up/Down")) {
                    lowerindicator_value1 = "Aroon";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Avg Directional Index")) {
                    lowerindicator_value1 = "ADX";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Avg True Range")) {
                    lowerindicator_value1 = "ATR";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Bollinger Band Width")) {
                    // Two comma-joined values, 20 and 2, mirroring the Bollinger Bands default in
                    // the upper slots.
                    lowerindicator_value1 = "BBW";
                    et_lowerindicator1.setText("20,2");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Money Flow")) {
                    lowerindicator_value1 = "CMF";
                    et_lowerindicator1.setText("21");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Oscillator")) {
                    // Another indicator that clears the field instead of writing "-", so its
                    // parameter is sent empty.
                    lowerindicator_value1 = "COscillator";
                    et_lowerindicator1.setText("");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Volatility")) {
                    lowerindicator_value1 = "CVolatility";
                    et_lowerindicator1.setText("10,10");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Close Location Value")) {
                    // "-" is real text, so unlike the empty cases it is copied at click time and
                    // sent as a literal hyphen, for example lind1=CLV&lind1_param=-.
                    lowerindicator_value1 = "CLV";
                    et_lowerindicator1.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Commodity Channel Index")) {
                    lowerindicator_value1 = "CCI";
                    et_lowerindicator1.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Detrended Price Osc")) {
                    lowerindicator_value1 = "DPO";
                    et_lowerindicator1.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Donchian Channel Width")) {
                    lowerindicator_value1 = "DCW";
                    et_lowerindicator1.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Ease of Movement")) {
                    lowerindicator_value1 = "EMV";
                    et_lowerindicator1.setText("9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Fast Stochastic")) {
                    // Two comma-joined values, 5 and 3; Slow Stochastic below uses the same pair.
                    lowerindicator_value1 = "FStoch";
                    et_lowerindicator1.setText("5,3");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("MACD")) {
                    // Three comma-joined numbers, 12, 26 and 9, kept as one string and sent
                    // unchanged.
                    lowerindicator_value1 = "MACD";
                    et_lowerindicator1.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Mass Index")) {
                    lowerindicator_value1 = "MDX";
                    et_lowerindicator1.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Momentum")) {
                    lowerindicator_value1 = "Momentum";
                    et_lowerindicator1.setText("12");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Money Flow Index")) {
                    lowerindicator_value1 = "MFI";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Neg Volume Index")) {
                    lowerindicator_value1 = "NVI";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("On Balance Volume")) {
                    lowerindicator_value1 = "OBV";
                    et_lowerindicator1.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Performance")) {
                    lowerindicator_value1 = "Performance";
                    et_lowerindicator1.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("% Price Oscillator")) {
                    // The two percentage oscillators reuse MACD's three-number default, 12,26,9.
                    lowerindicator_value1 = "PPO";
                    et_lowerindicator1.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("% Volume Oscillator")) {
                    lowerindicator_value1 = "PVO";
                    et_lowerindicator1.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Pos Volume Index")) {
                    lowerindicator_value1 = "PVI";
                    et_lowerindicator1.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Price Volume Trend")) {
                    lowerindicator_value1 = "PVT";
                    et_lowerindicator1.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Rate of Change")) {
                    lowerindicator_value1 = "ROC";
                    et_lowerindicator1.setText("10");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("RSI")) {
                    lowerindicator_value1 = "RSI";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Slow Stochastic")) {
                    lowerindicator_value1 = "SStoch";
                    et_lowerindicator1.setText("5,3");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("StochRSI")) {
                    lowerindicator_value1 = "StochRSI";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("TRIX")) {
                    lowerindicator_value1 = "TRIX";
                    et_lowerindicator1.setText("12");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Ultimate Oscillator")) {
                    // Ultimate Oscillator takes three lengths: 7, 14 and 28.
                    lowerindicator_value1 = "UO";
                    et_lowerindicator1.setText("7,14,28");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Volume")) {
                    // Slot one's default selection, index 33, lands here, giving
                    // lind1=Vol&lind1_param=- on first open.
                    lowerindicator_value1 = "Vol";
                    et_lowerindicator1.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("William's %R")) {
                    lowerindicator_value1 = "WilliamR";
                    et_lowerindicator1.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("None")) {
                    // None clears the code and the field, so lind1 and lind1_param go out empty.
                    lowerindicator_value1 = "";
                    et_lowerindicator1.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Identical mapping to slot one, writing slot two's code and field; it starts on MACD
        // through its default selection.
        lower_indicator_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Accumulation/Distribution")) {
                    lowerindicator_value2 = "AccDist";
                    et_lowerindicator2.setText("");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Aroon Oscillator")) {
                    lowerindicator_value2 = "AroonOsc";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Aroon Up/Down")) {
                    lowerindicator_value2 = "Aroon";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Avg Directional Index")) {
                    lowerindicator_value2 = "ADX";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Avg True Range")) {
                    lowerindicator_value2 = "ATR";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Bollinger Band Width")) {
                    lowerindicator_value2 = "BBW";
                    et_lowerindicator2.setText("20,2");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Money Flow")) {
                    lowerindicator_value2 = "CMF";
                    et_lowerindicator2.setText("21");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Oscillator")) {
                    lowerindicator_value2 = "COscillator";
                    et_lowerindicator2.setText("");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Volatility")) {
                    lowerindicator_value2 = "CVolatility";
                    et_lowerindicator2.setText("10,10");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Close Location Value")) {
                    lowerindicator_value2 = "CLV";
                    et_lowerindicator2.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Commodity Channel Index")) {
                    lowerindicator_value2 = "CCI";
                    et_lowerindicator2.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Detrended Price Osc")) {
                    lowerindicator_value2 = "DPO";
                    et_lowerindicator2.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Donchian Channel Width")) {
                    lowerindicator_value2 = "DCW";
                    et_lowerindicator2.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Ease of Movement")) {
                    lowerindicator_value2 = "EMV";
                    et_lowerindicator2.setText("9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Fast Stochastic")) {
                    lowerindicator_value2 = "FStoch";
                    et_lowerindicator2.setText("5,3");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("MACD")) {
                    // Slot two's default, index 16, lands here and gives
                    // lind2=MACD&lind2_param=12,26,9.
                    lowerindicator_value2 = "MACD";
                    et_lowerindicator2.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Mass Index")) {
                    lowerindicator_value2 = "MDX";
                    et_lowerindicator2.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Momentum")) {
                    lowerindicator_value2 = "Momentum";
                    et_lowerindicator2.setText("12");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Money Flow Index")) {
                    lowerindicator_value2 = "MFI";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Neg Volume Index")) {
                    lowerindicator_value2 = "NVI";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("On Balance Volume")) {
                    lowerindicator_value2 = "OBV";
                    et_lowerindicator2.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Performance")) {
                    lowerindicator_value2 = "Performance";
                    et_lowerindicator2.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("% Price Oscillator")) {
                    lowerindicator_value2 = "PPO";
                    et_lowerindicator2.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("% Volume Oscillator")) {
                    lowerindicator_value2 = "PVO";
                    et_lowerindicator2.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Pos Volume Index")) {
                    lowerindicator_value2 = "PVI";
                    et_lowerindicator2.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Price Volume Trend")) {
                    lowerindicator_value2 = "PVT";
                    et_lowerindicator2.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Rate of Change")) {
                    lowerindicator_value2 = "ROC";
                    et_lowerindicator2.setText("10");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("RSI")) {
                    lowerindicator_value2 = "RSI";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Slow Stochastic")) {
                    lowerindicator_value2 = "SStoch";
                    et_lowerindicator2.setText("5,3");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("StochRSI")) {
                    lowerindicator_value2 = "StochRSI";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("TRIX")) {
                    lowerindicator_value2 = "TRIX";
                    et_lowerindicator2.setText("12");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Ultimate Oscillator")) {
                    lowerindicator_value2 = "UO";
                    et_lowerindicator2.setText("7,14,28");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Volume")) {
                    lowerindicator_value2 = "Vol";
                    et_lowerindicator2.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("William's %R")) {
                    lowerindicator_value2 = "WilliamR";
                    et_lowerindicator2.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("None")) {
                    // None empties both of slot two's values.
                    lowerindicator_value2 = "";
                    et_lowerindicator2.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Identical mapping for slot three. With no default selection it starts at None, so lind3
        // and lind3_param start empty.
        lower_indicator_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Accumulation/Distribution")) {
                    lowerindicator_value3 = "AccDist";
                    et_lowerindicator3.setText("");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Aroon Oscillator")) {
                    lowerindicator_value3 = "AroonOsc";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Aroon Up/Down")) {
                    lowerindicator_value3 = "Aroon";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Avg Directional Index")) {
                    lowerindicator_value3 = "ADX";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Avg True Range")) {
                    lowerindicator_value3 = "ATR";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Bollinger Band Width")) {
                    lowerindicator_value3 = "BBW";
                    et_lowerindicator3.setText("20,2");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Money Flow")) {
                    lowerindicator_value3 = "CMF";
                    et_lowerindicator3.setText("21");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Oscillator")) {
                    lowerindicator_value3 = "COscillator";
                    et_lowerindicator3.setText("");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Chaikin Volatility")) {
                    lowerindicator_value3 = "CVolatility";
                    et_lowerindicator3.setText("10,10");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Close Location Value")) {
                    lowerindicator_value3 = "CLV";
                    et_lowerindicator3.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Commodity Channel Index")) {
                    lowerindicator_value3 = "CCI";
                    et_lowerindicator3.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Detrended Price Osc")) {
                    lowerindicator_value3 = "DPO";
                    et_lowerindicator3.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Donchian Channel Width")) {
                    lowerindicator_value3 = "DCW";
                    et_lowerindicator3.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Ease of Movement")) {
                    lowerindicator_value3 = "EMV";
                    et_lowerindicator3.setText("9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Fast Stochastic")) {
                    lowerindicator_value3 = "FStoch";
                    et_lowerindicator3.setText("5,3");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("MACD")) {
                    lowerindicator_value3 = "MACD";
                    et_lowerindicator3.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Mass Index")) {
                    lowerindicator_value3 = "MDX";
                    et_lowerindicator3.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Momentum")) {
                    lowerindicator_value3 = "Momentum";
                    et_lowerindicator3.setText("12");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Money Flow Index")) {
                    lowerindicator_value3 = "MFI";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Neg Volume Index")) {
                    lowerindicator_value3 = "NVI";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("On Balance Volume")) {
                    lowerindicator_value3 = "OBV";
                    et_lowerindicator3.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Performance")) {
                    lowerindicator_value3 = "Performance";
                    et_lowerindicator3.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("% Price Oscillator")) {
                    lowerindicator_value3 = "PPO";
                    et_lowerindicator3.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("% Volume Oscillator")) {
                    lowerindicator_value3 = "PVO";
                    et_lowerindicator3.setText("12,26,9");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Pos Volume Index")) {
                    lowerindicator_value3 = "PVI";
                    et_lowerindicator3.setText("20");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Price Volume Trend")) {
                    lowerindicator_value3 = "PVT";
                    et_lowerindicator3.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Rate of Change")) {
                    lowerindicator_value3 = "ROC";
                    et_lowerindicator3.setText("10");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("RSI")) {
                    lowerindicator_value3 = "RSI";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Slow Stochastic")) {
                    lowerindicator_value3 = "SStoch";
                    et_lowerindicator3.setText("5,3");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("StochRSI")) {
                    lowerindicator_value3 = "StochRSI";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("TRIX")) {
                    lowerindicator_value3 = "TRIX";
                    et_lowerindicator3.setText("12");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Ultimate Oscillator")) {
                    lowerindicator_value3 = "UO";
                    et_lowerindicator3.setText("7,14,28");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("Volume")) {
                    lowerindicator_value3 = "Vol";
                    et_lowerindicator3.setText("-");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("William's %R")) {
                    lowerindicator_value3 = "WilliamR";
                    et_lowerindicator3.setText("14");

                } else if (adapterView.getItemAtPosition(i).toString()
                        .equalsIgnoreCase("None")) {
                    // Slot three's starting state: empty code and empty text.
                    lowerindicator_value3 = "";
                    et_lowerindicator3.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Checks the symbol and range type, copies the edited parameter text, builds the query and
        // hands it to the chart screen.
        chart_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // radio_value is recomputed from the group here, so the result does not depend on
                // the change listener having run. For example, a button checked in the layout
                // before that listener was attached never triggered it.
                int checked_id = rbg.getCheckedRadioButtonId();
                check_radio_btn = (RadioButton) findViewById(checked_id);
                String checked_label = check_radio_btn.getText().toString();
                // The labels are compared ignoring case, as in the change listener, and the two
                // must agree on the wording.
                if (checked_label.equalsIgnoreCase("Predefined")) {
                    radio_value = "P";
                } else if (checked_label.equalsIgnoreCase("Custom"))
                    radio_value = "C";
                // An empty symbol is checked first, so that toast wins even when no range type is
                // chosen. The comparison is exact, so only a field with no characters at all
                // counts as empty.
                if (et_symbol.getText().toString().equalsIgnoreCase(""))
                    Toast.makeText(UserInput.this, "Enter symbol ...",
                            Toast.LENGTH_LONG).show();
                else if (!radio_value.equalsIgnoreCase("")) {

                    // to get text entered in the edit text fields
                    if (!et_upperindicator1.getText().toString()
                            .equalsIgnoreCase(""))
                        et_value1 = et_upperindicator1.getText().toString();
                    // Each parameter is copied only when its field has text. An empty field leaves
                    // the field's String at its preset empty value, and that slot's parameter goes
                    // out empty.
                    if (!et_upperindicator2.getText().toString()
                            .equalsIgnoreCase(""))
                        et_value2 = et_upperindicator2.getText().toString();
                    if (!et_upperindicator3.getText().toString()
                            .equalsIgnoreCase(""))
                        et_value3 = et_upperindicator3.getText().toString();

                    // Same rule for the lower slots; a "-" written by a listener counts as text
                    // and is copied.
                    if (!et_lowerindicator1.getText().toString()
                            .equalsIgnoreCase(""))
                        et_value_lower_1 = et_lowerindicator1.getText()
                                .toString();
                    if (!et_lowerindicator2.getText().toString()
                            .equalsIgnoreCase(""))
                        et_value_lower_2 = et_lowerindicator2.getText()
                                .toString();
                    if (!et_lowerindicator3.getText().toString()
                            .equalsIgnoreCase(""))
                        et_value_lower_3 = et_lowerindicator3.getText()
                                .toString();

                    // the symbol is free text, so it is encoded before going into the query
                    String symbol_query = et_symbol.getText().toString().toUpperCase();
                    try {
                        // URLEncoder with UTF-8 escapes characters that would break the query. For
                        // example, M&M becomes M%26M, so the ampersand cannot start a new
                        // parameter, and a space becomes a plus sign.
                        symbol_query = URLEncoder.encode(symbol_query, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always available; keep the raw symbol otherwise
                    }

                    // With symbol ABC and every default, this branch produces
                    // symbol=ABC&chart_type=CANDLES&period=Daily&period_type=P&pr_period=3M&uind1=SMA&uind1_param=20&uind2=EMA&uind2_param=50&uind3=&uind3_param=&lind1=Vol&lind1_param=-&lind2=MACD&lind2_param=12,26,9&lind3=&lind3_param=
                    // after the fixed address. Only the symbol is encoded; codes and parameter
                    // text are joined as they are.
                    if (radio_value.equalsIgnoreCase("P"))
                        url = "http://chartfeed.icharts.in/ShowChart.php?symbol="
                                + symbol_query
                                + "&chart_type="
                                + chart_value
                                + "&period="
                                + period_value
                                + "&period_type="
                                + radio_value
                                + "&pr_period="
                                + data_value
                                + "&uind1="
                                + upperindicator_value1
                                + "&uind1_param="
                                + et_value1
                                + "&uind2="
                                + upperindicator_value2
                                + "&uind2_param="
                                + et_value2
                                + "&uind3="
                                + upperindicator_value3
                                + "&uind3_param="
                                + et_value3
                                + "&lind1="
                                + lowerindicator_value1
                                + "&lind1_param="
                                + et_value_lower_1
                                + "&lind2="
                                + lowerindicator_value2
                                + "&lind2_param="
                                + et_value_lower_2
                                + "&lind3="
                                + lowerindicator_value3
                                + "&lind3_param="
                                + et_value_lower_3;
                    else
                        url = "http://chartfeed.icharts.in/ShowChart.php?symbol="
                                + symbol_query
                                + "&chart_type="
                                + chart_value
                                + "&period="
                                + period_value
                                + "&period_type="
                                + radio_value
                                + "&pr_period="
                                + data_value
                                + "&uind1="
                                + upperindicator_value1
                                + "&uind1_param="
                                + et_value1
                                + "&uind2="
                                + upperindicator_value2
                                + "&uind2_param="
                                + et_value2
                                + "&uind3="
                                + upperindicator_value3
                                + "&uind3_param="
                                + et_value3
                                + "&lind1="
                                + lowerindicator_value1
                                + "&lind1_param="
                                + et_value_lower_1
                                + "&lind2="
                                + lowerindicator_value2
                                + "&lind2_param="
                                + et_value_lower_2
                                + "&lind3="
                                + lowerindicator_value3
                                + "&lind3_param="
                                + et_value_lower_3
                                + "&start_date="
                                + tv_fromdate.getText().toString()
                                + "&end_date="
                                + tv_todate.getText().toString();

                    // The query is passed under the key url, and the chart screen is expected to
                    // read it under that key.
                    intent = new Intent(UserInput.this, MainActivityChart.class);
                    intent.putExtra("url", url);
                    // The symbol extra is the field's text, not the encoded form used in the
                    // query.
                    intent.putExtra("symbol", et_symbol.getText().toString());
                    // The pattern is sent as its display label, for example Other, read from the
                    // spinner at this moment.
                    intent.putExtra("pattern", Spinner_pattern.getSelectedItem().toString());
                    // The chart screen starts before this form is finished, so the two screens
                    // overlap only briefly.
                    startActivity(intent);
                    // Finishing removes the form from the back stack, so going back from the chart
                    // does not return here, and the choices on the form are discarded.
                    finish();
                } else
                    Toast.makeText(UserInput.this,
                            "Please Select Type of Range - Predefined/Custom",
                            Toast.LENGTH_LONG).show();
            }
        });

        // Opens the from-date picker; the date chosen overwrites the from date computed by the
        // range listener.
        tv_fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragmentfromDate();
                // The dialog is shown through the platform fragment manager, matching the platform
                // DialogFragment these classes extend. Both pickers use the tag datePicker, which
                // only labels the fragment in the manager.
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        // Opens the to-date picker, which replaces the initial value of today.
        tv_todate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragmenttoDate();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

    }




    /**
     * The fragment is a public static nested class because the framework recreates fragments
     * without an outer instance. It therefore reaches the form only through the static from date
     * view.
     */
    public static class DatePickerFragmentfromDate extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * The picker always opens on today's date, not on the date the view currently shows.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the value
            // is passed on without adjustment.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * The text is built by hand without padding. For example, month index 2 and day 5 produce
         * year/3/5, while the formatter used elsewhere would write 03/05. A Custom query sends
         * whichever form the view holds.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // the picker's month is zero-based
            tv_fromdate.setText(year + "/" + (month + 1) + "/" + day);
        }
    }

    /**
     * Mirror of the from-date picker that writes the to date, with the same static-nested layout
     * for the same reason.
     */
    public static class DatePickerFragmenttoDate extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * This picker also opens on today's date, whatever the view currently shows.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The year, zero-based month and day of month from the current moment seed the dialog.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Same unpadded year/month/day text as the from picker, with the zero-based month raised
         * by one; the result becomes end_date in Custom queries.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // the picker's month is zero-based
            tv_todate.setText(year + "/" + (month + 1) + "/" + day);
        }
    }

}
