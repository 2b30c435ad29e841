/*
 * Pairs intention-phase and source-channel lists, both typed as IntentionClueBean and starting
 * empty.
 */
package com.galmera.cloud.merchants.entity.bean

import java.util.ArrayList

class IntentionStageClueSource {
    var intentionalPhaseList: List<IntentionClueBean> = ArrayList()
    var sourceChannelList: List<IntentionClueBean> = ArrayList()
}
