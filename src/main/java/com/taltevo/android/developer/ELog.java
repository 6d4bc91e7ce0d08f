/*
 * Routes app log messages through two switches before sending them to Android logcat and,
 * optionally, to a file writer. Each call first checks the root flag, then looks up the channel
 * flag in a SparseArray keyed 0 to 4 (root, network, debug, push server, web socket); only when
 * both are on is the message printed and passed to writeOutLog. The setters keep the boolean
 * fields and the SparseArray in step. Overloads without a channel use channel 0, and resource
 * overloads resolve a string id through the given Context. writeOutLog prefixes a timestamp and
 * hands the line to Controller, catching any exception.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.VolleyTrigger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * <p>使用说明</p>
 * 1.关闭根日志，看不到日志；<br>
 * 2.关闭任一日志通道(如Network日志)，看不到该通道日志；<br>
 * 3.所有日志输出，加上"."表示只在这个app日志中过滤。否则把系统日志也显示出来了。<br>
 */
public class ELog {

	/**
	 * Prepended directly to every tag, so tag "Api" is logged as ".Api".
	 */
	private static final String ROOT_TAG = ".";

	private static boolean log4Root = true;
	private static boolean log4Network = true;
	private static boolean log4Debug = true;
	private static boolean log4PushServer = false;
	private static boolean log4WebSocket = false;

	private static boolean writeLogToSDCard = true;

	/**
	 * Callers must pass a channel from 0 to 4: any other key has no entry, so get returns null and
	 * unboxing it in the log methods throws NullPointerException.
	 */
	private static SparseArray<Boolean> logChannel;

	static {
		logChannel = new SparseArray<Boolean>();
		// Keys are appended in ascending order 0..4, so each entry's position equals its key; the
		// setters rely on this because setValueAt takes a position, not a key.
		logChannel.append(0, log4Root);
		logChannel.append(1, log4Network);
		logChannel.append(2, log4Debug);
		logChannel.append(3, log4PushServer);
		logChannel.append(4, log4WebSocket);
	}

	public static boolean isLoggable() {
		return log4Root;
	}

	public static boolean isNetworkLoggable() {
		return log4Network;
	}

	public static boolean isDebugInfoLoggable() {
		return log4Debug;
	}

    public static boolean isPushServerLoggable() {
	    return log4PushServer;
    }

	public static boolean isWebSocketLoggable() {
		return log4WebSocket;
	}

	public static void setLoggable(boolean loggable) {
		log4Root = loggable;
		// Channel 0 mirrors the root flag, so messages on channel 0 are gated by the root switch
		// alone.
		logChannel.setValueAt(0,
				log4Root);
	}

	public static void setNetworkLoggable(boolean loggable) {
		// Volley debugging follows the requested value only while root logging is on at the time
		// of this call; turning root logging on later does not re-enable it.
		if (isLoggable()) {
			VolleyTrigger.setDebuggable(loggable);
		} else {
			VolleyTrigger.setDebuggable(false);
		}
		log4Network = loggable;
		logChannel.setValueAt(1,
				log4Network);
	}

	public static void setDebugInfoLoggable(boolean loggable) {
		log4Debug = loggable;
		logChannel.setValueAt(2,
				log4Debug);
	}

    public static void setPushServerLoggable(boolean loggable) {
        log4PushServer = loggable;
        logChannel.setValueAt(3,
                log4PushServer);
    }

    public static void setWebSocketLoggable(boolean loggable) {
        log4WebSocket = loggable;
        logChannel.setValueAt(4,
                log4WebSocket);

    }
	public static boolean isWriteLogToSDCard() {
		return writeLogToSDCard;
	}

	public static void setWriteLogToSDCard(boolean writeLogToSDCard) {
		ELog.writeLogToSDCard = writeLogToSDCard;
	}

	public static void v(int channel, String tag, String msg) {
		if (!log4Root) {
			return;
		}

		// Example: after setNetworkLoggable(false), d(1, "Api", "x") prints nothing, while d(0,
		// "Api", "x") still prints as long as root logging is on.
		if (logChannel.get(channel)) {
			// With tag "Api" and msg "ok", logcat shows tag ".Api" with text " -- ok", and the
			// file line becomes ".Api -- ok".
			Log.v(ROOT_TAG + tag, " -- " + msg);
			writeOutLog(ROOT_TAG + tag + " -- " + msg);
		}
	}

