/*
 * Holds a flow case with its summary fields plus progress data, the log nodes, the buttons
 * available on it and the entities it displays. It uses boxed fields with plain accessors that
 * store list references as given. The summary fields match those of FlowCaseDTO, except
 * evaluateStatus, which this class lacks. Nothing here checks that currentNodeId matches one of
 * the nodes or that stepCount equals the node count.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;
import java.util.List;

/**
 * A flow case with its log nodes, its buttons and the entities it shows.
 */
public class FlowCaseDetailDTO {
    private Long id;
    private Long moduleId;
    private String moduleName;
    private String content;
    private Byte status;
    /**
     * The getter returns the stored mutable Timestamp itself, so caller changes show up here.
     */
    private Timestamp createTime;
    private Long applyUserId;
    /**
     * stepCount is a Long that is stored as given and not derived from the nodes list.
     */
    private Long stepCount;
    private Long currentNodeId;
    /**
     * customObject and currNodeParams are plain Strings; this class does not parse them.
     */
    private String customObject;
    private String currNodeParams;
    /**
     * nodes, buttons and entities are separate lists kept by reference; any of them may be null or
     * empty.
     */
    private List<FlowNodeLogDTO> nodes;
    private List<FlowButtonDTO> buttons;
    private List<FlowCaseEntity> entities;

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

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }

    public String getCurrNodeParams() {
        return currNodeParams;
    }

    public void setCurrNodeParams(String currNodeParams) {
        this.currNodeParams = currNodeParams;
    }

    public List<FlowNodeLogDTO> getNodes() {
        return nodes;
    }

    public void setNodes(List<FlowNodeLogDTO> nodes) {
        this.nodes = nodes;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }

    public void setButtons(List<FlowButtonDTO> buttons) {
        this.buttons = buttons;
    }

    public List<FlowCaseEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<FlowCaseEntity> entities) {
        this.entities = entities;
    }
}
