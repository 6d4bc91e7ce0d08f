/*
 * Pairs each LaunchPadItemDTO with a NavItem built from it for the navigator. wrap derives the
 * NavItem fields from the DTO: its width, a height/width ratio parsed from the icon URL, a
 * background colour index and its label. A null scale type becomes NONE, and a delete or edit flag
 * counts as true only when it equals the YES code, with null meaning false. The list form wraps
 * each non-null DTO in order.
 */
package com.taltevo.android.modual.launchpad.modual;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.modual.launchpad.navigator.NavItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.launchpad.DeleteFlagType;
import com.taltevo.rest.launchpad.EditFlagType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.ScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 装饰作用
 */
public class LaunchpadItem {
    public NavItem navItem;//装饰层
    public LaunchPadItemDTO launchPadItemDTO;//数据层

    /**
     * Shared by every call, so items without a usable colour or id may get a different colour on
     * each wrap.
     */
    private static Random mRandom = new Random();//随机数对象

    public LaunchpadItem() {
    }
    //包装数据
    public static LaunchpadItem wrap(LaunchPadItemDTO launchPadItemDTO) {
        LaunchpadItem launchpadItem = new LaunchpadItem();
        launchpadItem.launchPadItemDTO = launchPadItemDTO;

        //包装成导航器Item
        launchpadItem.navItem = new NavItem(
                launchPadItemDTO.getItemWidth(),
                getHeightWidthScale(launchPadItemDTO.getIconUrl()),
                R.mipmap.ic_launcher,
                generateBgColor(launchPadItemDTO),
                launchPadItemDTO.getItemLabel(),
                launchPadItemDTO.getScaleType() == null ? ScaleType.NONE.getCode() : launchPadItemDTO.getScaleType(),
                launchPadItemDTO.getDeleteFlag() == null ? false : launchPadItemDTO.getDeleteFlag() == DeleteFlagType.YES.getCode(),
                launchPadItemDTO.getEditFlag() == null ? false : launchPadItemDTO.getEditFlag() == EditFlagType.YES.getCode());
        return launchpadItem;
    }
    //包装成LaunchpadItem集合
    public static List<LaunchpadItem> wrap(List<LaunchPadItemDTO> list) {
        // A null input list gives null, not an empty list, so callers must check.
        if (list == null)
            return null;

        List<LaunchpadItem> launchpadItemList = new ArrayList<>();
        for (LaunchPadItemDTO dto : list) {
            if (dto == null)
                continue;
            launchpadItemList.add(wrap(dto));
        }
        return launchpadItemList;
    }

    // 生成item背景色
    private static int generateBgColor(LaunchPadItemDTO dto) {
        if (dto == null) {
            return mRandom.nextInt(Constant.BACKGROUND_COLOR_METRO.length);
        }
        // Server colours count from 1: with 10 colours, bgcolor 1 gives index 0 and bgcolor 12
        // gives index 1.
        if (dto.getBgcolor() != null && dto.getBgcolor() > 0) {//服务器提供背景色
            return (dto.getBgcolor() - 1) % Constant.BACKGROUND_COLOR_METRO.length;
        }
        // Deriving the index from the id keeps an item's colour stable: with 10 colours, id 23
        // gives index 3.
        if (dto.getId() != null && dto.getId() > 0) {//根据item_id生成背景色
            return (int) (dto.getId() % Constant.BACKGROUND_COLOR_METRO.length);
        }
        return mRandom.nextInt(Constant.BACKGROUND_COLOR_METRO.length);
    }

    // 从图片url中获取宽高比
    private static double getHeightWidthScale(String url) {
        double scale = 1.0;
        if (Utils.isNullString(url))
            return scale;
        // Only "&pxw=...&pxh=..." in that order, each preceded by "&", is recognised, and find
        // uses the first match.
        Pattern pattern = Pattern.compile("&pxw=(\\d*)&pxh=(\\d*)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            try {
                // An empty digit group, such as "&pxw=&pxh=5", throws NumberFormatException and
                // leaves the scale at 1.0.
                double width = Double.parseDouble(matcher.group(1));
                double height = Double.parseDouble(matcher.group(2));
                // A zero is replaced by 1 to avoid dividing by zero, so pxw=0 with pxh=50 gives a
                // scale of 50.
                if (width == 0)
                    width = 1;
                if (height == 0)
                    height = 1;
                // For "&pxw=200&pxh=100" this gives 100 / 200 = 0.5.
                scale = height / width;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return scale;
    }
}
