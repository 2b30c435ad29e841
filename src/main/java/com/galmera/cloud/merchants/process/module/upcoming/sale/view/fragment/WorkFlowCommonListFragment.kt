/*
 * Shows a workflow form's fields as a vertical list and collects the user's input for them.
 * newInstance packs the field list and a done flag into the arguments, and initRecyclerView
 * filters that list, builds SaleApprovalCommonAdapter and wires its select callback. Upload taps
 * arrive through onClickUpload instead. Select and upload rows launch another activity for a
 * result, and date rows open a picker. Each path first stores the row in item and mItemPosition so
 * the answer can be written back to that field. Changed values refresh the row, and select and
 * date values are also posted on EventBus as a KeyValueEvent keyed by field name.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ActConfigActinstFormField
import com.galmera.cloud.merchants.process.entity.bean.StringDescriptionBean
import com.galmera.cloud.merchants.process.entity.bean.UploadAttachmentBean
import com.galmera.cloud.merchants.process.entity.event.KeyValueEvent
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.activity.WorkFlowConstantSelectActivity
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter.SaleApprovalCommonAdapter
import com.galmera.cloud.merchants.provider.util.FileUtils
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

class WorkFlowCommonListFragment : Fragment(), SaleApprovalCommonAdapter.ApprovalItemClick {

    /**
     * Request codes that tell the file chooser result apart from the constant selection result in
     * onActivityResult, so the two must stay different.
     */
    private val FILE_SELECT_CODE = 0x1010
    val SELECT_CONSTANT = 0x1011

    var adapter: SaleApprovalCommonAdapter? = null
    /**
     * Position and field of the row whose picker or chooser is open; set before launching and read
     * back when the result arrives.
     */
    var mItemPosition: Int = 0
    var item: ActConfigActinstFormField? = null

    companion object {
        fun newInstance(list: ArrayList<ActConfigActinstFormField>, isDone: Boolean): WorkFlowCommonListFragment {
            val workFlowCommonListFragment = WorkFlowCommonListFragment()
            val bundle = Bundle()
            // Keys read back in initRecyclerView; the done flag is handed to the adapter
            // unchanged.
            bundle.putSerializable("intent_data_key", list)
            bundle.putBoolean("intent_data_key2", isDone)
            workFlowCommonListFragment.arguments = bundle
            return workFlowCommonListFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.simple_work_flow_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
                LinearLayoutManager(context)
        val list = ArrayList(arguments?.getSerializable("intent_data_key") as ArrayList<ActConfigActinstFormField>)
        // The first download field without business data is not shown
        var actConfigActinstFormField: ActConfigActinstFormField? = null
        for (i in list) {
            // A field counts as empty when businessData is null or prints as an empty string; the
            // break means only the first such field is dropped, and later ones stay in the list.
            if (i.fieldType == "down_load" && (i.businessData == null || i.businessData.toString() == "")) {
                actConfigActinstFormField = i
                break
            }
        }
        if (null != actConfigActinstFormField) {
            // This mutates the copy made here, not the list read from the arguments.
            list.remove(actConfigActinstFormField)
        }
        // If the arguments are missing, the done flag falls back to false.
        adapter = SaleApprovalCommonAdapter(list, arguments?.getBoolean("intent_data_key2") ?: false, this)
        // Select rows go to WorkFlowConstantSelectActivity for a result, date rows open a picker
        // in place, and any other field type does nothing here.
        adapter!!.mOnItemClickSelect = { position, bean ->
            mItemPosition = position
            item = bean

            when (bean.fieldType) {
                "select" -> {
                    val intent = Intent(context, WorkFlowConstantSelectActivity::class.java)
                    intent.putExtra("intent_data_key", item?.fieldValue.toString())
                    intent.putExtra("intent_data_key2", item?.fieldExplain.toString())
                    startActivityForResult(intent, SELECT_CONSTANT)
                }
                "input_date" -> {
                    val calendar = Calendar.getInstance()
                    DatePickerDialog(
                            context!!,
                            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                                val date = Date(year - 1900, month, dayOfMonth)
                                val time = DateUtils.getTimeString(
                                        date,
                                        if (item?.formatValue == "") "yyyy-MM-dd" else item?.formatValue
                                )
                                item?.customerValue = time
                                adapter?.notifyItemChanged(mItemPosition)
                                // Listeners receive the formatted date under the field name, or
                                // under an empty key when the field has no name.
                                EventBus.getDefault()
                                        .post(KeyValueEvent(item?.fieldName ?: "", time))
                            },
                            calendar[Calendar.YEAR],
                            calendar[Calendar.MONTH],
                            calendar[Calendar.DATE]
                    ).show()
                }
            }
        }
        // The adapter is attached only after its select callback is in place.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun showFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        try {
            // Wrapping in a chooser lets the user pick the app; if no app handles the request, a
            // toast is shown instead.
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                    context,
                    "Please install a File Manager.",
                    Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Called by the adapter through ApprovalItemClick; the row is remembered so the chosen file
     * can be attached to it later.
     */
    override fun onClickUpload(bean: ActConfigActinstFormField, position: Int) {
        item = bean
        mItemPosition = position
        showFileChooser()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled picks, or results without data, change nothing for either request, though
        // super is still called below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == FILE_SELECT_CODE) {
                val uri = data.data
                Logger.d("File Uri: $uri")
                // Get the path
                var path = FileUtils.getFilePathByUri(context, uri)
                // When the URI cannot be turned into a path, a second lookup through
                // FileUtils.selectImage is tried.
                if (path == null) path = data.let { FileUtils.selectImage(context, it) }
                Logger.d("File Path: $path")
                // If the field has no attachment list, nothing is added, but the row is still
                // refreshed.
                item?.attachmentList?.add(UploadAttachmentBean(path))
                adapter?.notifyItemChanged(mItemPosition)
            } else if (requestCode == SELECT_CONSTANT) {
                val stringDescriptionBean: StringDescriptionBean =
                        data.getSerializableExtra("intent_data_key") as StringDescriptionBean
                // The row shows the human-readable description, while listeners below receive the
                // bean's flag, keyed by the field name.
                item?.customerValue = stringDescriptionBean.description
                adapter?.notifyItemChanged(mItemPosition)
                EventBus.getDefault().post(
                        KeyValueEvent(
                                item?.fieldName ?: "",
                                stringDescriptionBean.flag
                        )
                )
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }


}
