/*
 * Handles confirming a task cancellation. It dismisses the cancel dialog, closes the keyboard of
 * the statement field held in the Ref, shows a non-cancelable loading dialog, then asks the
 * presenter to cancel the follow-up task.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.view.View
import android.widget.EditText
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.galmera.cloud.merchants.provider.entity.event.TaskListRefreshEvent
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

internal class CancelTaskClickListener(val activity: NewTaskDetailV3Activity, val mCancelMissionStatementEt: Ref.ObjectRef<*>) :View.OnClickListener{

    override fun onClick(v: View?) {
        activity.mCancelTaskDialog.dismiss()
        mCancelMissionStatementEt.element.let {
            if (it != null) {
                (it as EditText).closeKeyboard()
            }
        }
        activity.showLoadingDialog("正在取消任务", false)
        // The statement is empty when the Ref holds null or no EditText. On success the loading
        // dialog closes, a TaskListRefreshEvent is posted over EventBus, and the activity
        // finishes.
        activity.p?.cancelFollowUpTask(activity.mTaskId.toString(),
            mCancelMissionStatementEt.element?.let {
                ((it as? EditText)?.contentText().orEmpty())
            }.orEmpty(), {
                    activity.dismissDialog()
                    activity.showToast("取消成功")
                    EventBus.getDefault().post(TaskListRefreshEvent())
                    activity.finish()
                }, {
                    activity.showMessageDialog("取消任务失败")
                })
    }
}
