package com.taltevo.rest.qrcode;

/**
 * A qr code as the server describes it.
 */
public class QRCodeDTO {

}
