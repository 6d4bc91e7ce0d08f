/*
 * Returns the banners as a bare list of BannerDTO in its response field, beside the fields
 * inherited from RestResponseBase.
 */
package com.taltevo.rest.banner;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * REST envelope of the getBanners answer.
 */
public class GetBannersRestResponse extends RestResponseBase {
    private List<BannerDTO> response;

    public List<BannerDTO> getResponse() {
        return response;
    }

    public void setResponse(List<BannerDTO> response) {
        this.response = response;
    }
}
