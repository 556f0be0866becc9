package renvevia.compress.compressor;

import android.content.Context;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lossless gear: the original width and height, JPEG at quality 100. It compresses on the io
 * thread and delivers on the main thread, since its caller adds no schedulers.
 */
public class GearCompressor {
    private final Context context;

    private GearCompressor(Context context) {
        this.context = context;
    }

    public static GearCompressor with(Context context) {
        return new GearCompressor(context);
    }

    public Observable<File> compress(File file) {
        return Observable.fromCallable(new CompressCallable(new CompressorBuilder(context)
                .setQuality(100).build(), file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
