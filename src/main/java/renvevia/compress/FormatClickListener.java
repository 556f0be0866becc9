/*
 * Records the save format picked in the toolbar dialog: which is 0 for JPG and 1 for WEBP, kept in
 * memory and in preferences.
 */
package renvevia.compress;

import android.content.DialogInterface;

class FormatClickListener implements DialogInterface.OnClickListener {
    final ToolbarMenuListener listener;

    FormatClickListener(ToolbarMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.format = which;
        listener.activity.settings.putInt("format", which);
    }
}
