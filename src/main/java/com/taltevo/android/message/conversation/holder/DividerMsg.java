/*
 * Holds the data of one divider line, with every field nullable and set through the constructors
 * or setters. DividerHolder treats a null background as transparent and a null text color as light
 * gray; the text-only constructor leaves both null. createTime is carried along but never read by
 * DividerHolder.
 */
package com.taltevo.android.message.conversation.holder;

public class DividerMsg {
    /**
     * Resource id handed to setBackgroundResource; null means no background.
     */
    private Integer backgroundId;
    private Long createTime;
    private CharSequence text;
    private Integer textColor;

    public DividerMsg(Integer backgroundId, Integer textColor, CharSequence text) {
        this.backgroundId = backgroundId;
        this.textColor = textColor;
        this.text = text;
    }

    public DividerMsg(Integer backgroundId, Integer textColor, Long createTime, CharSequence text) {
        this.backgroundId = backgroundId;
        this.textColor = textColor;
        this.createTime = createTime;
        this.text = text;
    }

    public DividerMsg(CharSequence text) {
        this.text = text;
    }

    public Integer getBackgroundId() {
        Integer backgroundId = this.backgroundId;
        return backgroundId;
    }

    public void setBackgroundId(Integer backgroundId) {
        this.backgroundId = backgroundId;
    }

    public Integer getTextColor() {
        Integer textColor = this.textColor;
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public CharSequence getText() {
        CharSequence text = this.text;
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public Long getCreateTime() {
        Long createTime = this.createTime;
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
