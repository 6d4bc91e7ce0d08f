package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listModules answer.
 */
public class ListModulesRestResponse extends RestResponseBase {
}
