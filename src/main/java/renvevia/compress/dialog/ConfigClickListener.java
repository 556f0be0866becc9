/*
 * Handles the config dialog's OK button by parsing the three text fields into a new Configs and
 * posting it on RxBus, where every observer of Configs receives it.
 */
package renvevia.compress.dialog;

import android.content.DialogInterface;

import renvevia.compress.bean.Configs;
import renvevia.compress.core.RxBus;

class ConfigClickListener implements DialogInterface.OnClickListener {
    /**
     * The fragment's inputs are read only at click time, so onCreateDialog must already have bound
     * them.
     */
    final ConfigDialogFragment dialog;

    ConfigClickListener(ConfigDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Configs configs = new Configs();
        try {
            // All three fields must parse before anything is posted, so one bad field discards the
            // other two as well. Negative numbers parse and are posted as they are.
            configs.width = Integer.parseInt(dialog.widthInput.getText().toString());
            configs.height = Integer.parseInt(dialog.heightInput.getText().toString());
            configs.quality = Integer.parseInt(dialog.qualityInput.getText().toString());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text posts nothing, so the current limits stay.
            return;
        }
        RxBus.getInstance().post(configs);
    }
}
