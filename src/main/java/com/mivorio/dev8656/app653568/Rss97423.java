/*
 * An RSS list screen that sets up its parent RSSActivityBase by overriding its hooks. The hooks
 * give the feed URL from a string resource, a card adapter, the grid numbers, the theme, the
 * analytics labels and the detail and up targets. onCreate connects the pull-to-refresh gesture to
 * refreshFeed(true), and onRefreshStart and onRefreshStopped switch that same widget's spinner on
 * and off. This lets the base class's refresh cycle control what the user sees.
 */
package com.mivorio.dev8656.app653568;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss97423 extends RSSActivityBase {

	/**
	 * Static, so one DefaultItemBindingUtils is shared by every instance of this activity once
	 * getItemBindingUtils first creates it.
	 */
	private static DefaultItemBindingUtils itemBindingUtils = null;
	private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();
    /**
     * Also acts as the media flag: supportsMedia returns it and createAdapter passes it to the
     * card adapter, so changing it affects both.
     */
    private boolean autoRefresh = true;
    int defaultLayout = RSSActivityBase.LinkMode.MODE_IN_APP;
    
	@Override
	protected final int getLinkMode() {

		return defaultLayout;
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss97423_rss_feed_url);
	}

	@Override
	protected final boolean supportsMedia() {
		return autoRefresh;
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {

		// This activity fills all three collaborator slots of the adapter, followed by the media
		// flag and a "16:9" aspect string.
		return new RssCardItem(this, this, this, autoRefresh, "16:9");
	}

	@Override
	protected final boolean shouldRemoveOldItems() {

		return false;
	}

	@Override
	protected final String getAnalyticsType() {

		return "RSS";
	}

	@Override
	protected final String getAnalyticsTitle() {

		return getString(R.string.Rss97423_activity_title);
	}

	@Override
	protected final void onRefreshStart() {

		// The field stays null until onCreate finds R.id.swipe_container; if the layout has no
		// such view, refresh start and stop are ignored.
		if(swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(true);
		}
	}

	@Override
	protected final void onRefreshStopped() {

		if(swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected final Class<?> getDetailActivityClass() {

		return RSSClassicContentActivity.class;
	}

    @Override
    protected float getDecorationSize() {

        return 4f;
    }

    @Override
    protected int getDecorationType() {

        return 1;
    }

	@Override
	protected boolean isParentReachable() {

		// Parent navigation depends on parentChecker.check accepting this activity with the
		// "material" key.
		return parentChecker.check(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {

		return true;
	}

	@Override
	protected final boolean isIndexFixed() {

		return true;
	}

	@Override
	protected final Intent getUpIntent() {

		return ConfigLoader.createIntent(this, Rss97423.class);
	}

	@Override
	protected final int getThemeResourceId() {

		return R.style.ActivityTheme_Rss97423;
	}

    ///// Grid layout.

    @Override
    protected int getLayoutColumns() {

        // Grid values handed to the base class: 4 columns, a minimum span size of 180, at most 4
        // spans in portrait and 5 in landscape, and a maximum span size of 0.
        return 4;
    }

    @Override
    protected float getLayoutMaxSpanSize() {

        return 0;
    }

    @Override
    protected float getLayoutMinSpanSize() {

        return 180;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {

        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {

        return 5;
    }

    @Override
    protected int getLayoutStyle() {

        return 0;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {

        return true;
    }

    @Override
    protected int getLayoutMinSpans() {

        return 4;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Runs first so the base class has set up the activity before the toolbar title is set and
		// the swipe container is looked up.
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Rss97423_activity_title);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {

					// Pulling down forces a reload by passing true; the spinner is turned off
					// again through onRefreshStopped.
					refreshFeed(true);
				}
			});
		}
	}

	@Override
	protected void setContentView() {

		setContentView(R.layout.rss_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {

		// Built on the first call and reused after that, even by later instances, because the
		// field is static.
		if(itemBindingUtils == null) {
			itemBindingUtils = new DefaultItemBindingUtils();
		}
		return itemBindingUtils;
	}

	@Override
	public String[] getParentClassNamesArray() {

		return getResources().getStringArray(R.array.activity_000_classes);
	}

	private SwipeRefreshLayout swipeRefreshLayout;
	
}
