package com.xe.currency.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.adapter.NavDrawerListAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.view.NavDrawerItem;
import com.xe.currency.util.Settings;

import java.util.ArrayList;

public abstract class NavDrawerActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //Titles and corresponding icon id's for each drawer item
    private final int[] listTitles = {R.string.charts, R.string.market_analysis_title, R.string.rate_alerts_title, R.string.rateadvisor_title, R.string.profile_title, R.string.money_transfer_title};
    private final int[] listIcons = {R.drawable.charts_light, R.drawable.blogs_light, R.drawable.rate_alerts_light, R.drawable.rateadvisor_light, R.drawable.currency_profile_light, R.drawable.money_transfer_light};

    //Drawer layout and list views
    private ListView drawerList;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    protected NavigationState navStatus = NavigationState.NONE;

    //Last accessed from and to currencies
    protected static String prevToCode;
    protected static String prevFromCode;

    protected static boolean resumeTimer;

    //Swipe state tracker
    protected SwipeActivity.SwipeState swipeState;

    //Navigation Drawer Adapter
    private NavDrawerListAdapter adapter;

    //Store the user profile icon
    private ImageView userProfileIcon;


    //Enumeration for the possible states in the navigation
    protected enum NavigationState {
        CHARTS,
        MARKET_ANALYSIS,
        RATE_ALERTS,
        RATE_ADVISOR,
        CURRENCY_PROFILE,
        MONEY_TRANSFER,
        SETTINGS,
        USER_PROFILE,
        HOME,
        NONE
    }

    //Default selected option when app launches
    private static DrawerOption selectedOption = DrawerOption.CHART;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Initializes the navigation drawer and preselects an option
     */
    protected void onCreateDrawer()
    {
        // Must run after the layout is set and before onPostCreate, onResume or any drawer call,
        // since drawerToggle, adapter and userProfileIcon stay null until here.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerList = (ListView) findViewById(R.id.left_drawer);

        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.app_name, R.string.app_name)
        {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Locked closed so an edge drag cannot open it; it can still be opened from code
                // through the options menu.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Unlocked while open so the user can drag it closed.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // selectedOption is static and shared by every drawer activity, so the highlight
                // is re-synced here if this activity's adapter has fallen behind.
                if(selectedOption.ordinal()!=adapter.getSelectedIndex())
                    changeHeaderPosition(selectedOption);

                RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.outerlayout);
                RelativeLayout drawer = (RelativeLayout) findViewById(R.id.drawerOuterLayout);
                View drawerTint = (View) findViewById(R.id.nav_drawer_dim);
                View dimDrawerView = (View) findViewById(R.id.drawer_dim);

                // Fully open puts the drawer on top so it receives touches; otherwise the tint and
                // then the main layout are raised, leaving the main layout topmost.
                if(slideOffset>=1.0f)
                    drawerLayout.bringChildToFront(drawer);
                else
                {
                    drawerLayout.bringChildToFront(drawerTint);
                    drawerLayout.bringChildToFront(mainLayout);
                }

                // Alpha should be a value between 0 and 255
                int alpha = (int) ((128 * (1 - slideOffset)));
                // The drawer opens from the right, so the main layout slides left by the drawer
                // width times the offset, e.g. a 600 px list at 0.5 gives -300.
                float moveFactor = -(drawerList.getWidth() * slideOffset);

                mainLayout.setTranslationX(moveFactor);
                dimDrawerView.getBackground().setAlpha(alpha);
            }
        };

        // The toggle icon is off; onOptionsItemSelected opens and closes the drawer itself.
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerLayout.addDrawerListener(drawerToggle);
        // No scrim, because dimming is done by the drim views in onDrawerSlide.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Initialize navigation drawer items
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();

        // The loop stops at the shorter array, so any extra title or icon is silently dropped.
        for(int i = 0; i<listTitles.length && i< listIcons.length;i++)
        {
            navDrawerItems.add(new NavDrawerItem(listTitles[i],listIcons[i]));
        }

        // Populate the drawer
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        drawerList.setAdapter(adapter);

        // Listener for the item click of drawer list view
        drawerList.setOnItemClickListener(this);

        // Reference the setting, home and user-profile images and listen for drawer actions
        ImageView settingsIcon = (ImageView) drawerLayout.findViewById(R.id.nav_drawer_settings_icon);
        ImageView homeIcon = (ImageView) drawerLayout.findViewById(R.id.nav_drawer_home_icon);
        userProfileIcon = (ImageView) drawerLayout.findViewById(R.id.nav_drawer_user_profile_icon);
        settingsIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        userProfileIcon.setOnClickListener(this);
    }

    /**
     * Sync the state of the drawer
     * @param savedInstanceState Bundle for the state of the drawer
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after any state restore; requires onCreateDrawer to have run.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Open or close the drawer when hamburger icon is clicked
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any non-null item toggles the drawer, whatever its id, and the item is still passed to
        // super.
        if (item != null) {
            if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
                drawerLayout.closeDrawers();
            else
                drawerLayout.openDrawer(Gravity.RIGHT);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Lock drawer to prevent dragging from the edge
     */
    protected void lockDrawer()
    {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Unlock drawer to allow dragging from the edge
     * */
    protected void unlockDrawer()
    {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        changeHeaderPosition(selectedOption);

        //Update the user icon
        updateUserProfileIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //If the user is not logged in, stop highlighting the rate alerts option and fall back to charts
        if(!Settings.getUserLoginStatus(this) && selectedOption == DrawerOption.RATE_ALERTS)
            changeHeaderPosition(DrawerOption.CHART);
    }

    /**
     * Check the transition from the current page to new page and navigate accordingly.
     */
    protected void checkNavigationTransition(NavigationState navStatus)
    {
        switch (navStatus)
        {
            case SETTINGS:
                // Settings and user profile share request code 400, so their results cannot be
                // told apart by code alone.
                startActivityForResult(new Intent(this, SettingsActivity.class), 400);
                break;

            case USER_PROFILE:
                startActivityForResult(new Intent(this, UserProfileActivity.class), 400);
                break;

            case CHARTS:
                launchPage(DrawerOption.CHART);
                break;

            case RATE_ADVISOR:
                launchPage(DrawerOption.RATE_ADVISOR);
                break;

            case CURRENCY_PROFILE:
                launchPage(DrawerOption.PROFILE);
                break;

            case RATE_ALERTS:
                launchPage(DrawerOption.RATE_ALERTS);
                break;

            case MONEY_TRANSFER:
                launchPage(DrawerOption.MONEY_TRANSFER);
                break;

            case MARKET_ANALYSIS:
                launchPage(DrawerOption.MARKET_ANALYSIS);
                break;

            case HOME:
                drawerLayout.closeDrawers();
                break;

            case NONE:
                break;
        }

        // Logged for every call, including HOME and NONE.
        String eventDetails = String.format("Navigated to %s page using the navigation drawer", navStatus.toString());
        AnalyticsManager.trackEvent(getBaseContext(), "Navigation drawer", eventDetails, "", 0);

        // Reset so a later call does not repeat the previous navigation.
        this.navStatus = NavigationState.NONE;
    }

    /**
     * If the user is already logged in, then change the icon to a highlighted version
     * If the user is not logged in, then restore the icon to the default version
     */
    protected void updateUserProfileIcon()
    {
        if(Settings.getUserLoginStatus(this))
        {
            this.userProfileIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.userprofile_login_light));
        }
        else
        {
            this.userProfileIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.userprofile_light));
        }
    }

    /**
     * Marks the given option as selected in the drawer list.
     * @param selected DrawerOption
     */
    protected void changeHeaderPosition(DrawerOption selected)
    {
        selectedOption = selected;
        // The list row index equals the option's ordinal.
        adapter.setSelectedIndex(selectedOption.ordinal());
        adapter.notifyDataSetChanged();
    }

    /**
     * onClick method for the icons in the header
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Ids not listed keep the current navStatus.
        switch (v.getId())
        {
            case R.id.nav_drawer_user_profile_icon:
                navStatus = NavigationState.USER_PROFILE;
                break;
            case R.id.nav_drawer_settings_icon:
                navStatus = NavigationState.SETTINGS;
                break;
            case R.id.nav_drawer_home_icon:
                navStatus = NavigationState.HOME;
                break;
            case R.id.nav_drawer_dismiss_icon:
                navStatus = NavigationState.NONE;
                break;
        }
        checkNavigationTransition(navStatus);
    }

    /**
     * Handle the click on items in the navigation drawer
     * @param parent AdapterView
     * @param view View
     * @param position int
     * @param id long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position matching no option keeps the current navStatus.
        drawerList.setItemChecked(position, true);

        if(position==DrawerOption.CHART.ordinal()){
            navStatus = NavigationState.CHARTS;
            changeHeaderPosition(DrawerOption.CHART);
        }
        else if(position==DrawerOption.RATE_ADVISOR.ordinal()){
            navStatus = NavigationState.RATE_ADVISOR;
            changeHeaderPosition(DrawerOption.RATE_ADVISOR);
        }
        else if(position==DrawerOption.PROFILE.ordinal()){
            navStatus = NavigationState.CURRENCY_PROFILE;
            changeHeaderPosition(DrawerOption.PROFILE);
        }
        else if(position==DrawerOption.RATE_ALERTS.ordinal()){
            navStatus = NavigationState.RATE_ALERTS;
            changeHeaderPosition(DrawerOption.RATE_ALERTS);
        }
        else if(position==DrawerOption.MONEY_TRANSFER.ordinal()){
            navStatus = NavigationState.MONEY_TRANSFER;
            changeHeaderPosition(DrawerOption.MONEY_TRANSFER);
        }
        else if(position==DrawerOption.MARKET_ANALYSIS.ordinal()){
            navStatus = NavigationState.MARKET_ANALYSIS;
            changeHeaderPosition(DrawerOption.MARKET_ANALYSIS);
        }

        checkNavigationTransition(navStatus);

        drawerLayout.closeDrawers();
    }

    /**
     * DrawerOption enum used to identify tool. DEFAULT opens the charts tool.
     */
    public enum DrawerOption{CHART, MARKET_ANALYSIS, RATE_ALERTS, RATE_ADVISOR, PROFILE, MONEY_TRANSFER, DEFAULT}

    /**
     * Starts the activity for the selected tool. This is called instead of a regular start activity method.
     * @param selectedOption specifies the selected tool
     */
    public void launchPage(DrawerOption selectedOption)
    {
        launchPage(selectedOption, null, null, null);
    }

    /**
     * Starts the activity for the selected tool. This is called instead of a regular start activity method.
     * @param selectedOption specifies the selected tool
     * @param extras activity start extras
     */
    public void launchPage(DrawerOption selectedOption, Bundle extras)
    {
        launchPage(selectedOption, extras, null, null);
    }

    /**
     * Starts the activity for the selected tool. This is called instead of a regular start activity method.
     * @param selectedOption specifies the selected tool
     * @param extras activity start extras
     * @param fromCurrency Specifies the base currency in the charts and rate advisor tools
     * @param toCurrency Specifies the target currency in the charts and rate advisor tools, or the currency in the profile tool
     */
    public void launchPage(DrawerOption selectedOption, Bundle extras, CurrencyData fromCurrency, CurrencyData toCurrency)
    {
        Intent intent = new Intent(getBaseContext(), SecondaryActivity.class);

        // If SecondaryActivity is already in the task, the activities above it are cleared instead
        // of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Caller extras go in first, so the keys set below, such as "fragment", overwrite any of
        // the same name.
        if(extras!=null)
            intent.putExtras(extras);

        if(selectedOption == DrawerOption.CHART || selectedOption == DrawerOption.RATE_ADVISOR || selectedOption == DrawerOption.DEFAULT)
        {
            // Currencies are passed only as a pair; one alone is ignored.
            if(fromCurrency!=null && toCurrency!=null) {
                intent.putExtra("from_currency", fromCurrency.getCode());
                intent.putExtra("to_currency", toCurrency.getCode());
            }

            // DEFAULT opens the same charts fragment as CHART.
            if(selectedOption == DrawerOption.CHART || selectedOption == DrawerOption.DEFAULT)
                intent.putExtra("fragment", "charts");
            else if(selectedOption == DrawerOption.RATE_ADVISOR)
                intent.putExtra("fragment", "rateadvisor");
        }

        else if(selectedOption == DrawerOption.PROFILE)
        {
            if(toCurrency!=null) {
                intent.putExtra("currency", toCurrency.getCode());
            }

            intent.putExtra("fragment", "profile");
        }

        else if(selectedOption == DrawerOption.RATE_ALERTS)
        {
            intent.putExtra("fragment", "ratealerts");
        }

        else if(selectedOption == DrawerOption.MONEY_TRANSFER)
        {
            intent.putExtra("fragment", "moneytransfer_appland");
        }

        else if(selectedOption == DrawerOption.MARKET_ANALYSIS)
        {
            intent.putExtra("fragment", "marketanalysis");
        }

        // DEFAULT's ordinal matches no row in the list built by onCreateDrawer.
        changeHeaderPosition(selectedOption);

        // Drawer tools start with request code 405.
        startActivityForResult(intent, 405);
    }

    public static DrawerOption getSelectedOption() {
        return selectedOption;
    }

    /**
     * Create options menu on start of an activity.
     * @param menu Menu
     * @return boolean for whether the right settings icon is to be created
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.nav_drawer_menu, menu);

        return true;
    }

    protected void handleDispatchEvent(MotionEvent event)
    {
        swipeState = SwipeActivity.detectSwipe(event);
    }

    protected void openLastTool()
    {
        // Reset first so the same swipe is not acted on twice.
        swipeState = SwipeActivity.SwipeState.UNDECIDED;
        Bundle extras = new Bundle();
        extras.putInt(("anim_in"), R.anim.slide_in_right);
        String eventDetails = String.format("Swiped to open last tool %s", selectedOption.toString());
        AnalyticsManager.trackEvent(getBaseContext(), "Left Swipe", eventDetails, "", 0);

        launchPage(selectedOption, extras);
    }

    protected boolean isDrawerOpen()
    {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Handle the 'Back' button press. If the navigation drawer is open then simply close it but if it is closed then cover the back press using the super.onKeyDown() method.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDownHandled = false;

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back only closes the drawer when it is open; otherwise normal back handling runs.
            if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
            {
                drawerLayout.closeDrawers();
                keyDownHandled = true;
            }
            else
                keyDownHandled = super.onKeyDown(keyCode, event);
        }
        else
            keyDownHandled = super.onKeyDown(keyCode, event);

        return keyDownHandled;
    }

    protected float getTouchDownY()
    {
        return SwipeActivity.getTouchDownY();
    }

    public static void setPrevToCode(String toCode) {
        NavDrawerActivity.prevToCode = toCode;
    }

    public static void setPrevFromCode(String fromCode) {
        NavDrawerActivity.prevFromCode = fromCode;
    }
}
