/*
 * Robolectric tests that drive MainActivity through its own views, menu and dialogs, then check
 * what lands on disk and in started intents. Helpers chain in a fixed order: launch() builds and
 * idles the activity, pick() answers the ACTION_PICK request with a uri, compress() selects a
 * gear, clicks Compress and waits for the preview. The fixture picture is 2000 x 1500, so each
 * gear's scaling gives a known size. MediaProvider.path is static and is read by whichever
 * provider instance Robolectric registers, so a test sets it before picking.
 */
package renvevia.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import renvevia.compress.core.ShareHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /** The gallery's stand-in: answers a query for the DATA column with the picked file's path. */
  public static class MediaProvider extends ContentProvider {
    /**
     * Null makes query() return an empty cursor, which the last part of the pick test uses to
     * reach the not-found toast.
     */
    static String path;

    @Override public boolean onCreate() { return true; }

    /**
     * The uri and selection are ignored; the one-value row fits only a single-column projection,
     * since MatrixCursor rejects rows whose length differs from its column count.
     */
    @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(columns);
      if (path != null) {
        cursor.addRow(new Object[] {path});
      }
      return cursor;
    }

    /**
     * The write and type operations are never used by the activity's lookup, so they return null
     * or 0.
     */
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /**
   * setup() carries the activity through create, start, resume and visible; the idle then runs
   * work those callbacks posted to the main thread.
   */
  static MainActivity launch() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    return activity;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Polls at most 500 times, 10 ms apart, about five seconds, idling the main looper each round so
   * results delivered to the main thread arrive; the final assert fails the test if the condition
   * never held.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** A real 2000 x 1500 JPEG outside the cache directory. */
  static File picture(Activity activity) throws Exception {
    // Kept in the files directory so compress() finds only compressor output when it lists .jpeg
    // files in the cache directory.
    File file = new File(activity.getFilesDir(), "photo.jpg");
    Bitmap bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(0xff3366cc);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  /** Clicks Pick and answers the gallery's request with the uri. */
  static void pick(MainActivity activity, Uri uri) {
    // R.id.button is Pick; receiveResult hands the uri back to onActivityResult as the result's
    // data.
    activity.findViewById(R.id.button).performClick();
    Intent request = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, request.getAction());
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    idle();
  }

  /** Picks the picture, compresses it in the gear and answers the file written. */
  static File compress(MainActivity activity, int gear) throws Exception {
    pick(activity, Uri.fromFile(picture(activity)));
    // Idling after setSelection lets the spinner's listener apply the gear before Compress is
    // clicked.
    activity.gearSpinner.setSelection(gear);
    idle();
    activity.findViewById(R.id.button2).performClick();
    waitFor(() -> activity.compressedImage.getDrawable() != null);
    // The compressor names its output after the lowercased format name, so JPEG output ends in
    // .jpeg; exactly one such file is expected per test.
    File[] files = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".jpeg"));
    assertEquals(1, files.length);
    BitmapFactory.Options options = bounds(files[0]);
    // Sizes are shown in whole KB by integer division, for example 150000 bytes shows as 146.
    assertEquals(activity.getString(R.string.after_string, files[0].length() / 1024,
        options.outWidth, options.outHeight), text(activity, R.id.textView2));
    // 0xFF 0xD8 is the JPEG start-of-image marker.
    assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, head(files[0], 2));
    return files[0];
  }

  static BitmapFactory.Options bounds(File file) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Reads only the header into outWidth and outHeight; no pixels are decoded.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getPath(), options);
    return options;
  }

  static String size(File file) {
    BitmapFactory.Options options = bounds(file);
    return options.outWidth + "x" + options.outHeight;
  }

  static byte[] head(File file, int length) throws Exception {
    // Arrays.copyOf pads with zero bytes when the file is shorter than length.
    return Arrays.copyOf(Files.readAllBytes(file.toPath()), length);
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static void menu(MainActivity activity, int id) {
    ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(id, 0);
    idle();
  }

  static AlertDialog dialog() {
    idle();
    // Idling first lets a dialog whose show was posted appear before it is fetched.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Holds a finger on the compressed preview past the long-press timeout. */
  static void longPress(MainActivity activity) {
    long down = SystemClock.uptimeMillis();
    activity.compressedImage.dispatchTouchEvent(
        MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
    // Advances the main looper's clock one second between down and up, long enough for the
    // long-click callback to fire.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    activity.compressedImage.dispatchTouchEvent(
        MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
  }

  /** Clicks item which of the latest list dialog. */
  static void choose(int which) {
    // Position and id are both passed as which, so the list's click listener sees the item index
    // either way.
    dialog().getListView().performItemClick(null, which, which);
    idle();
  }

  @Test public void startShowsToolbarMenuAndGearsAndAsksForStorage() {
    MainActivity activity = launch();
    Menu menu = ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu();
    assertEquals(3, menu.size());
    assertEquals(R.id.action_send, menu.getItem(0).getItemId());
    assertEquals(R.id.action_format, menu.getItem(1).getItemId());
    assertEquals(R.id.action_clear, menu.getItem(2).getItemId());
    assertEquals(4, activity.gearSpinner.getCount());
    assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
  }

  @Test public void pickResolvesContentAndFileUrisAndToastsAMissingImage() throws Exception {
    MainActivity activity = launch();
    // Compress with nothing picked must do nothing: no toast and no preview.
    activity.findViewById(R.id.button2).performClick();
    Thread.sleep(200);
    idle();
    assertEquals(0, ShadowToast.shownToastCount());
    assertNull(activity.compressedImage.getDrawable());

    File file = picture(activity);
    String shown = activity.getString(R.string.origin_string, file.length() / 1024, 2000, 1500);
    MediaProvider.path = file.getPath();
    Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    pick(activity, Uri.parse("content://media/external/images/media/7"));
    assertEquals(shown, text(activity, R.id.textView1));
    assertEquals(file, activity.selectedFile);

    MainActivity second = launch();
    pick(second, Uri.fromFile(file));
    assertEquals(shown, text(second, R.id.textView1));

    // An authority no provider serves ends in the image_not_found toast.
    pick(second, Uri.parse("content://nothing.here/images/1"));
    assertEquals(activity.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());

    ShadowToast.reset();
    MediaProvider.path = null;
    MainActivity third = launch();
    // With path null the cursor has no rows, so the toast shows and selectedFile stays null.
    pick(third, Uri.parse("content://media/external/images/media/8"));
    assertEquals(activity.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());
    assertNull(third.selectedFile);
  }

  @Test public void gearShowsLimitsOnlyForCustomAndComesBack() {
    MainActivity activity = launch();
    activity.gearSpinner.setSelection(3);
    idle();
    assertEquals(View.VISIBLE, activity.configLayout.getVisibility());
    // Gear 3 is the custom gear; its defaults are 1600 x 1200 at quality 80.
    assertEquals(activity.getString(R.string.w_h_q, 1600, 1200, 80), text(activity, R.id.textView3));
    activity.gearSpinner.setSelection(2);
    idle();
    assertEquals(View.GONE, activity.configLayout.getVisibility());
    // A fresh launch coming back at position 2 shows the gear choice is stored.
    assertEquals(2, launch().gearSpinner.getSelectedItemPosition());
  }

  @Test public void losslessKeepsTheSize() throws Exception {
    // Lossless sets no size limits, so scale = min(1, MAX_VALUE / 2000) = 1 and the size stays.
    assertEquals("2000x1500", size(compress(launch(), 0)));
  }

  @Test public void smallHalvesTheSize() throws Exception {
    // Small gear limits are 1000 x 750, so scale = min(1, min(0.5, 0.5)) = 0.5.
    assertEquals("1000x750", size(compress(launch(), 1)));
  }

  @Test public void autoBringsTheLongerSideTo1280() throws Exception {
    // scale = min(1, min(1280 / 2000, 1280 / 1500)) = min(0.64, 0.853) = 0.64, giving 1280 x 960.
    assertEquals("1280x960", size(compress(launch(), 2)));
  }

  @Test public void aFileThatIsNoPictureToastsTheError() throws Exception {
    MainActivity activity = launch();
    File file = new File(activity.getFilesDir(), "notes.txt");
    Files.write(file.toPath(), "no picture".getBytes());
    pick(activity, Uri.fromFile(file));
    // Gear 2 reaches the error through its observable and gear 1 through a direct call; in both,
    // decodeFile returns null and the IllegalArgumentException message must end up in the toast.
    for (int gear : new int[] {2, 1}) {
      ShadowToast.reset();
      activity.gearSpinner.setSelection(gear);
      idle();
      activity.findViewById(R.id.button2).performClick();
      waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
      assertEquals("Not a picture: notes.txt", ShadowToast.getTextOfLatestToast());
    }
  }

  @Test public void customLimitsApplyStoreShowAndCompress() throws Exception {
    MainActivity activity = launch();
    activity.gearSpinner.setSelection(3);
    idle();
    activity.findViewById(R.id.config).performClick();
    AlertDialog dialog = dialog();
    EditText[] inputs = {dialog.findViewById(R.id.editText0), dialog.findViewById(R.id.editText1),
        dialog.findViewById(R.id.editText2)};
    String[] values = {"800", "800", "50"};
    for (int i = 0; i < 3; i++) {
      // The dialog opens filled with the current limits before they are overwritten.
      assertEquals(new String[] {"1600", "1200", "80"}[i], inputs[i].getText().toString());
      inputs[i].setText(values[i]);
    }
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    String limits = activity.getString(R.string.w_h_q, 800, 800, 50);
    assertEquals(limits, text(activity, R.id.textView3));
    activity.findViewById(R.id.config).performClick();
    dialog = dialog();
    ((EditText) dialog.findViewById(R.id.editText0)).setText("");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(limits, text(activity, R.id.textView3));
    // scale = min(1, min(800 / 2000, 800 / 1500)) = min(0.4, 0.533) = 0.4, giving 800 x 600.
    assertEquals("800x600", size(compress(activity, 3)));
    MainActivity again = launch();
    // A new activity showing the limits and quality 50 shows they were stored, not just held in
    // fields.
    assertEquals(limits, text(again, R.id.textView3));
    assertEquals(50, again.targetQuality);
  }

  @Test public void formatIsStoredAndComesBack() {
    MainActivity activity = launch();
    menu(activity, R.id.action_format);
    // Item 1 of the format dialog is WEBP, the value BitmapCompressFunc maps to that format.
    choose(1);
    assertEquals(1, activity.format);
    assertEquals(1, launch().format);
  }

  @Test public void longPressSavesSharesAndSendsToFriendCircle() throws Exception {
    MainActivity activity = launch();
    compress(activity, 1);
    // Saving writes this preview bitmap unscaled, so the saved file must match its size rather
    // than the compressed file's.
    Bitmap preview = ((GlideBitmapDrawable) activity.compressedImage.getDrawable()).getBitmap();
    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    longPress(activity);
    // The long-press menu has three items: save, share through a chooser, and send to the timeline
    // screen.
    assertEquals(3, dialog().getListView().getCount());
    choose(0);
    assertEquals(activity.getString(R.string.picture_has_save_to, pictures.getAbsolutePath()),
        ShadowToast.getTextOfLatestToast());
    // Index 0 is used because the Pictures directory holds only this save at this point.
    File jpeg = pictures.listFiles()[0];
    assertEquals(preview.getWidth() + "x" + preview.getHeight(), size(jpeg));
    assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, head(jpeg, 2));

    menu(activity, R.id.action_format);
    choose(1);
    longPress(activity);
    choose(0);
    File webp = pictures.listFiles((dir, name) -> name.endsWith(".webp"))[0];
    assertEquals(size(jpeg), size(webp));
    // A WEBP file is a RIFF container with WEBP at bytes 8 to 11.
    assertEquals("RIFF", new String(head(webp, 4)));
    assertEquals("WEBP", new String(Arrays.copyOfRange(head(webp, 12), 8, 12)));

    longPress(activity);
    choose(1);
    // Item 1 wraps ACTION_SEND in a chooser, so the stream uri sits in the chooser's EXTRA_INTENT.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(new File(shared.getPath()).exists());

    longPress(activity);
    choose(2);
    Intent friend = shadowOf(activity).getNextStartedActivity();
    // Item 2 starts an explicit component instead of a chooser, and its stream must still point at
    // an existing file.
    assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", friend.getComponent().getClassName());
    assertTrue(new File(((Uri) friend.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
  }

  @Test public void clearCacheEmptiesTheCacheDirectory() throws Exception {
    MainActivity activity = launch();
    compress(activity, 2);
    menu(activity, R.id.action_clear);
    waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(activity.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
    // Clearing removes the cache directory's contents but keeps the directory, so listFiles()
    // returns an empty array rather than null.
    assertEquals(0, activity.getCacheDir().listFiles().length);
  }

  @Test public void aboutShowsTheDeviceAndSharesTheUrl() {
    MainActivity activity = launch();
    menu(activity, R.id.action_send);
    AlertDialog dialog = dialog();
    // The about text is the dialog's title, read from the appcompat title view.
    TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
    assertEquals(activity.getString(R.string.about, ShareHelper.getAboutInfo()),
        title.getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // The positive button shares text through a chooser; the text must hold both the url and the
    // share sentence.
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text.contains(activity.getString(R.string.url)));
    assertTrue(text.contains(activity.getString(R.string.share_text)));
  }
}
