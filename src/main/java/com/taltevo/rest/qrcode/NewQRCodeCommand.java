package com.taltevo.rest.qrcode;

/**
 * The parameters the app posts to /qrcode/newQRCode.
 */
public class NewQRCodeCommand {

}
