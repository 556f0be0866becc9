/*
 * Finishes a save or share once the encoded image's Uri arrives: index 0 shows the public Pictures
 * directory in a toast, and any other index hands the Uri and index to ShareHelper.
 */
package renvevia.compress;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import rx.functions.Action1;

import renvevia.compress.core.ShareHelper;

class SaveResultAction implements Action1 {
    final SaveClickListener saveListener;
    final int which;

    SaveResultAction(SaveClickListener saveListener, int which) {
        this.saveListener = saveListener;
        this.which = which;
    }

    @Override
    public void call(Object uri) {
        saveTo((Uri) uri);
    }

    public void saveTo(Uri uri) {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String savePic = String.format(
                saveListener.shareListener.activity.getString(R.string.picture_has_save_to),
                file.getAbsolutePath());
        // Indexes 1 and 2 come from the two share entries in the long-press dialog.
        if (which != 0) {
            ShareHelper.share(saveListener.shareListener.activity, uri, which);
        } else {
            saveListener.shareListener.activity.showToast(savePic);
        }
    }
}
