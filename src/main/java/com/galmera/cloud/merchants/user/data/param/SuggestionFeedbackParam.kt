/*
 * Holds feedback text, a photo string and image files as parameters.
 */
package com.galmera.cloud.merchants.user.data.param

import com.td.framework.mvp.model.BaseParamsInfo
import java.io.File

/**
 * A plain class, so equality is by reference.
 */
class SuggestionFeedbackParam(var content: String,
                              var photo: String,
                              var imgFiles: List<File>
) : BaseParamsInfo
