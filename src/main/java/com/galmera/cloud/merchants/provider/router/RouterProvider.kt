/*
 * Holds the image preview route, GROUP plus "ImageGallery".
 */
package com.galmera.cloud.merchants.provider.router

object RouterProvider {

    const val GROUP = "/Provider/"

    /**
     * 图片预览
     */
    const val ImageGallery = GROUP + "ImageGallery"

}
