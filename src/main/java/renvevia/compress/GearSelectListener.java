/*
 * Maps the gear spinner position to the activity's compression mode and saves the position so it
 * can be restored on the next launch.
 */
package renvevia.compress;

import android.view.View;
import android.widget.AdapterView;

class GearSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    GearSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Positions follow the gear array: 0 is lossless, 1 small, 2 auto and 3 custom; only
        // custom shows the width, height and quality panel.
        switch (position) {
            case 0:
                activity.configLayout.setVisibility(View.GONE);
                activity.currentMode = activity.modeLossless;
                break;
            case 1:
                activity.currentMode = activity.modeSmall;
                activity.configLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.currentMode = activity.modeAuto;
                activity.configLayout.setVisibility(View.GONE);
                break;
            case 3:
                activity.configLayout.setVisibility(View.VISIBLE);
                activity.currentMode = activity.modeCustom;
                // The label is refreshed here because loadSettings sets the values without
                // updating this text.
                activity.configText.setText(activity.getString(R.string.w_h_q, activity.targetWidth,
                        activity.targetHeight, activity.targetQuality));
                break;
            default:
                break;
        }
        // The position is saved even when no case matches; the key is read back as gearIndex on
        // the next launch.
        activity.settings.putInt("index", position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
