/*
 * Mutable holder for three category names, each defaulting to empty.
 */
package com.galmera.cloud.merchants.entity.bean

class IndustryCategory {
    var name: String = ""

    var priName: String = ""

    var faName: String = ""
}
