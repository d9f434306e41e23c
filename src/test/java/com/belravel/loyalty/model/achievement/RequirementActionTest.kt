/*
 * Checks the two RequirementAction helpers. getRequirementAction turns an action into display text
 * through the context's resources, and fromString maps that text back to the action. Every action
 * except login, unknown and the profile-update actions must survive this round trip. Login text,
 * unknown text and null give null.
 */
package com.belravel.loyalty.model.achievement

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.belravel.loyalty.model.achievement.RequirementAction.Companion.fromString
import com.belravel.loyalty.model.achievement.RequirementAction.Companion.getRequirementAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequirementActionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun actionsWithABranchRoundTripThroughTheirText() {
        assertEquals("Read an article", getRequirementAction(context, RequirementAction.ACTION_VIEW_ARTICLE))
        // Login, unknown and every constant whose name starts with ACTION_UPDATE_PROFILE are left
        // out; each remaining constant must map to its text and back.
        val withBranch = RequirementAction.values().filter {
            it != RequirementAction.ACTION_LOGIN && it != RequirementAction.ACTION_UNKNOWN &&
                !it.name.startsWith("ACTION_UPDATE_PROFILE")
        }
        // Pins the count at 22, so adding or removing a constant outside the excluded groups
        // breaks this line.
        assertEquals(22, withBranch.size)
        withBranch.forEach { assertEquals(it, fromString(context, getRequirementAction(context, it))) }
        // The login action's text does not map back to ACTION_LOGIN; fromString returns null for
        // it.
        assertNull(fromString(context, getRequirementAction(context, RequirementAction.ACTION_LOGIN)))
    }

    @Test
    fun nullAndUnknownAsWritten() {
        // A null action gives an empty string rather than throwing.
        assertEquals("", getRequirementAction(context, null))
        assertEquals("Unidentified Requirement Action", getRequirementAction(context, RequirementAction.ACTION_UNKNOWN))
        assertNull(fromString(context, null))
        // The unknown action's own text maps back to null, not to ACTION_UNKNOWN.
        assertNull(fromString(context, "Unidentified Requirement Action"))
    }
}
