/*
 * Plain data for one menu entry: its title, an icon code or URL, and an alternate icon.
 */
package com.taltevo.android.browser.navigator;

public class MenuConfig {
    public String title;
    public String image;
    public String alphaImage;
}
