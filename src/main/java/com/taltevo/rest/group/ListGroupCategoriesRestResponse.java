package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listGroupCategories.
 */
public class ListGroupCategoriesRestResponse extends RestResponseBase {

}
