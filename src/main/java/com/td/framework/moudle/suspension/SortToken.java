/*
 * Serializable holder of three spellings, all empty by default; the index helper writes the whole
 * and simple ones.
 */
package com.td.framework.moudle.suspension;

import java.io.Serializable;

public class SortToken implements Serializable {
    /**
     * 简拼
     */
    public String simpleSpell = "";
    /**
     * 全拼
     */
    public String wholeSpell = "";
    /**
     * 中文名称
     */
    public String chName = "";

}
