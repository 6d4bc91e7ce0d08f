/*
 * Reports this device's profile to /stat/event/postDevice, decoding the reply as
 * EventPostDeviceRestResponse. The command is built once by generateCommand, inside the
 * constructor, so its values reflect the device at construction rather than at send time. After
 * the base class's background handling, StatisticsIntentService is started with the context and 1.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;
import android.os.Build;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.statistics.event.EventPostDeviceRestResponse;
import com.taltevo.rest.statistics.event.StatPostDeviceCommand;

public class PostDeviceRequest extends RestRequestBase {
    public PostDeviceRequest(Context context) {
        super(context, generateCommand());
        setApi("/stat/event/postDevice");
        setResponseClazz(EventPostDeviceRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        StatisticsIntentService.startService(getContext(), 1);
    }

    /**
     * Static so the constructor can build the command within its super call, before the instance
     * exists. Each context-based value comes from the app-wide TaltevoApp context, not the context
     * passed to the constructor.
     */
    public static StatPostDeviceCommand generateCommand() {
        StatPostDeviceCommand command = new StatPostDeviceCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setDeviceTime(System.currentTimeMillis());
        command.setDeviceId(StaticUtils.getDeviceID(TaltevoApp.getContext()));
        command.setDeviceBrand(android.os.Build.BRAND);
        command.setDeviceModel(android.os.Build.MODEL);
        command.setAccess(StatisticsUtils.getCurrentNetworkType().trim());
        command.setMc(StaticUtils.getMacAddress());
        command.setImei(StaticUtils.getIMEI());
        command.setTimezone(DateUtils.getTimeZome());
        command.setCountry(TaltevoApp.getContext().getResources().getConfiguration().locale.getCountry());
        command.setLanguage(TaltevoApp.getContext().getResources().getConfiguration().locale.getLanguage());
        command.setResolution(DensityUtils.getScreenDensityDisplay(TaltevoApp.getContext()));
        String imsi = StaticUtils.getImsi();//运营商信息
        // Sends the first five characters of the IMSI, or "0" when it is null or shorter than
        // five, which also stops substring from throwing; a 15-digit IMSI yields its first 5
        // digits.
        String carrier = (imsi == null || imsi.length() < 5) ? "0" : imsi.substring(0,5);
        command.setCarrier(carrier);
        command.setOsVersion(Build.VERSION.RELEASE);
        return command;
    }
}
