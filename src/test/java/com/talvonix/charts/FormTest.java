package com.talvonix.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The new chart form builds the chart feed query. */
public class FormTest extends AppTest {

    /** Opens the form as a user does, from the all-charts screen, and types the symbol. */
    static UserInput openForm(String symbol) throws Exception {
        UserInput form = (UserInput) FavouritesTest.fromAllCharts(R.id.btn_chart);
        ((EditText) form.findViewById(R.id.et_stock_name)).setText(symbol);
        return form;
    }

    /** Presses Open chart; answers what it started, or null. */
    static Intent openChart(UserInput form) {
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.open_chart).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    static void choose(UserInput form, int spinner, String label) {
        Spinner view = form.findViewById(spinner);
        view.setSelection(((ArrayAdapter<String>) view.getAdapter()).getPosition(label));
    }

    static void pickDate(UserInput form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void defaultsBuildTheQuery() throws Exception {
        UserInput form = openForm("M&M");
        Intent chart = openChart(form);
        assertEquals(MainActivityChart.class.getName(), chart.getComponent().getClassName());
        String url = chart.getStringExtra("url");
        for (String part : new String[]{"?symbol=M%26M&", "&chart_type=CANDLES&", "&period_type=P&", "&pr_period=3M&",
                "&uind1=SMA&uind1_param=20&", "&uind2=EMA&uind2_param=50&", "&lind1=Vol&lind1_param=-&",
                "&lind2=MACD&lind2_param=12,26,9&"}) {
            assertTrue(url, url.contains(part));
        }
        assertFalse(url, url.contains("start_date"));
        assertEquals("M&M", chart.getStringExtra("symbol"));
        assertEquals("Other", chart.getStringExtra("pattern"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void customRangeSendsThePickedDates() throws Exception {
        UserInput form = openForm("TCS");
        form.findViewById(R.id.custom).performClick();
        pickDate(form, R.id.main_date, 2026, 0, 5);
        pickDate(form, R.id.tv_dateto, 2026, 1, 10);
        String url = openChart(form).getStringExtra("url");
        assertTrue(url, url.contains("&period_type=C&"));
        assertTrue(url, url.endsWith("&start_date=2026/1/5&end_date=2026/2/10"));
    }

    @Test
    public void emptySymbolStartsNothing() throws Exception {
        UserInput form = openForm("");
        assertNull(openChart(form));
        assertEquals("Enter symbol ...", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void twoWordLowerIndicatorsCanBeChosen() throws Exception {
        UserInput form = openForm("TCS");
        choose(form, R.id.lower_indicator_1, "Price Volume Trend");
        choose(form, R.id.lower_indicator_3, "Chaikin Oscillator");
        String url = openChart(form).getStringExtra("url");
        assertTrue(url, url.contains("&lind1=PVT&lind1_param=-&"));
        assertTrue(url, url.endsWith("&lind3=COscillator&lind3_param="));
    }

    @Test
    public void changedChoicesReachTheQuery() throws Exception {
        UserInput form = openForm("TCS");
        choose(form, R.id.period, "Weekly");
        choose(form, R.id.upper_indicator_1, "None");
        choose(form, R.id.upper_indicator_2, "Envelop (SMA 20 +/- 10%)");
        choose(form, R.id.lower_indicator_2, "None");
        String url = openChart(form).getStringExtra("url");
        for (String part : new String[]{"&period=Weekly&", "&uind1=&uind1_param=&",
                "&uind2=Envelope&uind2_param=20,0.1&", "&lind2=&lind2_param=&"}) {
            assertTrue(url, url.contains(part));
        }
    }
}
