/*
 * Groups SimpleProcessItem rows under one title. It starts with an empty title and an empty
 * mutable list.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.util.ArrayList

class SimpleTitleProcessItem {
    var title: String = ""
    var simpleProcessItemList = ArrayList<SimpleProcessItem>()
}
