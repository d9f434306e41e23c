/*
 * Stand-in for the Storyteller SDK's entry object (com.torsano.Storyteller): keeps the API key, the
 * user input, the global theme and the app's delegate.
 */
package com.torsano

import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.list.StorytellerDelegate

object Storyteller {
    var theme: UiTheme? = null

    var apiKey: String? = null
        private set

    var userInput: UserInput? = null
        private set

    private var delegate: StorytellerDelegate? = null

    val storytellerDelegate: StorytellerDelegate?
        get() = delegate

    fun setStorytellerDelegate(delegate: StorytellerDelegate) {
        this.delegate = delegate
    }

    fun initialize(apiKey: String, userInput: UserInput?, onSuccess: () -> Unit, onFailure: (Error) -> Unit) {
        if (apiKey.isBlank()) {
            onFailure(Error("Storyteller API key is empty"))
            return
        }
        this.apiKey = apiKey
        this.userInput = userInput
        onSuccess()
    }
}
