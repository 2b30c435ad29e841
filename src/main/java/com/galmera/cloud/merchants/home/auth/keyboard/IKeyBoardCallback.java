/*
 * Callback contract for being told when a keyboard is shown or hidden.
 */
package com.galmera.cloud.merchants.home.auth.keyboard;

public interface IKeyBoardCallback {

    void onKeyBoardShow();

    void onKeyBoardHidden();

}
