/*
 * Builds QR code bitmaps, optionally with the launcher icon drawn in the centre. The Context
 * overloads load the icon, pass its height as the logo size along with the default 400 size and 10
 * padding, and recycle the icon afterwards. The size/padding overload renders the code through the
 * colour overload, then draws the logo onto that same bitmap and returns it. A failed encode gives
 * null.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.taltevo.android.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码生成
 */
public class Encoder {

	private static final int DEFAULT_PADDING = 10;// 默认边距
	private static final int DEFAULT_BACKCOLOR = 0xFFFFFFFF;// 默认背景颜色
	private static final int DEFAULT_FORECOLOR = 0xFF000000;// 默认二维码颜色
	private static final int DEFAULT_SIZE = 400;// 默认二维码大小

	public static final float PROPORTION = 0.25f;

	/**
	 * createQRCodeBitmap 默认的方式生成带logo的二维码图片
	 *
	 * @param contents
	 *            二维码内容
	 * @return 二维码图 bitmap
	 */
	public static Bitmap createQRCodeBitmap(String contents, Context context, boolean newVer) {
		// This overload always draws a logo, so it returns null when the launcher icon cannot be
		// decoded.
		Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		if (logoBitmap == null) {
			return null;
		}
		int length = logoBitmap.getHeight();
		Bitmap result = createQRCodeBitmap(contents, DEFAULT_SIZE, DEFAULT_PADDING,
				true, logoBitmap, length, newVer);
        // The icon is recycled only after it has been drawn into the result, which holds its own
        // pixels.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            // 释放Bitmap的数据存储区
            logoBitmap.recycle();
            logoBitmap = null;
        }
		return result;
	}

	/**
	 * createQRCodeBitmap 默认的方式生成二维码图片
	 *
	 * @param contents
	 *            二维码内容
	 * @param isShowLogo
	 *            是否显示logo
	 * @return 二维码图 bitmap
	 */
	public static Bitmap createQRCodeBitmap(Context context,String contents, boolean isShowLogo, boolean newVer) {
		int length = 0;
		Bitmap logoBitmap = null;
		if (isShowLogo) {
			logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		}
		if (logoBitmap == null) {
			length = 0;
		} else {
			length = logoBitmap.getHeight();
		}
		Bitmap result = createQRCodeBitmap(contents, DEFAULT_SIZE, DEFAULT_PADDING,
				isShowLogo, logoBitmap, length, newVer);
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            // 释放Bitmap的数据存储区
            logoBitmap.recycle();
            logoBitmap = null;
        }
		return result;
	}

	public static Bitmap createQRCodeBitmap(String contents, int size, int padding, boolean isShowLogo, Bitmap logoBitmap,
			int logoSize, boolean newVer) {
		Bitmap qrCodeBitmap = createQRCodeBitmap(contents, size, DEFAULT_FORECOLOR, DEFAULT_BACKCOLOR, padding, newVer);
		if (qrCodeBitmap == null) {
			return null;
		}
		if (isShowLogo) {
			drawLogoToQRCodeBitmap(qrCodeBitmap, logoBitmap, logoSize, padding);
		}
		return qrCodeBitmap;
	}

	/**
	 * createQRCodeBitmap
	 *
	 * @param content
	 *            显示文字
	 * @param size
	 *            二维码图片大小
	 * @param margin
	 *            边距
	 * @param color_black
	 *            黑色色块
	 * @param color_white
	 *            白色色块
	 * @param isBase64
	 *            base64加密
	 */
	public static Bitmap createQRCodeBitmap(String content, int size, int color_black, int color_white, int margin, boolean isBase64) {
		Bitmap qrCodeBitmap = null;
		// 中间值
		BitMatrix matrix = null;
		String encodeContent = content;
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// 二维码信息编码 错误信息纠错
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");

			if (!isBase64) {
				encodeContent = content;
				hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");

			} else {
				// With isBase64 set, the text goes through CodeUtils.stringToBase64;
				// Decoder.handleResult Base64-decodes scanned text to match.
				encodeContent = CodeUtils.stringToBase64(content);
			}

		try {
			// The writer is asked for size minus margin, 390x390 with the defaults.
			// getEnclosingRectangle then gives the left, top, width and height of the set modules,
			// so the writer's own quiet zone is cropped off.
			matrix = new MultiFormatWriter().encode(encodeContent, BarcodeFormat.QR_CODE, size - margin, size - margin, hints);
			int[] rec = matrix.getEnclosingRectangle();
			int resWidth = rec[2] + 1;
			int resHeight = rec[3] + 1;

			int[] pixels = new int[resWidth * resHeight];
			for (int i = 0; i < resHeight; i++) {
				for (int j = 0; j < resWidth; j++) {
					if (matrix.get(j + rec[0], i + rec[1])) {
						pixels[i * resWidth + j] = color_black;
					} else {
						pixels[i * resWidth + j] = color_white;
					}
				}
			}
			// The margin is added back and filled with the background colour, and the code is
			// placed at margin/2. With margin 10 this leaves a 5-pixel border on every side.
			qrCodeBitmap = Bitmap.createBitmap(resWidth + margin, resHeight + margin, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.eraseColor(color_white);
			qrCodeBitmap.setPixels(pixels, 0, resWidth, margin / 2, margin / 2, resWidth, resHeight); // 得到的其实就是一个二维码位图了

		} catch (WriterException e) { // 生成二维码错误
			e.printStackTrace();
		}
		return qrCodeBitmap;
	}

	/**
	 * drawLogoToQRCodeBitmap 绘制居中的头像
	 *
	 * void return 二维码图片中添加头像 bitmap
	 */

	private static void drawLogoToQRCodeBitmap(Bitmap qrCodeBitmap, Bitmap logoBitmap, int logoSize, int padding) {
		int qrCodeWidth = qrCodeBitmap.getWidth() - padding;
		int qrCodeHeight = qrCodeBitmap.getHeight() - padding;
		int srcWidth = logoBitmap.getWidth();
		int srcHeight = logoBitmap.getHeight();
		Rect src = new Rect(0, 0, srcWidth, srcHeight);
		//设置图像绘制内容占二维码的比例
		float proportionLogo = Math.min(PROPORTION, (float)logoSize/(float)Math.min(qrCodeWidth, qrCodeHeight));
		int logoDestWidth = (int)(qrCodeWidth * proportionLogo);
		int logoDestHeight = (int)(qrCodeHeight * proportionLogo);
		//logo宽高按比例缩小
		float proportion = Math.min((float)(int)logoDestWidth / (float)srcWidth, (float)(int) logoDestHeight / (float)srcHeight);
		//等比例缩小
		srcWidth *= proportion;
		srcHeight *= proportion;
		// Centring uses the full bitmap width, code plus padding: (390 + 10 - 97) / 2 = 151 for
		// both left and top.
		int left = (qrCodeWidth + padding - srcWidth) / 2;
		int top = (qrCodeHeight + padding - srcHeight) / 2;
		Rect dst = new Rect(left, top, left + srcWidth, top + srcHeight); // 居中
		// 将logo画到二维码位图上
		Canvas canvas = new Canvas(qrCodeBitmap);
		// The logo is drawn directly onto the QR bitmap passed in, which is why this method
		// returns nothing.
		canvas.drawBitmap(logoBitmap, src, dst, null);
	}
}
