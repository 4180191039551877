package com.talvonix.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

/** Each button of the list screens opens its screen and closes the list. */
public class ButtonsTest extends AppTest {

    static void check(Activity list, int button, Class<?> screen) {
        list.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void allChartsButtons() throws Exception {
        check(launch(), R.id.btn_chart, UserInput.class);
        check(launch(), R.id.btn_my_chart, mychartlistactivity.class);
        check(launch(), R.id.btn_fav_chart, favchartlistactivity.class);
    }

    @Test
    public void favouritesButtons() throws Exception {
        check(FavouritesTest.fromAllCharts(R.id.btn_fav_chart), R.id.btn_home_chart, chartlistactivity.class);
        check(FavouritesTest.fromAllCharts(R.id.btn_fav_chart), R.id.btn_chart, UserInput.class);
    }
}
