/*
 * Shows an input dialog prefilled with width, height and quality taken from the fragment
 * arguments. The OK button hands this fragment to ConfigClickListener, which reads the three
 * EditTexts back when it is clicked. The inputs are package-visible for that listener and are set
 * only in onCreateDialog.
 */
package renvevia.compress.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import renvevia.compress.R;

public class ConfigDialogFragment extends DialogFragment {

    private int width;
    private int height;
    private int quality;
    /**
     * The inputs are null until onCreateDialog binds them.
     */
    EditText widthInput;
    EditText heightInput;
    EditText qualityInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must set arguments, and any missing key reads as 0, so the field then shows
        // "0".
        Bundle bundle = getArguments();
        width = bundle.getInt("width");
        height = bundle.getInt("height");
        quality = bundle.getInt("quality");

        View view = View.inflate(getActivity(), R.layout.dialog_config, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(getString(R.string.input))
                .setPositiveButton("OK", new ConfigClickListener(this))
                .create();
        dialog.show();

        widthInput = view.findViewById(R.id.editText0);
        heightInput = view.findViewById(R.id.editText1);
        qualityInput = view.findViewById(R.id.editText2);
        // Because the fields are prefilled, pressing OK unchanged posts the same three numbers
        // again.
        widthInput.setText(String.valueOf(width));
        heightInput.setText(String.valueOf(height));
        qualityInput.setText(String.valueOf(quality));
        return dialog;
    }


}
