/*
 * Shows the file from the auto compressor in the preview, or shows the error message as a toast;
 * completion needs no action.
 */
package renvevia.compress;

import java.io.File;

import rx.Subscriber;

class CompressResultSubscriber extends Subscriber<File> {
    final MainActivity activity;

    CompressResultSubscriber(MainActivity activity) {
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
