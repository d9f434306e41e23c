package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.media.ExifInterface

import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.ui.ImageViewCircleTransformer

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Load the profile image from the provided URL
 **/
internal fun loadProfileImage(scope: CoroutineScope, profile: ProfileData, holder: CardSSOProfileH15ViewHolder) {

    // Connects synchronously, so callers must invoke this off the main thread.
    val connection = (URL(profile.profileImage).openConnection() as HttpURLConnection).apply {
        instanceFollowRedirects = true
        connect()
    }

    // The stream is read only for EXIF orientation; Picasso downloads the image again from the
    // same URL. The stream is closed and the connection released once it is read.
    val exif = try {
        connection.inputStream.use { ExifInterface(it) }
    } finally {
        connection.disconnect()
    }
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

    // Orientations other than these three rotations, such as mirrored ones, get no rotation.
    val degrees = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        else -> 0f
    }

    /** * Launch in Dispatchers.Main to load image into UI thread */
    scope.launch(Dispatchers.Main) {
        Picasso.get()
            .load(profile.profileImage)
            .transform(ImageViewCircleTransformer())
            .rotate(degrees)
            .into(holder.userProfileImage)
    }
}
