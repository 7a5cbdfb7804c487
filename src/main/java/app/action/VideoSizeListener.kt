package app.action

import android.media.MediaPlayer
import android.view.ViewGroup
import android.widget.VideoView

class VideoSizeListener(private val videoView: VideoView): MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        // Adjust the height of the video view
        // to the aspect ratio of the video
        val videoRatio = mp.videoHeight.toDouble() / mp.videoWidth
        val lp: ViewGroup.LayoutParams = videoView.layoutParams as ViewGroup.LayoutParams
        lp.height = (videoView.measuredWidth * videoRatio).toInt()
        videoView.layoutParams = lp
        // The video is started and then paused at once, so it stays paused after preparing.
        videoView.start()
        videoView.pause()
    }
}
