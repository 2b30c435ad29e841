/*
 * Wraps a single attachment file path in a serializable, mutable data class.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

data class UploadAttachmentBean(
        var filePath: String
) : Serializable
