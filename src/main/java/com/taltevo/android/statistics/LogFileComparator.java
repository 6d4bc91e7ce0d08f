/*
 * Orders archived log files by the number at the end of their base name, so sorting an array with
 * it puts the lowest-numbered archives first; LogFileObserver relies on this to delete the oldest
 * archives.
 */
package com.taltevo.android.statistics;

import java.io.File;
import java.util.Comparator;

public class LogFileComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        int result = compare((File) arg0, (File) arg1);
        return result;
    }

    /**
     * Example: "ZL_LOGS_3.txt" against "ZL_LOGS_12.txt" parses 3 and 12 and returns 3 - 12 = -9,
     * so the first sorts earlier. A null file or a non-numeric segment yields 0, which treats the
     * pair as equal.
     */
    public int compare(File file, File file1) {
        int result = 0;
        if (file != null && file1 != null) {
            String name = file.getName();
            String name1 = file1.getName();
            try {
                // Archive files are ordered by the number between the last "_" and the first "."
                int index = Integer.parseInt(name.substring(name.lastIndexOf("_") + 1, name.indexOf(".")));
                int index2 = Integer.parseInt(name1.substring(name1.lastIndexOf("_") + 1, name1.indexOf(".")));
                index -= index2;
                result = index;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public LogFileComparator() {
    }
}
