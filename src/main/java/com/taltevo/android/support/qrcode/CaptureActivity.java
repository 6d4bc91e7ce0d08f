/*
 * Scans QR codes and barcodes, either from the live camera preview or from one image picked in the
 * gallery chooser. It then either hands the result back to the caller or acts on it itself.
 * Opening the camera waits until the preview surface exists, and onPause tears the camera down
 * again. Decoded results from the camera go through handleDecode, while gallery images are decoded
 * on the app thread pool and then go through matching branches in the job's listener. A valid
 * barcode, when not returning a result, is checked by CheckBarcodeService, and the outcome is
 * handled when a CheckBarcodeResultEvent arrives on the main thread.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.support.qrcode.camera.CameraManager;
import com.taltevo.android.support.qrcode.decoding.CaptureActivityHandler;
import com.taltevo.android.support.qrcode.decoding.InactivityTimer;
import com.taltevo.android.support.qrcode.view.ViewfinderView;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.barcode.BarcodeDTO;
import com.taltevo.rest.barcode.BarcodeType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 *
 */

@Router(value = {"native/scan"}, stringParams = "displayName")
public class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, PermissionUtils.PermissionListener {

    // Request code for the image chooser. onActivityResult switches only on resultCode, so this
    // value is never compared there.
    public final static int REQUEST_CODE_ALBUM = 1;

    private static final String TAG = CaptureActivity.class.getSimpleName();

    // Applied to both the left and right channels of the beep player, on MediaPlayer's 0 to 1
    // volume scale.
    private static final float BEEP_VOLUME = 0.10f;
    // Vibration length in milliseconds for each successful scan.
    private static final long VIBRATE_DURATION = 200L;

    // Created in initCamera only while null, and quit and cleared in onPause, so each resume that
    // opens the camera builds a fresh one.
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    // True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
    // the camera now and waiting for the surface callback.
    private boolean hasSurface;
    // Reset to null on every resume and passed unchanged to the handler constructor. Nothing in
    // this class gives it another value.
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    // Recomputed on each resume from the ringer mode, so the beep is off in silent or vibrate
    // mode.
    private boolean playBeep;
    private boolean vibrate;

    // Read from the launching intent. When true, every scan outcome ends in returnResult or the
    // failure screen, and never in opening a link or route.
    private boolean returnQr = false;
    private static final String KEY_RETURN_QR = "result_qr";
    public static final String KEY_RESULT_QR_SCAN = "key_result_qr_scan";
    public static final String KEY_RESULT_QR_DATA = "key_result_qr_data";
    public static final String KEY_RESULT_DATA_TYPE = "key_result_data_type";


    private SurfaceView surfaceView;

    // Shows a toast when the camera permission is missing. Each actionActivity variant then
    // returns without starting anything.
    private static boolean checkCameraPermission(Context context) {
        boolean hasCameraPermission = DeviceUtils.hasCameraPermission(context, StaticUtils.getPackageName());
        if (!hasCameraPermission) {
            ToastManager.showToastShort(context, R.string.toast_no_camera_permission);
        }
        return hasCameraPermission;
    }

