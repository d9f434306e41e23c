/*
 * Forwards a click on one survey feedback choice to CardSurveyG35ViewHolder.onChoiceClicked,
 * handing over the views, style, choice data and holder it captured when built.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.Guideline

import com.belravel.common.android.ui.fonts.FontTextView
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice

/**
 * Every value is fixed at construction, so each click reports the same choice and views this
 * listener was created with.
 */
class CardSurveyG35FeedbackClickListener(val choiceMap: Map<String, FeedbackChoice>, val container: View, val style: Style, val holder: CardSurveyG35ViewHolder, val titleText: FontTextView?, val subtitleText: FontTextView?, val choice: FeedbackChoice, val guideline: Guideline, val checkIcon: ImageView?, val choices: List<FeedbackChoice>, val feedback: Feedback) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view may be null here and is passed on unchanged.
        CardSurveyG35ViewHolder.onChoiceClicked(choiceMap, container, style, holder, titleText, subtitleText, choice, guideline, checkIcon, choices, feedback, v)
    }
}
