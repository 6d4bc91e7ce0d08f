/*
 * Carries a log file upload as its name, its content as one string and a raw byte log type; the
 * whole file content sits in memory in the content field.
 */
package com.taltevo.rest.statistics.event;

/**
 * The parameters the app posts to /stat/event/postLogFile.
 */
public class StatPostLogFileCommand {
    private String content;
    private String fileName;
    private Byte logType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Byte getLogType() {
        return logType;
    }

    public void setLogType(Byte logType) {
        this.logType = logType;
    }
}
