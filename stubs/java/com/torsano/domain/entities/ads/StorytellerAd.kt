/*
 * Stand-in for the Storyteller SDK's ad entity (com.torsano.domain.entities.ads.StorytellerAd); the
 * stand-in serves no ads.
 */
package com.torsano.domain.entities.ads

class StorytellerAd
