/*
 * Runs one timed level of comb matching: it builds a shuffled grid of combs for the current level,
 * starts a countdown that gets shorter as the level rises, and shows the matched count against a
 * target of three. Touch, synthetic-value and overlay callbacks go to listener objects that
 * receive this activity, so they can act on its public fields and on shuffleCombs, restartTimer
 * and updateCountText. Background music is recreated in onResume and released in onPause through
 * the shared BgmPlayer holder.
 */
package com.torvoria.jillisics.sdrop

import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer

import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout

import app.screen.ActivityViewFactory
import app.screen.CombSyntheticListener
import app.screen.GameTimer
import app.screen.ItemGridAdapter
import app.screen.OverlayClickListener
import app.screen.TouchListener

import common.BaseActivity
import common.BgmPlayer

import data.CombData

import challenge.ActivityChallengeBinding as InductorIncandescenceBinding

import insets.InsetsListener as EdgePaddingListener

import insets.BarsControllerApi26
import insets.BarsControllerApi30
import insets.InsetsSupport
import insets.LegacyBarsController

import systembars.BarsController

import kotlin.random.Random

class InductorIncandescence : BaseActivity() {
    companion object {
        const val DEFAULT_COUNT = 0
    }
    val TAG = "InductorIncandescence"
    /**
     * Built by ActivityViewFactory with index 0 and cast to the challenge binding type; lazy, so
     * it is created on first use in onCreate.
     */
    val binding: InductorIncandescenceBinding by lazy { ActivityViewFactory(this, 0)() as InductorIncandescenceBinding }

    lateinit var mChallengeCombAdapter: ItemGridAdapter
    lateinit var mGridLayoutManager: CombGridLayoutManager
    var comboCount = 0
    var hitCount = 0
    var lastIndex = DEFAULT_COUNT
    var fraction = 0f
    /**
     * Rebuilt by shuffleCombs, which then notifies the grid adapter.
     */
    val displayedCombs = ArrayList<Any>()
    val recycledCombs = ArrayList<Any>()

    var combsMatched = 0
    /**
     * Used both as the number of pairs that shuffleCombs places and as the denominator of the
     * count text.
     */
    val targetCount = 3
    var level = 1

    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        InsetsSupport.setOnApplyListener(binding.root, EdgePaddingListener(2, this))

        binding.mCountText.typeface = Typeface.createFromAsset(assets, "fonts/Sansita-Black.ttf")

        binding.mLevelText.typeface = Typeface.createFromAsset(assets, "fonts/Sansita-Black.ttf")

        binding.mTimeText.typeface = Typeface.createFromAsset(assets, "fonts/Sansita-Black.ttf")

        binding.mLevelText.text = "LV $level"
        updateCountText(combsMatched)

        binding.mPauseBtn.setOnClickListener(OverlayClickListener(this, 0))
        binding.mRestartBtn.setOnClickListener(OverlayClickListener(this, 1))
        binding.mBackBtn.setOnClickListener(OverlayClickListener(this, 2))


        mGridLayoutManager = CombGridLayoutManager(this)
        mChallengeCombAdapter = ItemGridAdapter(this, 0)

        binding.mCombRecyclerView.layoutManager = mGridLayoutManager
        binding.mCombRecyclerView.adapter = mChallengeCombAdapter

        binding.mTouchView.mTouchDown = TouchListener(this, 0)
        binding.mTouchView.mTouchMove = TouchListener(this, 1)
        binding.mTouchView.mTouchUp = TouchListener(this, 2)
        binding.mTouchView.mTouchTypeDown = { ActivityViewFactory(this, 2)() }
        binding.mTouchView.mTouchTypeUp = { ActivityViewFactory(this, 3)() }
        binding.mSyntheticView.mSyntheticValue = CombSyntheticListener(this)
        // Tops are only valid after layout, hence doOnLayout; with the layer's top at 300 and
        // decree's top at 100, the value passed is 200f.
        binding.recyclerLayer.doOnLayout { binding.decree.setCombRecyclerLayerTopY(it.top - binding.decree.top.toFloat()) }
        // The grid is filled before the timer starts.
        shuffleCombs()

        restartTimer()
        binding.mOverView.mOverHomeCallback = { ActivityViewFactory(this, 1)() }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Pick the system bar controller matching the platform version
            val controller: BarsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                BarsControllerApi30(window.insetsController).also { it.window = window }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BarsControllerApi26(window, window.decorView)
            } else {
                LegacyBarsController(window, window.decorView)
            }
            controller.hideSystemBars()
            controller.setBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        }
    }




    /**
     * Picks 3 distinct indices from 0..19 and adds both halves for each, giving 6 entries, then
     * adds distinct random combs until the level's total is reached. For example, level 1 needs
     * 10, so 4 extra combs are added. CombData.allCombs must hold at least that many distinct
     * entries, or the loop does not end. A half already present is never added a second time,
     * because contains compares by equals.
     */
    fun shuffleCombs() {
        recycledCombs.clear()
        displayedCombs.clear()
        val randomIndices = (0..19).shuffled(Random).take(targetCount)

        for (index in randomIndices) {
            displayedCombs.add(CombData.firstHalves[index])
            displayedCombs.add(CombData.secondHalves[index])
        }
        val combinedNum = when (level) {
            1 -> 10
            2 -> 12
            3 -> 14
            4 -> 16
            5 -> 18
            6 -> 20
            7 -> 22
            8 -> 24
            9 -> 26
            10 -> 30
            else -> 30
        }
        // Fill up with distinct random combs until the level's count is reached
        while (displayedCombs.size < combinedNum) {
            val randomIndex = Random.nextInt(CombData.allCombs.size)
            if (!displayedCombs.contains(CombData.allCombs[randomIndex])) {
                displayedCombs.add(CombData.allCombs[randomIndex])
            }
        }

        // Shuffled last, so the halves of a pair do not sit next to each other.
        displayedCombs.shuffle()
        mChallengeCombAdapter.notifyDataSetChanged()
    }

    /**
     * Cancels any running timer first, so two timers never count down at once. The duration is 90
     * s at level 1 and drops by 10 s per level, so level 3 gets 70000 ms. Level 10 and any higher
     * level get 5 s. CountDownTimer.start returns the timer itself, so the field holds the running
     * instance.
     */
    fun restartTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = GameTimer(this, when (level) {
            1 -> 90000
            2 -> 80000
            3 -> 70000
            4 -> 60000
            5 -> 50000
            6 -> 40000
            7 -> 30000
            8 -> 20000
            9 -> 10000
            10 -> 5000
            else -> 5000
        }.toLong()).start()
    }

    fun updateCountText(combTotal: Int) {
        // With 2 matched, this shows "2/3".
        binding.mCountText.text = "$combTotal/$targetCount"
    }

    /**
     * Releases the shared player and nulls it, so no music plays while the activity is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        BgmPlayer.player?.stop()
        BgmPlayer.player?.release()
        BgmPlayer.player = null
    }
    override fun onResume() {
        super.onResume()
        // Any player left by another screen is released first, so only one player exists at a
        // time.
        BgmPlayer.player?.stop()
        BgmPlayer.player?.release()
        BgmPlayer.player = null
        val bgm = MediaPlayer.create(this, R.raw.bgm)
        BgmPlayer.player = bgm

        // MediaPlayer.create returns null on failure, hence the safe calls.
        bgm?.isLooping = true
        bgm?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown, so no ticks reach this activity after it is destroyed.
        countDownTimer?.cancel()
    }

}
