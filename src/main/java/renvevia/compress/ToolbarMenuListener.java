/*
 * Dispatches toolbar menu items: action_send opens the about dialog, action_format offers JPG or
 * WEBP, and action_clear empties the cache.
 */
package renvevia.compress;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final MainActivity activity;

    ToolbarMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_send:
                activity.showAboutDialog();
                break;
            case R.id.action_format:
                // The list order fixes the stored index: 0 for JPG and 1 for WEBP.
                new AlertDialog.Builder(activity).setItems(new String[]{"JPG", "WEBP"},
                        new FormatClickListener(this)).show();
                break;
            case R.id.action_clear:
                activity.clearCache();
                break;
            default:
                break;
        }

        // Every item, including unknown ones, is reported as handled.
        return true;
    }
}
