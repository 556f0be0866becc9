/*
 * Handles the about dialog's share button by passing the fragment's activity, the url string and
 * the share text to ShareHelper.share.
 */
package renvevia.compress.dialog;

import android.content.DialogInterface;

import renvevia.compress.R;
import renvevia.compress.core.ShareHelper;

class ShareClickListener implements DialogInterface.OnClickListener {
    final AboutDialogFragment fragment;

    ShareClickListener(AboutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The strings resolve at click time through the fragment, which must still be attached.
        ShareHelper.share(fragment.getActivity(), fragment.getString(R.string.url), fragment.getString(R.string.share_text));
    }
}
