/*
 * Fetches the apartments listed for a lease issuer from the techpark entry endpoint and, once a
 * reply arrives, copies a non-empty list into ApartmentCache. The reply class set in the
 * constructor is the type onBackgroundResult later casts to.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.cache.ApartmentCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.techpark.expansion.EntryListLeaseIssuerApartmentsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerApartmentsCommand;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ListLeaseIssuerApartmentsRequest extends RestRequestBase {

    public ListLeaseIssuerApartmentsRequest(Context context, ListLeaseIssuerApartmentsCommand request) {
        super(context, request);

        setApi("/techpark/entry/listLeaseIssuerApartments");
        setResponseClazz(EntryListLeaseIssuerApartmentsRestResponse.class);
    }

    /**
     * Runs the base handling first, then reads getRestResponse() as the type set in the
     * constructor.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // This cast holds only while setResponseClazz above names
        // EntryListLeaseIssuerApartmentsRestResponse.
        final List<AddressDTO> response = ((EntryListLeaseIssuerApartmentsRestResponse) getRestResponse()).getResponse();
        // A null or empty list leaves the cache untouched, so earlier entries are not cleared.
        if(CollectionUtils.isEmpty(response))
            return;

        // Store the returned apartments in the local cache off the calling thread
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object o, Object... objects) {
                // Writes the whole list under this request's api key.
                ApartmentCache.updateAll(getContext(),getApiKey(),response);
                return null;
            }
        });
    }
}
