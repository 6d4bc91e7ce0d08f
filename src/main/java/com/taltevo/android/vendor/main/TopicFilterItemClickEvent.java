package com.taltevo.android.vendor.main;

import com.taltevo.rest.ui.forum.TopicFilterDTO;

/**
 * Posted when a topic filter (scope) of the info flow was chosen in InformationScopeChooseFragment.
 */
public class TopicFilterItemClickEvent {
    private final TopicFilterDTO item;

    public TopicFilterItemClickEvent(TopicFilterDTO item) {
        this.item = item;
    }

    public TopicFilterDTO getItem() {
        return item;
    }
}
