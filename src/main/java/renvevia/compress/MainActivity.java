/*
 * Hosts the image compression screen: the user picks a gallery image, chooses a gear (lossless,
 * small, auto or custom size), then compresses it and previews the result with its size and
 * dimensions. The helper classes in this package keep a reference to the activity and read or
 * write its package-private fields, so target size, current mode, format and settings are shared
 * state. Rx subscriptions are collected in one CompositeSubscription, which is cleared in
 * onDestroy. Long-pressing the preview leads to saving or sharing, and toolbar items open the
 * about dialog, pick the save format or clear the cache.
 */
package renvevia.compress;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import uk.co.senab.photoview.PhotoViewAttacher;

import renvevia.compress.bean.Configs;
import renvevia.compress.compressor.AutoCompressor;
import renvevia.compress.compressor.GearCompressor;
import renvevia.compress.compressor.ScaleCompressor;
import renvevia.compress.core.PrefsHelper;
import renvevia.compress.core.RxBus;
import renvevia.compress.dialog.AboutDialogFragment;
import renvevia.compress.dialog.ConfigDialogFragment;

public class MainActivity extends AppCompatActivity implements
    View.OnClickListener {

  /**
   * Matched in onActivityResult to recognise the gallery pick; any other request code only reaches
   * the superclass.
   */
  private int pickRequestCode = 123;
  private Button pickButton;
  private Button compressButton;
  private Button configButton;
  AppCompatSpinner gearSpinner;
  private TextView originText;
  private TextView compressedText;
  private ImageView originImage;
  ImageView compressedImage;
  TextView configText;
  /**
   * Stays null until a pick resolves a path; compress clicks do nothing while it is null.
   */
  File selectedFile;
  LinearLayout configLayout;
  /**
   * Custom-mode limits are loaded from preferences and replaced whenever ConfigApplyAction runs.
   */
  int targetWidth;
  int targetHeight;
  int targetQuality;
  PrefsHelper settings;
  private CompositeSubscription subscriptions;
  /**
   * Zoom helper on the compressed preview; it carries the long-press listener, and PreviewTarget
   * calls update() after each new image.
   */
  PhotoViewAttacher previewHelper;
  int gearIndex;
  /**
   * Save format index, 0 for JPG and 1 for WEBP, which is passed to BitmapCompressor when saving.
   */
  int format;
  // Compression modes chosen through the gear spinner
  int modeCustom = 11;
  int modeAuto = 45;
  int modeLossless = 99;
  int modeSmall = 67;
  /**
   * Custom is the mode until the spinner reports a selection; mode values are only compared for
   * equality in onClick.
   */
  int currentMode = modeCustom;
  private int permissionRequestCode = 32;
  private Toolbar toolbar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    requestStoragePermission();
    // Views are looked up first because the toolbar, spinner and preview setup all use them.
    initViews();
    initToolbar();
    // The spinner restore is posted to the message queue, so it runs after loadSettings has set
    // gearIndex and settings.
    initSpinner();
    loadSettings();
    initPreview();
    // Configs posted on the RxBus update the custom limits for as long as this subscription lives.
    addSubscription(RxBus.getInstance()
            .observe(Configs.class)
            .subscribe(new ConfigApplyAction(this)));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unsubscribes pending compressions, cache clears and the bus listener so their callbacks stop
    // reaching the destroyed activity.
    if (subscriptions != null) {
      subscriptions.clear();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  private void requestStoragePermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[] {
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      }, permissionRequestCode);
    }
  }

  private void initViews() {
    pickButton = findViewById(R.id.button);
    compressButton = findViewById(R.id.button2);
    gearSpinner = findViewById(R.id.spinner);
    originText = findViewById(R.id.textView1);
    compressedText = findViewById(R.id.textView2);
    originImage = findViewById(R.id.imageView1);
    compressedImage = findViewById(R.id.imageView2);
    configText = findViewById(R.id.textView3);
    configLayout = findViewById(R.id.ll);
    configButton = findViewById(R.id.config);
    toolbar = findViewById(R.id.toolBar);
    pickButton.setOnClickListener(this);
    compressButton.setOnClickListener(this);
    configButton.setOnClickListener(this);
  }

  private void initPreview() {
    previewHelper = new PhotoViewAttacher(compressedImage);
    previewHelper.setOnLongClickListener(new ShareLongClickListener(this));
  }

  private void initToolbar() {
    toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    toolbar.inflateMenu(R.menu.menu_toolbar);
    toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
  }

  private void initSpinner() {
    String[] items = getResources().getStringArray(R.array.gear);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
        android.R.layout.simple_spinner_item, items);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    gearSpinner.setAdapter(adapter);
    gearSpinner.setOnItemSelectedListener(new GearSelectListener(this));
    gearSpinner.post(new SpinnerRestoreRunnable(this, items));
  }

  private void loadSettings() {
    settings = new PrefsHelper(getApplicationContext());
    // Missing keys fall back to 1600 by 1200 at quality 80, gear 0 and format 0.
    targetWidth = settings.getInt("width", 1600);
    targetHeight = settings.getInt("height", 1200);
    targetQuality = settings.getInt("quality", 80);
    gearIndex = settings.getInt("index", 0);
    format = settings.getInt("format", 0);
  }

  void showToast(String text) {
    Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled pick changes nothing, and results for other request codes go only to the
    // superclass.
    if (requestCode == pickRequestCode) {
      String realPath = null;
      if (resultCode == RESULT_OK) {
        if (data != null) {
          Uri result = data.getData();
          // Content URIs are resolved to a file path through the media provider
          if (!TextUtils.isEmpty(result.getAuthority())) {
            ContentResolver resolver = getContentResolver();
            Cursor cursor =
                resolver.query(result, new String[] {
                    MediaStore.Images.ImageColumns.DATA
                }, null, null, null);
            if (cursor == null) {
              showToast(getString(R.string.image_not_found));
              return;
            }
            // An empty cursor resolves no path.
            if (cursor.moveToFirst()) {
              int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
              realPath = cursor.getString(columnIndex);
            }
            cursor.close();
          } else {
            // A URI with an empty authority is read directly as a file path.
            realPath = result.getPath();
          }
        }
        // When no path was resolved, the previously picked file stays selected; with none, the
        // image is reported as not found.
        if (realPath != null) {
          selectedFile = new File(realPath);
        } else if (selectedFile == null) {
          showToast(getString(R.string.image_not_found));
          return;
        }
        // Glide loads the original into its view asynchronously, while the lines below read only
        // the file's bounds.
        Glide.with(getApplicationContext()).load(selectedFile).into(originImage);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedFile.getAbsolutePath(), options);
        // Size is shown in whole KB by integer division; for example, 250000 bytes gives 244.
        originText.setText(getString(R.string.origin_string, selectedFile.length() / 1024,
            options.outWidth, options.outHeight));
        // Resets the result label because any earlier compression belonged to the previous image.
        compressedText.setText(getString(R.string.after_compressed));
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Creates the container on first use, so it exists before the first subscription is added.
   */
  private void addSubscription(Subscription subscription) {
    if (subscriptions == null) {
      subscriptions = new CompositeSubscription();
    }
    subscriptions.add(subscription);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button:
        // Opens the gallery for images; the pick comes back through onActivityResult with
        // pickRequestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, pickRequestCode);
        break;
      case R.id.button2:
        if (selectedFile == null) {
          return;
        }
        // Auto, custom and small work on the io scheduler and deliver results on the main thread,
        // where showImage updates views.
        if (currentMode == modeAuto) {
          addSubscription(AutoCompressor.with(this)
                  .compress(selectedFile)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new CompressResultSubscriber(this)));
        } else if (currentMode == modeCustom) {
          // just(null) only triggers the map step; CompressFunc reads the file and the limits from
          // this activity.
          addSubscription(Observable.just(null).map(new CompressFunc(this)).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new FileResultSubscriber(this)));
        } else if (currentMode == modeLossless) {
          // No schedulers are set here, so threading follows whatever GearCompressor's observable
          // applies.
          addSubscription(GearCompressor.with(this).compress(selectedFile).subscribe(new GearResultSubscriber(this)));
        } else {
          // Any mode not matched above, which is the small gear, scales the file in a map step.
          addSubscription(Observable.just(selectedFile).map(new Func1<File, File>() {
                    @Override public File call(File file) {
                      return ScaleCompressor.with(MainActivity.this).compress(file);
                    }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ScaleResultSubscriber(this)));
        }
        break;
      case R.id.config:
        // The dialog receives the current limits as arguments; changed values take effect only
        // when a Configs event reaches ConfigApplyAction.
        ConfigDialogFragment fragment = new ConfigDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("width", targetWidth);
        bundle.putInt("height", targetHeight);
        bundle.putInt("quality", targetQuality);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "");
        break;
      default:
        break;
    }
  }

  final void showAboutDialog() {
    new AboutDialogFragment().show(getSupportFragmentManager(), "");
  }

  /**
   * Although observeOn is written before subscribeOn, RxJava still runs the clearing on io and
   * delivers the result on the main thread.
   */
  final void clearCache() {
    addSubscription(Single.just(null)
            .map(new ClearCacheFunc(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new ClearResultSubscriber(this)));
  }

  /**
   * Called from the result subscribers on the main thread; PreviewTarget refreshes the zoom helper
   * after Glide sets the drawable.
   */
  void showImage(File result) {
    Glide.with(getApplicationContext()).load(result).into(new PreviewTarget(this, compressedImage));
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // Dimensions come from a bounds-only decode, and the size is shown in KB using integer
    // division.
    BitmapFactory.decodeFile(result.getAbsolutePath(), options);
    compressedText.setText(getString(R.string.after_string, result.length() / 1024, options.outWidth,
        options.outHeight));
  }
}
