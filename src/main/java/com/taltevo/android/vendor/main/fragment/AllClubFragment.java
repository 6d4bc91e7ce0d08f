/*
 * Lists every public group instead of the user's own by swapping ClubFragment's request and reply
 * reading. All else comes from ClubFragment: the list, the empty text, the tap handling and the
 * EventBus registration. It reloads on RefreshAllClubEvent and, through the inherited handler, on
 * RefreshMyClubEvent too.
 */
package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * All the public clubs (/group/listPublicGroups), listed like ClubFragment and reloaded on RefreshAllClubEvent.
 */
public class AllClubFragment extends ClubFragment {

    /**
     * Registered by ClubFragment's onViewCreated, since EventBus finds subscriber methods of the
     * whole class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllClubEvent event) {
        load();
    }

    @Override
    protected void load() {
        // Sent with an empty command.
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(getActivity(), new ListPublicGroupCommand());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    protected List<GroupDTO> groupsOf(RestResponseBase response) {
        return ((ListPublicGroupsRestResponse) response).getResponse();
    }
}
