package com.taltevo.android.vendor.modual.park.model;

/**
 * The parameters of a workflow node as a case carries them in its JSON "currNodeParams": the node's type, e.g.
 * "SUCCEED" for the node at which an approved parking card request is paid, "ACCEPTING" for a repair being accepted.
 */
public class NodeParam {
    private String nodeType;

    public String getNodeType() {
        return nodeType;
    }
}
