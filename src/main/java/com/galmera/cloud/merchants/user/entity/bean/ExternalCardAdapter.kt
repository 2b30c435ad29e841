/*
 * Turns a card background tag into a large background drawable and a text color, and reads or
 * writes the show flags of an ExternalCardInfoBean. Both background lookups first pass the tag
 * through formatBgTag, which rewrites a tag ending in a big segment to its small form so it can
 * match the BG_CARD_WITH_* keys. Unknown tags fall back to the blue background and the default
 * text color. Open state is stored as 1 for open and 0 for not open, and a missing flag counts as
 * open.
 */
package com.galmera.cloud.merchants.user.entity.bean

import android.content.Context

import com.galmera.cloud.merchants.user.R

/**
 * 外部名片信息
 *
 * @Description 外部名片信息中的数据转换及属性适配类
 *
 */
class ExternalCardAdapter {

    /**
     * Returned by covertCardInfoBg whenever the formatted tag is null or has no entry in
     * cardImageBgMap.
     */
    private val defaultCardBackgroundRes: Int = R.mipmap.bg_personal_external_card_blue_big

    /**
     * The keys are the small-suffix tags, and the values are the large external-card drawables, so
     * lookups only succeed after formatBgTag has done its rewrite.
     */
    private val cardImageBgMap: Map<String, Int> by lazy {
        mapOf<String, Int>(
            BG_CARD_WITH_WHITE to R.mipmap.bg_personal_external_card_white_big,
            BG_CARD_WITH_BLUE to R.mipmap.bg_personal_external_card_blue_big,
            BG_CARD_WITH_GREEN to R.mipmap.bg_personal_external_card_green_big,
            BG_CARD_WITH_PURPLE to R.mipmap.bg_personal_external_card_purple_big,
            BG_CARD_WITH_RED to R.mipmap.bg_personal_external_card_red_big,
            BG_CARD_WITH_YELLOW to R.mipmap.bg_personal_external_card_yellow_big,
            BG_CARD_WITH_GOLD to R.mipmap.bg_personal_external_card_gold_big,
            BG_CARD_WITH_BLACK to R.mipmap.bg_personal_external_card_black_big
        )
    }

    /**
     * Supplies per-type titles to getCardInfoOpenUpTitle, and through it to
     * getCardInfoNotOpenUpHint. Every OPEN_INFO_TYPE_BY_* key has an entry.
     */
    private val notOpenUpHintMap: Map<String, Int> by lazy {
        mapOf<String, Int>(
            OPEN_INFO_TYPE_BY_NAME to R.string.external_card_info_name,
            OPEN_INFO_TYPE_BY_COMPANY to R.string.external_card_info_company,
            OPEN_INFO_TYPE_BY_POSITION to R.string.external_card_info_position,
            OPEN_INFO_TYPE_BY_MOBILE to R.string.external_card_info_mobile,
            OPEN_INFO_TYPE_BY_EMAIL to R.string.external_card_info_email,
            OPEN_INFO_TYPE_BY_ADDRESS to R.string.external_card_info_address
        )
    }

    /**
     * 切割背景标签
     *
     * @param bgTag         {@link String}
     * @return {@link String}
     */
    private fun formatBgTag(bgTag: String?): String? {
        var splitTag: String? = bgTag
        // The rewrite needs both an underscore and the text big anywhere in the tag. Null, empty
        // or other tags are returned unchanged.
        if (!bgTag.isNullOrEmpty() && bgTag.contains(LINE_SUFFIX) && bgTag.contains(OTHER_BIG_SUFFIX)) {
            val bgTagArray: List<String> = bgTag.split(LINE_SUFFIX)
            val stringBuilder: StringBuilder = StringBuilder()
            // Keeps every segment except the last and re-adds the separator after each one. The
            // last segment is dropped whatever it contains.
            bgTagArray.take(bgTagArray.size - 1).forEach { stringBuilder.append("${it}${LINE_SUFFIX}") }
            // For example, bg_personal_center_red_big splits into [bg, personal, center, red, big]
            // and is rebuilt as bg_personal_center_red_small.
            stringBuilder.append(DEFAULT_SMALL_SUFFIX)
            splitTag = stringBuilder.toString()
        }
        return splitTag
    }

    /**
     * 名片背景转换
     *
     * @param bgTag         {@link String}
     * @return {@link Int}
     */
    fun covertCardInfoBg(bgTag: String?): Int {
        // A null formatted tag simply finds no entry, so null input also yields the blue default.
        return cardImageBgMap[formatBgTag(bgTag)] ?: defaultCardBackgroundRes
    }

    /**
     * 名片文字颜色转换
     *
     * @param bgTag         {@link String}
     * @return {@link String}
     */
    fun covertCardInfoTextColor(bgTag: String?): String
        = if (formatBgTag(bgTag) == BG_CARD_WITH_WHITE) WHITE_BG_WITH_TEXT_COLOR else DEFAULT_BG_WITH_TEXT_COLOR

    /**
     * 检查信息是否对外开放
     *
     * @param showState     {@link int}
     * @return {@link Boolean}
     */
    private fun checkOpenState(showState: Int): Boolean = showState == OUTSIDE_WORLD_OF_OPEN

