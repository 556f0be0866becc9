package renvevia.compress.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.a.s;
import android.support.v7.a.t;
import android.view.View;

import renvevia.compress.R;
import renvevia.compress.core.ShareHelper;

/**
 * Shows the about text from ShareHelper and a share button; the listener keeps this fragment.
 */
public class AboutDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_email, null);
        s dialog = new t(getActivity())
                .b(view)
                .a(getString(R.string.about, ShareHelper.getAboutInfo()))
                .a(getString(R.string.share), new ShareClickListener(this))
                .b();
        dialog.show();
        return dialog;
    }
}