    public static void actionActivity(Activity activity) {
        if (!checkCameraPermission(activity)) {
            return;
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }

    public static void actionActivity(Activity activity, String displayName) {
        if (!checkCameraPermission(activity)) {
            return;
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("displayName", displayName);
        activity.startActivity(intent);
    }

    // Starts the scanner for a result. The caller chooses whether the scan ends by returning data,
    // which sets returnQr.
    public static void actionActivity(Activity activity, boolean returnQr, int requestCode) {
        if (!checkCameraPermission(activity)) {
            return;
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        activity.startActivityForResult(intent, requestCode);
    }

    // Same as the activity variant, except the result is delivered to the fragment through its own
    // startActivityForResult.
    public static void actionActivity(Fragment fragment, boolean returnQr, int requestCode) {
        if (!checkCameraPermission(fragment.getActivity())) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        fragment.startActivityForResult(intent, requestCode);
    }

    // Unlike actionActivity, this builds the intent without the camera permission check, so the
    // caller must do that check.
    public static Intent buildIntent(Activity activity, boolean returnQr) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.othres_two_dimention_main);

        // Must run before anything reads returnQr, because the flag only comes from the intent.
        parseArguments();

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        // Must run before the CameraManager.get() calls in initCamera and onPause.
        CameraManager.init(getApplication());

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        // The surface does not exist yet at creation. surfaceCreated flips this flag and opens the
        // camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists and surfaceCreated() won't be called again.
            initCamera(surfaceHolder);
            onChangePreviewSize();
        } else {
            // Wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Only registered when no surface exists yet, so this activity's surfaceCreated opens
            // the camera once the surface is ready.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Cleared on every resume, so the handler built in initCamera always receives nulls here.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        final AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal turns the beep off. initBeepSound then skips creating
        // the player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();

        // Vibration is turned on again on every resume, whatever the ringer mode.
        vibrate = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_qr_from_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        // Without storage permission, this requests it and returns false. The chooser is opened
        // later from onPermissionGranted.
        if (item.getItemId() == R.id.menu_qrcode_from_gallery) {

            //权限判断
            if (!PermissionUtils.hasPermissionForStorage(this)) {
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, null, null, 0);
                return false;
            }

            Intent intent = new Intent(this, ImageChooserActivity.class);
            intent.putExtra("img_request_num", 1);
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
            return true;

        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Opens the chooser whatever requestCode is. The only request made here uses code 0.
        Intent intent = new Intent(this, ImageChooserActivity.class);
        intent.putExtra("img_request_num", 1);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils gets the result first. When it reports the result as handled, the
        // superclass is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any request that comes back with RESULT_OK is treated as a chooser result. Only the
        // first image of the "files" list is scanned, and a null first entry is ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (intent == null) {
                    return;
                }
                ArrayList<Image> chooser = intent.getParcelableArrayListExtra("files");
                if (chooser.size() <= 0)
                    break;

                if (chooser.get(0) == null) {
                } else {
                    scanQrCode(chooser.get(0).urlPath);
                }
                break;
        }
    }

    private void parseArguments() {
        returnQr = getIntent().getBooleanExtra(KEY_RETURN_QR, false);
    }

    // Returns before showing the progress dialog when path is null. Otherwise the job decodes a
    // thumbnail of the file and returns null if no bitmap could be made. When the job is done, the
    // listener hides the dialog and branches on the result.
    private void scanQrCode(final String path) {

        if (path == null) {
            return;
        }

        showProgressDialog(9);
        ThreadPool.Job job = new ThreadPool.Job() {

            @Override
            public Result run(ThreadPool.JobContext context) {
                Bitmap bm = ImageUtils.decodeThumbnail(path, 1000);
                if (null == bm)
                    return null;
                return Decoder.getInstance().handleCodeFormPhoto(bm);
            }
        };
        TaltevoApp.getThreadPool().submit(job, new FutureListener<Result>() {

            @Override
            public void onFutureDone(Future<Result> future) {
                hideProgressDialog();
                viewfinderView.disableFlashlight();

                // Null when the bitmap could not be decoded or no code was found in it.
                Result result = future.get();
                if (result != null) {
                    String text = result.getText();
                    final String filterString = decodeQrCodeInfo(text);
                    // In return mode, a QR code with text returns its base64-decoded text with
                    // dataType 2, and an empty QR code returns failure. A valid barcode returns
                    // its raw text with dataType 1. Other barcodes open the failure screen and
                    // leave this activity open.
                    if (returnQr) {
                        if (CodeUtils.isQrCode(result)) {
                            if (!Utils.isNullString(text)) {
                                playBeepSoundAndVibrate();
                                returnResult(true, filterString, 2);
                            } else {
                                returnResult(false, "", 2);
                            }
                        } else {
                            playBeepSoundAndVibrate();
                            if (Utils.isNullString(text)) {
                                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                            } else if (CodeUtils.isValidBarCode(text)) {
                                returnResult(true, text, 1);
                            } else {
                                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                            }
                        }
                        return;
                    }

                    // Decoder gets the first chance at a QR code, and on success the scanner
                    // closes. Otherwise the text is tried as a router URL, then as an http(s)
                    // link, and if neither matches a toast is shown.
                    if (CodeUtils.isQrCode(result)) {
                        if (Decoder.getInstance().handleResult(CaptureActivity.this, filterString)) {
                            playBeepSoundAndVibrate();
                            finish();
                        } else {
                            playBeepSoundAndVibrate();
                            if (isRouterUrl(filterString)) {
                                com.taltevo.android.router.Router.open(CaptureActivity.this, filterString);
                            } else if (isUrl(filterString)) {
                                // 不识别的二维码，用浏览器打开
                                UrlHandler.redirect(CaptureActivity.this, filterString);
                            } else {
                                ToastManager.show(CaptureActivity.this, R.string.unsupport_qrcode);
                            }
                        }
                    } else {
                        // The progress shown here is hidden only on failure. For a valid barcode
                        // it stays visible until onCheckBarcodeResultEvent hides it.
                        viewfinderView.showProgress();
                        playBeepSoundAndVibrate();
                        if (Utils.isNullString(text) || !CodeUtils.isValidBarCode(text)) {
                            viewfinderView.hideProgress();
                            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                        } else {
                            startService(CheckBarcodeService.newIntent(CaptureActivity.this, text));
                        }
                    }
                } else {
                    // A failed decode in return mode still ends the activity, with failure and
                    // dataType 2.
                    if (returnQr) {
                        returnResult(false, "", 2);
                        return;
                    } else {
                        ToastManager.showToastShort(CaptureActivity.this, "未能扫描到二维码/条码");
                    }
                }
            }
        }, true);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is stopped and cleared before the camera driver closes. The null lets
        // initCamera create a new handler on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Releases the beep player and stops the barcode check service. The intent built for
        // stopping carries an empty code.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopService(CheckBarcodeService.newIntent(this, "")); // 停止检测服务
        super.onDestroy();
    }

    // Passes the action bar height plus the status bar height to openDriver. On an IOException or
    // RuntimeException it shows a toast and finishes without creating a handler.
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder,
                    DensityUtils.getActionBarHeight(this)
                            + DensityUtils.getStatusBarHeight(this));
        } catch (IOException ioe) {
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        } catch (RuntimeException e) {
            // e.g. java.lang.RuntimeException: Fail to connect to camera service
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        }

        // Reached only once openDriver succeeded, so a handler never exists without an open
        // camera.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
            onChangePreviewSize();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag. Closing the camera is left to onPause.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Progress is shown at the start. Each branch below either hides it, finishes, or hands
        // off to CheckBarcodeService, whose event hides it later.
        viewfinderView.disableFlashlight();
        viewfinderView.showProgress();

        // Mirrors the gallery return-mode branches. QR results are base64-decoded and sent with
        // dataType 2, and valid barcodes are sent raw with dataType 1.
        if (returnQr) {
            if (CodeUtils.isQrCode(rawResult)) {
                if (rawResult == null) {
                    returnResult(false, "", 2);
                } else if (!Utils.isNullString(rawResult.getText())) {
                    playBeepSoundAndVibrate();
                    returnResult(true, decodeQrCodeInfo(rawResult.getText()), 2);
                } else {
                    returnResult(false, "", 2);
                }
            } else {
                playBeepSoundAndVibrate();
                if (rawResult == null) {
                    EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                } else if (Utils.isNullString(rawResult.getText())) {
                    EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                } else if (CodeUtils.isValidBarCode(rawResult.getText())) {
                    returnResult(true, rawResult.getText(), 1);
                } else {
                    EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                }
            }
            // Hidden here because only the failure screen paths leave this activity on screen.
            viewfinderView.hideProgress();
            return;
        }

        // Each decode outside return mode is reported to the inactivity timer.
        inactivityTimer.onActivity();

        if (CodeUtils.isQrCode(rawResult)) {
            viewfinderView.hideProgress();
            // This path passes the whole Result, while the gallery path passes the decoded text.
            // On success the preview bitmap is recycled, if present and not already recycled,
            // before finishing.
            if (Decoder.getInstance().handleResult(CaptureActivity.this, rawResult)) {
                playBeepSoundAndVibrate();
                if (barcode == null || barcode.isRecycled()) {

                } else {
                    barcode.recycle();
                }
                finish();

            } else {
                playBeepSoundAndVibrate();
                if (rawResult == null) {

                } else {
                    String text = rawResult.getText();
                    if (Utils.isNullString(text)) {

                    } else {
                        // The text is base64-decoded, when it qualifies, before the router and URL
                        // checks. The same order is used in the gallery path.
                        final String filterString = decodeQrCodeInfo(text);
                        if (isRouterUrl(filterString)) {
                            com.taltevo.android.router.Router.open(this, filterString);
                        } else if (isUrl(filterString)) {
							/* 不识别的二维码，用浏览器打开 */
                            UrlHandler.redirect(this, filterString);
                        } else {
                            ToastManager.show(this, R.string.unsupport_qrcode);
                        }
                    }

                }
            }

        } else {
            // Same barcode handling as the gallery path. Empty or invalid text opens the failure
            // screen, and valid text is sent to CheckBarcodeService.
            playBeepSoundAndVibrate();
            if (Utils.isNullString(rawResult.getText())) {
                viewfinderView.hideProgress();
                EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
            } else if (CodeUtils.isValidBarCode(rawResult.getText())) {
                startService(CheckBarcodeService.newIntent(this, rawResult.getText()));
            } else {
                viewfinderView.hideProgress();
                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
            }
        }

    }

    // Builds the player at most once, and only while beeping is enabled. If preparing fails with
    // an IOException, the player is dropped, and playBeepSoundAndVibrate then only vibrates.
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
			/*
			 * Play the beep on the music stream.
			 */
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once setDataSource has taken it, before the player is
                // prepared.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds the player so the next start() plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        // Sound needs both the flag and a prepared player. Vibration depends only on vibrate,
        // which onResume always sets to true.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    // Always sets RESULT_OK, even for failures. A failure is signalled by isQrScan being false and
    // data being empty. The activity then finishes.
    private void returnResult(boolean isQrScan, String data, int dataType) {
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_QR_SCAN, isQrScan);
        intent.putExtra(KEY_RESULT_QR_DATA, data);
        intent.putExtra(KEY_RESULT_DATA_TYPE, dataType);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Returns the base64-decoded text only when CodeUtils accepts the input as base64. Otherwise,
    // or when decoding throws an IOException or IllegalArgumentException, it returns the input
    // unchanged, because afterDecode still holds it.
    private String decodeQrCodeInfo(String String) {
        ELog.d(TAG, "decodeQrCodeInfo, String = " + String);

        String afterDecode = String;
        try {
            if (CodeUtils.isBase64String(String)) {
                afterDecode = CodeUtils.base64ToString(String);
                ELog.d(TAG, "isBase64String = true, afterDecode = " + afterDecode);
            } else {
                return afterDecode;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return afterDecode;
    }

    public static boolean isUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        } else {
            return url.startsWith("http://") ? true : url.startsWith("https://");
        }
    }

    public static boolean isRouterUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        } else {
            return url.startsWith("zl://");
        }
    }

    //onCreate() 时无法通过SurfaceView.getHeight()属性获取到值，这里通过OnPreDrawListener处理
    private void onChangePreviewSize() {
        // Without either view there is nothing to resize.
        if(surfaceView == null) {
            return;
        }
        if(viewfinderView == null) {
            return;
        }
        // The listener removes itself on its first call, so the sizing runs once per call to this
        // method.
        surfaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                surfaceView.getViewTreeObserver().removeOnPreDrawListener(this);
                double aspectRatio = CameraManager.get().getAspectRatio();
                // A zero ratio would make the division below meaningless, so nothing is resized.
                if(aspectRatio == 0) {
                    return true;
                }
                // Worked example: a width of 1080 with a ratio of 0.5625 gives 1920. If the
                // measured height is 1700, the layout grows to 1920 and 1920 is passed on. If it
                // is 2000, 2000 is used instead.
                int previewHeight = (int) (surfaceView.getWidth()/aspectRatio);
                if(previewHeight > surfaceView.getMeasuredHeight()){
                    ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                    lp.height = previewHeight;
                    surfaceView.setLayoutParams(lp);
                }else{
                    previewHeight = surfaceView.getMeasuredHeight();
                }
                CameraManager.get().setPreviewSize(surfaceView.getWidth(), previewHeight);


                // The viewfinder is only ever made taller, never shorter. Its height does not
                // affect the camera preview size.
                int viewfinderHeight = (int) (viewfinderView.getWidth()/aspectRatio);
                if(viewfinderHeight > viewfinderView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams lp = viewfinderView.getLayoutParams();
                    lp.height = viewfinderHeight;
                    viewfinderView.setLayoutParams(lp);
                }
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
        // Hides the progress that the barcode path left showing. A null DTO, an empty URL, an
        // unknown type or any type except BIZ opens the failure screen. BIZ opens the URL and
        // finishes.
        viewfinderView.hideProgress();
        BarcodeDTO dto = event.getBarcodeDTO();
        if(dto == null){
            EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
            return;
        }
        String url = dto.getUrl();
        BarcodeType barcodeType = BarcodeType.fromCode(dto.getType());
        if(Utils.isNullString(url)){
            EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
            return;
        } else {
            if(barcodeType != null) {
                switch (barcodeType) {
                    case BIZ:
                        UrlHandler.redirect(this, url);
                        finish();
                        break;
                    default:
                        EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
                        break;
                }
            }else{
                EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
            }
        }
    }
}
