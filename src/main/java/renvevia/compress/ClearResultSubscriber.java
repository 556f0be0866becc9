/*
 * Receives the result of clearing the cache and shows a success toast only when the result is
 * true.
 */
package renvevia.compress;

import rx.Subscriber;

class ClearResultSubscriber extends Subscriber<Boolean> {
    final MainActivity activity;

    ClearResultSubscriber(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Boolean success) {
        onClearResult(success);
    }

    public void onClearResult(Boolean success) {
        // False results and errors are dropped without any message, so the user sees nothing when
        // clearing fails.
        if (success) {
            activity.showToast(activity.getString(R.string.clear_success));
        }
    }
}
