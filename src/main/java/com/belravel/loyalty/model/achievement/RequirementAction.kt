/*
 * Lists the loyalty requirement actions and converts between each action and its localized display
 * text from string resources. getRequirementAction maps an action to its text. fromString reverses
 * this by comparing input against that same text, so both depend on the given Context's resources
 * and current locale.
 */
package com.belravel.loyalty.model.achievement

import android.content.Context
import com.belravel.common.android.util.DLog
import com.belravel.nfl.packers.R

/**
 * ACTION_UNKNOWN has no text resource of its own and reaches getRequirementAction only through the
 * else branch.
 */
enum class RequirementAction {
    ACTION_ENROLL_BONUS,
    ACTION_BONUS_POINTS,
    ACTION_OPEN_APP,
    ACTION_VIEW_GALLERY,
    ACTION_VIEW_ARTICLE,
    ACTION_PLAY_VIDEO,
    ACTION_LISTEN_PODCAST,
    ACTION_LIVE_MEDIA,
    ACTION_LIVE_ANGLE,
    ACTION_LISTEN_RADIO,
    ACTION_WATCH_REPLAY,
    ACTION_SHARE_MEDIA,
    ACTION_VIEW_PARTNER_OFFERS,
    ACTION_TWEET,
    ACTION_LOC_CHECK_IN,
    ACTION_VIEW_BOX_SCORE,
    ACTION_LINK_ACCOUNT,
    ACTION_LOGIN,
    ACTION_WALLET_ADD_CARD,
    ACTION_WALLET_PAYMENT,
    ACTION_APPLY_CODE,
    ACTION_BEACON_CHECK_IN,
    ACTION_UPDATE_PROFILE_AVATAR,
    ACTION_UPDATE_PROFILE_FIRST_NAME,
    ACTION_UPDATE_PROFILE_LAST_NAME,
    ACTION_UPDATE_PROFILE_GENDER,
    ACTION_UPDATE_PROFILE_PHONE,
    ACTION_UPDATE_PROFILE_ADDRESS,
    ACTION_UPDATE_PROFILE_ADDRESS2,
    ACTION_UPDATE_PROFILE_CITY,
    ACTION_UPDATE_PROFILE_STATE,
    ACTION_UPDATE_PROFILE_ZIP,
    ACTION_UPDATE_PROFILE_DOB,
    ACTION_OPEN_PUSH_NOTIFICATION,
    ACTION_UNKNOWN;

