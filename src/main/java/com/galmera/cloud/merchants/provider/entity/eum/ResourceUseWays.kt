/*
 * Maps the integer resource use-type codes 1 to 4 to enum constants that carry a display label, a
 * drawable and a color. newInstance looks a constant up by its code, and reset restores the
 * labels, since strName is mutable on shared singleton constants.
 */
package com.galmera.cloud.merchants.provider.entity.eum

import com.galmera.cloud.merchants.provider.R

/**
 * 资源使用方式
 */
enum class ResourceUseWays(var intType: Int,var strName:String,var bg: Int, var textColor: Int) {

    /**
     * 办公
     */
    work(1, "办公",R.drawable.resource_bg_use_type, R.color.mainColor),

    /**
     * 公寓
     */
    apartment(2, "公寓",R.drawable.resource_bg_use_type, R.color.mainColor),

    /**
     * 商业
     */
    business(3, "商业",R.drawable.resource_bg_use_type, R.color.mainColor),

    /**
     * 公共资源
     */
    public_resource(4, "公共资源",R.drawable.resource_bg_use_type, R.color.mainColor);

    companion object{

        /**
         * Does a linear scan over values(). A null or unknown code falls back to work, so
         * newInstance(7) returns work.
         */
        fun newInstance(intType:Int?):ResourceUseWays{
            for(ways in values()) {
                val intType1 = ways.intType
                if(intType != null && intType == intType1)
                    return ways
            }
            return work
        }

        fun reset(){
            newInstance(1).strName = "办公"
            newInstance(2).strName = "公寓"
            newInstance(3).strName = "商业"
            newInstance(4).strName = "公共资源"
        }
    }
}
