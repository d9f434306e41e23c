/*
 * Hook that StoryTellerGridFragment runs on the main thread after a swipe reload; the app sets it
 * to react to the grid's view being set up again. Does nothing until set.
 */
package com.alletec.storyteller

var storyTellerGridFragmentOnViewCreated: () -> Unit = {}
