/*
 * Empties the app's cache directory when called and returns ShareHelper's Boolean result; the
 * input value is ignored.
 */
package renvevia.compress;

import rx.functions.Func1;

import renvevia.compress.core.ShareHelper;

class ClearCacheFunc implements Func1 {
    final MainActivity activity;

    ClearCacheFunc(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Object o) {
        return ShareHelper.clearDirectory(activity.getCacheDir().getPath());
    }
}
