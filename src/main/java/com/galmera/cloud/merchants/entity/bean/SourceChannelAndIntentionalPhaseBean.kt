/*
 * Pairs the intentional-phase and source-channel option lists, each defaulting to an empty list.
 */
package com.galmera.cloud.merchants.entity.bean

data class SourceChannelAndIntentionalPhaseBean(var intentionalPhaseList:List<SourceChannelOrIntentionalPhase> = arrayListOf(),
                                                 var sourceChannelList: List<SourceChannelOrIntentionalPhase> = arrayListOf())
