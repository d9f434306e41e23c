/*
 * Stand-in for the Storyteller SDK's remote settings (com.torsano.settings.SettingsServiceImpl): the
 * stand-in fetches no settings, so there are none and search counts as off.
 */
package com.torsano.settings

class Settings(val searchEnabled: Boolean)

class SettingsServiceImpl {
    fun settings(): Settings? = null
}
