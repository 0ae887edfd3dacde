/*
 * Shows a boost guide screen where two image views cycle through the same ten icons, one at 250 ms
 * and one at 100 ms per frame, each driving its own progress bar, and both restart together once
 * both have finished. Scan results delivered by the base activity update a count label and are
 * kept in a companion field so the count can be shown again after a restart. AnimationDispatcher
 * ties each animation to the lifecycle, starting it on ON_START and cancelling it on ON_STOP.
 * Analytics events record page show, detail click, clean click and close.
 */
package com.galneto.cleaner.business.vip.clean.boost

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.clean.cleaner.R
import com.clean.sdk.boost.BaseBoostLogicActivity
import com.galneto.cleaner.business.clean.SpeedCleanActivity
import com.galneto.cleaner.databinding.ActivityBoostAppGuidBinding
import com.talrobex.function.download.mgr.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scan.ScanManager
import scan.ScanResult
import stats.Analytics
import task.TaskRunner

class BoostAppActivity : BaseBoostLogicActivity() {

    val binding by lazy { ActivityBoostAppGuidBinding.inflate(layoutInflater) }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        setContentView(binding.root)
        initBoostLogic()
        BoostPresenter(this, binding).apply {
            // Reading value here creates the lazy dispatcher. Observers added during creation get
            // no ON_START yet, so both animations first launch when the activity starts.
            activity.lifecycle.addObserver(this.beforeDispatcher.value)
            activity.lifecycle.addObserver(this.afterDispatcher)
        }

        binding.guideBoostAppCountDetails.setOnClickListener {
            Analytics.getInstance().onEvent("speed_page", "speed_detail_click")
        }
        binding.vipBoostBtn.setOnClickListener {
            Analytics.getInstance()
                .onEvent("speed_page", "speed_clean_click")
            startActivity(Intent(this, SpeedCleanActivity::class.java))
        }
        Analytics.getInstance().onEvent("speed_page", "speed_page_show")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.getInstance().onEvent("speed_page", "speed_page_close")
    }

    override fun onProgressTick(progress: Long) {
    }

    override fun onScanResult(result: ScanResult) {
        // lastResult lives in the companion, so it outlives this instance until onDestroy clears
        // it.
        lastResult = result
        binding.guideBoostAppCount.text = result.count().toString()
        binding.guideBoostAppCountDetails.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any scan still running through clearHelper; the safe call skips this when there
        // is no helper.
        ScanManager.instance().clearHelper?.cancelScan()
        lastResult = null
    }

    override fun onBoostFinished() {}

    override fun onRestart() {
        super.onRestart()
        // onRestart follows onStop, so the last known count is written back into the label.
        lastResult?.let {
            binding.guideBoostAppCount.text = it.count().toString()
        }
    }

    class BoostPresenter(
        val activity: BaseBoostLogicActivity,
        val binding: ActivityBoostAppGuidBinding
    ) {

        private val iconResIds = listOf(
            R.drawable.icon_vip_boot_guide_1,
            R.drawable.icon_vip_boot_guide_2,
            R.drawable.icon_vip_boot_guide_3,
            R.drawable.icon_vip_boot_guide_4,
            R.drawable.icon_vip_boot_guide_5,
            R.drawable.icon_vip_boot_guide_6,
            R.drawable.icon_vip_boot_guide_7,
            R.drawable.icon_vip_boot_guide_8,
            R.drawable.icon_vip_boot_guide_9,
            R.drawable.icon_vip_boot_guide_10,
        )

        /**
         * beforeEnded becomes true when this animation ends and false when it restarts.
         */
        val beforeDispatcher: Lazy<AnimationDispatcher> = lazy {
            AnimationDispatcher(
                scope = activity.lifecycleScope,
                steps = iconResIds.map { AnimationStep(it, 250L) },
                imageView = binding.before,
                onStart = {
                    beforeEnded = false
                },
                onEnd = {
                    beforeEnded = true
                    // Replay both animations once both have finished
                    TaskRunner.post {
                        // Whichever animation ends second triggers the replay. The before cycle
                        // takes 10×250+1000 = 3500 ms and the after cycle 10×100+1000 = 2000 ms,
                        // so the after side sets its flag first and the before side restarts both.
                        if (beforeEnded && afterEnded) {
                            this@BoostPresenter.let { it.beforeDispatcher.value.start() }
                            afterDispatcher.start()
                        }
                    }
                },
                onProgress = {
                    binding.guideBoostAppVs1Progress.progress = it
                }
            )
        }

        /**
         * Built eagerly with the presenter. Its onEnd lambda reads beforeDispatcher.value only
         * when it runs, by which time the lazy value already exists.
         */
        val afterDispatcher: AnimationDispatcher = AnimationDispatcher(
            scope = activity.lifecycleScope,
            steps = iconResIds.map { AnimationStep(it, 100L) },
            imageView = binding.after,
            onStart = {
                afterEnded = false
            },
            onEnd = {
                afterEnded = true
                TaskRunner.post {
                    if (beforeEnded && afterEnded) {
                        beforeDispatcher.value.start()
                        this@BoostPresenter.let { it.afterDispatcher.start() }
                    }
                }
            },
            onProgress = {
                binding.guideBoostAppVs2Progress.progress = it
            }
        )

        /**
         * Shared completion flags for the two animations, both cleared by onStart when a cycle
         * begins and both starting false.
         */
        var beforeEnded = false
        var afterEnded = false
    }

    class AnimationDispatcher(

        private val scope: CoroutineScope,
        private val steps: List<AnimationStep>,
        private val imageView: ImageView,
        private val onStart: () -> Unit,
        private val onEnd: () -> Unit,
        private val onProgress: (Int) -> Unit
    ) : LifecycleEventObserver {

        /**
         * Holds the job from the latest start() call, which ON_STOP cancels.
         */
        private var job: Job? = null

        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            when (event) {
                Lifecycle.Event.ON_START -> start()
                // Cancelling mid-sequence skips onEnd, so no replay is posted; the next ON_START
                // begins again from the first icon.
                Lifecycle.Event.ON_STOP -> job?.cancel()
                else -> {
                }
            }
        }

        fun start() {
            // Main dispatcher because each step touches views and progress bars.
            job = scope.launch(Dispatchers.Main) {
                onStart()
                steps.forEachIndexed { index, step ->
                    onProgress((100 * ((index + 1) * 1.0 / steps.size)).toInt())
                    imageView.setImageResource(step.iconRes)
                    delay(step.durationMs)
                }
                // Holds the final frame for one more second before reporting the end.
                delay(1000L)
                onEnd()
            }
        }
    }

    /**
     * One frame of an animation: the drawable to show and how long it stays before the next.
     */
    class AnimationStep(
        val iconRes: Int,
        val durationMs: Long,
    )

    companion object {
        var lastResult: ScanResult? = null
    }
}
