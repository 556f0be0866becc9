package renvevia.compress.compressor;

import android.content.Context;

import java.io.File;

import rx.Observable;

/**
 * Auto gear: the longer side brought down to at most 1280 px, JPEG at quality 80. The caller
 * chooses the schedulers.
 */
public class AutoCompressor {
    private static final float MAX_SIDE = 1280f;
    private final Context context;

    private AutoCompressor(Context context) {
        this.context = context;
    }

    public static AutoCompressor with(Context context) {
        return new AutoCompressor(context);
    }

    public Observable<File> compress(File file) {
        return Observable.fromCallable(new CompressCallable(new CompressorBuilder(context)
                .setMaxWidth(MAX_SIDE).setMaxHeight(MAX_SIDE).setQuality(80).build(), file));
    }
}
