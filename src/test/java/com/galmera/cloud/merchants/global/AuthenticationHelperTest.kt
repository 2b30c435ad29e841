/*
 * Tests the permission store behind AuthenticationHelper only through its public checks. @Before
 * saves two action codes and one menu code, and each test then queries them through
 * checkActionAuth, checkMenuAuth, checkAuth with a type constant, or checkMultipleAuth. The last
 * test saves a second time to see what that second save keeps.
 */
package com.galmera.cloud.merchants.global

import com.galmera.cloud.merchants.entity.bean.AuthenticationActionBean
import com.galmera.cloud.merchants.entity.bean.AuthenticationMenuBean
import com.td.framework.global.app.App
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Buttons and menus are shown by the permission codes saved at login (getAuth). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AuthenticationHelperTest {

    @Before
    fun saveLoginPermissions() {
        // Runs before every test, so each test starts from the actions A0661 and A022 and the menu
        // A000311.
        AuthenticationHelper.saveAuth(
            listOf(AuthenticationActionBean().apply { code = "A0661" }, AuthenticationActionBean().apply { code = "A022" }),
            listOf(AuthenticationMenuBean().apply { code = "A000311" })
        )
    }

    @Test
    fun actionAndMenuCodesAreCheckedInTheirOwnTables() {
        assertTrue(AuthenticationHelper.checkActionAuth("A0661"))
        assertFalse(AuthenticationHelper.checkActionAuth("A0662"))
        assertTrue(AuthenticationHelper.checkMenuAuth("A000311"))
        // TYPE_MENU looks only in the menu codes, so an action code that is granted still fails
        // there.
        assertFalse("a button code is not a menu", AuthenticationHelper.checkAuth("A0661", AuthenticationHelper.TYPE_MENU))
    }

    @Test
    fun multipleCodesPassWhenAnyIsGranted() {
        // A comma-separated list passes when any one of its codes is granted: A022 makes the first
        // list pass, while A9999 and A9998 are both missing, so the second fails.
        assertTrue(AuthenticationHelper.checkAuth("A9999,A022", AuthenticationHelper.TYPE_MULTIPLE_ACTION))
        assertFalse(AuthenticationHelper.checkAuth("A9999,A9998", AuthenticationHelper.TYPE_MULTIPLE_ACTION))
        // A single code with no comma is refused here even though A022 is granted.
        assertFalse("one code without a comma is refused", AuthenticationHelper.checkMultipleAuth(false, "A022"))
    }

    @Test
    fun invisibleIsAlwaysRefusedAndOtherTypesKeepTheGivenResult() {
        assertFalse(AuthenticationHelper.checkAuth("A0661", AuthenticationHelper.TYPE_INVISIBLE))
        // With no result argument, TYPE_NONE answers true even for the ungranted A9999, and
        // passing false gives false even for a granted code.
        assertTrue(AuthenticationHelper.checkAuth("A9999", AuthenticationHelper.TYPE_NONE))
        assertFalse(AuthenticationHelper.checkAuth("A0661", AuthenticationHelper.TYPE_NONE, result = false))
    }

    @Test
    fun aNewLoginReplacesThePermissions() {
        // A second save replaces both tables rather than adding to them: A0661 and the menu
        // A000311 are gone once the new lists are saved.
        AuthenticationHelper.saveAuth(listOf(AuthenticationActionBean().apply { code = "A0662" }), emptyList())
        assertTrue(AuthenticationHelper.checkActionAuth("A0662"))
        assertFalse(AuthenticationHelper.checkActionAuth("A0661"))
        assertFalse(AuthenticationHelper.checkMenuAuth("A000311"))
    }
}
