/*
 * Drives the improvement program detail screen: it resolves a program by materialId, fetches that
 * program's sections from the network, and turns them either into cumulative video end times or
 * into image-based training steps. For video programs it builds Media3 items from the sections or
 * from the program's single video, swaps in download-tracker properties when a download exists,
 * and loads the result into the shared exoPlayer. Compose state fields hold playback progress for
 * the UI, and clearPlayerHistory puts them back to their starting values.
 * getImproveProgramDetailData should run before getImprovementProgramDetailData, since the fetch
 * branches on improveProgramDetail.type.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.velsaren.ineck.R
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.model.MediaItemTag
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.model.improvement.ImprovementDetailType
import org.velsaren.ineck.model.improvement.ProgramModel
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.videoUtils.VideoDownloadUtil
import org.velsaren.ineck.view.screen.exercise.PhotoTrainingData

class ImproveDetailViewModel : ViewModel() {
    var pageIndex by mutableIntStateOf(0)
    var materialId: Int = 0

    /**
     * Placeholder program with zero and empty values until getImproveProgramDetailData replaces it
     * with the entry matching materialId.
     */
    var improveProgramDetail: ImproveProgram =
        ImproveProgram(0, "", "", 0, false, false, "", "", "", 0)
    /**
     * Cumulative end time of each video section, in section order, appended to by
     * getImprovementProgramDetailData.
     */
    var videoStartList: MutableState<List<Long>> = mutableStateOf(emptyList())
    val sectionData: MutableState<ProgramModel> = mutableStateOf(
        ProgramModel(0, 0, "", emptyList())
    )
    private var mediaItems: List<MediaItem> = mutableListOf()
    /**
     * Used by setExoplayerPlayerList as the playlist index where playback starts.
     */
    var id = MutableStateFlow(0)
    var volume = MutableStateFlow(0f)
    var mediaListType = MutableStateFlow(0)
    var isPlaying by mutableStateOf(false)
    /**
     * Starts at 1 rather than 0, and clearPlayerHistory resets it to the same value.
     */
    var totalDuration by mutableLongStateOf(1L)
    var currentTime by mutableLongStateOf(0L)
    var bufferedPercentage by mutableIntStateOf(0)
    var finishedDialogVisible by mutableStateOf(false)
    val isVisiblePlayList = MutableStateFlow(false)
    var startTime: Long = 0
    var endTime: Long = 0

    /**
     * Assigned only inside the coroutines launched by setMedia and setSimpleExoplayerPlayer;
     * reading it before any assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaItemOne: MediaItem

    /**
     * Default image steps, numbered 1 to 5, shown until an IMAGE program's fetched sections
     * replace them.
     */
    val dataList: MutableList<PhotoTrainingData> = mutableListOf(
        PhotoTrainingData(
            1,
            "动作一：等长运动",
            "坐立或站立缩颈",
            "以 \"中立 \"的头部姿势坐立或站着缩颈，保持3秒。",
            "https://media.example/material/image/get/7"
        ),
        PhotoTrainingData(
            2,
            "动作二：等长抗阻训练",
            "手掌抵住头部运动",
            "将手掌按在额头上，用颈部肌肉抵抗。保持3秒。",
            "https://media.example/material/image/get/7"
        ),
        PhotoTrainingData(
            3,
            "动作三：等长抗阻训练",
            "手掌抵住头部运动",
            "将手掌按在后脑勺上，用颈部肌肉抵抗。保持3秒。",
            "https://media.example/material/image/get/7"
        ),
        PhotoTrainingData(
            4,
            "动作四：等长抗阻训练",
            "手掌抵住头部运动",
            "将手掌按在头侧，用颈部肌肉抵抗。保持3秒。",
            "https://media.example/material/image/get/7"
        ),
        PhotoTrainingData(
            5,
            "动作五：肩胛骨回缩",
            "弯曲肘部，挤压肩胛骨",
            "站直并在躯干两侧弯曲肘部，将肩胛骨挤压在一起后，保持3秒。",
            "https://media.example/material/image/get/7"
        )
    )

    //根据materialId获取课程条目
    fun getImproveProgramDetailData(mainViewModel: MainViewModel) {
        // Copies the program entry for the current materialId out of MainViewModel, so materialId
        // must be set before calling this.
        improveProgramDetail = mainViewModel.improvementScreen
            .getExerciseItemData(materialId)
    }

    fun getImprovementProgramDetailData() {
        LogUtil.i("getImprovementProgramDetailData origin")
        // The callback treats code 1 as success; any other code leaves all state untouched, and
        // any exception, including a null response hitting the !! check, is caught and dropped.
        NetWork.enqueueBody(apiService.getImprovementProgramDetailData(materialId)) {
            try {
                if (it!!.code == 1) {
                    sectionData.value = it.data
                    if (improveProgramDetail.type == ImprovementDetailType.VIDEO.type) {
                        // 累计每段视频的结束时间点
                        sectionData.value.sections.forEachIndexed { i, item ->
                            if (i == 0) {
                                // The first section's end time is just its own duration.
                                videoStartList.value += item.duration.toLong()
                            } else {
                                // Each later end time is the previous end plus this duration, e.g.
                                // durations 30, 45, 20 give 30, 75, 95.
                                videoStartList.value += (videoStartList.value[i - 1] + item.duration)
                            }
                        }
                    } else if (improveProgramDetail.type == ImprovementDetailType.IMAGE.type) {
                        // Cleared first so the fetched sections replace the default steps instead
                        // of being added after them.
                        dataList.clear()
                        // The step id here is the zero-based section index, unlike the defaults,
                        // which start at 1.
                        sectionData.value.sections.forEachIndexed { i, item ->
                            dataList.add(
                                PhotoTrainingData(
                                    i, item.title, item.subtitle, item.description, item.resource
                                )
                            )
                        }
                    }
                }

            } catch (e: Exception) {
            }
        }
    }

    //video item
    fun setMediaList() {
        viewModelScope.launch {
            // Starts from an empty list so repeated calls rebuild the playlist rather than extend
            // it.
            mediaItems = mutableListOf()
            // One item per section in section order, so a playlist index matches a section index.
            sectionData.value.sections.forEach {
                LogUtil.i("section: $it")
                // Duration in the tag is set to -1 rather than a real length.
                val mediaItem = MediaItem.Builder()
                    .setUri(it.resource)
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .setMediaMetadata(MediaMetadata.Builder().setTitle(it.title).build())
                    .setTag(
                        MediaItemTag(
                            duration = -1,
                            title = it.title
                        )
                    ).build()
                mediaItems += mediaItem

                // Each built item is also handed to the download tracker's dialog helper.
                VideoDownloadUtil.getDownloadTracker(activity)
                    .toggleDownloadDialogHelper(activity, mediaItem)
            }

        }
    }

    fun setMedia() {
        viewModelScope.launch {
            // Builds a single item from the program's whole video, titled with the program title.
            mediaItemOne = MediaItem.Builder()
                .setUri(sectionData.value.video)
                .setMimeType(MimeTypes.VIDEO_MP4)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(improveProgramDetail.title).build())
                .setTag(
                    MediaItemTag(
                        duration = -1,
                        title = improveProgramDetail.title
                    )
                ).build()

            VideoDownloadUtil.getDownloadTracker(activity)
                .toggleDownloadDialogHelper(activity, mediaItemOne)
        }
    }

    fun setSimpleExoplayerPlayer() {
        val player = exoPlayer
        viewModelScope.launch {
            mediaItemOne = MediaItem.Builder()
                .setUri(SPUtil.getString(SPConstant.BASE_URL, baseApplication.getString(R.string.base_url)) + "material/get-video/11")
                .setMimeType(MimeTypes.VIDEO_MP4)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle("\\u529e\\u516c\\u5fc5\\u5907\\u00b75\\u5206\\u949f\\u6539\\u5584\\u9888\\u524d\\u503e")
                        .build()
                )
                .setTag(
                    MediaItemTag(
                        duration = -1,
                        title = "\\u529e\\u516c\\u5fc5\\u5907\\u00b75\\u5206\\u949f\\u6539\\u5584\\u9888\\u524d\\u503e"
                    )
                ).build()

            VideoDownloadUtil.getDownloadTracker(activity)
                .toggleDownloadDialogHelper(activity, mediaItemOne)
        }

        // Loads mediaItemOne, with any download properties applied, into the player, starting at
        // position 0 with repeat off.
        player.setMediaItem(maybeSetDownloadProperty(mediaItemOne))
        player.seekTo(0)
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.prepare()
    }

    fun setExoplayerPlayerList(type: Int) {
        // A type of -1 selects single-video mode from sectionData.video; any other value plays the
        // per-section playlist.
        if (type == -1) {
            val player = exoPlayer
            setMedia()
            LogUtil.i("mediaItems: ${mediaItemOne}")
            player.setMediaItem(maybeSetDownloadProperty(mediaItemOne))
            LogUtil.e("durating: ${player.duration}")
            player.seekTo(0)
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.prepare()
        } else {
            val player = exoPlayer
            setMediaList()
            LogUtil.i("mediaItems: ${mediaItems}")
            player.setMediaItems(maybeSetDownloadProperties(mediaItems))
            // Starts at playlist index id.value, position 0.
            player.seekTo(id.value, 0)
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.prepare()
        }
    }

    /**
     * List form of maybeSetDownloadProperty: each item is checked against the download tracker by
     * its URI, and the input order is kept.
     */
    private fun maybeSetDownloadProperties(items: List<MediaItem>): List<MediaItem> {
        val mediaItems: MutableList<MediaItem> = ArrayList()
        for (item in items) {
            val downloadRequest =
                VideoDownloadUtil.getDownloadTracker(activity)
                    .getDownloadRequest(item.localConfiguration?.uri)
            // Items with no download request are passed through unchanged.
            if (downloadRequest == null) {
                mediaItems.add(item)
                continue
            }

            // A matching download overrides the item's media id, URI, cache key, MIME type and
            // stream keys with the values stored in the request.
            val itemBuilder =
                item
                    .buildUpon()
                    .setMediaId(downloadRequest.id)
                    .setUri(downloadRequest.uri)
                    .setCustomCacheKey(downloadRequest.customCacheKey)
                    .setMimeType(downloadRequest.mimeType)
                    .setStreamKeys(downloadRequest.streamKeys)
            // A DRM configuration, if present, is rebuilt with the download's key set id; items
            // without DRM skip this step.
            val drmConfiguration = item.localConfiguration!!.drmConfiguration
            if (drmConfiguration != null) {
                itemBuilder.setDrmConfiguration(
                    drmConfiguration
                        .buildUpon()
                        .setKeySetId(downloadRequest.keySetId)
                        .build()
                )
            }
            mediaItems.add(itemBuilder.build())
        }
        return mediaItems
    }

    /**
     * Looks up a download request for the item's URI; without one the item is returned as is,
     * otherwise a copy is rebuilt from the request's fields.
     */
    private fun maybeSetDownloadProperty(item: MediaItem): MediaItem {
        val downloadRequest =
            VideoDownloadUtil.getDownloadTracker(activity)
                .getDownloadRequest(item.localConfiguration?.uri)
        if (downloadRequest == null) {
            return item
        }

        val itemBuilder =
            item
                .buildUpon()
                .setMediaId(downloadRequest.id)
                .setUri(downloadRequest.uri)
                .setCustomCacheKey(downloadRequest.customCacheKey)
                .setMimeType(downloadRequest.mimeType)
                .setStreamKeys(downloadRequest.streamKeys)
        val drmConfiguration = item.localConfiguration!!.drmConfiguration
        if (drmConfiguration != null) {
            itemBuilder.setDrmConfiguration(
                drmConfiguration
                    .buildUpon()
                    .setKeySetId(downloadRequest.keySetId)
                    .build()
            )
        }
        return itemBuilder.build()
    }

    /**
     * Puts the playback state fields back to the values they are declared with.
     */
    fun clearPlayerHistory() {
        isPlaying = false
        totalDuration = 1L
        currentTime = 0L
        bufferedPercentage = 0
    }

    fun playVideo(id: Int) {
        LogUtil.i("playView:${id}")
        // The training target pairs the program's materialId with the given id.
        val model = TrainingDirections.TrainingModel(
            improveProgramDetail.materialId,
            id
        )
        startScreen(TrainingDirections.actionToTraining(model), false)
    }
}
