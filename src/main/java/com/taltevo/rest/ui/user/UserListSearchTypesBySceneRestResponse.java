package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /ui/user/listSearchTypesByScene.
 */
public class UserListSearchTypesBySceneRestResponse extends RestResponseBase {

}
