package renvevia.compress.compressor;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Small gear: half the original width and height, JPEG at quality 60, done at once on the
 * caller's thread.
 */
public class ScaleCompressor {
    private final Context context;

    private ScaleCompressor(Context context) {
        this.context = context;
    }

    public static ScaleCompressor with(Context context) {
        return new ScaleCompressor(context);
    }

    public File compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new CompressorBuilder(context).setMaxWidth(options.outWidth / 2f)
                .setMaxHeight(options.outHeight / 2f).setQuality(60).build().compressToFile(file);
    }
}
