/*
 * Applies a Configs event from the RxBus to the activity: it copies the width, height and quality,
 * saves them and refreshes the label.
 */
package renvevia.compress;

import rx.functions.Action1;

import renvevia.compress.bean.Configs;

class ConfigApplyAction implements Action1<Configs> {
    final MainActivity activity;

    ConfigApplyAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Configs configs) {
        activity.targetWidth = configs.width;
        activity.targetHeight = configs.height;
        activity.targetQuality = configs.quality;
        // The fields are assigned first because these writes and the label read the values back
        // from the activity.
        activity.settings.putInt("width", activity.targetWidth);
        activity.settings.putInt("height", activity.targetHeight);
        activity.settings.putInt("quality", activity.targetQuality);
        activity.configText.setText(activity.getString(R.string.w_h_q, activity.targetWidth,
                activity.targetHeight, activity.targetQuality));
    }
}
