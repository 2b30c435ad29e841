/*
 * Bundles feedback text, a photo string and a list of image files, all required at construction.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

import java.io.File

class SuggestionFeedbackParam(var content: String, var photo: String, var imgFiles: List<File>) : BaseParamsInfo
