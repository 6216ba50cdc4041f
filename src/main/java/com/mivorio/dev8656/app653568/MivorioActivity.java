package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. It puts the screen's layout under a Toolbar, beside a navigation drawer
 * that lists the top-level screens, or gives detail screens an Up arrow instead, and logs the
 * screen view for analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    private static final String ANALYTICS_TAG = "Analytics";

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private final List<String> drawerClassNames = new ArrayList<String>();

    /**
     * Answers whether an activity runs under a named theme style, as its theme's
     * mivorioThemeStyle attribute names it. The other names of this class hand on to it.
     */
    public static class ThemeChecker {

        public boolean isTheme(Activity activity, String style) {
            TypedValue value = new TypedValue();
            return activity.getTheme().resolveAttribute(R.attr.mivorioThemeStyle, value, true)
                && value.string != null && style.equalsIgnoreCase(value.string.toString());
        }

        public boolean check(Activity activity, String style) { return isTheme(activity, style); }
        public boolean checkAvailability(Activity activity, String style) { return isTheme(activity, style); }
        public boolean checkParentReachable(Activity activity, String style) { return isTheme(activity, style); }
        public boolean checkTheme(Activity activity, String style) { return isTheme(activity, style); }
        public boolean hasFlag(Activity activity, String style) { return isTheme(activity, style); }
        public boolean hasStyle(Activity activity, String style) { return isTheme(activity, style); }
        public boolean hasTheme(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isAvailable(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isEnabled(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isParentReachable(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isPlatform(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isReachable(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isStyleAvailable(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isSupported(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isThemeActive(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isThemeAvailable(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isThemeCompatible(Activity activity, String style) { return isTheme(activity, style); }
        public boolean isThemeEnabled(Activity activity, String style) { return isTheme(activity, style); }
        public boolean matches(Activity activity, String style) { return isTheme(activity, style); }
        public boolean matchesStyle(Activity activity, String style) { return isTheme(activity, style); }
        public boolean matchesTheme(Activity activity, String style) { return isTheme(activity, style); }
        public boolean supports(Activity activity, String style) { return isTheme(activity, style); }
        public boolean supportsTheme(Activity activity, String style) { return isTheme(activity, style); }
        public boolean usesTheme(Activity activity, String style) { return isTheme(activity, style); }
    }

    /** Another name the screens use for ThemeChecker. */
    public static class ActivityHelper extends ThemeChecker {
    }

    /** Another name the screens use for ThemeChecker. */
    public static class ParentChecker extends ThemeChecker {
    }

    /** Another name the screens use for ThemeChecker. */
    public static class ParentHelper extends ThemeChecker {
    }

    /** Another name the screens use for ThemeChecker. */
    public static class ParentReachability extends ThemeChecker {
    }

    /** Another name the screens use for ThemeChecker. */
    public static class ThemeHelper extends ThemeChecker {
    }

    /** Inflates the screen's own layout with setContentView(int). */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /** Detail screens get an Up arrow instead of the drawer. */
    protected boolean isDetailActivity() {
        return false;
    }

    /** The drawer to the other top-level screens is offered only when this is true. */
    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /** True when the screen colours the status bar with the theme's colorPrimaryDark. */
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /** The fully-qualified class names of the top-level screens that the drawer lists. */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /** Called once the screen is laid out, so that ad space is filled after the content. */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A list screen hands its own theme to the detail screen it opens.
        int themeResourceId = getIntent().getIntExtra("ThemeResourceId", 0);
        if (themeResourceId != 0) {
            setTheme(themeResourceId);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (!isToolbarEnabled()) {
            toolbar.setVisibility(View.GONE);
        }
        if (getHandleCustomWindowColor()) {
            getWindow().setStatusBarColor(ThemeUtils.getColor(this, R.attr.colorPrimaryDark));
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (isDetailActivity() || !isParentReachable()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isDetailActivity());
        } else {
            setUpDrawer(toolbar);
        }
        Log.i(ANALYTICS_TAG, "Screen view: " + getActivityTypeForAnalytics() + " / " + getActivityTitleForAnalytics());
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onDelayedAdLoad();
                }
            }
        });
    }

    private void setUpDrawer(Toolbar toolbar) {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        List<String> titles = new ArrayList<String>();
        for (String className : getParentClassNamesArray()) {
            drawerClassNames.add(className);
            titles.add(ConfigLoader.getScreenTitle(this, className));
        }
        ListView list = (ListView) findViewById(R.id.drawer_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                openScreen(drawerClassNames.get(position));
            }
        });
    }

    private void openScreen(String className) {
        if (className.equals(getClass().getName())) {
            return;
        }
        try {
            startActivity(new Intent(this, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            Log.w(ANALYTICS_TAG, "No screen " + className, e);
        }
    }

    /** Puts the screen's layout into the base layout, under the Toolbar and beside the drawer. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.mivorio_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    public void setToolbarTitle(int titleId) {
        setToolbarTitle(getString(titleId));
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Whether the back key has a page to return to in a screen's WebView. Once a load error's
     * about:blank placeholder has loaded, the screens clear the history, so the placeholder is
     * the first entry; a page opened from it, by Retry or Refresh, has only the placeholder
     * behind it, and back then leaves the screen.
     */
    protected static boolean canGoBackToPage(WebView webView) {
        WebBackForwardList history = webView.copyBackForwardList();
        int previous = history.getCurrentIndex() - 1;
        return webView.canGoBack()
                && (previous < 0 || !"about:blank".equals(history.getItemAtIndex(previous).getUrl()));
    }

    /** Top-level screens get a Settings item; pages call this after inflating their own menu. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isDetailActivity()) {
            menu.add(Menu.NONE, R.id.action_settings, Menu.CATEGORY_SECONDARY, R.string.settings_title);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home && isDetailActivity()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(android.support.v4.view.GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
