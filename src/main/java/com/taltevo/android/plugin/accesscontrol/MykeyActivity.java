/*
 * Lists the user's own door keys followed by the doors the user administers, in one list fed by
 * two requests that onCreate sends together. onRestComplete tells the answers apart by request id,
 * replaces the matching list and refreshes the adapter. The adapter's rows run through keys first
 * and adminKeys after, and the item click and describe use the same split at keys.size(). Tapping
 * an administered door asks for app or SMS authorisation and opens AuthorizeActivity for that
 * door.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.accesscontrol.rest.ListAdminAesUserKeyRequest;
import com.taltevo.android.plugin.accesscontrol.rest.ListAesUserKeyRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.ListAdminAesUserKeyRestResponse;
import com.taltevo.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * My keys: the user's door keys with how long each holds (/aclink/listAesUserKey), then the doors he administers
 * (/aclink/listAdminAesUserKey), where a tap authorises a visitor by app or by SMS (AuthorizeActivity); the
 * authorisation records are one tap away (AuthorizerecordActivity).
 */
public class MykeyActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request ids that onRestComplete uses to tell which list an answer belongs to.
     */
    private static final int REQUEST_KEYS = 1;
    private static final int REQUEST_ADMIN_KEYS = 2;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Backing lists of the adapter: rows 0 to keys.size()-1 come from keys, the rest from
     * adminKeys.
     */
    private final List<AesUserKeyDTO> keys = new ArrayList<>();
    private final List<AesUserKeyDTO> adminKeys = new ArrayList<>();
    private KeyAdapter adapter;
    private TextView tvEmpty;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MykeyActivity.class));
        // The open transition is applied only when started from an activity; any other context
        // just starts the screen.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_mykey);
        setTitle("我的钥匙");
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.list_keys);
        adapter = new KeyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only administered rows react. With 3 own keys and 2 administered doors, position
                // 4 gives adminKeys.get(1), while positions 0 to 2 do nothing.
                if (position >= keys.size()) {
                    chooseAuthorizeType(adminKeys.get(position - keys.size()));
                }
            }
        });
        findViewById(R.id.tv_auth_record).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AuthorizerecordActivity.actionActivity(MykeyActivity.this);
            }
        });

        // Both requests go out at once, so either may answer first; each answer replaces only its
        // own list.
        ListAesUserKeyRequest keyRequest = new ListAesUserKeyRequest(this);
        keyRequest.setId(REQUEST_KEYS);
        keyRequest.setRestCallback(this);
        executeRequest(keyRequest.call());
        ListAdminAesUserKeyRequest adminRequest = new ListAdminAesUserKeyRequest(this);
        adminRequest.setId(REQUEST_ADMIN_KEYS);
        adminRequest.setRestCallback(this);
        executeRequest(adminRequest.call());
    }

    private void chooseAuthorizeType(final AesUserKeyDTO key) {
        new AlertDialog.Builder(this)
                .setTitle(key.getDoorName())
                .setItems(new String[]{"App授权", "短信授权"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog item 0 is app authorisation, item 1 SMS.
                        int type = which == 0 ? AuthorizeActivity.AUTHORIZE_TYPE_APP : AuthorizeActivity.AUTHORIZE_TYPE_SMS;
                        // A door without an id is passed on as 0.
                        AuthorizeActivity.actionActivity(MykeyActivity.this, type,
                                key.getDoorId() == null ? 0L : key.getDoorId(), key.getDoorName());
                    }
                })
                .show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListAesUserKeyByUserResponse result;
        // Both responses carry the same ListAesUserKeyByUserResponse shape. A null body or key
        // list leaves the matching list empty rather than keeping its old rows.
        if (request.getId() == REQUEST_KEYS) {
            result = ((ListAesUserKeyRestResponse) response).getResponse();
            keys.clear();
            if (result != null && result.getAesUserKeys() != null) {
                keys.addAll(result.getAesUserKeys());
            }
        } else if (request.getId() == REQUEST_ADMIN_KEYS) {
            result = ((ListAdminAesUserKeyRestResponse) response).getResponse();
            adminKeys.clear();
            if (result != null && result.getAesUserKeys() != null) {
                adminKeys.addAll(result.getAesUserKeys());
            }
        } else {
            // An id this screen did not send is not handled here.
            return false;
        }
        adapter.notifyDataSetChanged();
        // Checked after each answer, so the empty hint reflects both lists as they stand at that
        // moment.
        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On an error the lists keep what they held; only the empty hint is brought up to date.
        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * The line under a key's door: how long it holds, or for an administered door that a tap authorises.
     */
    private String describe(int position) {
        // Administered rows have no validity date of their own.
        if (position >= keys.size()) {
            return "管理员 · 点击授权访客";
        }
        Long expire = keys.get(position).getExpireTimeMs();
        // A missing or zero expiry means the key never runs out. Any other value is formatted as
        // yyyy-MM-dd HH:mm after the validity prefix.
        return expire == null || expire == 0L ? "永久有效" : "有效期至 " + dateFormat.format(new Date(expire));
    }

    private class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Own keys and administered doors together, in that order.
            return keys.size() + adminKeys.size();
        }

        @Override
        public AesUserKeyDTO getItem(int position) {
            // Same split at keys.size() as the click listener and describe.
            return position < keys.size() ? keys.get(position) : adminKeys.get(position - keys.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getDoorName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(describe(position));
            // Each row uses the platform two-line layout: the door name on top, describe(position)
            // below.
            return convertView;
        }
    }
}
