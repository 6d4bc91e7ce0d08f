/*
 * Holds a version as three boxed integers, major, minor and revision, so each part can be null;
 * nothing here compares versions or checks that the parts are non-negative.
 */
package com.taltevo.rest.version;

/**
 * A version as the server describes it.
 */
public class VersionDTO {
    private Integer major;
    private Integer minor;
    private Integer revision;

    public Integer getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }
}
