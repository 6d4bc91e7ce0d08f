package com.taltevo.rest.parking;

/**
 * An attachment sent with a parking card request.
 */
public class AttachmentDescriptor {
}
