/*
 * Wraps the hot line list as the response payload beside whatever RestResponseBase carries; the
 * list stays null until setResponse is called.
 */
package com.taltevo.rest.techpark.hotline;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * REST envelope of the listHotlines answer.
 */
public class ListHotlinesRestResponse extends RestResponseBase {
    private List<HotlineDTO> response;

    public List<HotlineDTO> getResponse() {
        return response;
    }

    public void setResponse(List<HotlineDTO> response) {
        this.response = response;
    }
}
