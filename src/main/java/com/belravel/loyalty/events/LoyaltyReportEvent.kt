package com.belravel.loyalty.events

import com.belravel.loyalty.model.achievement.RequirementAction

/** Posted on the "LOYALTY_BUS" when the user does something that counts towards an achievement. */
class LoyaltyReportEvent(val action: RequirementAction)
