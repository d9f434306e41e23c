package com.belravel.nba.mobile.video.ima

import android.webkit.MimeTypeMap
import com.belravel.common.android.model.MediaItem

/**
 * The MIME type of the item's URL, guessed from its extension; null when none is known.
 */
fun getMimeType(mediaItem: MediaItem): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mediaItem.url))
