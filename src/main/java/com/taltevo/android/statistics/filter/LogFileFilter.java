/*
 * Accepts names ending in ".log", optionally limited to a prefix. An archived name such as
 * "x.log.archive" does not end in ".log", so it is rejected here.
 */
package com.taltevo.android.statistics.filter;

import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FilenameFilter;

public class LogFileFilter implements FilenameFilter {

    private String prefix = "";

    public LogFileFilter() {
    }

    public LogFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (Utils.isNullString(this.prefix)) {
            return name != null && name.endsWith(".log");
        } else {
            return name != null && name.startsWith(this.prefix) && name.endsWith(".log");
        }
    }
}
