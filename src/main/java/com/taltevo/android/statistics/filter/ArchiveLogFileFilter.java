/*
 * Accepts file names ending in ".archive", and when a prefix is set, only those that also start
 * with it. The no-argument form, used by getLatestArchiveLogFileIndex, accepts every archive.
 */
package com.taltevo.android.statistics.filter;

import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FilenameFilter;

public class ArchiveLogFileFilter implements FilenameFilter {

    private String prefix = "";

    public ArchiveLogFileFilter() {
    }

    public ArchiveLogFileFilter(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 过滤出已做归档处理的分析日志文件。
     */
    @Override
    public boolean accept(File dir, String name) {
        // A prefix that Utils.isNullString reports as unset disables the prefix check.
        if (Utils.isNullString(this.prefix)) {
            return name != null && name.endsWith(".archive");
        } else {
            return name != null && name.startsWith(this.prefix) && name.endsWith(".archive");
        }
    }
}
