package renvevia.compress;

/**
 * Posted from initSpinner, so it runs after onCreate has loaded gearIndex from prefs.
 */
class SpinnerRestoreRunnable implements Runnable {
    final MainActivity activity;
    final String[] names;

    SpinnerRestoreRunnable(MainActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void run() {
        // Falls back to the first gear when the stored index is out of range
        if (activity.gearIndex >= names.length) {
            activity.gearIndex = 0;
        }
        // Selecting here triggers GearSelectListener, which sets currentMode.
        activity.gearSpinner.setSelection(activity.gearIndex, true);
    }
}
