/*
 * Shows one follow-up task and a form for recording this follow-up and scheduling the next one.
 * Data comes either from the presenter, through getDataSuccess, or from a TaskFollowUp passed in
 * the intent, which opens the screen read-only; both paths end in fillDetailData. Each picker
 * dialog writes its choice into the shared mParamPost and into the matching input view. post then
 * checks mParamPost and sends it, and postDataSuccess broadcasts TaskListRefreshEvent and closes
 * the screen. The follow-up way pickers list waysList, which is empty until fillDetailData has
 * copied the task's ways into it.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.showText
import com.td.framework.expand.switchLinkViews
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpRecordBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.FollowUpRecord
import com.galmera.cloud.merchants.process.entity.param.TaskDetailsParamGet
import com.galmera.cloud.merchants.process.module.task.presenter.TaskDetailsPresenterV3
import com.galmera.cloud.merchants.provider.entity.bean.task.FollowWays
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetail
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.entity.event.TaskListRefreshEvent
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.setOnStateChangedListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.AdvancePickerContentView
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.ListMultiSelectDialogContentView
import com.galmera.cloud.merchants.provider.ui.MerchantsDatePickerDialog
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import com.galmera.cloud.merchants.provider.util.JsonUtil
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Implements PostAndGetContract.View<TaskDetail>. Loading ends in getDataSuccess or getDataFail,
 * and submitting ends in postDataSuccess or postDataFail.
 */
