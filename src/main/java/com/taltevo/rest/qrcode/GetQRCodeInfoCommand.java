package com.taltevo.rest.qrcode;

/**
 * The parameters the app posts to /qrcode/getQRCodeInfo.
 */
public class GetQRCodeInfoCommand {

}
