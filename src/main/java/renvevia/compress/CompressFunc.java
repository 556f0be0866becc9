/*
 * Compresses the activity's selected file to JPEG, using the target width, height and quality that
 * the activity holds when the call runs.
 */
package renvevia.compress;

import android.graphics.Bitmap;

import java.io.File;

import rx.functions.Func1;

import renvevia.compress.compressor.CompressorBuilder;

class CompressFunc implements Func1 {
    final MainActivity activity;

    CompressFunc(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public File call(Object o) {
        // The input is ignored and every value is read from the activity, so any config applied
        // before this step runs is used.
        return new CompressorBuilder(activity).setMaxWidth(activity.targetWidth).setMaxHeight(activity.targetHeight).setQuality(
                activity.targetQuality).setCompressFormat(Bitmap.CompressFormat.JPEG).build()
                .compressToFile(
                        activity.selectedFile);
    }
}
