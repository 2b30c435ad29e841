/*
 * Contract for items that may show a floating header with a tag label.
 */
package com.td.framework.moudle.suspension.suspension;

/**
 * 是否需要悬浮的接口
 */

public interface ISuspensionInterface {
    boolean isShowSuspension();
    String getSuspensionTag();//数据悬浮时候，显示的名字

}
