package com.galmera.cloud.merchants.provider.entity.eum

/**
 * 测量数字字体
 */
enum class FontsStyle(var path: String) {

    /**
     * DIN-BLACK.OTF
     */
    BLACK("fonts/DIN-BLACK.OTF"),

    /**
     * DIN-BOLD.OTF
     */
    BOLD("fonts/DIN-BOLD.OTF"),

    /**
     * DIN-LIGHT.OTF
     */
    LIGHT("fonts/DIN-LIGHT.OTF"),

    /**
     * DIN-MEDIUM.OTF
     */
    MEDIUM("fonts/DIN-MEDIUM.OTF"),

}
