package com.taltevo.rest.flow;

/**
 * One item of a flow case's evaluation and the stars it was given (null while not evaluated).
 */
public class FlowEvaluateResultDTO {
    private Long id;
    private String name;
    private Byte star;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getStar() {
        return star;
    }

    public void setStar(Byte star) {
        this.star = star;
    }
}
