package com.taltevo.rest.qrcode;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /qrcode/getQRCodeInfo.
 */
public class GetQRCodeInfoRestResponse extends RestResponseBase {

}
