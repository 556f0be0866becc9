package renvevia.compress.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.a.s;
import android.support.v7.a.t;
import android.view.View;
import android.widget.EditText;

import renvevia.compress.R;

public class ConfigDialogFragment extends DialogFragment {

    private int width;
    private int height;
    private int quality;
    /**
     * Package-private so ConfigClickListener can read the typed values.
     */
    EditText widthInput;
    EditText heightInput;
    EditText qualityInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set, or this throws; a missing key reads as 0.
        Bundle bundle = getArguments();
        width = bundle.getInt("width");
        height = bundle.getInt("height");
        quality = bundle.getInt("quality");

        View view = View.inflate(getActivity(), R.layout.dialog_config, null);
        s dialog = new t(getActivity())
                .b(view)
                .a(getString(R.string.input))
                .a("OK", new ConfigClickListener(this))
                .b();
        dialog.show();

        widthInput = (EditText) view.findViewById(R.id.editText0);
        heightInput = (EditText) view.findViewById(R.id.editText1);
        qualityInput = (EditText) view.findViewById(R.id.editText2);
        // Fields start with the values passed in, so OK without edits posts them unchanged.
        widthInput.setText(String.valueOf(width));
        heightInput.setText(String.valueOf(height));
        qualityInput.setText(String.valueOf(quality));
        return dialog;
    }


}
