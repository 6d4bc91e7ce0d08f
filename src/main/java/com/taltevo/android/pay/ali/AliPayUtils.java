/*
 * Runs an Alipay payment on a background thread and hands the raw result string back through a
 * handler the caller supplies. The blocking PayTask.pay call runs in doInBackground. onPostExecute
 * then posts a message with what set to 1 and the result as obj, or does nothing when no handler
 * was given.
 */
package com.taltevo.android.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;

public class AliPayUtils {
    static String TAG = AliPayUtils.class.getName();

    public static void pay(final Activity appCompatActivity, final String orderInfo, final Handler handler) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(appCompatActivity) {

            @Override
            protected Object doInBackground(Object caller, Object... params) {
                PayTask alipay = new PayTask(appCompatActivity);

                // This call blocks until the SDK returns a result string, which is why it runs
                // inside doInBackground.
                String result = alipay.pay(orderInfo, true);
                ELog.e(TAG, "alipay result:" + result);
                return result;
            }

            @Override
            protected void onPostExecute(Object caller, Object result) {
                super.onPostExecute(caller, result);
                if (handler == null) {
                    return;
                }

                Message message = new Message();
                // Receivers tell this result apart from their other messages by what == 1.
                // Changing the value breaks any handler that switches on it.
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }

        });
    }
}
