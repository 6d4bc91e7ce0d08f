package com.taltevo.rest.ui.user;

import java.util.List;

/**
 * The result of a list auth forms call.
 */
public class ListAuthFormsResponse {
    private List<FormSourceDTO> sourceDto;

    public List<FormSourceDTO> getSourceDto() {
        return sourceDto;
    }

    public void setSourceDto(List<FormSourceDTO> sourceDto) {
        this.sourceDto = sourceDto;
    }
}
