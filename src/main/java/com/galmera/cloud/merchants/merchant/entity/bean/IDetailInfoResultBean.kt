/*
 * Declares no members, so it serves only as a shared marker type.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

interface IDetailInfoResultBean
