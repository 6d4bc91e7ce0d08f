package com.taltevo.rest.news;

/**
 * Parameters of the getNewsContent call.
 */
public class GetNewsContentCommand {
}
