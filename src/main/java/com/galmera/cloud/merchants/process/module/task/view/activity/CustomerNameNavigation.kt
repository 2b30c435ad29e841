package com.galmera.cloud.merchants.process.module.task.view.activity

/**
 * Navigation icon of the task's customer name: the customer is fixed by the task, so the click
 * only ends editing of the other fields, like the other pickers of this screen do first.
 */
internal fun customerNameNavigation(activity: NewTaskDetailV3Activity): () -> Unit = {
    activity.clearInputViewFocus()
}
