/*
 * One element of the list in ListPunchMonthStatusResponse, holding a day plus its rule and
 * exception state as raw codes.
 */
package com.taltevo.rest.techpark.punch;

/**
 * The punch state of one day of a month.
 */
public class MonthDayStatusDTO {
    private Long punchDate;
    /**
     * PunchRuleType.fromCode reads a code like this one: 1 gives GUDING, 2 gives PAIBAN, anything
     * else null.
     */
    private Byte ruleType;
    /**
     * The rule id and its name are stored side by side; setting one without the other leaves them
     * out of step.
     */
    private Long timeRuleId;
    private String timeRuleName;
    /**
     * ExceptionStatus.fromCode reads a code like this one: 1 gives NORMAL, 2 gives EXCEPTION,
     * anything else null.
     */
    private Byte exceptionStatus;

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Byte getRuleType() {
        return ruleType;
    }

    public void setRuleType(Byte ruleType) {
        this.ruleType = ruleType;
    }

    public Long getTimeRuleId() {
        return timeRuleId;
    }

    public void setTimeRuleId(Long timeRuleId) {
        this.timeRuleId = timeRuleId;
    }

    public String getTimeRuleName() {
        return timeRuleName;
    }

    public void setTimeRuleName(String timeRuleName) {
        this.timeRuleName = timeRuleName;
    }

    public Byte getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(Byte exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }
}