	public static void d(int channel, String tag, String msg) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.d(ROOT_TAG + tag, " -- " + msg);
			writeOutLog(ROOT_TAG + tag + " -- " + msg);
		}
	}

	public static void i(int channel, String tag, String msg) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.i(ROOT_TAG + tag, " -- " + msg);
			writeOutLog(ROOT_TAG + tag + " -- " + msg);
		}
	}

	public static void w(int channel, String tag, String msg) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.w(ROOT_TAG + tag, " -- " + msg);
			writeOutLog(ROOT_TAG + tag + " -- " + msg);
		}
	}

	public static void e(int channel, String tag, String msg) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.e(ROOT_TAG + tag, " -- " + msg);
			writeOutLog(ROOT_TAG + tag + " -- " + msg);
		}
	}

	/**
	 * 基础日志输出：
	 * @param tag FLAG
	 * @param msg 消息
     */
	public static void v(final String tag, String msg) {
		// Channel 0 is used, so these overloads are gated only by the root flag.
		v(0, tag, msg);
	}
	public static void d(final String tag, String msg) {
		d(0, tag, msg);
	}
	public static void i(final String tag, String msg) {
		i(0, tag, msg);
	}
	public static void w(final String tag, String msg) {
		w(0, tag, msg);
	}
	public static void e(final String tag, String msg) {
		e(0, tag, msg);
	}

	/**
	 * 输出字符串资源日志
	 * @param channel 频道
	 * @param tag FLAG
	 * @param context 上下文
	 * @param stringId 字符串标识
     */
	public static void v(int channel, String tag, Context context, int stringId) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			// The resource string is looked up once for logcat and again for the file line.
			Log.v(ROOT_TAG + tag, " -- " + context.getResources().getString(stringId));
			writeOutLog(ROOT_TAG + tag + " -- " + context.getResources().getString(stringId));
		}
	}

	public static void d(int channel, String tag, Context context, int stringId) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.d(ROOT_TAG + tag, " -- " + context.getResources().getString(stringId));
			writeOutLog(ROOT_TAG + tag + " -- " + context.getResources().getString(stringId));
		}
	}

	public static void i(int channel, String tag, Context context, int stringId) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.i(ROOT_TAG + tag, " -- " + context.getResources().getString(stringId));
			writeOutLog(ROOT_TAG + tag + " -- " + context.getResources().getString(stringId));
		}
	}

	public static void w(int channel, String tag, Context context, int stringId) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.w(ROOT_TAG + tag, " -- " + context.getResources().getString(stringId));
			writeOutLog(ROOT_TAG + tag + " -- " + context.getResources().getString(stringId));
		}
	}

	public static void e(int channel, String tag, Context context, int stringId) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.e(ROOT_TAG + tag, " -- " + context.getResources().getString(stringId));
			writeOutLog(ROOT_TAG + tag + " -- " + context.getResources().getString(stringId));
		}
	}

	public static void e(int channel, String tag, String msg, Throwable throwable) {
		if (!log4Root) {
			return;
		}

		if (logChannel.get(channel)) {
			Log.e(ROOT_TAG + tag, " -- " + msg, throwable);
			// The file writer takes only a String, so the stack trace is rendered as text and
			// appended after a newline.
			writeOutLog(ROOT_TAG + tag + " -- " + msg + "\n" + Log.getStackTraceString(throwable));
		}
	}

	/** 输出字符串资源日志，使用默认通道 **/
	public static void v(final String tag, Context context, int stringId) {
		v(0, tag, context, stringId);
	}
	public static void d(final String tag, Context context, int stringId) {
		d(0, tag, context, stringId);
	}
	public static void i(final String tag, Context context, int stringId) {
		i(0, tag, context, stringId);
	}
	public static void w(final String tag, Context context, int stringId) {
		w(0, tag, context, stringId);
	}
	public static void e(final String tag, Context context, int stringId) {
		e(0, tag, context, stringId);
	}
	public static void e(final String tag, String msg, Throwable throwable) {
		e(0, tag, msg, throwable);
	}

	private static void writeOutLog(String content) {
		// Checked on every call, so toggling file output takes effect for the next message.
		if(!writeLogToSDCard) {
			return;
		}

		try {
			// A new formatter is created on each call; the trailing space in the pattern separates
			// the stamp from the tag, giving lines of the form "yyyy-MM-dd HH:mm:ss .Api -- ok".
			DateFormat sdfLog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.CHINA);
			String time = sdfLog.format(System.currentTimeMillis());
			content = time + content;
			// Any exception from the formatting or the Controller write is caught and printed, so
			// the logging call itself always returns normally.
			Controller.getInstance(TaltevoApp.getContext()).writeOutLog(content);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
