/*
 * Subclasses FileProvider without adding any behaviour; all file-sharing logic comes from the
 * AndroidX base class.
 */
package com.galmera.cloud.browser

import androidx.core.content.FileProvider

class BrowserFileProvider: FileProvider()
