/*
 * Turns the text of scanned codes, and codes found in bitmaps, into actions. handleResult first
 * tries to Base64-decode the scanned text with CodeUtils and falls back to the raw text if that
 * fails. It then passes the text to isInteriorUri, which starts QRCodeService only for text that
 * CodeUtils accepts as an interior QR and that carries a non-empty qrid. Gallery bitmaps are
 * decoded with ZXing: handleQRCodeFormPhoto uses QRCodeReader, and handleCodeFormPhoto uses
 * MultiFormatReader and retries once on a copy turned by adjustPhotoRotation. showDialog displays
 * other text and either redirects through UrlHandler or just closes the activity.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.qrcode.decoding.DecodeFormatManager;
import com.taltevo.android.tools.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Decoder {
	private static final String TAG = Decoder.class.getName();

	public static final String RESULT_TEXT = "result-text";

	/** 支持扫描外链 */
	public static final boolean SUPPORT_EXTERNAL_URL = true;
	public static final boolean SUPPORT_RETURN_BITMAP = false;
	/** 提示扫描音和震动 */
	public static final boolean SUPPORT_SOUND_AND_VIBRATE = true;
	/** 支持扫描其他 */
	public static final boolean SUPPORT_SCAN_OTHER_CODE = true;

	/**
	 * Single shared instance, created on the first getInstance call. The outer null check skips
	 * the lock once the instance exists, and the inner check stops two threads that both saw null
	 * from each building one.
	 */
	private static Decoder mDecoder;

	private Decoder() {
	}

	public static Decoder getInstance() {
		if (mDecoder == null) {
			synchronized (Decoder.class) {
				if (mDecoder == null) {
					mDecoder = new Decoder();
				}
			}
		}
		return mDecoder;
	}

	
	/**
	 * 处理从二维码扫描工具或照相扫描出来的结果
	 * 
	 * @return true 自行处理，false 未处理
	 */
	public boolean handleResult(Activity activity, Result obj) {
		// Null results and empty text are reported as unhandled, so the caller can fall back to
		// its own processing.
		if (obj == null || Utils.isNullString(obj.getText())) {
			return false;
		}
		ELog.d(TAG, "QRCode obj.text:" + obj.getText());

		String url = obj.getText();

		try{
			// Encoder writes Base64 when isBase64 is set, so the text is decoded here first. Text
			// that is not valid Base64 throws IllegalArgumentException and is then handled
			// unchanged, because url still holds the raw text.
			url = CodeUtils.base64ToString(obj.getText());
		}catch (IllegalArgumentException e){
			e.printStackTrace();
			return handleResult(activity, url);
		}
		return handleResult(activity, url);
	}

	public boolean handleResult(Activity activity, String url) {
		return isInteriorUri(activity, url);
	}
	
	
	/**
	 * 是否是内部链接
	 */
	private static boolean isInteriorUri(Activity activity, String url) {
		ELog.d(TAG, "url:" + url);
		// Text that CodeUtils does not treat as an interior QR is left to the caller, so false
		// here means nothing was started.
		if (!CodeUtils.isInteriorQR(url)) {
			return false;
		}
		// Captures everything after "qrid=" up to the next '?' or '&'. For "...?qrid=abc&x=1" the
		// group is "abc".
		Pattern patternScheme = Pattern.compile("qrid=([^?&]*)");
		Matcher matcherScheme = patternScheme.matcher(url);
		if (matcherScheme.find()) {
			// A bare "qrid=" gives an empty group and ends in false instead of starting the
			// service with an empty id.
			if (!Utils.isNullString(matcherScheme.group(1))) {
				Bundle bundle = new Bundle();
				bundle.putString("qrId", matcherScheme.group(1));
				QRCodeService.startService(activity, 1, bundle);
				return true;
			}
		}
		return false;
	}
	
	public static void showDialog(final Activity activity, String url, Bitmap bitmap) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Without a bitmap the dialog has no icon; otherwise the bitmap is wrapped as a drawable
		// for the title icon.
		if (bitmap == null) {
			builder.setIcon(null);
		} else {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			builder.setIcon(bitmapDrawable);
		}

		// The text is copied into a final local so the confirm listener can capture it.
		final String text = url;
		builder.setTitle(R.string.others_name_2dimention_code);
		builder.setMessage(text);

		// Both buttons finish the activity; only confirm opens the text through startViewActivity
		// before finishing.
		builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});

		builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startViewActivity(activity, text);
				activity.finish();
			}
		});
		builder.create().show();
	}
	
	
	/**
	 * 打开链接
	 */
	private static void startViewActivity(final Activity activity, String url) {

		// Null or empty text is ignored, so UrlHandler.redirect only receives non-empty strings.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		UrlHandler.redirect(activity, url);
	}

	/**
	 * 处理从相册选择的二维码
	 */
	public static String handleQRCodeFormPhoto(Bitmap photo) {
		String url = null;
		// Null or recycled photos return null before any pixels are read, since reading pixels
		// from a recycled bitmap throws.
		if (photo == null || photo.isRecycled()) {
			return url;
		}
		// 解析转换类型UTF-8
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 生成二进制位图
		RGBLuminanceSource source = new RGBLuminanceSource(photo);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

		QRCodeReader reader = new QRCodeReader();
		Result result = null;
		// Checksum, format and not-found failures are logged and leave result null, so any image
		// that cannot be decoded returns null.
		try {
			result = reader.decode(bitmap);
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		if (result != null) {
			url = result.getText();
		}
		return url;
	}

    /**
     * 处理从相册选择的二维码
     */
    public static Result handleCodeFormPhoto(Bitmap photo) {

        Hashtable<DecodeHintType,Object> hints = new Hashtable<DecodeHintType,Object>();
        // 设置要解码的编码格式
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        // QR, Data Matrix and one-dimensional formats are combined, so MultiFormatReader tries all
        // of them on the same image.
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);

        // 设置可扫描的类型
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // 设置字符编码格式为UTF8
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // A failed first pass gets one retry on a copy turned 90 degrees; if that also fails, the
        // null from decode is returned.
        Result result = decode(photo, hints);
        if(result != null) {
            return result;
        }
        else {
            // 未识别时旋转90度再试一次
            result = decode(adjustPhotoRotation(photo, 90), hints);
            return result;
        }
    }

    private static Result decode(Bitmap photo,Hashtable<DecodeHintType,Object> hints) {
        Result result = null;
        if (photo == null || photo.isRecycled()) {
            return result;
        }

        // 生成二进制位图
        RGBLuminanceSource source = new RGBLuminanceSource(photo);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        MultiFormatReader reader = new MultiFormatReader();
        try {
            // ReaderException is the parent of ZXing's not-found, checksum and format exceptions,
            // so every decode failure ends as null.
            result = reader.decode(bitmap, hints);
        } catch (ReaderException e) {
            e.printStackTrace();
        }
        return result;
    }

	public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
		if (bm == null || bm.isRecycled()) {
			return null;
		}

		Matrix m = new Matrix();
		m.setRotate(orientationDegree, bm.getWidth() / 2.0F, bm.getHeight() / 2.0F);
		float targetX, targetY;
		// At 90 degrees the source's top-left corner is moved to (height, 0) of the output; any
		// other angle moves it to (height, width).
		if (orientationDegree == 90) {
			targetX = bm.getHeight();
			targetY = 0;
		} else {
			targetX = bm.getHeight();
			targetY = bm.getWidth();
		}

		final float[] values = new float[9];
		m.getValues(values);

		float x1 = values[Matrix.MTRANS_X];
		float y1 = values[Matrix.MTRANS_Y];

		// The translation ends equal to (targetX, targetY). For a 200x100 bitmap at 90 degrees,
		// the rotation alone gives translate (150, -50), and postTranslate(-50, 50) makes it (100,
		// 0). That maps source (0,100) to (0,0) and fills the 100x200 output.
		m.postTranslate(targetX - x1, targetY - y1);

        // The output swaps width and height and is a new bitmap; bm itself is not changed.
        Bitmap bitmap = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bm, m,paint);
		return bitmap;
	}
	
}