class NewTaskDetailV3Activity : AppMvpBaseActivity<TaskDetailsPresenterV3>(),
  PostAndGetContract.View<TaskDetail> {
  /**
   * Tells showFollowUpWay whether the chosen way belongs to this follow-up (recordFolloWayId) or
   * to the next one (taskFolloWayId, FLOW_UP_TYPE_NEXT).
   */
  private val FLOW_UP_TYPE_CURRENT = 100
  private val FLOW_UP_TYPE_NEXT = 102

  /**
   * Built lazily from mTaskId, so the intent is read the first time getData needs it.
   */
  private val mParamGet by lazy {
    TaskDetailsParamGet(mTaskId)
  }

  private val mParamPost by lazy {
    ParamPostProvider()
  }

  internal lateinit var pvAdvance: OptionsPickerView<String>
  private val mAdvanceValues by lazy {
    AdvanceValuesProvider()
  }

  private val mAdvanceDesc by lazy {
    AdvanceDescInitializer()
  }

  private val mAdvanceDescValues by lazy {
    AdvanceDescValuesProvider()
  }

  private var dialog: Dialog? = null
  /**
   * Falls back to -1 when the intent carries no task id.
   */
  internal val mTaskId: Int by lazy { intent.getIntExtra("intent_data_key", -1) }

  /**
   * A Boolean? that is true when the extra is missing. Callers compare it with == true, so a null
   * value takes the read-only branch.
   */
  private val isLoadNet by lazy {
    intent?.getBooleanExtra("intent_data_key2", true)
  }

  /**
   * The cast gives null if the extra is missing or is another type. The read-only branch of
   * onCreate dereferences it with !!, so that branch requires it.
   */
  private val listDataItem by lazy {
    intent?.getSerializableExtra("intent_data_key3") as? TaskFollowUp
  }

  override fun newP(): TaskDetailsPresenterV3 = TaskDetailsPresenterV3(this)
  /**
   * Assigned only in initSystemTask. When mEditFollowUp is hidden, post iterates it, so that path
   * relies on a system task having been loaded.
   */
  private lateinit var followUpRecords: ArrayList<FollowUpRecord>

  private val remindWaysList: List<String> = listOf("内部消息推送", "短信提醒", "Email")
  /**
   * Created in onCreate. clearInputViewFocus checks isInitialized, so a focus clear before that is
   * skipped instead of throwing.
   */
  internal lateinit var inputViewUtil: YDInputEditTextViewUtil

  lateinit var mContractCustomerDialog: CommAlertDialog
  lateinit var mGuideDialog: Dialog

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(inflateView(R.layout.activity_new_task_detail_v3))
    StatusBarUtil.setColor(this, getResourceColor(R.color.customer_color_0081ff), 0)
    val appBarLayout: AppBarLayout = findViewById(R.id.idAppBarLayout)
    appBarLayout.setBackgroundColor(resources.getColor(R.color.customer_color_0081ff))
    inputViewUtil =
      YDInputEditTextViewUtil(findViewById<LinearLayout>(R.id.linContent), this.window)
    // Listeners are wired before loading starts, so every button exists even while the content is
    // still loading.
    initEvent()
    showLoading()
    // With isLoadNet true, the detail is requested and shown in getDataSuccess. Otherwise the
    // passed list item is shown at once.
    if (isLoadNet == true) {
      p?.getData(mParamGet)
    } else {
      showContent()
      // Rebuilds a TaskDetail from the list item so the same fillDetailData path fills the views.
      // The !! fields (actualFollowUpTime, customerName, customerParameterName, followUpRecord,
      // followUpTimeShow, id) must be non-null, or this throws.
      listDataItem!!.run {
        fillDetailData(
          TaskDetail(
            actualFollowUpTime!!, contacts ?: "", customerId.toString(), customerName!!, customerParameterId,
            customerParameterName!!, null, followUpRecord!!, "", overdueDays, followUpTimeShow!!,
            "", this.id!!, managerName ?: "", managerNo ?: "", mobile ?: "", status ?: 0, createType ?: 0, warningTime,
          null, null, null
          )
        )
      }
      // In read-only mode the bottom action bar, the next-follow-up switch and the way navigation
      // icon are removed, and the record field cannot be edited.
      findViewById<ShadowAngleConstraintLayout>(R.id.bottomBar).visibilityOrGone(false)
      findViewById<LinearLayout>(R.id.mLayoutSwitchButton).visibilityOrGone(false)
      findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setNavigationIcon(
        false
      )
      findViewById<YDInputEditTextView>(R.id.mEditFollowUp).enableEdit(false)
    }
  }

  private fun initEvent() {
    findViewById<ImageView>(R.id.mBackIv).setOnDelayClickListener {
      finish()
    }
    // Commit sends status 1 and save sends status 0. postDataSuccess uses the same byte to choose
    // its toast.
    findViewById<TextView>(R.id.mCommitTV).setOnDelayClickListener {
      post(1)
    }
    findViewById<TextView>(R.id.mSaveTv).setOnDelayClickListener {
      post(0)
    }

    findViewById<TextView>(R.id.mOverTimeInfoTv).setOnDelayClickListener {
      navigationActivityFromPair(
        "/task/over_time_info",
        Pair("intent_data_key", mTaskId)
      )
    }

    findViewById<TextView>(R.id.mCancelTaskTv).setOnDelayClickListener {
      cancelTask()
    }

    findViewById<YDInputEditTextView>(R.id.mCustomerNameContentTv).setNavigationClick(
      customerNameNavigation(this)
    )

    findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setNavigationClick {
      showFollowUpWay(FLOW_UP_TYPE_CURRENT)
    }

    findViewById<YDInputEditTextView>(R.id.mNextFollowTimeContentTv).setNavigationClick {
      showDatePickerDialog()
    }

    findViewById<YDInputEditTextView>(R.id.mNextCustomerParameterIdContentTv).setNavigationClick {
      showFollowUpWay(FLOW_UP_TYPE_NEXT)
    }

    findViewById<YDInputEditTextView>(R.id.mAdvanceContentTv).setNavigationClick {
      showTimePickDialog()
    }

    // Copies the switch state into mParamPost.flag. post and checkAllRequiredParams only demand
    // the next-follow-up fields while the flag is true.
    findViewById<SwitchButtonView>(R.id.mToBeFollowUpSv).setOnStateChangedListener {
      mParamPost.flag = it
      // Animates the show or hide of the next-follow-up section that follows.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.mLayoutContent))
      }
      findViewById<View>(R.id.mLayoutNextFollowUp).visibilityOrGone(it)
    }
    findViewById<YDInputEditTextView>(R.id.ydtRemindWay).setNavigationClick {
      showRemindWayDialog()
    }
  }

  /**
   * Dismisses any open dialog and clears input focus first. A date earlier than now only shows a
   * toast and leaves followDate unchanged. A later date is formatted as "yyyy-MM-dd HH:mm", for
   * example 2 p.m. the next day, and stored in both the field and followDate.
   */
  private fun showDatePickerDialog() {
    safeCheckDialog()
    clearInputViewFocus()
    val builder = MerchantsDatePickerDialog.Builder(this)
    val calendar = Calendar.getInstance()
    builder.setOnDateTimeSelectedListener(object :
      MerchantsDatePickerDialog.OnDateTimeSelectedListener {
      override fun onDateSelected(
        date: Date?,
        year: String,
        month: String,
        day: String,
        hour: String,
        minute: String
      ) {
        val timeString = DateUtils.getTimeString(date, "yyyy-MM-dd HH:mm")
        if (date?.before(Date()) == true) {
          showToast("选择时间必须大于当前时间")
        } else {
          findViewById<YDInputEditTextView>(R.id.mNextFollowTimeContentTv).setContent(timeString)
          mParamPost.followDate = timeString
        }
      }

      override fun onCancel() {
      }
    }).canLoop(true)
      .setSelectYear(calendar.get(Calendar.YEAR) - 1)
      .setSelectMonth(calendar.get(Calendar.MONTH))
      .setSelectDay(calendar.get(Calendar.DATE) - 1)
      .setSelectHourPosition(calendar.get(Calendar.HOUR_OF_DAY) - 1)
      .setSelectMinutePosition(calendar.get(Calendar.MINUTE) - 1)

    // Kept in the shared dialog field so the next picker's safeCheckDialog can close it.
    dialog = builder.create()
    dialog?.show()
  }

  /**
   * A bottom sheet for the advance-notice amount and unit. onSure passes both labels plus
   * mAdvanceDescValues at the unit's index to setAdvanceContent. The first label must parse as an
   * Int there.
   */
  private fun showTimePickDialog() {
    safeCheckDialog()
    clearInputViewFocus()
    val builder = CommAlertDialog.Builder(this)
    builder.setContentView(
      AdvancePickerContentView(
        this,
        listener = object :
          AdvancePickerContentView.OnAdvancePickerDataSelectedListener {
          override fun onSure(data1: Pair<Int, String?>, data2: Pair<Int, String?>) {
            // orEmpty turns a null label into "". An empty amount label would then fail toInt in
            // setAdvanceContent.
            setAdvanceContent(data1.second.orEmpty(), data2.second.orEmpty(), mAdvanceDescValues[data2.first])
            dialog?.dismiss()
          }

          override fun onCancel() {
            dialog?.dismiss()
          }
        })
    ).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      .formBottom(true)
      .setCancelable(true)
    dialog = builder.create()
    dialog?.show()
  }

  /**
   * A multi-select of remindWaysList. The chosen pairs are joined in order: the ids with "," go to
   * mParamPost.remindWay, and the labels with "/" go to the field.
   */
  private fun showRemindWayDialog() {
    safeCheckDialog()
    clearInputViewFocus()
    val ctx = this
    val builder = CommAlertDialog.Builder(ctx)
    builder.setContentView(
      ListMultiSelectDialogContentView(
        ctx,
        listener = object :
          ListMultiSelectDialogContentView.OnMultiDataSelectedListener {
          override fun onDataSelected(data: List<Pair<Int, String>>) {
            val remindWaySb = StringBuilder()
            val remindWayTextSb = StringBuilder()
            // For the pairs (1,a) and (3,b) this builds "1,3" and "a/b". No separator follows the
            // last item, and an empty selection yields "" for both.
            data.forEachIndexed { index, pair ->
              remindWaySb.append(pair.first)
              remindWayTextSb.append(pair.second)
              if (index < data.size - 1) {
                remindWaySb.append(",")
                remindWayTextSb.append("/")
              }
            }
            mParamPost.remindWay = remindWaySb.toString()
            findViewById<YDInputEditTextView>(R.id.ydtRemindWay).setContent(
              remindWayTextSb.toString()
            )
            dialog?.dismiss()
          }

          override fun onCancel() {
            dialog?.dismiss()
          }
        },
        title = "请选择提醒方式",
        mData = remindWaysList
      )
    ).setWidthAndHeight(
      ScreenUtils.getScreenWidth(ctx) - SmartUtil.dp2px(16f),
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
      .formBottom(true)
      .setCancelable(true)
    dialog = builder.create()
    dialog?.show()
  }

  /**
   * Lists the names of waysList in order. The picked index maps back to the same FollowWays, whose
   * id is parsed with toInt. With an empty waysList, showListDialog returns without showing
   * anything.
   */
  private fun showFollowUpWay(flowUpType: Int) {
    val list = ArrayList<String>()
    for (ways in waysList) {
      list.add(ways.name)
    }
    showListDialog(list, selected = { index, data ->
      if (flowUpType == FLOW_UP_TYPE_CURRENT) {
        mParamPost.recordFolloWayId = waysList[index].id.toInt()
        findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setContent(data)
      } else if (flowUpType == FLOW_UP_TYPE_NEXT) {
        mParamPost.taskFolloWayId = waysList[index].id.toInt()
        findViewById<YDInputEditTextView>(R.id.mNextCustomerParameterIdContentTv).setContent(data)
      }
    })
  }

  /**
   * Only one picker is tracked in dialog. Closing the previous one before reassigning the field
   * keeps an older dialog from staying on screen unreferenced.
   */
  private fun safeCheckDialog() {
    dialog?.run {
      if (isShowing) dismiss()
    }
  }

  internal fun clearInputViewFocus() {
    if (::inputViewUtil.isInitialized) {
      inputViewUtil.clearAllFocus()
    }
  }

  /**
   * Synchronized on the activity instance. Null or empty data returns before any dialog is
   * touched. Selecting an item runs selected with its position and text, then dismisses.
   */
  @Synchronized
  private fun showListDialog(
    datas: List<String>?,
    radius: Float? = 8f,
    selected: (Function2<Int, String, Unit>)? = null
  ) {
    if (datas.isNullOrEmpty()) return
    safeCheckDialog()
    clearInputViewFocus()
    val builder = CommAlertDialog.Builder(this@NewTaskDetailV3Activity)
    builder.setContentView(
      ListDataDialogContentView(
        this, 0, radius, datas,
        object : ListDataDialogContentView.OnDataSelectedListener {
          override fun onDataSelected(position: Int, data: String) {
            selected?.invoke(position, data)
            dialog?.dismiss()
          }

          override fun onCancel() {
            dialog?.dismiss()
          }
        }
      )
    )
      .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16f), ViewGroup.LayoutParams.WRAP_CONTENT)
      .formBottom(true)
      .setCancelable(true)
    dialog = builder.create()
    dialog?.show()
  }

  /**
   * Assigned in cancelTask before show, so the close listener can only run after it exists.
   */
  lateinit var mCancelTaskDialog: CommAlertDialog
  /**
   * Builds the cancel dialog, whose text field is looked up only after create. The Ref lets both
   * click listeners, registered earlier, reach it. The keyboard is opened after show so the
   * dialog's field can take input.
   */
  private fun cancelTask() {
    // Shared holder so the click listeners see the EditText assigned after the dialog is built
    val mCancelMissionStatementEt = Ref.ObjectRef<EditText?>()
    val builder = CommAlertDialog.Builder(this)
    builder.setContentView(R.layout.dialog_for_cancel_mission_statement)
    builder.setOnDelayClickListener(R.id.mCancelMissionStatementTv,
      CancelTaskClickListener(this, mCancelMissionStatementEt))
    builder.setOnDelayClickListener(R.id.mCancelDialogIv,
      View.OnClickListener {
        // The keyboard is closed before dismissing, while the field is still attached.
        mCancelMissionStatementEt.element?.run {
          closeKeyboard()
        }
        mCancelTaskDialog.dismiss()
      })
    mCancelTaskDialog = builder.create()
    val mCancelMissionStatementTv = mCancelTaskDialog.getView<TextView>(
      R.id.mCancelMissionStatementTv
    )
    mCancelMissionStatementEt.element = mCancelTaskDialog.getView<EditText>(R.id.mCancelMissionStatementEt)
    mCancelMissionStatementTv.switchLinkViews(1 to mCancelMissionStatementEt.element!!)
    mCancelTaskDialog.show()
    mCancelMissionStatementEt.element!!.openKeyboard()
  }

  /**
   * Repeats the same request with the unchanged mParamGet.
   */
  override fun onRetry() {
    p?.getData(mParamGet)
  }

  override fun getDataFail() {
    showRetry()
  }

  /**
   * Returns an empty text when warningTime is null or blank. Status 1 wraps warningTime in the
   * overdue wording and status 2 in the remaining wording. Any other status also gives an empty
   * text.
   */
  private fun getFollowUpTimeShow(taskDetail: TaskDetail): CharSequence {
    val builder = SpannableStringUtils.getBuilder("")
    val warningTime = taskDetail.warningTime
    if (warningTime.isNullOrBlank()) {
      return builder.create()
    }
    when (taskDetail.status) {
      1 -> {
        builder.append("(已逾期$warningTime)")
      }
      2 -> {
        builder.append("(剩余$warningTime)")
      }
    }
    return builder.create()
  }

  /**
   * Online, status 3 shows actualFollowUpTimeShow and other statuses show followUpTimeShow.
   * Read-only mode always uses actualFollowUpTime. Both are formatted with DateUtils.FORMAT_5.
   */
  private fun getTimeShow(taskDetail: TaskDetail): String {
    return if (isLoadNet == true) {
      StringFilterUtil.dateFormat(
        if (taskDetail.status == 3) taskDetail.actualFollowUpTimeShow else taskDetail.followUpTimeShow,
        DateUtils.FORMAT_5
      )
    } else {
      StringFilterUtil.dateFormat(taskDetail.actualFollowUpTime, DateUtils.FORMAT_5)
    }
  }

  override fun getDataSuccess(responseData: TaskDetail?) {
    showContent()
    fillDetailData(responseData)
  }

  /**
   * A null detail skips every view update, but the public-pool override below still runs.
   */
  private fun fillDetailData(responseData: TaskDetail?) {
    responseData?.run {
      findViewById<TextView>(R.id.mTaskTimeTv).text = getTimeShow(responseData)
      findViewById<TextView>(R.id.mOverdueRemindersTv).text = getFollowUpTimeShow(responseData)
      findViewById<TextView>(R.id.mTaskNameTv).text = responseData.customerName
      findViewById<TextView>(R.id.mTaskFollowManTv).text =
        "${responseData.customerParameterName.defaultText()} | " + "联系人: ${responseData.contacts.defaultText("")}  ${responseData.mobile.defaultText(
          ""
        )}"
      findViewById<TextView>(R.id.mTaskTypeTv).text = if (responseData.createType == 2) "主动任务" else "系统任务"
      findViewById<ImageView>(R.id.mTextCall).setOnDelayClickListener(listener = CallContactClickAction(responseData, this@NewTaskDetailV3Activity, responseData))
      findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setContent(responseData.customerParameterName)
      // The existing way is preset as the current record's way, so checkAllRequiredParams passes
      // without the user picking it again.
      mParamPost.recordFolloWayId = responseData.customerParameterId
      // Falls back to customerId, which must then parse as an Int.
      mParamPost.businessId = responseData.businessId ?: responseData.customerId.toInt()
      // createType 1 goes to initSystemTask. Every other value goes to initCustomerTask.
      if (responseData.createType == 1) {
        initSystemTask(responseData)
      } else {
        initCustomerTask(responseData)
      }
      // Status 3 locks the form: the next-follow-up controls, the cancel button and the bottom bar
      // are hidden, and the way and record fields stop accepting edits. The cancel button is shown
      // only for status 2 with createType 2.
      if (responseData.status == 3) {
        findViewById<LinearLayout>(R.id.mLayoutSwitchButton).visibility = View.GONE
        findViewById<View>(R.id.mLayoutNextFollowUp).visibility = View.GONE
        findViewById<TextView>(R.id.mCancelTaskTv).visibility = View.GONE

        findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).enableEdit(false)
        findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setNavigationIcon(
          false, null, null
        )
        findViewById<ShadowAngleConstraintLayout>(R.id.bottomBar).visibilityOrGone(false)

        findViewById<YDInputEditTextView>(R.id.mEditFollowUp).enableEdit(false)
      } else if (responseData.status == 2 && responseData.createType == 2) {
        findViewById<TextView>(R.id.mCancelTaskTv).visibility = View.VISIBLE
      }
      // The overtime link appears for status 1, or for status 3 when overdueFlag is 1.
      findViewById<TextView>(R.id.mOverTimeInfoTv).visibilityOrGone(responseData.status == 1 || (responseData.status == 3 && responseData.overdueFlag == 1))
      findViewById<YDInputEditTextView>(R.id.mCustomerNameContentTv).visibilityOrGone(
        responseData.createType == 1
      )

      // A null ways list keeps whatever waysList already holds. A non-null list replaces it
      // completely.
      responseData.ways?.run {
        waysList.clear()
        waysList.addAll(this)
      }
    }

    //公海池---跟进
    if (intent.getBooleanExtra(IS_PUB_RES_POOL, false)) {
      findViewById<ShadowAngleConstraintLayout>(R.id.bottomBar).visibilityOrGone(false)
      findViewById<LinearLayout>(R.id.mLayoutSwitchButton).visibilityOrGone(false)
      findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setNavigationIcon(
        false
      )
      findViewById<YDInputEditTextView>(R.id.mEditFollowUp).enableEdit(false)
      findViewById<ImageView>(R.id.mTextCall).visibilityOrGone(false)
    }
  }

  private var waysList: MutableList<FollowWays> = ArrayList()

  /**
   * followUpRecord may hold a JSON list. The first element's content replaces it, or "" if that
   * content is null. An empty list leaves the raw string as it is. The field is then always shown
   * with that text.
   */
  private fun initCustomerTask(task: TaskDetail) {
    val needFirstJson = !TextUtils.isEmpty(task.followUpRecord)
    if (needFirstJson) {
      val list =
        JsonUtil.strToList(task.followUpRecord, MerchantFollowUpRecordJsonBean::class.java)
      if (!list.isEmpty()) {
        val merchantFollowUpRecordJsonBean = list[0]
        task.followUpRecord = merchantFollowUpRecordJsonBean.content ?: ""
      }
    }
    findViewById<YDInputEditTextView>(R.id.mEditFollowUp).visibilityOrGone(true) {
      it.setContent(task.followUpRecord)
    }
    // The way field's bottom line is drawn only when the record field below it is visible.
    findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).getTextInputLayout().setBottomLineEnabled(
      findViewById<YDInputEditTextView>(R.id.mEditFollowUp).visibility == View.VISIBLE
    )
  }

  /**
   * Parses followUpRecord into followUpRecords. Editing is allowed unless status is 3. When
   * records exist, their non-empty contents are concatenated with no separator, so "a", "" and "b"
   * show as "ab". Otherwise the raw followUpRecord string is shown.
   */
  private fun initSystemTask(task: TaskDetail) {
    followUpRecords = JsonUtil.strToList(task.followUpRecord, FollowUpRecord::class.java)
    val canEdit = task.status != 3
    findViewById<YDInputEditTextView>(R.id.mEditFollowUp).visibilityOrGone(
      followUpRecords.isEmpty() || canEdit || !TextUtils.isEmpty(task.followUpRecord)
    ) { view ->
      if (followUpRecords.isNotEmpty()) {
        val builder = StringBuilder()
        followUpRecords.forEach {
          if (it.content.isNotEmpty()) {
            builder.append(it.content)
          }
        }
        view.setContent(builder)
      } else {
        view.setContent(task.followUpRecord)
      }
      view.enableEdit(canEdit)
      view.clearFocus()
    }
    findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).getTextInputLayout().setBottomLineEnabled(
      findViewById<YDInputEditTextView>(R.id.mEditFollowUp).visibility == View.VISIBLE
    )
    findViewById<TextView>(R.id.mCancelTaskTv).visibility = View.GONE
  }

  /**
   * Fills mParamPost step by step. An early return for a missing record, a missing next-follow
   * description or a missing required field leaves the values set so far in place. status is
   * written only once every check passes.
   */
  private fun post(status: Byte) {
    mParamPost.taskId = mTaskId
    // A visible record field is sent as one WriteFollowUpRecordBean with an empty title. Otherwise
    // each parsed record must have content, and each becomes a bean with its own title.
    if (findViewById<YDInputEditTextView>(R.id.mEditFollowUp).visibility == View.VISIBLE) {
      if (TextUtils.isEmpty(findViewById<YDInputEditTextView>(R.id.mEditFollowUp).inputContentString)) {
        showToast(getString(R.string.please_input_follow_up_need))
        return
      }
      mParamPost.followUpRecord = arrayListOf(
        WriteFollowUpRecordBean(
          "",
          findViewById<YDInputEditTextView>(R.id.mEditFollowUp).inputContentString
        )
      )
    } else {
      val writeFollowUpRecordBeanList = ArrayList<WriteFollowUpRecordBean>()
      for (followUpRecord in followUpRecords) {
        if (TextUtils.isEmpty(followUpRecord.content)) {
          showToast(getString(R.string.please_input_follow_up_need))
          return
        }
        writeFollowUpRecordBeanList.add(
          WriteFollowUpRecordBean(
            followUpRecord.title.toString(),
            followUpRecord.content.toString()
          )
        )
      }
      mParamPost.followUpRecord = writeFollowUpRecordBeanList
    }
    // The next-follow description is read only while the switch is on. An empty value shows the
    // error on that field instead of a toast.
    if (mParamPost.flag) {
      mParamPost.taskDesc = findViewById<YDInputEditTextView>(R.id.mTextTaskDesc).getEditText().text.toString()
      if (TextUtils.isEmpty(
          mParamPost.taskDesc
        )
      ) {
        findViewById<YDInputEditTextView>(R.id.mTextTaskDesc).showErrorState("请输入下次跟进记录")
        return
      }
    }
    if (!checkAllRequiredParams()) {
      showText("请输入所有带红色星标的必填项")
      return
    }
    mParamPost.status = status
    mParamPost.businessType=intent?.getIntExtra("intent_data_key2",0)?:0
    // The loading dialog stays up until postDataSuccess or postDataFail dismisses it.
    showLoadingDialog(getString(R.string.please_waiting), true)
    p?.postData(mParamPost)
  }

  /**
   * The current follow-up way and record are checked first. When the switch is off, the
   * next-follow fields (date, way, description, advance amount and unit) are not checked.
   */
  private fun checkAllRequiredParams(): Boolean {
    //跟进客户必填字段不能为空
    if (mParamPost.recordFolloWayId == null) return false
    if (mParamPost.followUpRecord?.isNotEmpty() == false) return false
    if (!mParamPost.flag) return true
    //下次跟进要填的
    if (mParamPost.followDate.isNullOrBlank()) return false
    if (mParamPost.taskFolloWayId == null) return false
    if (mParamPost.taskDesc.isNullOrBlank()) return false
    if (mParamPost.earlyNum == null) return false
    if (mParamPost.earllUnit.isNullOrBlank()) return false
    return true
  }

  /**
   * Sets VISIBLE and runs isTrue with the view only when it is shown. Setting GONE skips the
   * callback.
   */
  private fun <T : View> T.visibilityOrGone(isShowView: Boolean, isTrue: ((T) -> Unit)? = null) {
    if (isShowView) {
      this.visibility = View.VISIBLE
      isTrue?.run {
        this.invoke(this@visibilityOrGone)
      }
    } else {
      this.visibility = View.GONE
    }
  }

  /**
   * 提前通知,时间,单位
   */
  private fun setAdvanceContent(
    number: String,
    desc: String,
    descValues: String
  ) {
    // For amount "3" and a unit label, the field shows "3/label". earlyNum becomes 3 and earllUnit
    // becomes the unit's value, not its label.
    val num = number.toInt()
    val advanceInfo = "$num/$desc"
    findViewById<YDInputEditTextView>(R.id.mAdvanceContentTv).setContent(advanceInfo)
    mParamPost.earlyNum = num
    mParamPost.earllUnit = descValues
  }

  /**
   * Builds an options picker from mAdvanceValues and mAdvanceDesc with no third column, preselects
   * the first entry of each and shows it at once.
   */
  private fun initAdvancePicker(listener: (Int, Int) -> Unit) {
    pvAdvance = OptionsPickerBuilder(
      this,
      AdvanceOptionsSelectListener(listener)
    )
      .setLayoutRes(R.layout.pickerview_custom_options, AdvancePickerButtonsListener(this))
      .build()
    pvAdvance.setNPicker(mAdvanceValues, mAdvanceDesc, null)
    pvAdvance.setSelectOptions(0, 0)
    pvAdvance.show()
  }

  /**
   * Closes the loading dialog before showing the server message.
   */
  override fun postDataFail(msg: String?) {
    dismissDialog()
    showTipDialog(message = msg)
  }

  override fun postDataSuccess() {
    dismissDialog()
    // Status 0 came from the save button, and any other status from commit.
    val isSave = mParamPost.status == 0.toByte()
    showToast(if (isSave) "保存成功" else "提交成功")
    // The event is posted before finish so list screens can refresh after this one closes.
    EventBus.getDefault().post(TaskListRefreshEvent())
    finish()
  }

  /**
   * The JSON shape read by initCustomerTask. Only the first element's content is used there.
   */
  data class MerchantFollowUpRecordJsonBean(
    val title: String = "",
    val content: String? = ""
  )

  companion object {
    /**
     * Intent extra key. When true, fillDetailData switches the screen to read-only.
     */
    const val IS_PUB_RES_POOL = "isPubResPool"
  }
}