    companion object {
        /**
         * Returns the display text for an action. Null gives an empty string. A constant with no
         * branch, which here is only ACTION_UNKNOWN, falls to the fixed English text "Unidentified
         * Requirement Action" instead of a resource. Each call loads the resource again, so the
         * text follows the context's locale.
         */
        fun getRequirementAction(context: Context, type: RequirementAction?): String =
            when (type) {
                ACTION_ENROLL_BONUS -> context.getString(R.string.enroll_in_program_requirement)
                ACTION_BONUS_POINTS -> context.getString(R.string.earn_bonus_points_requirement)
                ACTION_OPEN_APP -> context.getString(R.string.open_application_requirement)
                ACTION_VIEW_ARTICLE -> context.getString(R.string.view_article_requirement)
                ACTION_PLAY_VIDEO -> context.getString(R.string.play_video_requirement)
                ACTION_LISTEN_PODCAST -> context.getString(R.string.listen_podcast_requirement)
                ACTION_VIEW_GALLERY -> context.getString(R.string.view_gallery_requirement)
                ACTION_LIVE_MEDIA -> context.getString(R.string.play_live_media_requirement)
                ACTION_LIVE_ANGLE -> context.getString(R.string.play_live_angle_requirement)
                ACTION_WATCH_REPLAY -> context.getString(R.string.watch_replay_requirement)
                ACTION_VIEW_BOX_SCORE -> context.getString(R.string.view_box_score_requirement)
                ACTION_LISTEN_RADIO -> context.getString(R.string.listen_radio_requirement)
                ACTION_TWEET -> context.getString(R.string.tweet_requirement)
                ACTION_SHARE_MEDIA -> context.getString(R.string.share_media_requirement)
                ACTION_LOC_CHECK_IN -> context.getString(R.string.loc_check_in_requirement)
                ACTION_LINK_ACCOUNT -> context.getString(R.string.link_account_requirement)
                ACTION_WALLET_ADD_CARD -> context.getString(R.string.wallet_add_card_requirement)
                ACTION_WALLET_PAYMENT -> context.getString(R.string.wallet_payment_requirement)
                ACTION_APPLY_CODE -> context.getString(R.string.apply_loyalty_code_requirement)
                ACTION_BEACON_CHECK_IN -> context.getString(R.string.beacon_check_in_requirement)
                ACTION_VIEW_PARTNER_OFFERS -> context.getString(R.string.view_partner_offers_requirement)
                ACTION_LOGIN -> context.getString(R.string.login_requirement)
                ACTION_UPDATE_PROFILE_AVATAR -> context.getString(R.string.update_profile_avatar_requirement)
                ACTION_UPDATE_PROFILE_FIRST_NAME -> context.getString(R.string.update_profile_first_name_requirement)
                ACTION_UPDATE_PROFILE_LAST_NAME -> context.getString(R.string.update_profile_last_name_requirement)
                ACTION_UPDATE_PROFILE_GENDER -> context.getString(R.string.update_profile_gender_requirement)
                ACTION_UPDATE_PROFILE_PHONE -> context.getString(R.string.update_profile_phone_requirement)
                ACTION_UPDATE_PROFILE_ADDRESS -> context.getString(R.string.update_profile_address_requirement)
                ACTION_UPDATE_PROFILE_ADDRESS2 -> context.getString(R.string.update_profile_address2_requirement)
                ACTION_UPDATE_PROFILE_CITY -> context.getString(R.string.update_profile_city_requirement)
                ACTION_UPDATE_PROFILE_STATE -> context.getString(R.string.update_profile_state_requirement)
                ACTION_UPDATE_PROFILE_ZIP -> context.getString(R.string.update_profile_zip_requirement)
                ACTION_UPDATE_PROFILE_DOB -> context.getString(R.string.update_profile_dob_requirement)
                ACTION_OPEN_PUSH_NOTIFICATION -> context.getString(R.string.open_push_notification_requirement)
                // Null is handled apart from else, so callers without an action get an empty label
                // rather than the fallback text.
                null -> ""
                else -> "Unidentified Requirement Action"
            }

        /**
         * Reverses getRequirementAction by exact, case-sensitive text match. For example, if value
         * equals the string for R.string.tweet_requirement, the result is ACTION_TWEET. Text saved
         * under a different locale does not match and gives null.
         */
        fun fromString(context: Context, value: String?): RequirementAction? {
            return when (value) {
                // Null returns at once, before any resource is loaded.
                null -> null
                // Branches are tried top to bottom, and each one loads a string, so a late match
                // costs up to 22 lookups. If two resources ever held the same text, the earlier
                // branch would win. Only actions with a branch here can be returned; ACTION_LOGIN,
                // ACTION_UNKNOWN and the profile update actions cannot come back from this method.
                getRequirementAction(context, ACTION_ENROLL_BONUS) -> ACTION_ENROLL_BONUS
                getRequirementAction(context, ACTION_BONUS_POINTS) -> ACTION_BONUS_POINTS
                getRequirementAction(context, ACTION_OPEN_APP) -> ACTION_OPEN_APP
                getRequirementAction(context, ACTION_VIEW_GALLERY) -> ACTION_VIEW_GALLERY
                getRequirementAction(context, ACTION_PLAY_VIDEO) -> ACTION_PLAY_VIDEO
                getRequirementAction(context, ACTION_LISTEN_PODCAST) -> ACTION_LISTEN_PODCAST
                getRequirementAction(context, ACTION_VIEW_ARTICLE) -> ACTION_VIEW_ARTICLE
                getRequirementAction(context, ACTION_LIVE_MEDIA) -> ACTION_LIVE_MEDIA
                getRequirementAction(context, ACTION_WATCH_REPLAY) -> ACTION_WATCH_REPLAY
                getRequirementAction(context, ACTION_LIVE_ANGLE) -> ACTION_LIVE_ANGLE
                getRequirementAction(context, ACTION_LISTEN_RADIO) -> ACTION_LISTEN_RADIO
                getRequirementAction(context, ACTION_VIEW_BOX_SCORE) -> ACTION_VIEW_BOX_SCORE
                getRequirementAction(context, ACTION_SHARE_MEDIA) -> ACTION_SHARE_MEDIA
                getRequirementAction(context, ACTION_TWEET) -> ACTION_TWEET
                getRequirementAction(context, ACTION_LINK_ACCOUNT) -> ACTION_LINK_ACCOUNT
                getRequirementAction(context, ACTION_WALLET_ADD_CARD) -> ACTION_WALLET_ADD_CARD
                getRequirementAction(context, ACTION_WALLET_PAYMENT) -> ACTION_WALLET_PAYMENT
                getRequirementAction(context, ACTION_LOC_CHECK_IN) -> ACTION_LOC_CHECK_IN
                getRequirementAction(context, ACTION_APPLY_CODE) -> ACTION_APPLY_CODE
                getRequirementAction(context, ACTION_BEACON_CHECK_IN) -> ACTION_BEACON_CHECK_IN
                getRequirementAction(context, ACTION_VIEW_PARTNER_OFFERS) -> ACTION_VIEW_PARTNER_OFFERS
                getRequirementAction(context, ACTION_OPEN_PUSH_NOTIFICATION) -> ACTION_OPEN_PUSH_NOTIFICATION
                else -> {
                    // Unmatched non-null text is only logged at verbose level under this tag and
                    // then mapped to null. No exception is thrown, so callers must handle the null
                    // result themselves.
                    DLog.v("LoyaltyAchievementRequirement", "Unidentified Requirement Action")
                    null
                }
            }
        }
    }
}
