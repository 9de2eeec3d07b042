/*
 * Kotlin extension helpers for converting dp to pixels, copying text to the clipboard, reading the
 * status bar height, setting square compound drawables on a TextView and checking that a string
 * has only digits.
 */
package com.renvafen.muxi.main.book

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.renvafen.muxi.commonbase.utils.CommonUtils

 /**
  * Uses the system-wide display metrics, read once when this file's class loads, not the metrics
  * of any activity.
  */
 private val displayMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()

 fun Float.dpToPx(): Float {
     // For example, at a density of 2.0, an input of 8f gives 16f.
     return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, displayMetrics)
 }

 fun Context.copyToClipboard(string: String) {
     val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
     // The clip is stored with an empty label and holds only the plain text.
     val clipData = ClipData.newPlainText("", string)
     cmb?.primaryClip = clipData
 }

 fun Context.getStatusBarHeight(): Int {

     var result = 0
     // On versions older than Lollipop, the result stays 0.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
         result = resources.getDimensionPixelSize(resourceId)
     }
     return result
 }

 val View.viewContext: Context
     get() = context

 fun TextView.setTextDrawable(drawable: Drawable, radius: Float) {
     // The drawable bounds form a square whose side is dp2px(radius) pixels.
     drawable.setBounds(0, 0, CommonUtils.dp2px(radius), CommonUtils.dp2px(radius))
     this.setCompoundDrawables(drawable, null, null, null)
 }

 fun String.checkIsInt() : Boolean{
     val regex = Regex(pattern = "[0-9]+")
     // matches needs the whole string to fit, so "123" is true, while "12a", "-5" and "" are
     // false.
     return if (this.isNotEmpty()) this.matches(regex) else false
 }

 fun TextView.setRightTextDrawable(drawable: Drawable, radius: Float) {
     drawable.setBounds(0, 0, CommonUtils.dp2px(radius), CommonUtils.dp2px(radius))
     this.setCompoundDrawables(null, null, drawable, null)
 }
