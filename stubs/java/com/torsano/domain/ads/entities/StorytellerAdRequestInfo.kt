/*
 * Stand-in for the Storyteller SDK's ad request (com.torsano.domain.ads.entities); the stand-in
 * serves no ads.
 */
package com.torsano.domain.ads.entities

class StorytellerAdRequestInfo
