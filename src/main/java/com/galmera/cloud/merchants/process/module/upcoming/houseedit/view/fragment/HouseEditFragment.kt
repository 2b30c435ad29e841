/*
 * Shows a before or after snapshot of a room's attributes as labelled rows, and marks the rows
 * whose value changed. newInstance stores a HouseEditBean and an Int mode in the arguments Bundle.
 * onViewCreated then calls initData, which reads both back. Mode 1 fills every row from
 * beforeRoom; any other mode fills it from afterRoom. Only mode 2 also compares the two rooms
 * field by field and recolours the differing rows through setIsChange.
 */
package com.galmera.cloud.merchants.process.module.upcoming.houseedit.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.entity.bean.HouseEditBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class HouseEditFragment : TDBaseFragment() {
    companion object {
        /**
         * Both values go into arguments so they survive fragment re-creation; the Int is boxed and
         * stored as a Serializable, which is why initData reads it back with getSerializable and a
         * cast.
         */
        fun newInstance(resultData: HouseEditBean?, type: Int): HouseEditFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", resultData)
            args.putSerializable("intent_data_key2", type)
            val fragment = HouseEditFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.house_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isCreate comes from TDBaseFragment and is set before super so it is already true while
        // the base class's onViewCreated runs.
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initData()
    }
    private fun initData() {
        val houseEditBean: HouseEditBean? = arguments?.getSerializable("intent_data_key") as? HouseEditBean
        // The text rows show the before room when type is 1 and the after room for any other
        // value, but highlighting only happens when type is exactly 2, so a type of 3 shows
        // after-values with no colour marking.
        val type = arguments?.getSerializable("intent_data_key2") as Int
        // A null bean, or a null room inside it, leaves every text row with null, because each
        // access uses a safe call.
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomCodePV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.roomCode else houseEditBean?.afterRoom?.roomCode)
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomTypePV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.useTypeName else houseEditBean?.afterRoom?.useTypeName)
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomStatePV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.businessStatusName else houseEditBean?.afterRoom?.businessStatusName)
        // Flag rows pass both rooms' values, and reverseIntToStr picks one by type, so "1" shows
        // as 是 and anything else, including null, as 否.
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsRoomUsedPV)
            ?.setRightContentText(reverseIntToStr(type, houseEditBean?.beforeRoom?.useableStatus, houseEditBean?.afterRoom?.useableStatus))
        // Example: with type 2, before roomCode "A101" and after "A102", the row shows "A102" and
        // is coloured. With type 1 the row shows "A101" and stays uncoloured, since the type == 2
        // test short-circuits the comparison.
        setIsChange(
            view!!.findViewById(R.id.mRoomCodePV),
            type == 2 && houseEditBean?.beforeRoom?.roomCode != houseEditBean?.afterRoom?.roomCode
        )
        // Rows that display a name compare the underlying code instead (useType, not useTypeName),
        // so the colour follows a change of code even if the names match.
        setIsChange(
            view!!.findViewById(R.id.mRoomTypePV),
            type == 2 && houseEditBean?.beforeRoom?.useType != houseEditBean?.afterRoom?.useType
        )
        setIsChange(
            view!!.findViewById(R.id.mRoomStatePV),
            type == 2 && houseEditBean?.beforeRoom?.businessStatus != houseEditBean?.afterRoom?.businessStatus
        )
        setIsChange(
            view!!.findViewById(R.id.mIsRoomUsedPV),
            type == 2 && houseEditBean?.beforeRoom?.useableStatus != houseEditBean?.afterRoom?.useableStatus
        )

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomNaturePV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.sourceTypeName else houseEditBean?.afterRoom?.sourceTypeName)
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mHasDayNightPV)
            ?.setRightContentText(reverseIntToStr(
                type, houseEditBean?.beforeRoom?.lightFlag, houseEditBean?.afterRoom?.lightFlag
            ))
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsSelfUsePV)
            ?.setRightContentText(reverseIntToStr(
                type, houseEditBean?.beforeRoom?.selfUseFlag, houseEditBean?.afterRoom?.selfUseFlag
            ))
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mHasWindowPV)
            ?.setRightContentText(reverseIntToStr(
                type, houseEditBean?.beforeRoom?.windowFlag, houseEditBean?.afterRoom?.windowFlag
            ))
        setIsChange(
            view!!.findViewById(R.id.mRoomNaturePV),
            type == 2 && houseEditBean?.beforeRoom?.sourceType != houseEditBean?.afterRoom?.sourceType
        )
        setIsChange(
            view!!.findViewById(R.id.mHasDayNightPV),
            type == 2 && houseEditBean?.beforeRoom?.lightFlag != houseEditBean?.afterRoom?.lightFlag
        )
        setIsChange(
            view!!.findViewById(R.id.mIsSelfUsePV),
            type == 2 && houseEditBean?.beforeRoom?.selfUseFlag != houseEditBean?.afterRoom?.selfUseFlag
        )
        setIsChange(
            view!!.findViewById(R.id.mHasWindowPV),
            type == 2 && houseEditBean?.beforeRoom?.windowFlag != houseEditBean?.afterRoom?.windowFlag
        )

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mOrientationPV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.orientations else houseEditBean?.afterRoom?.orientations)
        // upDownType is mapped like the flags, but to 地上 for "1" and 地下 otherwise, so a missing
        // value displays as 地下.
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mOnGroundPV)
            ?.setRightContentText(reverseOrientations(type, houseEditBean?.beforeRoom?.upDownType, houseEditBean?.afterRoom?.upDownType))
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mProperAreaPV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.realArea?.toString() else houseEditBean?.afterRoom?.realArea?.toString())
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mActureAreaPV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.realArea?.toString() else houseEditBean?.afterRoom?.realArea?.toString())
        setIsChange(
            view!!.findViewById(R.id.mOrientationPV),
            type == 2 && houseEditBean?.beforeRoom?.orientations != houseEditBean?.afterRoom?.orientations
        )
        setIsChange(
            view!!.findViewById(R.id.mOnGroundPV),
            type == 2 && houseEditBean?.beforeRoom?.upDownType != houseEditBean?.afterRoom?.upDownType
        )
        setIsChange(
            view!!.findViewById(R.id.mProperAreaPV),
            type == 2 && houseEditBean?.beforeRoom?.realArea != houseEditBean?.afterRoom?.realArea
        )
        setIsChange(
            view!!.findViewById(R.id.mActureAreaPV),
            type == 2 && houseEditBean?.beforeRoom?.realArea != houseEditBean?.afterRoom?.realArea
        )

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mLeaseAreaPV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.leaseArea?.toString() else houseEditBean?.afterRoom?.leaseArea?.toString())
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mSubjectTitlePV)
            ?.setRightContentText(if (type == 1) houseEditBean?.beforeRoom?.propertyRightName else houseEditBean?.afterRoom?.propertyRightName)
        setIsChange(
            view!!.findViewById(R.id.mLeaseAreaPV),
            type == 2 && houseEditBean?.beforeRoom?.leaseArea != houseEditBean?.afterRoom?.leaseArea
        )
        setIsChange(
            view!!.findViewById(R.id.mSubjectTitlePV),
            type == 2 && houseEditBean?.beforeRoom?.propertyRightName != houseEditBean?.afterRoom?.propertyRightName
        )
    }

    /**
     * Picks text1 only when type is 1; any other type, including null, uses text2. Example: type
     * 2, text1 "1", text2 "0" gives 否.
     */
    private fun reverseIntToStr(type: Int?, text1: String?, text2: String?): String {
        return if (type != 1) {
            if ("1" == text2) "是" else "否"
        } else if ("1" == text1) "是" else "否"
    }

    /**
     * Same selection rule as reverseIntToStr, with the two labels 地上 and 地下 in place of 是 and 否.
     */
    private fun reverseOrientations(type: Int?, text1: String?, text2: String?): String {
        return if (type != 1) {
            if ("1" == text2) "地上" else "地下"
        } else if ("1" == text1) "地上" else "地下"
    }

    // Highlights a changed value in the "after" view
    private fun setIsChange(view: ProcessUpcomingDetailsItemView?, isChange: Boolean) {
        // The row is only ever recoloured here, never reset. When both sides are null the != test
        // is false, so absent data never triggers a highlight.
        if (isChange && view != null) {
            // The hex literal is a Long because it exceeds Int.MAX_VALUE; toInt keeps its 32 bits
            // as the signed ARGB Int that the colour setter takes.
            view.setRightContentTextColor(0xFF30BABF.toInt())
        }
    }
}
