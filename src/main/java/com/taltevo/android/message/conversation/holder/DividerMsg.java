package com.taltevo.android.message.conversation.holder;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Data for one divider row. backgroundId and textColor are nullable, and DividerHolder treats a
 * null background as transparent and a null color as light-gray text.
 */
public class DividerMsg {
    private static transient boolean[] $jacocoData;
    private Integer backgroundId;
    private Long createTime;
    private CharSequence text;
    private Integer textColor;

    /**
     * createTime stays null with this constructor; only the four-argument one sets it.
     */
    public DividerMsg(Integer backgroundId, Integer textColor, CharSequence text) {
        boolean[] $jacocoInit = $jacocoInit();
        this.backgroundId = backgroundId;
        this.textColor = textColor;
        this.text = text;
        $jacocoInit[0] = true;
    }

    public DividerMsg(Integer backgroundId, Integer textColor, Long createTime, CharSequence text) {
        boolean[] $jacocoInit = $jacocoInit();
        this.backgroundId = backgroundId;
        this.textColor = textColor;
        this.createTime = createTime;
        this.text = text;
        $jacocoInit[1] = true;
    }

    /**
     * Text only: background, color and createTime all stay null, which gives the default divider
     * look.
     */
    public DividerMsg(CharSequence text) {
        boolean[] $jacocoInit = $jacocoInit();
        this.text = text;
        $jacocoInit[2] = true;
    }

    public Integer getBackgroundId() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer backgroundId = this.backgroundId;
        $jacocoInit[3] = true;
        return backgroundId;
    }

    public void setBackgroundId(Integer backgroundId) {
        boolean[] $jacocoInit = $jacocoInit();
        this.backgroundId = backgroundId;
        $jacocoInit[4] = true;
    }

    public Integer getTextColor() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer textColor = this.textColor;
        $jacocoInit[5] = true;
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        boolean[] $jacocoInit = $jacocoInit();
        this.textColor = textColor;
        $jacocoInit[6] = true;
    }

    public CharSequence getText() {
        boolean[] $jacocoInit = $jacocoInit();
        CharSequence text = this.text;
        $jacocoInit[7] = true;
        return text;
    }

    public void setText(CharSequence text) {
        boolean[] $jacocoInit = $jacocoInit();
        this.text = text;
        $jacocoInit[8] = true;
    }

    /**
     * Null unless it was set through the four-argument constructor or setCreateTime.
     */
    public Long getCreateTime() {
        boolean[] $jacocoInit = $jacocoInit();
        Long createTime = this.createTime;
        $jacocoInit[9] = true;
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        boolean[] $jacocoInit = $jacocoInit();
        this.createTime = createTime;
        $jacocoInit[10] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-1316390870511541782L, "com/taltevo/android/message/conversation/holder/DividerMsg", 11);
            $jacocoData = probes;
        }
        return probes;
    }
}
