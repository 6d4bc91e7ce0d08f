package com.taltevo.android.vendor.modual.workflow.model;

import java.util.List;

/**
 * Posted on the EventBus by PersonChooseActivity: the users picked for the selection row at parentPosition of the
 * next-handler list, and whether the whole selection was picked.
 */
public class ChoosenStaffData {
    private List<ChoosenStaff> choosenList;
    private boolean choosenAll;
    private int parentPosition;

    public List<ChoosenStaff> getChoosenList() {
        return choosenList;
    }

    public void setChoosenList(List<ChoosenStaff> choosenList) {
        this.choosenList = choosenList;
    }

    public boolean isChoosenAll() {
        return choosenAll;
    }

    public void setChoosenAll(boolean choosenAll) {
        this.choosenAll = choosenAll;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
}
