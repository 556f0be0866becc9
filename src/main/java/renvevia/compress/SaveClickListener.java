/*
 * Handles a choice in the save and share dialog: it encodes the preview bitmap in the chosen
 * format, then passes the emitted Uri and the choice index to SaveResultAction.
 */
package renvevia.compress;

import android.content.DialogInterface;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import renvevia.compress.core.BitmapCompressor;

class SaveClickListener implements DialogInterface.OnClickListener {
    final ShareLongClickListener shareListener;

    SaveClickListener(ShareLongClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // Expects a Glide-loaded compressed image in the preview; index 0 saves, and 1 or 2
        // shares.
        BitmapCompressor.compress(shareListener.activity,
                ((GlideBitmapDrawable) shareListener.activity.compressedImage.getDrawable()).getBitmap(),
                shareListener.activity.format).subscribe(
                new SaveResultAction(this, which));
    }
}
