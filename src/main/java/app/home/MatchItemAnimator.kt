/*
 * Slides list items sideways as they enter and leave: an added item starts one root-view width to
 * the left and moves back to its place in 600 ms, and a removed item moves one width to the right
 * in 450 ms, both eased by the overshoot interpolator.
 */
package app.home

import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator as ItemAnimatorBase

class MatchItemAnimator : ItemAnimatorBase() {

  companion object

  /**
   * Stored as the base animator's interpolator, which both animate methods then pass to their view
   * animations.
   */
  private val overshoot = OvershootInterpolator(1.0F).also { interpolator = it }

  init {
    removeDuration = 450
    addDuration = 600
    changeDuration = 0
  }

  override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
    holder.itemView.translationX = -holder.itemView.rootView.width.toFloat()
  }

  override fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {

  }

  override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
    holder.itemView.animate().translationX(0F)
      .setDuration(addDuration)
      .setInterpolator(interpolator)
      .setListener(DefaultAddAnimatorListener(holder))
      .setStartDelay(0)
      .start()
  }

  override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
    holder.itemView.animate().translationX(holder.itemView.rootView.width.toFloat())
      .setDuration(removeDuration)
      .setInterpolator(interpolator)
      .setListener(DefaultRemoveAnimatorListener(holder))
      .setStartDelay(0)
      .start()
  }
}
