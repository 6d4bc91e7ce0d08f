/*
 * Formats receipt lines and sends text to a printer through the shared WorkService.workThread.
 * Each print method packs a non-empty string into a Bundle with "GBK" as strpara2, then queues
 * command 100112 with a one-value bundle before text command 100110; all but printTitle first
 * queue 100118. The splicing methods only build strings on a 32-column grid: splicingTwoNum puts a
 * label in 16 columns, then two numbers in right-aligned fields from appendMiddleNum (7 wide) and
 * appendLastNum (9 wide), while splicingNum right-aligns one number after a label and wraps long
 * labels. Each line they build ends in a newline.
 */
package com.taltevo.android.vendor.modual.printer;

import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.printer.common.WorkService;

public class PrinterUtil {
    
    /**
     * Width of one printed line; the 16 + 7 + 9 layout of splicingTwoNum and the hardcoded 32 in
     * splicingNum both add up to this value.
     */
    private static final int MAX_CHAR_EACH_LINE = 32;
    /**
     * 打印标题：居中、加粗、更大号字体
     */
    public static void printTitle(String string) {
        // TextUtils.isEmpty covers both null and "", so such input queues no command at all.
        if (!TextUtils.isEmpty(string)) {
            Bundle lBundle = new Bundle();
            lBundle.putInt("intpara4", 0);
            lBundle.putInt("intpara2", 0);
            // intpara3 and intpara5 are the only text-bundle values that differ between the print
            // methods: 1/8 here and in printHighlightedBigContent, 0/8 in printHighlightedContent,
            // and 0/0 in the two content methods.
            lBundle.putInt("intpara3", 1);
            lBundle.putInt("intpara5", 8);
            lBundle.putString("strpara1", string);
            lBundle.putString("strpara2", "GBK");

            Bundle lBundleStyle = new Bundle();
            lBundleStyle.putInt("intpara1", 15);
            lBundleStyle.putInt("intpara2", 0xFF);
            
            Bundle lBundleFeed = new Bundle();
            lBundleFeed.putInt("intpara1", 1);
            // Unlike the other print methods, no 100118 command is queued here, so only 100112 and
            // then the text are sent.
            WorkService.workThread.handleCmd(100112, lBundleFeed);
            WorkService.workThread.handleCmd(100110, lBundle);
        }
    }
    
    /**
     * 打印内容：居中、普通字体大小
     */
    public static void printContentMiddle(String string) {
        if (!TextUtils.isEmpty(string)) {
            Bundle lBundle = new Bundle();
            lBundle.putInt("intpara4", 0);
            lBundle.putInt("intpara2", 0);
            lBundle.putInt("intpara3", 0);
            lBundle.putInt("intpara5", 0);
            lBundle.putString("strpara1", string);
            lBundle.putString("strpara2", "GBK");

            Bundle lBundleStyle = new Bundle();
            lBundleStyle.putInt("intpara1", 15);
            lBundleStyle.putInt("intpara2", 0xFF);

            Bundle lBundleFeed = new Bundle();
            // The 100112 value is 1 here and in printTitle, and 0 in the other three methods.
            lBundleFeed.putInt("intpara1", 1);
            
            Bundle lBundleSet = new Bundle();
            lBundleSet.putInt("intpara1", 40);
            // Commands reach the worker in call order, so the 100118 and 100112 bundles always
            // come before the text command.
            WorkService.workThread.handleCmd(100118, lBundleStyle);
            WorkService.workThread.handleCmd(100112, lBundleFeed);
            WorkService.workThread.handleCmd(100110, lBundle);
        }
    }
    
    /**
     * 打印内容：普通-左对齐
     */
    public static void printContent(String string) {
        if (!TextUtils.isEmpty(string)) {
            Bundle lBundle = new Bundle();
            lBundle.putInt("intpara4", 0);
            lBundle.putInt("intpara2", 0);
            lBundle.putInt("intpara3", 0);
            lBundle.putInt("intpara5", 0);
            lBundle.putString("strpara1", string);
            lBundle.putString("strpara2", "GBK");

            Bundle lBundleStyle = new Bundle();
            lBundleStyle.putInt("intpara1", 15);
            lBundleStyle.putInt("intpara2", 0xFF);

            Bundle lBundleFeed = new Bundle();
            lBundleFeed.putInt("intpara1", 0);
            
            Bundle lBundleSet = new Bundle();
            lBundleSet.putInt("intpara1", MAX_CHAR_EACH_LINE);
            WorkService.workThread.handleCmd(100118, lBundleStyle);
            WorkService.workThread.handleCmd(100112, lBundleFeed);
            WorkService.workThread.handleCmd(100110, lBundle);
        }
    }
    
