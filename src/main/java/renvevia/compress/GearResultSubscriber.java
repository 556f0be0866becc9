/*
 * Shows the file from the lossless gear compressor in the preview, or shows the error message as a
 * toast; completion is ignored.
 */
package renvevia.compress;

import java.io.File;

import rx.Subscriber;

class GearResultSubscriber extends Subscriber<File> {
    final MainActivity activity;

    GearResultSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onNext(File file) {
        activity.showImage(file);
    }
}
