/*
 * Holds a flow case's summary fields as a case list shows them, with plain accessors.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;

/**
 * A flow case as a case list shows it.
 */
public class FlowCaseDTO {
    private Long id;
    private Long moduleId;
    private String moduleName;
    private String content;
    /**
     * status and evaluateStatus are boxed Bytes whose values are not defined in this class, and
     * either may be null.
     */
    private Byte status;
    private Byte evaluateStatus;
    /**
     * The getter returns the stored mutable Timestamp itself, so changes made to it by a caller
     * show up in this DTO.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Byte evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