    /**
     * 根据类型获取对应的信息是否对外开放的状态
     *
     * @param openTag         {@link String}
     * @return {@link Boolean}
     */
    fun getCardInfoOpenState(openTag: String, info: ExternalCardInfoBean): Boolean
        = when (openTag) {
            // Only position, email and address have stored flags. A null flag is treated as open,
            // and name, company, mobile or any unknown tag always report open.
            OPEN_INFO_TYPE_BY_POSITION -> {
                info.titleShow?.let { checkOpenState(it) } ?: true
            }
            OPEN_INFO_TYPE_BY_EMAIL -> {
                info.emailShow?.let { checkOpenState(it) } ?: true
            }
            OPEN_INFO_TYPE_BY_ADDRESS -> {
                info.addressShow?.let { checkOpenState(it) } ?: true
            }
            else -> true
        }

    /**
     * 更新指定类型下的信息对外开放的状态
     *
     * @param openTag         {@link String}
     * @param isOpen          {@link Boolean}
     */
    fun setCardInfoOpenState(openTag: String, isOpen: Boolean, info: ExternalCardInfoBean) {
        // Tags other than these three have no stored flag and are silently ignored.
        when (openTag) {
            OPEN_INFO_TYPE_BY_POSITION -> info.titleShow = updateOpenState(isOpen)
            OPEN_INFO_TYPE_BY_EMAIL -> info.emailShow = updateOpenState(isOpen)
            OPEN_INFO_TYPE_BY_ADDRESS -> info.addressShow = updateOpenState(isOpen)
        }
    }

    /**
     * 根据类型获取对应的信息标题封装
     *
     * @param context       {@link Context}
     * @param openTag       {@link String}
     * @return {@link String}
     */
    fun getCardInfoOpenUpTitle(context: Context, openTag: String): String {
        // An unknown tag maps to -1, which the > 0 check turns into an empty title.
        val openUpHintRes: Int = notOpenUpHintMap[openTag] ?: -1
        return if (openUpHintRes > 0) context.resources.getString(openUpHintRes) else ""
    }

    /**
     * 根据类型获取对应的信息没有对外开放的提示文案
     *
     * @param context       {@link Context}
     * @param openTag       {@link String}
     * @return {@link String}
     */
    fun getCardInfoNotOpenUpHint(context: Context, openTag: String): String
        = String.format(
            context.resources.getString(R.string.external_card_info_no_open),
            getCardInfoOpenUpTitle(context, openTag)
        )

    /**
     * 更新对外开放信息的状态
     *
     * @param isOpen        {@link Boolean}
     */
    private fun updateOpenState(isOpen: Boolean): Int
        = if (isOpen) OUTSIDE_WORLD_OF_OPEN else OUTSIDE_WORLD_OF_NOT_OPEN

    /**
     * Background keys are built at compile time from the shared suffix constants, so changing
     * LINE_SUFFIX or DEFAULT_SMALL_SUFFIX changes every key, and formatBgTag's output changes with
     * them.
     */
    companion object {
        /**
         * <br/>
         * 背景色Tag标识{@link String}
         */
        private const val LINE_SUFFIX = "_"
        /**
         * Only tested with contains, not as a suffix, so a tag with big in any segment qualifies
         * for the rewrite.
         */
        private const val OTHER_BIG_SUFFIX = "big"
        private const val DEFAULT_SMALL_SUFFIX = "small"
        /**
         * Returned by covertCardInfoTextColor only for the white background. Every other tag,
         * including unknown ones, gets DEFAULT_BG_WITH_TEXT_COLOR.
         */
        const val WHITE_BG_WITH_TEXT_COLOR = "#33394E"
        const val DEFAULT_BG_WITH_TEXT_COLOR = "#FFFFFF"

        /**
         * For example, this expands to bg_personal_center_white_small.
         */
        const val BG_CARD_WITH_WHITE = "bg_personal_center_white$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"
        const val BG_CARD_WITH_BLUE = "bg_personal_center_blue$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"
        const val BG_CARD_WITH_GREEN = "bg_personal_center_green$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"
        const val BG_CARD_WITH_PURPLE = "bg_personal_center_purple$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"
        const val BG_CARD_WITH_RED = "bg_personal_center_red$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"
        const val BG_CARD_WITH_YELLOW = "bg_personal_center_yellow$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"
        const val BG_CARD_WITH_GOLD = "bg_personal_center_gold$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"
        const val BG_CARD_WITH_BLACK = "bg_personal_center_black$LINE_SUFFIX$DEFAULT_SMALL_SUFFIX"

        /**
         * <br/>
         * 信息对外开放类型{@link Int}
         */
        const val OUTSIDE_WORLD_OF_NOT_OPEN = 0
        /**
         * Written by updateOpenState and compared in checkOpenState. Any stored value other than 1
         * reads as not open.
         */
        const val OUTSIDE_WORLD_OF_OPEN = 1

        /**
         * <br/>
         * 创建索引标识{@link String}
         */
        const val OPEN_INFO_TYPE_BY_NAME = "name"
        const val OPEN_INFO_TYPE_BY_COMPANY = "company"
        /**
         * Position, email and address are the only types whose open state getCardInfoOpenState and
         * setCardInfoOpenState read or write.
         */
        const val OPEN_INFO_TYPE_BY_POSITION = "position"
        const val OPEN_INFO_TYPE_BY_MOBILE = "mobile"
        const val OPEN_INFO_TYPE_BY_EMAIL = "email"
        const val OPEN_INFO_TYPE_BY_ADDRESS = "address"
    }
}
