/*
 * Maps the numeric action codes of incoming deep links to named actions. Each constant carries its
 * code, and processActionType resolves a code, given as an int or as a string, by scanning every
 * constant in declaration order.
 */
package com.sydenex.worker.deeplink;

import lib.common.util.CommonUtils;

/**
 * 外链头见名称
 */
public enum  DeepLinkActionType {

    HOME(1),
    CATEGORY(2),
    PRODUCT_DETAIL(3),
    DESIGNER_HOME(4),
    DESIGNER_WORKS_DETAIL(5),
    HOUSE_DETAIL(6),
    HOUSE_CHECK_DETAIL(7),
    BUDGET_DETAIL(8),
    MY_LOVE_HOME_DETAIL(9),
    HTML5(10),
    SEARCH_RESULT(11),
    ORDER_LIST(12),
    ORDER_DETAIL(13),
    CART(14),
    COLLECTION(15),
    FOLLOWS(16),
    FIND_DESIGNER(17),
    EXAMPLE_OF_CASE(18),
    EXPERIENCE(19),//体验中心
    SMALL_ADV(20);

    private final int position;

    /**
     * The string is converted with CommonUtils.toInt and then matched like an int code.
     */
    public static DeepLinkActionType processActionType(String stringPosition){
        return processActionType(CommonUtils.toInt(stringPosition));
    }

    public static DeepLinkActionType processActionType(int act_type) {
        DeepLinkActionType[] deepLinkActionTypes = values();
        for (DeepLinkActionType deepLinkActionType : deepLinkActionTypes) {
            if(act_type==deepLinkActionType.getPosition()){
                return  deepLinkActionType;
            }
        }
        // Codes run from 1 to 20, so any other value, such as 0 or 21, yields null and callers
        // must check for it.
        return null;
    }

    DeepLinkActionType(int position){
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