    /**
     * Same sequence as printContent, but the text bundle sets intpara5 to 8.
     */
    public static void printHighlightedContent(String string) {
        if (!TextUtils.isEmpty(string)) {
            Bundle lBundle = new Bundle();
            lBundle.putInt("intpara4", 0);
            lBundle.putInt("intpara2", 0);
            lBundle.putInt("intpara3", 0);
            lBundle.putInt("intpara5", 8);
            lBundle.putString("strpara1", string);
            lBundle.putString("strpara2", "GBK");

            Bundle lBundleStyle = new Bundle();
            lBundleStyle.putInt("intpara1", 15);
            lBundleStyle.putInt("intpara2", 0xFF);

            Bundle lBundleFeed = new Bundle();
            lBundleFeed.putInt("intpara1", 0);
            
            WorkService.workThread.handleCmd(100118, lBundleStyle);
            WorkService.workThread.handleCmd(100112, lBundleFeed);
            WorkService.workThread.handleCmd(100110, lBundle);
        }
    }
    
    /**
     * Same as printHighlightedContent, except that intpara3 is 1, which matches the text bundle of
     * printTitle.
     */
    public static void printHighlightedBigContent(String string) {
        if (!TextUtils.isEmpty(string)) {
            Bundle lBundle = new Bundle();
            lBundle.putInt("intpara4", 0);
            lBundle.putInt("intpara2", 0);
            lBundle.putInt("intpara3", 1);
            lBundle.putInt("intpara5", 8);
            lBundle.putString("strpara1", string);
            lBundle.putString("strpara2", "GBK");

            Bundle lBundleStyle = new Bundle();
            lBundleStyle.putInt("intpara1", 15);
            lBundleStyle.putInt("intpara2", 0xFF);

            Bundle lBundleFeed = new Bundle();
            lBundleFeed.putInt("intpara1", 0);
            
            WorkService.workThread.handleCmd(100118, lBundleStyle);
            WorkService.workThread.handleCmd(100112, lBundleFeed);
            WorkService.workThread.handleCmd(100110, lBundle);
        }
    }
    
    /**
     * Returns null for an empty label; otherwise returns one or more newline-terminated lines with
     * both numbers on the first line only.
     */
    public static String splicingTwoNum(String s1, String num1, String num2) {
        if (TextUtils.isEmpty(s1)) return null;

        // Blank numbers become "0", so the field helpers always receive a value of length one or
        // more.
        String n1 = !TextUtils.isEmpty(num1) ? num1 : "0";
        String n2 = !TextUtils.isEmpty(num2) ? num2 : "0";

        StringBuffer res = new StringBuffer();

        // 不需要换行
        if (ValidatorUtil.getCharacterCount(s1) <= 16) {
            res.append(s1);
            // Pads the label to 16 columns if its count is even and to 15 if it is odd; with a
            // count of 5, it adds 10 spaces, giving 15 columns.
            int length = ValidatorUtil.getCharacterCount(s1) % 2 == 0 ? 16
                    - ValidatorUtil.getCharacterCount(s1) : 16
                    - ValidatorUtil.getCharacterCount(s1) - 1;
            for (int i = 0; i < length; i++) {
                res.append(" ");
            }
            // The helpers return null only when their first argument is empty, and the guard turns
            // that into "". The combined fields add 7 + 9 = 16 columns.
            res.append(!TextUtils.isEmpty(appendMiddleNum(res.toString(), n1)) ? appendMiddleNum(res.toString(), n1) : "");
            res.append(!TextUtils.isEmpty(appendLastNum(res.toString(), n2)) ? appendLastNum(res.toString(), n2) : "");
            res.append("\n");
            return res.toString();
        }
        
        // Long labels are cut into chunks by growing end one character at a time from 8; the loop
        // variable i only bounds the loop, and end does the work.
        int from = 0;
        int end = 8;
        for (int i = end; i <= s1.length(); i++) {
            String s = s1.substring(from, end);
            // Cuts at 15 only when adding one more character would make the count 17. That
            // character then starts the next line instead of overrunning the 16-column label area.
            if (ValidatorUtil.getCharacterCount(s) == 15 && end + 1 <= s1.length()
                    && ValidatorUtil
                            .getCharacterCount(s1.substring(from, end + 1)) == 17) {
                res.append(s);
                // from is 0 only on the first chunk, so later lines carry label text only.
                if (from == 0) {
                    res.append(!TextUtils.isEmpty(appendMiddleNum(res.toString(), n1)) ? appendMiddleNum(res.toString(), n1) : "");
                    res.append(!TextUtils.isEmpty(appendLastNum(res.toString(), n2)) ? appendLastNum(res.toString(), n2) : "");
                }
                res.append("\n");
                from = end;
            } else if (ValidatorUtil.getCharacterCount(s) == 16) {
                res.append(s);
                if (from == 0) {
                    res.append(!TextUtils.isEmpty(appendMiddleNum(res.toString(), n1)) ? appendMiddleNum(res.toString(), n1) : "");
                    res.append(!TextUtils.isEmpty(appendLastNum(res.toString(), n2)) ? appendLastNum(res.toString(), n2) : "");
                }
                res.append("\n");
                from = end;
            }

            // At the end of the string, any remainder shorter than a full chunk is emitted as a
            // final line. When the last cut landed exactly at the end, the loop stops instead.
            if (end == s1.length()) {
                if (from == s1.length()) {
                    break;
                } else {
                    res.append(s);
                    res.append("\n");
                }
            }
            end++;
        }

        return res.toString();
    }

