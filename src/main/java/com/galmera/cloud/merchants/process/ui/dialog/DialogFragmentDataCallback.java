package com.galmera.cloud.merchants.process.ui.dialog;

/**
 * Links CommentDialogFragment to the screen that owns the comment: the dialog starts from the
 * screen's text, hands back the draft when it closes, and sends the finished comment.
 */
public interface DialogFragmentDataCallback {

    /** The comment the screen holds now. */
    String getCommentText();

    /** The draft left in the dialog when it is dismissed or cancelled. */
    void setCommentText(String commentTextTemp);

    /** The comment confirmed in the dialog. */
    void sendComment(String commentText);
}
