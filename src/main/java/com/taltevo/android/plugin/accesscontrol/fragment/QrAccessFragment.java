/*
 * Shows the user's QR door keys and the QR code of the key chosen. onViewCreated fills the list
 * from the copy kept by CacheDoorKey. loadKeys then asks the server, turns each DTO into a QrKey
 * with toQrKey, stores the new list with the user id and shows it through setKeys. setKeys keeps
 * qrKeys and the adapter rows in the same order and draws the first key; showKey draws the kind of
 * code isLingling picks. lightUp follows resume, pause and hide so full brightness lasts only
 * while the page is visible.
 */
package com.taltevo.android.plugin.accesscontrol.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.plugin.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.plugin.accesscontrol.model.QrKey;
import com.taltevo.android.plugin.accesscontrol.model.QrkeyCache;
import com.taltevo.android.plugin.accesscontrol.rest.ListAesUserKeyRequest;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.plugin.accesscontrol.utils.QrCodeUtil;
import com.taltevo.android.plugin.accesscontrol.view.dialog.ChoosenDialog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;
import com.taltevo.rest.aclink.DoorLinglingExtraKeyDTO;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The QR key page of the door-access screen: lists the user's door keys (/aclink/listAesUserKey, kept on the phone
 * for use without network) and shows the QR code of the one chosen, to hold to the door's reader. An elevator-control
 * key shows the code for a storey, chosen in a ChoosenDialog. With highlight 1 the screen goes to full brightness
 * while the page shows.
 */
public class QrAccessFragment extends BaseFragment {
    private static final String KEY_DISPLAY_TYPE = "display_type";
    private static final String KEY_HIGHLIGHT = "highlight";

    /**
     * Fallback QR type for keys whose own driver is empty; see isLingling.
     */
    private String displayType;
    /**
     * Only the value 1 switches on the brightness handling in lightUp.
     */
    private int highlight;
    /**
     * Same order as the adapter rows, so a row position indexes this list directly.
     */
    private final ArrayList<QrKey> qrKeys = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The key being drawn, read by chooseStorey; null when the list is empty.
     */
    private QrKey currentKey;
    private TextView tvDoorName;
    private TextView tvStorey;
    private TextView tvEmpty;
    private ImageView imgQr;

