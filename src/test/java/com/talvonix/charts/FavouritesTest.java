package com.talvonix.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The favourites and the charts of this device's user. */
public class FavouritesTest extends AppTest {

    /** Presses a button of the all-charts screen and starts the screen it opens. */
    static Activity fromAllCharts(int button) throws Exception {
        Activity all = launch();
        all.findViewById(button).performClick();
        return next(all);
    }

    @Test
    public void favouritesListThisUsersOnly() throws Exception {
        String mine = chart("someone", "TCS", "Other");
        String theirs = chart("someone", "INFY", "Other");
        call("/webService/stockApp/chartist_write_fav.php?username=trader&chart_id=" + mine, null);
        call("/webService/stockApp/chartist_write_fav.php?username=other&chart_id=" + theirs, null);
        Activity favourites = fromAllCharts(R.id.btn_fav_chart);
        List<String> rows = rows(favourites);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("TCS (Other) | someone | "));
        tap(favourites, 0);
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(displaychart.class.getName(), open.getComponent().getClassName());
        assertEquals(mine, open.getStringExtra("chart_id"));
    }

    @Test
    public void favouritesWithoutServerAskForConnection() throws Exception {
        Activity all = launch();
        waitFor(() -> "No chart found".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        all.findViewById(R.id.btn_fav_chart).performClick();
        favchartlistactivity favourites = (favchartlistactivity) next(all);
        waitFor(() -> "Please check internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favourites.pDialog.isShowing());
    }

    @Test
    public void favouritesWithoutAnEmailAccountShowTheServersMessage() throws Exception {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).removeAllAccounts();
        fromAllCharts(R.id.btn_fav_chart);
        waitFor(() -> "No favourite chart found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myChartsListThisUsersOnly() throws Exception {
        chart("trader", "TCS", "Other");
        chart("someone", "INFY", "Other");
        chart("trader", "SBIN", "Other");
        Activity mine = fromAllCharts(R.id.btn_my_chart);
        assertEquals("My charts", ((AppCompatActivity) mine).getSupportActionBar().getTitle());
        List<String> rows = rows(mine);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("SBIN (Other) | trader | "));
        assertTrue(rows.get(1), rows.get(1).startsWith("TCS (Other) | trader | "));
    }
}
