package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /ui/user/searchContentsByScene.
 */
public class UserSearchContentsBySceneRestResponse extends RestResponseBase {

}