    /**
     * displayType (AccessControlQrDisplayType) draws keys that name no QR driver; highlight 1 lights the screen up.
     */
    public static QrAccessFragment newInstance(String displayType, int highlight) {
        QrAccessFragment fragment = new QrAccessFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DISPLAY_TYPE, displayType);
        args.putInt(KEY_HIGHLIGHT, highlight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a default also returns the default for a null argument, so the app's own
        // code is the fallback type.
        displayType = getArguments().getString(KEY_DISPLAY_TYPE, AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN);
        highlight = getArguments().getInt(KEY_HIGHLIGHT, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_access_qr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDoorName = (TextView) view.findViewById(R.id.tv_door_name);
        tvStorey = (TextView) view.findViewById(R.id.tv_storey);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        imgQr = (ImageView) view.findViewById(R.id.img_qr);
        ListView listView = (ListView) view.findViewById(R.id.list_keys);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                showKey(qrKeys.get(position));
            }
        });
        tvStorey.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                chooseStorey();
            }
        });
        // Cached keys show at once, and loadKeys replaces them when the server answers.
        QrkeyCache cache = CacheDoorKey.loadQrKey(getActivity());
        if (cache != null && cache.getDataList() != null) {
            setKeys(cache.getDataList());
        }
        loadKeys();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is resumed but hidden in its container does not light the screen.
        lightUp(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returns to the system brightness whenever the page leaves the foreground.
        lightUp(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lightUp(!hidden);
    }

    private void lightUp(boolean on) {
        // Nothing to do without highlight 1, or once the fragment is detached from its activity.
        if (highlight != 1 || getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.screenBrightness = on ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(params);
    }

    private void loadKeys() {
        ListAesUserKeyRequest request = new ListAesUserKeyRequest(getActivity());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase response) {
                ListAesUserKeyRestResponse keyResponse = (ListAesUserKeyRestResponse) response;
                // A null body gives an empty key list, which clears both the cache and the page.
                List<AesUserKeyDTO> dtos = keyResponse.getResponse() == null ? null : keyResponse.getResponse().getAesUserKeys();
                ArrayList<QrKey> keys = new ArrayList<>();
                if (dtos != null) {
                    for (AesUserKeyDTO dto : dtos) {
                        QrKey qrKey = toQrKey(dto);
                        if (qrKey != null) {
                            keys.add(qrKey);
                        }
                    }
                }
                QrkeyCache cache = new QrkeyCache();
                // The cached list is stored together with the current user id.
                cache.setUserId(LocalPreferences.getUid(getActivity()));
                cache.setDataList(keys);
                CacheDoorKey.cacheQrKey(getActivity(), cache);
                setKeys(keys);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errCode, String errDesc) {
                // the keys kept on the phone stay shown
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    /**
     * The QR key of a door key: its secret is the app's own code, linglingExtra the elevator-control one; null when
     * it has neither.
     */
    static QrKey toQrKey(AesUserKeyDTO dto) {
        DoorLinglingExtraKeyDTO extra = dto.getLinglingExtra();
        // A key with neither an app secret nor elevator data has no code to draw, so it is dropped
        // from the list.
        if (TextUtils.isEmpty(dto.getSecret()) && extra == null) {
            return null;
        }
        QrKey qrKey = new QrKey();
        qrKey.setId(dto.getId() == null ? 0L : dto.getId());
        qrKey.setDoorName(dto.getDoorName());
        qrKey.setQrDriver(dto.getQrDriver());
        // The elevator data's own code key, when present, replaces the secret set here. A DTO with
        // secret S and an extra code key E ends with E.
        qrKey.setQrCodeKey(dto.getSecret());
        if (extra != null) {
            qrKey.setLinglingId(extra.getLinglingId());
            qrKey.setKeys(extra.getKeys());
            qrKey.setStoreyAuthList(extra.getStoreyAuthList());
            // Missing numbers in the elevator data become 0.
            qrKey.setAuthLevel(extra.getAuthLevel() == null ? 0 : extra.getAuthLevel());
            qrKey.setQrTimeout(extra.getQrTimeout() == null ? 0L : extra.getQrTimeout());
            if (extra.getQrCodeKey() != null) {
                qrKey.setQrCodeKey(extra.getQrCodeKey());
            }
            qrKey.setStoreyInfos(extra.getStoreyInfos());
            qrKey.setAuthStorey(extra.getAuthStorey() == null ? 0L : extra.getAuthStorey());
        }
        return qrKey;
    }

    private void setKeys(List<QrKey> keys) {
        qrKeys.clear();
        qrKeys.addAll(keys);
        adapter.clear();
        for (QrKey key : qrKeys) {
            // Null names become empty rows, so the row count always equals qrKeys.size().
            adapter.add(key.getDoorName() == null ? "" : key.getDoorName());
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(qrKeys.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty list clears the name, the storey label and the image, and leaves no key
        // selected.
        if (qrKeys.isEmpty()) {
            currentKey = null;
            tvDoorName.setText("");
            tvStorey.setVisibility(View.GONE);
            imgQr.setImageBitmap(null);
        } else {
            showKey(qrKeys.get(0));
        }
    }

    private boolean isLingling(QrKey key) {
        // The key's own driver wins, and an empty one falls back to displayType. Driver "" with
        // displayType lingling draws the elevator code, while driver zuolin draws the app's own
        // code.
        String driver = TextUtils.isEmpty(key.getQrDriver()) ? displayType : key.getQrDriver();
        return AccessControlQrDisplayType.QR_DISPLAY_LINGLING.equals(driver);
    }

    /**
     * Draws the key's code; an elevator-control key shows the storey it is drawn for.
     */
    private void showKey(QrKey key) {
        currentKey = key;
        tvDoorName.setText(key.getDoorName());
        String code;
        if (isLingling(key)) {
            // init is called again before each elevator code is made.
            QrCodeUtil.init();
            code = QrCodeUtil.createLinglingQrCode(key);
            DoorLinglingAuthStoreyInfo info = key.getAuthStoreyInfo();
            // With no chosen storey the label asks the user to choose one. Otherwise it shows the
            // storey's display name, or its number when it has no name.
            tvStorey.setText(info == null ? "选择楼层" : (info.getDisplayName() == null ? info.getStorey() + "" : info.getDisplayName()));
            tvStorey.setVisibility(View.VISIBLE);
        } else {
            code = QrCodeUtil.createZlQrCode(key.getQrCodeKey());
            tvStorey.setVisibility(View.GONE);
        }
        // A null code leaves the image empty instead of drawing one.
        Bitmap bitmap = code == null ? null : Encoder.createQRCodeBitmap(getActivity(), code, false, false);
        imgQr.setImageBitmap(bitmap);
    }

    private void chooseStorey() {
        // Captured now, so the callback redraws the key the dialog was opened for even if another
        // key is shown meanwhile.
        final QrKey key = currentKey;
        // A key with no storeys opens no dialog.
        if (key == null || key.getStoreyInfos() == null || key.getStoreyInfos().isEmpty()) {
            return;
        }
        List<ChoosenDialog.ChoosenItem> items = new ArrayList<>();
        for (DoorLinglingAuthStoreyInfo info : key.getStoreyInfos()) {
            ChoosenDialog.ChoosenItem item = new ChoosenDialog.ChoosenItem();
            item.setStoreyInfo(info);
            item.setObj(key);
            // Compared by identity, so the item marked is the very object the key returns as its
            // chosen storey.
            item.setChoosen(info == key.getAuthStoreyInfo());
            items.add(item);
        }
        new ChoosenDialog(getActivity(), "选择楼层", items, new ChoosenDialog.ChoosenCallback() {
            @Override
            public void choosenChange(DoorLinglingAuthStoreyInfo item) {
                // The callback only redraws the key; each item carries the key as its obj.
                showKey(key);
            }
        }).show();
    }
}
