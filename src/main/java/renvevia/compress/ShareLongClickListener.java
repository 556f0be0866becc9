/*
 * On a long press of the compressed preview, opens a dialog offering save, share and friend-circle
 * share.
 */
package renvevia.compress;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ShareLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    ShareLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(activity).setItems(
                new String[]{activity.getString(R.string.save), activity.getString(R.string.share),
                        activity.getString(R.string.share_friend_cicrle)},
                new SaveClickListener(this)).show();
        // Returning true consumes the long press, so no further click handling follows.
        return true;
    }
}
