package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/applyEntry.
 */
public class EntryApplyEntryRestResponse extends RestResponseBase {
}
