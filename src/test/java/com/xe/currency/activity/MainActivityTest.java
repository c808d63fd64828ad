package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.fragment.ChartsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The start: the launcher opens on the converter tab, with its toolbar and five tabs, and the
     * converter shows the default currencies at the API's rates. Also writes what the screen
     * shows to target/start (the README's start command runs this test).
     */
    @Test
    public void opensOnTheConverterTabWithRates() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.runUntil(() -> AppRun.rowAmount(activity, "EUR").startsWith("€"));

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(5, navigation.getMenu().size());
        assertEquals(R.id.navigation_converter, navigation.getSelectedItemId());
        Fragment converter = activity.getSupportFragmentManager().findFragmentByTag("converter_fragment_tag");
        assertTrue(converter.isVisible());
        assertTrue(activity.findViewById(R.id.nav_toolbar).isShown());
        assertEquals("€0.9513", AppRun.rowAmount(activity, "EUR"));
        assertEquals("Euro", ((TextView) AppRun.row(activity, "EUR").findViewById(R.id.name)).getText().toString());

        AppRun.dumpScreen(activity, "target/start");
    }

    @Test
    public void aLaunchOnTheChartsTabHoldsOneChartsScreen() throws Exception {
        Intent intent = new Intent().putExtra("launch_fragment", "chart");
        MainActivity activity = AppRun.launch(MainActivity.class, intent);
        long charts = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ChartsFragment).count();
        assertEquals(1, charts);
        assertEquals(R.id.navigation_charts, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
    }
}
