/*
 * Stand-in for the Storyteller SDK's search input (com.torsano.search): the text a list is filtered by.
 */
package com.torsano.search

data class SearchInputState(val query: String)
