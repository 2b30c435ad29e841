package com.galmera.cloud.merchants.entity.bean

/** getCueDetailV2 returns the clue details in the same shape as ClueDetailsBean */
typealias ClueDetailsV3Bean = ClueDetailsBean
