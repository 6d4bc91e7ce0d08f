package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /ui/user/listAllCommunityScenes and /ui/user/listTouristRelatedScenes and /ui/user/listUserRelateScenesByCommunityId and /ui/user/listUserRelatedScenes and /ui/user/listUserRelatedScenesByCurrentType.
 */
public class UserListUserRelatedScenesRestResponse extends RestResponseBase {
    private List<SceneDTO> response;

    public List<SceneDTO> getResponse() {
        return response;
    }

    public void setResponse(List<SceneDTO> response) {
        this.response = response;
    }
}
