/*
 * Reflects the phone's Wi-Fi state in a label, the button text and a growing-circle animation.
 * onResume registers a receiver for Wi-Fi state and network state changes and refreshes at once;
 * onPause unregisters it and stops the animation, so updates happen only while the screen is
 * visible. updateState chooses one of three states: Wi-Fi off, on a Wi-Fi network, or Wi-Fi on
 * without one, which is the only state that runs the animation. The button always opens the system
 * Wi-Fi settings; only its text changes.
 */
package com.taltevo.android.plugin.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.wifi.view.GrowingCircleView;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Park Wi-Fi (route park-service/wifi): shows whether Wi-Fi is on and which network the phone is on; while Wi-Fi is
 * on without a network a circle keeps growing (GrowingCircleView). The button opens the system's Wi-Fi list, to
 * join the park's network.
 */
public class WifiConnectActivity extends BaseFragmentActivity {
    private GrowingCircleView circleView;
    private TextView tvState;
    private Button btnConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        // mActionBarTitle is used when set; otherwise a fixed title is shown.
        setTitle(mActionBarTitle == null ? "园区Wi-Fi" : mActionBarTitle);
        circleView = (GrowingCircleView) findViewById(R.id.circle_view);
        tvState = (TextView) findViewById(R.id.tv_wifi_state);
        btnConnect = (Button) findViewById(R.id.btn_connect);
        // Screen density turns the circle's dp radii into pixels; at density 3, 40 and 110 become
        // 120 and 330.
        float density = getResources().getDisplayMetrics().density;
        circleView.setColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
        circleView.setRadius(40 * density, 110 * density);
        circleView.setColorAlpha(120, 0);
        circleView.setStrokeColorAlpha(255, 0);
        circleView.setDuration(1500);
        btnConnect.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The same settings screen opens in every state, including when Wi-Fi is off.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on each resume, paired with the unregister in onPause.
        registerReceiver(wifiReceiver, filter);
        // Changes that happened while paused were not received, so the state is read once right
        // away.
        updateState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
        // The animation is stopped while hidden; updateState on the next resume restarts it if
        // still needed.
        circleView.stopLoading();
    }

    private void updateState() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = connectedSsid(wifiManager);
        // Wi-Fi being off is tested first, so it wins over any network name.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            circleView.stopLoading();
            tvState.setText("Wi-Fi 未打开");
            btnConnect.setText("打开 Wi-Fi");
        } else if (ssid != null) {
            circleView.stopLoading();
            tvState.setText("已连接 " + ssid);
            btnConnect.setText("切换网络");
        } else {
            // This branch also covers Wi-Fi on while mobile data is the active network, because
            // connectedSsid then gives null.
            circleView.startLoading();
            tvState.setText("正在连接 Wi-Fi…");
            btnConnect.setText("选择网络");
        }
    }

    /**
     * The name of the Wi-Fi network the phone is on, without quotes; null when it is on none.
     */
    private String connectedSsid(WifiManager wifiManager) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Only an active, connected network of Wi-Fi type counts; an active mobile network yields
        // null even if Wi-Fi is also associated.
        if (wifiManager == null || network == null || !network.isConnected() || network.getType() != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // WifiManager reports UNKNOWN_SSID when the name is not available, and that case is
        // treated like no network.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        // Strips one leading and one trailing double quote, so "Park" comes back as Park; a name
        // without quotes is returned unchanged.
        return ssid.replaceAll("^\"|\"$", "");
    }

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions lead to the same full re-read of the state.
            updateState();
        }
    };
}
