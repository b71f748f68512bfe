/*
 * Base activity for dashboard screens. Subclasses decide whether the action bar is hidden and
 * whether onCreate shows a content ad in contentAdLayout. The options menu gains an always-visible
 * share item. A selected item is handled by share first, then ConfigResolver.handleMenuItem, then
 * the superclass.
 */
package com.mivorio.dev707059.app787405;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * -1 means not yet resolved. It is filled from ConfigResolver.getScreenId only when the action
     * bar stays visible.
     */
    int matchedIndex = -1;
    private ImageView logoImage;

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        } else if (this.matchedIndex == -1) {
            this.matchedIndex = ConfigResolver.getScreenId(this);
        }
        if (shouldShowContentAd()) {
            AdHelper.showContentAd(this, findViewById(R.id.contentAdLayout));
        }
        // Called whether or not a content ad was shown.
        AdHelper.onActivityCreated();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added after inflation. onOptionsItemSelected checks its id before
        // anything else.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clearing both drawables and the field stops the destroyed activity from keeping
        // references to the logo's images.
        if (this.logoImage != null) {
            this.logoImage.setImageDrawable(null);
            this.logoImage.setBackgroundDrawable(null);
            this.logoImage = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(AppUtils.createShareIntent(this));
            return true;
        }
        // Returns true when ConfigResolver consumes the item; otherwise the superclass result
        // decides.
        if (!ConfigResolver.handleMenuItem(this, item)) {
            if (super.onOptionsItemSelected(item)) {
                return true;
            }
            return false;
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();
}
