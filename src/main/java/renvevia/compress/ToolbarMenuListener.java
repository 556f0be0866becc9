package renvevia.compress;

import android.support.v7.a.t;
import android.support.v7.widget.dt;
import android.view.MenuItem;

/**
 * Handles the toolbar menu. Returning true marks every click as handled, including unknown ids.
 */
class ToolbarMenuListener implements dt {
    final MainActivity activity;

    ToolbarMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // This id opens the about dialog.
            case R.id.action_send:
                activity.showAboutDialog();
                break;
            case R.id.action_format:
                // The order JPG, WEBP defines the format indexes 0 and 1 stored by
                // FormatClickListener.
                new t(activity).a(new String[]{"JPG", "WEBP"},
                        new FormatClickListener(this)).c();
                break;
            case R.id.action_clear:
                activity.clearCache();
                break;
            default:
                break;
        }

        return true;
    }
}
