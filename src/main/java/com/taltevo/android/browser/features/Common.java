/*
 * Exposes native actions to page JavaScript: opening native pages (with or without awaiting a
 * result), reloading the current page, toasts, the SMS composer, ajax, the image viewer, vibration
 * and a named event bus. Each call arrives as a JsContext, and most methods call interrupt() on it
 * early. startPageForResult instead keeps its context in a SparseArray under a request code until
 * onActivityResult or onRecycle answers it. Event listeners are grouped by name in a map that also
 * serves as their lock. Every registration and removal is mirrored to the Controller as a count
 * change, and onRecycle fails pending result callers and releases all listeners.
 */
package com.taltevo.android.browser.features;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.SparseArray;
import android.widget.Toast;

import com.taltevo.android.browser.ChoosePathDialog;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.PathConfig;
import com.taltevo.android.browser.PathManager;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.ajax.AjaxUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Common extends Feature {
    private static final String TAG = Common.class.getSimpleName();

    private Controller controller;
    /**
     * Next request code for startPageForResult. It is incremented only after
     * startActivityForResult returns without throwing, so a launch that throws leaves the same
     * code for the next launch.
     */
    private int key;
    /**
     * Request code to the JsContext waiting for that launch's result. An entry is removed when
     * onActivityResult answers it, or the whole map is failed and cleared in onRecycle.
     */
    private SparseArray<JsContext> caller = new SparseArray<>();
    /**
     * Event name to the contexts registered for it by addEventListener. Every read and write of
     * this map happens while synchronized on the map itself.
     */
    private HashMap<String,ArrayList<JsContext>> eventListeners;

    public Common(FeatureProxy proxy) {
        super(proxy);
        controller = Controller.get(getContext());
        eventListeners = new HashMap<String,ArrayList<JsContext>>();
    }

    /**
     * 启动原生页面
     */
    @JsInterface(value = RunOnType.UI_THREAD)
    public void startPage(final JsContext jsContext) {
        jsContext.interrupt();
        // A single matching path is launched directly. Several matches let the user pick one in a
        // dialog.
        boolean isMultiple = PathManager.isMultiple(getContext(), jsContext.getArg());
        if (!isMultiple) {
            Intent intent = PathManager.buildIntent(getContext(), false, jsContext.getArg());
            launchIntent(intent);
        } else {
            // Here a null choice or a cancel simply does nothing, unlike startPageForResult, which
            // reports an error to the page.
            ArrayList<PathConfig> configs = PathManager.findPath(getContext(), jsContext.getArg().getString("namespace", null));
            ChoosePathDialog dialog = new ChoosePathDialog(getContext(), configs);
            dialog.setOnChoosedListener(new ChoosePathDialog.OnChoosedListener() {
                @Override
                public void onChoosed(PathConfig pathConfig) {
                    if (pathConfig != null) {
                        Intent intent = PathManager.buildIntent(getContext(), pathConfig, false, jsContext.getArg());
                        launchIntent(intent);
                    }
                }

                @Override
                public void onCancel() {
                    ELog.d(TAG, "onCancel ");
                }
            });
            dialog.show();
        }
    }

    /**
     * A null intent and an ActivityNotFoundException both end in the same short toast, so the page
     * never learns that the launch failed.
     */
    private void launchIntent(Intent intent) {
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                ToastManager.showToastShort(getContext(), "未能找到启动页面：错误的参数");
            }
        } else {
            ToastManager.showToastShort(getContext(), "未能找到启动页面：错误的参数");
        }
    }

    /**
     * 启动原生页面，且期望获得结果
     */
    @JsInterface(value = RunOnType.UI_THREAD)
    public void startPageForResult(final JsContext jsContext) {
        // There is no interrupt() here because the context must stay alive until the result or a
        // failure is reported. Every failure path below ends in launchError.
        boolean isMultiple = PathManager.isMultiple(getContext(), jsContext.getArg());
        if (!isMultiple) {
            Intent intent = PathManager.buildIntent(getContext(), true, jsContext.getArg());
            if (intent == null) {
                // 没有指定跳转地址
                Toast.makeText(getContext(), "未能找到启动页面：错误的参数", Toast.LENGTH_SHORT).show();
                ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                launchError(jsContext);
                return;
            }

            try {
                // The context is registered before launching under the same code passed to
                // startActivityForResult, so onActivityResult can find it by requestCode.
                caller.put(key, jsContext);
                startActivityForResult(key, intent);
                key++;
            } catch (android.content.ActivityNotFoundException e) {
                // 跳转出错
                ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                launchError(jsContext);
            }

        } else {
            ArrayList<PathConfig> configs = PathManager.findPath(getContext(), jsContext.getArg().getString("namespace", null));
            ChoosePathDialog dialog = new ChoosePathDialog(getContext(), configs);
            dialog.setOnChoosedListener(new ChoosePathDialog.OnChoosedListener() {
                @Override
                public void onChoosed(PathConfig pathConfig) {
                    // Unlike startPage, cancelling the chooser or choosing nothing is reported to
                    // the page as an error.
                    if (pathConfig == null) {
                        launchError(jsContext);
                    } else {
                        Intent intent = PathManager.buildIntent(getContext(), pathConfig, true, jsContext.getArg());
                        if (intent != null) {
                            try {
                                caller.put(key, jsContext);
                                startActivityForResult(key, intent);
                                key++;
                            } catch (android.content.ActivityNotFoundException e) {
                                // 跳转出错
                                ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                                launchError(jsContext);
                            }
                        } else {
                            // 没有指定跳转地址
                            ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                            launchError(jsContext);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    launchError(jsContext);
                }
            });
            dialog.show();
        }
    }

    private void launchError(JsContext jsContext) {
        // The error names the failure and echoes the original request argument back to the caller.
        JSONObject error = new JSONObject();
        error.put("errDesc", "未能找到启动页面");
        error.put("requestArg", jsContext.getArg());
        jsContext.error(null, error, true);
    }

    @JsInterface(value = RunOnType.UI_THREAD)
    public void coverCurrentPage(final JsContext jsContext) {
        jsContext.interrupt();
        JSONObject arg = jsContext.getArg();
        // Only an argument whose single key is "arg" takes the mode-7 path with that string. For
        // example, {"arg":"x"} gives loadPage(7, "x"), while {"arg":"x","y":1} or {} loads the
        // whole serialized object with mode 0.
        if (arg.length() != 1) {
            getWebView().loadPage(0, jsContext.getArg().toString());
        } else if(arg.has("arg")) {
            getWebView().loadPage(7, arg.getString("arg", ""));
        } else {
            getWebView().loadPage(0, jsContext.getArg().toString());
        }
    }

    @JsInterface(value = RunOnType.UI_THREAD)
    public void setDataForResult(final JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
        ELog.d(TAG, "setDataForResult " + arg.toString());
        Intent data = new Intent();
        // The argument is stored under "resultJson" with RESULT_OK, the same extra that
        // onActivityResult parses. A page opened by startPageForResult can answer its opener this
        // way.
        data.putExtra("resultJson", arg.toString());
        getProxy().setDataForResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELog.d(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        JsContext jsContext = caller.get(requestCode);
        // Request codes not stored in caller are ignored. The entry is removed before answering,
        // so each waiting context gets exactly one reply.
        if (jsContext == null) {
            return;
        }
        caller.remove(requestCode);
        // Success comes only from RESULT_OK with data whose "resultJson" parses as a JSON object.
        // A cancel, missing data, a missing extra or bad JSON all give an error with no payload.
        if (resultCode != Activity.RESULT_OK) {
            jsContext.error(null, null, true);
        } else {
            if (data == null) {
                jsContext.error(null, null, true);
            } else {
                try {
                    String resultJson = data.getStringExtra("resultJson");
                    ELog.d(TAG, "onActivityResult " + jsContext + ", " + resultJson);
                    if (resultJson == null) {
                        jsContext.error(null, null, true);
                    } else {
                        jsContext.success(new JSONObject(resultJson), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsContext.error(null, null, true);
                }
            }
        }
    }

    @Override
    protected void onRecycle() {
        // Every launch still waiting for a result is failed, so no page callback is left hanging.
        if (caller.size() > 0) {
            for (int i = 0, size = caller.size(); i < size; i++) {
                JsContext jsContext = caller.valueAt(i);
                jsContext.error(null, null, true);
            }
            caller.clear();
        }

        synchronized (eventListeners) {
            Iterator<Map.Entry<String, ArrayList<JsContext>>> iterator = eventListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<JsContext>> next = iterator.next();
                // Subtracting the list size undoes the +1 that addEventListener sent per
                // registration, keeping the controller's count for each name balanced.
                controller.controlEventListener(next.getKey(), -next.getValue().size());
                next.getValue().clear();
            }
            eventListeners.clear();
        }

        super.onRecycle();
    }

    @JsInterface(value = {RunOnType.UI_THREAD})
    public void toast(final JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
        String msg = null;
        int duration = Toast.LENGTH_SHORT;
        // The "msg" form may add "duration": "long" (in any case) gives LENGTH_LONG and anything
        // else short. The bare "arg" form is always short. With neither key, msg stays null and
        // only a warning is logged.
        if (arg.has("msg")) {
            msg = arg.getString("msg", null);
            String durationString = arg.getString("duration", "short");
            if (durationString.equalsIgnoreCase("long")) {
                duration = Toast.LENGTH_LONG;
            } else {
                duration = Toast.LENGTH_SHORT;
            }
        } else if (arg.has("arg")) {
            msg = arg.getString("arg", null);
        }
        if (msg == null) {
            ELog.w(TAG, "toast nonsupport arg : " + arg);
            return;
        }
        Toast.makeText(getContext(), msg, duration).show();
    }

    @JsInterface(value = {RunOnType.NON_UI_THREAD})
    public void sms(final JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
        String phone = "";
        String msg = null;
        // With "phone", msg defaults to "" and can't be null. For example, {"arg":"hi"} opens the
        // composer with no recipient and body "hi". With neither key, nothing happens.
        if (arg.has("phone")) {
            phone = arg.getString("phone", "");
            msg = arg.getString("msg", "");
        } else if (arg.has("arg")) {
            phone = "";
            msg = arg.getString("arg", "");
        }
        if (msg == null) {
            ELog.w(TAG, "sms nonsupport arg : " + arg);
            return;
        }
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", msg);
        getProxy().startActivity(it);
    }

    @JsInterface(value = {RunOnType.NON_UI_THREAD})
    public void ajax(JsContext jsContext) {
        ELog.i(TAG, "ajax " + jsContext);
        // Argument handling and the reply to the page are left entirely to AjaxUtil.
        AjaxUtil.request(this, jsContext);
    }

    @JsInterface(value = {RunOnType.NON_UI_THREAD})
    public void openImage(final JsContext jsContext) {
        JSONObject intentObj = new JSONObject();
        // The viewer is reached through the same path lookup as startPage, using a fixed
        // namespace.
        intentObj.put("namespace", "app/image.viewer");

        JSONObject arg = jsContext.getArg();
        // without "arg" the whole argument object is passed on to the viewer
        JSONObject jsonObject = arg;
        jsContext.interrupt();
        // A string under "arg" is rewrapped as {"url": value}. If reading it yields null, nothing
        // opens.
        if (arg.has("arg")) {
            String url = arg.getString("arg", null);
            if (url != null) {
                jsonObject = new JSONObject();
                jsonObject.put("url", url);
            } else {
                return;
            }
        }
        intentObj.put("object", jsonObject);
        Intent intent = PathManager.buildIntent(getContext(), false, intentObj);
        // A failure to build the intent returns silently, with no toast or error.
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    @JsInterface(value = {RunOnType.NON_UI_THREAD})
    public void vibrate(final JsContext jsContext) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
        // Without "arg", the device vibrates once for 100 ms.
        if (!arg.has("arg")) {
            vibrator.vibrate(100);
            return;
        }

        try {
            // The array becomes a vibration pattern of millisecond values, and repeat index -1
            // plays it once. Any exception while reading the array or vibrating falls back to the
            // 100 ms buzz.
            JSONArray jsonArray = arg.getJSONArraySecurity("arg");
            long[] pattern = new long[jsonArray.length()];
            for (int i = 0; i < pattern.length; i++) {
                pattern[i] = jsonArray.getLong(i);
            }
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
            vibrator.vibrate(100);
        }
    }

    @JsInterface(value = {RunOnType.NON_UI_THREAD})
    public void addEventListener(final JsContext jsContext) {
        // On success the context is not interrupted, because it is kept to receive every later
        // event for this name through onEvent. Registering the same name twice adds two entries
        // and counts +2.
        synchronized (eventListeners) {
            JSONObject arg = jsContext.getArg();
            String name = arg.getString("arg", null);
            // A missing name interrupts the call and registers nothing.
            if (name == null) {
                jsContext.interrupt();
                return;
            }

            ArrayList<JsContext> list = eventListeners.get(name);
            if (list == null) {
                list = new ArrayList<JsContext>();
                eventListeners.put(name, list);
            }
            controller.controlEventListener(name, +1);
            list.add(jsContext);
        }
    }

    @JsInterface(value = {RunOnType.NON_UI_THREAD})
    public void sendEvent(final JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
        String name = arg.getString("name", null);
        if (name == null) {
            return;
        }
        // The whole argument object is forwarded, not just the name. onEvent also reads "name"
        // from the object it receives.
        controller.sendEvent(jsContext.getArg());
    }

    @JsInterface(value = {RunOnType.NON_UI_THREAD})
    public void removeEventListener(String name) {
        synchronized (eventListeners) {
            // Every context for the name is dropped at once: each is interrupted, and the
            // controller count falls by the list size.
            ArrayList<JsContext> list = eventListeners.remove(name);
            if (list == null) {
                return;
            }

            for (JsContext jsContext : list) {
                jsContext.interrupt();
            }
            controller.controlEventListener(name, -list.size());
            list.clear();
        }
    }

    public void onEvent(JSONObject jsonObject) {
        // Holding the lock keeps addEventListener and removeEventListener from changing the list
        // during delivery.
        synchronized (eventListeners) {
            String name = jsonObject.getString("name", null);
            if (name == null) {
                return;
            }

            ArrayList<JsContext> list = eventListeners.get(name);
            if (list == null) {
                return;
            }
            for (JsContext jsContext : list) {
                // Passing false here, unlike the true used for one-shot results, goes with keeping
                // listeners registered for further events.
                jsContext.success(jsonObject, false);
            }
        }
    }

    @JsInterface(value = RunOnType.UI_THREAD)
    public void share(final JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        // Apart from interrupting the call, the argument is only logged.
        jsContext.interrupt();
        ELog.d(TAG, "share " + arg);
    }
}
