package com.galmera.cloud.merchants.entity.param

/**
 * @desc 标签分类
 */
class SettinglabelParam (
   var labelId:String?,
   var sort:String?,
   )
