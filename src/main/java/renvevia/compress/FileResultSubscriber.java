/*
 * Shows the file from the custom-size compression in the preview, or shows the error message as a
 * toast; completion is ignored.
 */
package renvevia.compress;

import java.io.File;

import rx.Subscriber;

class FileResultSubscriber extends Subscriber<File> {
    final MainActivity activity;

    FileResultSubscriber(MainActivity activity) {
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
