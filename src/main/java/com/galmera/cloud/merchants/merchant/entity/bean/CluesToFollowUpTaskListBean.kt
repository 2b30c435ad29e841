/*
 * An empty Serializable class that declares no members.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class CluesToFollowUpTaskListBean : Serializable
