package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowUserSelectionDTO;

/**
 * A row of the next-handler list: a processor selection, whether it is checked, the text shown for it, and for
 * manager or position selections whether the whole group is chosen or which users (extra).
 */
public class FlowUserSelectionCheck {
    private FlowUserSelectionDTO dto;
    private boolean ckeck;
    private String content;
    private ChoosenStaffData extra;
    private boolean chooseAll;

    public FlowUserSelectionDTO getDto() {
        return dto;
    }

    public void setDto(FlowUserSelectionDTO dto) {
        this.dto = dto;
    }

    public boolean isCkeck() {
        return ckeck;
    }

    public void setCkeck(boolean ckeck) {
        this.ckeck = ckeck;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ChoosenStaffData getExtra() {
        return extra;
    }

    public void setExtra(ChoosenStaffData extra) {
        this.extra = extra;
    }

    public boolean isChooseAll() {
        return chooseAll;
    }

    public void setChooseAll(boolean chooseAll) {
        this.chooseAll = chooseAll;
    }
}
