package com.galmera.cloud.merchants.entity.bean

/**
 * One part of a written follow-up record: the guide item's title ("" for free text) and what was
 * written for it. A list of them is sent as JSON.
 */
class WriteFollowUpRecordBean(var title: String = "", var content: String = "")
