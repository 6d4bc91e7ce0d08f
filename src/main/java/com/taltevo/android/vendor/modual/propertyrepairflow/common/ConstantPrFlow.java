/*
 * Holds shared repair-flow selection state in mutable static fields. Any screen can read or
 * overwrite them, and the values last for the process until reassigned.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.common;

import java.util.List;

public class ConstantPrFlow {
    public static List<String> permissionsList;//客户端权限

    /**
     * Zero stays the value until an id is chosen.
     */
    public static long chooseTaskId = 0;//选中的taskId
    public static long chooseCommunityId = 0;//选中的小区id
    public static long chooseOwerId = 0;//选中的人的id
    public static String chooseOwnerType;//物业报修的act类型
    public static String newInsteadAddress;//代他人报修的报修人地址
    public static String newInsteadAddressExtra;//代他人报修的报修人门牌号
    public static long insteadOwnId;//需要代报修的人的id；

    public static boolean isInstead = false;
    public static boolean isInsteading = false;

}
