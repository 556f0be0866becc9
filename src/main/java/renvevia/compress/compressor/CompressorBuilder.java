package renvevia.compress.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import renvevia.compress.core.BitmapCompressFunc;

/**
 * Collects the limits of one compression. build() hands back the configured builder, whose
 * compressToFile does the work.
 */
public class CompressorBuilder {
    private final Context context;
    private float maxWidth = Float.MAX_VALUE;
    private float maxHeight = Float.MAX_VALUE;
    private int quality = 100;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public CompressorBuilder(Context context) {
        this.context = context;
    }

    public CompressorBuilder setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public CompressorBuilder setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public CompressorBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public CompressorBuilder setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public CompressorBuilder build() {
        return this;
    }

    /**
     * Scales the picture down, never up, to fit within max width x max height with its aspect
     * ratio kept, and writes it in the format at the quality to a new file in the cache directory.
     */
    public File compressToFile(File file) {
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            throw new IllegalArgumentException("Not a picture: " + file.getName());
        }
        float scale = Math.min(1f,
                Math.min(maxWidth / source.getWidth(), maxHeight / source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
        return BitmapCompressFunc.writeToFile(scaled, compressFormat, quality, context.getCacheDir());
    }
}
