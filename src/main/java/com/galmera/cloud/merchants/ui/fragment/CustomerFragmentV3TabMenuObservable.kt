/*
 * Property delegate that reacts to each assignment of a tab-menu index. For indexes 0 to 2 inside
 * owner.mTabItem(), it opens the owner's dialog when that tab's show check is true and closes the
 * menu dialog otherwise.
 */
package com.galmera.cloud.merchants.ui.fragment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class CustomerFragmentV3TabMenuObservable(
    private val initialValue: Int,
    initial: Int,
    private val owner: CustomerFragmentV3
) : ObservableProperty<Int>(initial) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Int,
        newValue: Int
    ) {
        // Assigning -1 changes nothing on screen.
        if (newValue == -1) {
            return
        }
        val size = owner.mTabItem().size
        // Out-of-range indexes are dropped, e.g. 2 when mTabItem() has two entries.
        if (newValue < 0 || size <= newValue) {
            return
        }
        // There is no oldValue check, so assigning the same index again reruns its branch;
        // in-range indexes of 3 or more match no branch.
        when(newValue){
            0 -> {
                if (owner.firstTabShow()) {
                    owner.showDialog()
                } else {
                    owner.closeMenuDialog()
                }
            }

            1 -> {
                if (owner.secondTabShow()) {
                    owner.showDialog()
                } else {
                    owner.closeMenuDialog()
                }
            }

            2 -> {
                if (owner.thirdTabShow()) {
                    owner.showDialog()
                } else {
                    owner.closeMenuDialog()
                }
            }
        }
    }

}
