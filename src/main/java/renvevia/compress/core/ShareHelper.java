package renvevia.compress.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import renvevia.compress.R;

public class ShareHelper {
    /**
     * Which value of share(Context, Uri, int) that sends the picture to WeChat's timeline screen.
     */
    private static final int FRIEND_CIRCLE = 2;

    /**
     * Deletes everything inside the directory and keeps the directory itself. Answers true when all
     * of it went.
     */
    public static boolean clearDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return false;
        }
        boolean cleared = true;
        for (File child : children) {
            if (child.isDirectory()) {
                cleared &= clearDirectory(child.getPath());
            }
            cleared &= child.delete();
        }
        return cleared;
    }

    /**
     * which 1 offers the picture through a chooser; which 2 sends it to WeChat's timeline share
     * screen (the friend circle).
     */
    public static void share(Context context, Uri uri, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (which == FRIEND_CIRCLE) {
            intent.setComponent(new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        }
    }

    public static void share(Context context, String url, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * The device and the Android version the app runs on.
     */
    public static String getAboutInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
