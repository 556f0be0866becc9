package renvevia.compress.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import rx.functions.Func1;

/**
 * Saves the preview's bitmap at quality 100 in the public Pictures directory, as JPG for format 0
 * and WEBP for format 1 (the Format dialog's order), and returns the saved file's Uri.
 */
public class BitmapCompressFunc implements Func1<Bitmap, Uri> {
    private final int format;
    private final Context context;

    public BitmapCompressFunc(int format, Context context) {
        this.format = format;
        this.context = context;
    }

    @Override
    public Uri call(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap.CompressFormat compressFormat =
                format == 1 ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        return Uri.fromFile(writeToFile(bitmap, compressFormat, 100, dir));
    }

    /**
     * Writes the bitmap in the format at the quality to a new file in dir and returns that file.
     */
    public static File writeToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality,
            File dir) {
        try {
            File file = File.createTempFile("compressed_",
                    "." + format.name().toLowerCase(Locale.US), dir);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, quality, out);
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
