package com.td.framework.ui;

/**
 * The picture picker helper under its framework name; the pickers live in the app's
 * {@link com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper}.
 */
public class PictureSelectorHelper extends com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper {
}