    /**
     * Returns null for an empty label. Otherwise the label and number fit on one 32-column line
     * when possible; if not, the label wraps with the number on the first line.
     */
    public static String splicingNum(String s1, String num) {
        if (TextUtils.isEmpty(s1)) return null;

        String n = !TextUtils.isEmpty(num) ? num : "0";
        // The count is taken on label plus number together, so a negative value means they cannot
        // share one line.
        int length = 32 - ValidatorUtil.getCharacterCount(s1 + n);
        StringBuffer res = new StringBuffer();

        if (length < 0) {
            int len = ValidatorUtil.getCharacterCount(n);
            String str;
            int from = 0;
            int end = 0;
            int minSpaceLength = 4; // 最小的字符间距
            int lastLineCountNum = 0;
            for (int i = end; i <= s1.length(); i++) {
                str = s1.substring(from, end);
                if (from == 0) {
                    // 判断是否换行
                    if (ValidatorUtil.getCharacterCount(str) + minSpaceLength + len >= 32) {
                        int l = 32 - ValidatorUtil.getCharacterCount(str) - len;
                        res.append(str);
                        for (int j = 0; j < l; j++) {
                            res.append(" ");
                        }
                        res.append(n + "\n");
                        // Later lines are cut when their count equals this first-line label count,
                        // or one less.
                        lastLineCountNum = ValidatorUtil.getCharacterCount(str);
                        from = end;
                    } else {
                        // 不换行
                    }
                } else {
                    // 处理后续第一行
                    if (ValidatorUtil.getCharacterCount(str) == lastLineCountNum - 1
                            || ValidatorUtil.getCharacterCount(str) == lastLineCountNum) {
                        res.append(str);
                        // Continuation lines are padded with spaces to the full 32 columns.
                        int l = 32 - ValidatorUtil.getCharacterCount(str);
                        for (int j = 0; j < l; j++) {
                            res.append(" ");
                        }
                        res.append("\n");
                        from = end;
                    }
                }

                if (end == s1.length()) {
                    if (from == s1.length()) {
                        break;
                    }

                    // The leftover tail is appended without padding, and the loop ends.
                    res.append(str);
                    res.append("\n");
                    break;
                }
                end++;
            }
        } else {
            res.append(s1);
            // Odd gaps lose one space. With a label count of 10 and a number count of 4, the gap
            // is 18 and the line is 32 wide; a gap of 19 also becomes 18, giving 31.
            if (length % 2 == 0) {

            } else {
                length--;
            }

            for (int i = 0; i < length; i++) {
                res.append(" ");
            }

            res.append(n + "\n");
        }
        return res.toString();
    }

    /**
     * Right-aligns the number in a 7-column field. Lengths 1 to 7 get 7 minus the length in
     * leading spaces; any longer number gets 4 spaces and overflows the field.
     */
    private static String appendMiddleNum(String s1, String s2) {
        if (TextUtils.isEmpty(s1)) return null;

        String num = !TextUtils.isEmpty(s2) ? s2 : "0";
        StringBuffer res = new StringBuffer();
        switch (num.length()) {
            case 7:
                break;
            case 6:
                res.append(" ");
                break;
            case 5:
                res.append("  ");
                break;
            case 4:
                res.append("   ");
                break;
            case 3:
                res.append("    ");
                break;
            case 2:
                res.append("     ");
                break;
            case 1:
                res.append("      ");
                break;
            // Only lengths above 7 reach this branch, because the blank-to-"0" fallback rules out
            // length 0.
            default:
                res.append("    ");
                break;
        }

        res.append("" + num);
        return res.toString();
    }

    /**
     * Right-aligns the number in a 9-column field. Lengths 1 to 8 get 9 minus the length in
     * leading spaces, so "10.00" gets 4.
     */
    private static String appendLastNum(String s1, String s2) {
        if (TextUtils.isEmpty(s1)) return null;

        String num = !TextUtils.isEmpty(s2) ? s2 : "0";
        StringBuffer res = new StringBuffer();

        switch (num.length()) {

            case 8:
                res.append(" ");
                break;
            case 7:
                res.append("  ");
                break;
            case 6:
                res.append("   ");
                break;
            case 5:
                res.append("    ");
                break;
            case 4:
                res.append("     ");
                break;
            case 3:
                res.append("      ");
                break;
            case 2:
                res.append("       ");
                break;
            case 1:
                res.append("        ");
                break;
            // Numbers longer than 8 get 3 spaces and push the line past 32 columns.
            default:
                res.append("   ");
                break;
        }

        res.append("" + num);
        return res.toString();
    }
}
