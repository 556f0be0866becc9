/*
 * Builds the about dialog from an inflated layout and a title formatted with ShareHelper's about
 * info. Its share button is handled by a ShareClickListener that holds this fragment, so it can
 * reach the activity and string resources when clicked.
 */
package renvevia.compress.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import renvevia.compress.R;
import renvevia.compress.core.ShareHelper;

public class AboutDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_email, null);
        // The about string resource takes the about info as its format argument.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(getString(R.string.about, ShareHelper.getAboutInfo()))
                .setPositiveButton(getString(R.string.share), new ShareClickListener(this))
                .create();
        dialog.show();
        return dialog;
    }
}
