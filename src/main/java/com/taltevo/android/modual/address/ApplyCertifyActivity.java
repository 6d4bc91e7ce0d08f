/*
 * Lists the forms the user can fill in to apply for certification, and opens the chosen one.
 * onCreate binds a ListView to an ApplyCertifyAdapter built over mSourceDto, then listAuthForms
 * sends the request with this activity as its callback. onRestComplete appends the returned form
 * sources to that same list and notifies the adapter. Tapping an item routes to the form creation
 * path with the item's source and owner values and closes this screen.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.adapter.ApplyCertifyAdapter;
import com.taltevo.android.modual.address.rest.ListAuthFormsRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.FormSourceDTO;
import com.taltevo.rest.ui.user.ListAuthFormsResponse;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApplyCertifyActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = ApplyCertifyActivity.class.getSimpleName();
    private ListView mListView;
    private List<FormSourceDTO> mSourceDto;
    private ApplyCertifyAdapter mAdapter;

    public ApplyCertifyActivity() {
        // The list is created in the constructor so the adapter made in onCreate and
        // onRestComplete work on one shared instance; additions show up without replacing the
        // adapter.
        mSourceDto = new ArrayList<>();
    }

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ApplyCertifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_certify);
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new ApplyCertifyAdapter(mSourceDto);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast relies on every adapter item being a FormSourceDTO taken from
                // mSourceDto.
                FormSourceDTO formSourceDTO = (FormSourceDTO) parent.getItemAtPosition(position);
                Route route = new Route.Builder(ApplyCertifyActivity.this)
                    .path("zl://form/create")
                    .withParam("sourceId", formSourceDTO.getSourceId())
                    .withParam("sourceType", formSourceDTO.getSourceType())
                    .withParam("ownerId", formSourceDTO.getOwnerId())
                    .withParam("ownerType", formSourceDTO.getOwnerType())
                    .withParam("displayName", "\u7533\u8bf7\u8ba4\u8bc1")
                    .withParam("metaObject", "")
                    .build();
                Router.open(route);
                // This screen closes after routing, so going back skips the form list.
                finish();
            }
        });
        // The request is sent only after the adapter is attached, so a response always finds the
        // adapter ready to notify.
        listAuthForms();
    }

    private void listAuthForms() {

        ListAuthFormsRequest request = new ListAuthFormsRequest(this, null);
        request.setRestCallback(this);
        // The request gets its callback before call() is queued, so its result reaches
        // onRestComplete or onRestError.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // The cast assumes the response for this request is always a
        // UserListAuthFormsRestResponse.
        ListAuthFormsResponse resp = ((UserListAuthFormsRestResponse) response).getResponse();
        // CollectionUtils.isNotEmpty is null-safe: a null or empty source list leaves the list and
        // adapter unchanged. Each completion appends, so a second response would add its items
        // after the first.
        if (CollectionUtils.isNotEmpty(resp.getSourceDto())) {
            mSourceDto.addAll(resp.getSourceDto());
            mAdapter.notifyDataSetChanged();
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorDescription) {
        // Errors are not shown to the user; the list simply stays empty.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
