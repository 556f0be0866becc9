/*
 * Wraps one bitmap in an RxJava Observable that emits it mapped through a BitmapCompressFunc built
 * with the format and context.
 */
package renvevia.compress.core;

import android.content.Context;
import android.graphics.Bitmap;

import rx.Observable;

public class BitmapCompressor {

    /**
     * Nothing runs until subscription, and each subscriber runs the mapping again on the same
     * bitmap.
     */
    public static Observable compress(final Context context, Bitmap bitmap, int format) {
        return Observable.just(bitmap).map(new BitmapCompressFunc(format, context));

    }

}
