/*
 * Draws a horizontal bar split into sections from a VarSuspensionBean. It draws an outlined track,
 * a background fill for each section (a color or a tiled bitmap) and a foreground highlight over
 * the part between the initial position and the start value. It also draws tick marks, a cursor,
 * section names above the bar and section values below it. Assigning varSuspensionBean starts
 * Glide loads for the cursor and section bitmaps and invalidates the view; each loaded bitmap is
 * scaled, stored and triggers another redraw. onDraw filters and orders the sections, then calls
 * drawSection for each one, then drawMarks, then drawCursor. Values become x positions either
 * linearly over the bean's min/max or through valueToX over the range from getAssumeValue. Paints
 * and rectangles are shared, mutable fields that each section draw overwrites.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionDetailSuspensionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils.dp2px
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper

/**
 * A View whose geometry comes from styled attributes read once at construction, and whose content
 * comes entirely from varSuspensionBean. All drawing is in onDraw and its helpers, and every x
 * position is measured from paddingLeft.
 */
@SuppressLint("Recycle")
class NumberBarPreview : View {
    /**
     * Both constructors run initAttributes, which creates every lateinit paint, so the view can
     * draw no matter which constructor built it.
     */
    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * Kotlin field initializers run before this body, so the values read here replace the defaults
     * declared further down. varSuspensionBean is still null at this point.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typeAttr = context.obtainStyledAttributes(attrs, R.styleable.NumberBarPreview)
        // Each dimension falls back to its R.dimen value when the XML does not set the attribute.
        barHeight = typeAttr.getDimensionPixelSize(
            R.styleable.NumberBarPreview_number_bar_height,
            typeAttr.resources.getDimensionPixelSize(R.dimen.number_bar_height)
        )
        // barGap is added to getBarWidth, so a positive gap makes the drawn bar extend past the
        // content area by that many pixels.
        barGap = typeAttr.getDimensionPixelSize(
            R.styleable.NumberBarPreview_number_bae_gap_weidth,
            typeAttr.resources.getDimensionPixelSize(R.dimen.number_bar_gapwidth)
        )
        defaultColor = typeAttr.getColor(
            R.styleable.NumberBarPreview_number_bar_default_background,
            CommonUtils.getColorRes(R.color.color_F4F5F9)
        )
        foreColor = typeAttr.getColor(
            R.styleable.NumberBarPreview_number_bar_default_background,
            CommonUtils.getColorRes(R.color.color_F4F5F9)
        )

        sectionNameTextSize = typeAttr.getDimensionPixelSize(
            R.styleable.NumberBarPreview_number_bar_section_name_text_size,
            typeAttr.resources.getDimensionPixelSize(R.dimen.number_bar_section_name_text_size)
        )
        sectionNameColor = typeAttr.getColor(
            R.styleable.NumberBarPreview_number_bar_default_background,
            CommonUtils.getColorRes(R.color.color_6B7490)
        )

        sectionValueTextSize = typeAttr.getDimensionPixelSize(
            R.styleable.NumberBarPreview_number_bar_section_name_text_size,
            typeAttr.resources.getDimensionPixelSize(R.dimen.number_bar_section_value_text_size)
        )
        valueColor = typeAttr.getColor(
            R.styleable.NumberBarPreview_number_bar_default_background,
            CommonUtils.getColorRes(R.color.color_354168)
        )

        // The name row sits above the bar and the value row sits below it; onMeasure adds both
        // heights to the bar height.
        sectionNameHeight = typeAttr.getDimensionPixelSize(
            R.styleable.NumberBarPreview_number_bar_section_name_height,
            typeAttr.resources.getDimensionPixelSize(R.dimen.number_bar_section_name_height)
        )

        sectionValueHeight = typeAttr.getDimensionPixelSize(
            R.styleable.NumberBarPreview_number_bar_section_value_height,
            typeAttr.resources.getDimensionPixelSize(R.dimen.number_bar_section_value_height)
        )
        // Must stay after the last typeAttr read.
        typeAttr.recycle()

        // drawSection replaces the shader and color of these two paints for every section, so
        // their state here is only an initial value.
        defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        defaultPaint.style = Paint.Style.FILL
        forePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        forePaint.style = Paint.Style.FILL
        // drawSectionName creates a new paint on every call, so this instance matters only until
        // the first draw.
        sectionNamePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        sectionNamePaint.color = sectionNameColor

        // Draws the minimum label at the far left, and the maximum label when there is a single
        // section; drawSectionValue sets its alignment and size.
        originPaint = Paint().apply {
            color = valueColor
            isAntiAlias = true
        }

        // Its color is set on each draw from cursorArea.cursorCorlor.
        cursorPaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            textSize = dp2px(14f).toFloat()
            style = Paint.Style.FILL
        }

        cursorRect = RectF()

        // Draws the start-value number above the bar when cursorShowNumber is 1.
        cursorInitPosPaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            textSize = sectionValueTextSize.toFloat()
            color = CommonUtils.getColorRes(R.color.color_theme)
        }

        // varSuspensionBean is always null during construction, so both statuses start at 1 until
        // the property setter assigns them again.
        sectionNameMarkStatus = varSuspensionBean?.sectionArea?.sectionNameMarkStatus ?: 1
        sectionValueMarkStatus = varSuspensionBean?.sectionArea?.sectionValueMarkStatus ?: 1

        // White 1dp strokes used by drawMarkLines for the ticks.
        markPaint = Paint().apply {
            color = CommonUtils.getColorRes(R.color.white)
            style = Paint.Style.FILL
            strokeWidth = dp2px(1f).toFloat()
            isAntiAlias = true
        }

        // Hairline stroke for the rounded outline around the whole track.
        shapePaint = Paint().apply {
            strokeWidth = dp2px(0.5f).toFloat()
            style = Paint.Style.STROKE
            color = CommonUtils.getColorRes(R.color.color_CFD6DD)
        }

    }


    /**
     * The requested width is only the horizontal padding, so the bar gets real width from an
     * EXACTLY spec. The height is bar + name row + value row + padding. Example: no padding, bar
     * 6, rows 18 and 18 gives 42 px, which an AT_MOST 100 spec keeps and an EXACTLY 60 spec turns
     * into 60.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // setMeasuredDimension below replaces whatever super measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var measureWidth = paddingLeft + paddingRight
        var measureHeight = barHeight + paddingTop + paddingBottom + sectionNameHeight + sectionValueHeight
        val widthSize = resolveSizeAndState(measureWidth, widthMeasureSpec, MeasureSpec.UNSPECIFIED)
        val heightSize = resolveSizeAndState(measureHeight, heightMeasureSpec, MeasureSpec.UNSPECIFIED)
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Draw order matters: the outline first, then the section fills with their labels, then the
     * ticks over the fills, and the cursor last so it stays on top.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        //整个进度条
        canvas.drawRoundRect(
            (paddingLeft).toFloat(), (paddingTop + sectionNameHeight).toFloat(),
            (paddingLeft + getBarWidth()).toFloat(), ((sectionNameHeight + paddingTop + barHeight).toFloat()),
            barHeight / 2f, barHeight / 2f, shapePaint
        )
        //阶段和起始点所在阶段
        varSuspensionBean?.sectionArea?.let { sectionBean ->
            val filterSectionLisi = ArrayList<SectionDetailSuspensionBean>()
            // Drops sections whose value is "-" or "0" and keeps the rest in their original order.
            sectionBean.sectionList.filter { it.sectionValue != "-" && it.sectionValue != "0" }
                .forEach { filterSectionLisi.add(it) }
            // Works on a copy, so filterSectionLisi keeps the original last element for the
            // re-append below.
            var sectionList = filterSectionLisi.toMutableList()
            // An empty filtered list makes the index below throw; the exception is caught, so no
            // sections are drawn but the ticks and cursor still are. A number-parse failure inside
            // drawSection also stops the remaining sections.
            try {
                // A non-integer last value is kept out of the sort and appended back at the end,
                // so it stays last. Example: ["30","10","x"] has ["30","10"] sorted with
                // SectionValueOrderComparator, then "x" appended.
                if (sectionList[sectionList.size - 1].sectionValue.toIntOrNull() == null) {
                    sectionList = sectionList.subList(0, sectionList.size - 1).toMutableList()
                    // Sorting is skipped when fewer than two sections remain.
                    if (sectionList.size > 1) sectionList.sortWith(SectionValueOrderComparator())
                    sectionList.add(filterSectionLisi[filterSectionLisi.size - 1])
                } else {
                    if (sectionList.size > 1) sectionList.sortWith(SectionValueComparator())
                }
                // drawSection reads the section from the list itself, using the index and the
                // sorted list.
                sectionList.forEachIndexed { index, section ->
                    drawSection(canvas, index, sectionList.size, sectionList)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        //刻度
        drawMarks(canvas)
        // Drawn after the ticks so the cursor covers them.
        drawCursor(canvas)
    }

    /**
     * The section's left edge (end) comes from the previous section's value and its right edge
     * (start) from its own value. The method fills the background, overlays the foreground where
     * the initial-position-to-start-value span crosses this section, rounds the outer ends of the
     * first and last sections, then draws the labels.
     */
    private fun drawSection(
        canvas: Canvas,
        index: Int,
        sectionCount: Int,
        list: List<SectionDetailSuspensionBean>
    ) {
        val section = list[index]
        // sectionBitmaps is indexed by position in the unfiltered sectionList, so the section is
        // found there by identity rather than by its sorted index; the result is -1 when it is not
        // found.
        val bitmapIndex = varSuspensionBean?.sectionArea?.sectionList?.indexOfFirst { it === section } ?: -1
        val isFirst = (index == 0)
        val isLast = (index == sectionCount - 1)
        // Without a valueArea nothing is drawn for the section, labels included.
        val valueArea = varSuspensionBean?.valueArea ?: return

        // Index of the first section whose value is at least startValue, with non-integer values
        // counted as 0; -1 becomes the last index. Example: values [10,30,50] with startValue 35
        // gives 2, and with startValue 60 also gives 2.
        sectionIndexes[1] = list.indexOfFirst {
            (it.sectionValue.toIntOrNull() ?: 0) >= valueArea.startValue.toInt()
        }.run {
            if (this != -1) {
                this
            } else
                list.size - 1
        }

        // initPosType 1 pins the initial position to the first section, and initFloat below
        // becomes the minimum.
        if (valueArea.initPosType == 1) {
            sectionIndexes[0] = 0
        } else {
            sectionIndexes[0] = list.indexOfFirst {
                (it.sectionValue.toIntOrNull() ?: 0) >= valueArea.initPos
            }.run {
                if (this != -1) {
                    this
                } else
                    list.size - 1
            }
        }
        // After sorting, [0] is the lower and [1] the higher of the two section indexes, whichever
        // value produced them. Example: init in section 2 and start in section 0 gives [0,2].
        sectionIndexes.sort()
        // When both fall in the same section, only that section gets a partial highlight.
        val initEqualsStartPoint = sectionIndexes[0] == sectionIndexes[1]

        // When both min and max parse, positions are linear over min..max; otherwise valueToX uses
        // the range derived by getAssumeValue.
        val min = valueArea.minValue.toIntOrNull()
        val max = valueArea.maxValue.toIntOrNull()
        val hasMinAndMaxValue = min != null && max != null
        // end holds the left edge and start the right edge, both relative to the bar; the first
        // section always begins at 0.
        var start = 0
        var end = 0
        if (min != null && max != null) {
            if (!isFirst) {
                // Integer math truncates. Example: bar width 300, min 0, max 100, previous value
                // 30 and own value 60 give end 90 and start 180.
                end = getBarWidth() * (list[index - 1].sectionValue.toInt() - min) / (max - min)
                start = if (index < list.size - 1) {
                    getBarWidth() * (section.sectionValue.toInt() - min) / (max - min)
                } else {
                    // The last section always reaches the full bar width, whatever its own value
                    // is.
                    getBarWidth()
                }
            } else {
                start = getBarWidth() * (section.sectionValue.toInt() - min) / (max - min)
            }
        } else {
            if (!isFirst) {
                end = valueToX(list[index - 1].sectionValue.toInt()).toInt()
                start = if (index < sectionCount - 1) {
                    valueToX((section.sectionValue.toInt())).toInt()
                } else {
                    getBarWidth()
                }
            } else {
                // A first section whose value is not an integer spans the whole bar; this happens
                // when it is the only section left and is the re-appended non-numeric one.
                start = if (section.sectionValue.toIntOrNull() != null) {
                    valueToX((section.sectionValue.toInt())).toInt()
                } else {
                    getBarWidth()
                }
            }
        }
        // Converts to view coordinates: shifted by paddingLeft horizontally and placed below the
        // name row vertically.
        barRect.set(
            paddingLeft + end, paddingTop + sectionNameHeight,
            paddingLeft + start, sectionNameHeight + paddingTop + barHeight
        )
        // Style type 1 is a color string. The shader is cleared first because a shader left on
        // this shared paint would override the color.
        if (section.sectionBottomStyleType == 1) {
            try {
                defaultPaint.shader = null
                // A null or unparsable color is caught, and the paint keeps the color it already
                // had.
                defaultPaint.color =
                    Color.parseColor(section.sectionBottomStyleValue!!.trim())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Key 0 holds the bottom bitmap. It arrives asynchronously, so the map may not have it
            // yet.
            if (bitmapIndex in sectionBitmaps.indices) {
                sectionBitmaps[bitmapIndex][0].run {
                    this?.let {
                        // REPEAT tiles the bitmap, which loadSectionBitmap scaled to the bar
                        // height, across the section; the shader is anchored at the canvas origin.
                        defaultPaint.shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                    }
                }
            }
        }

        // The foreground uses the same scheme as the background, with the bitmap under key 1.
        if (section.sectionTopStyleType == 1) {
            try {
                forePaint.shader = null
                forePaint.color = Color.parseColor(section.sectionTopStyleValue!!.trim())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            if (bitmapIndex in sectionBitmaps.indices) {
                sectionBitmaps[bitmapIndex][1].run {
                    this?.let {
                        forePaint.shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                    }
                }
            }
        }

        // The full section span is saved before barRect is reshaped for the corner trimming below;
        // both label rows are placed from these copies.
        valueRect.set(barRect)
        sectionNameRect.apply {
            set(valueRect.left, paddingTop, valueRect.right, paddingTop + sectionNameHeight)
        }
        // Uses the real range when both bounds parse, otherwise the derived range from
        // getAssumeValue.
        val minFloat =
            if (hasMinAndMaxValue) (valueArea.minValue.toFloat()) else getAssumeValue()[0]
        val maxFloat =
            if (hasMinAndMaxValue) (valueArea.maxValue.toFloat()) else getAssumeValue()[1]
        // With initPosType 1 the highlight begins at the minimum, which is the left end of the
        // bar.
        var initFloat =
            if (valueArea.initPosType == 1) minFloat else valueArea.initPos.toFloat()
        // x positions of the start value and the initial position, relative to the bar without
        // padding. Example: width 300, range 0..100, start 40 and init 10 give 120 and 30.
        val startValueX = if (hasMinAndMaxValue) {
            (getBarWidth()) * ((valueArea.startValue.toInt() - minFloat) / (maxFloat - minFloat))
        } else {
            valueToX(valueArea.startValue.toInt())
        }
        val initValueX = if (hasMinAndMaxValue) {
            (getBarWidth()) * ((initFloat - minFloat) / (maxFloat - minFloat))
        } else {
            valueToX(initFloat.toInt())
        }

        // The first and last sections are drawn as a full rounded rectangle first; below, a
        // square-cornered rectangle is drawn over the inner side, so only the outer end stays
        // rounded and joins its neighbor flush.
        if (isFirst || isLast) {
            // A radius of half the height makes each rounded end a full semicircle.
            halfBarHeight = barRect.height() / 2
            barRectF.set(barRect)
            clipRectF.set(barRect)
            canvas.drawRoundRect(barRectF, halfBarHeight.toFloat(), halfBarHeight.toFloat(), defaultPaint)

            // Within one section the highlight runs between the two x positions, taken in
            // left-to-right order, and is skipped when start equals init.
            if (initEqualsStartPoint) {
                if (index == sectionIndexes[0]
                    && valueArea.startValue.toFloat() != initFloat
                ) {
                    if (startValueX > initValueX) {
                        clipRectF.set(
                            paddingLeft + initValueX, barRectF.top,
                            paddingLeft + startValueX, barRectF.bottom
                        )
                    } else {
                        clipRectF.set(
                            paddingLeft + startValueX, barRectF.top,
                            paddingLeft + initValueX, barRectF.bottom
                        )
                    }
                    canvas.drawRoundRect(
                        clipRectF,
                        halfBarHeight.toFloat(),
                        halfBarHeight.toFloat(),
                        forePaint
                    )
                }
            } else {
                // When the two positions are in different sections, the lower-index section is
                // highlighted from the smaller x to its right edge, and the higher-index section
                // from its left edge to the larger x.
                if (index == sectionIndexes[0]) {
                    if (startValueX < initValueX) {
                        clipRectF.set(
                            paddingLeft + startValueX, barRectF.top,
                            barRectF.right, barRectF.bottom
                        )
                    } else {
                        clipRectF.set(
                            paddingLeft + initValueX, barRectF.top,
                            barRectF.right, barRectF.bottom
                        )
                    }
                    canvas.drawRoundRect(
                        clipRectF,
                        halfBarHeight.toFloat(),
                        halfBarHeight.toFloat(),
                        forePaint
                    )
                }
                if (index == sectionIndexes[1]) {
                    if (startValueX < initValueX) {
                        // Here clipRectF still holds the section bounds from the set above, so its
                        // left is the section's left edge.
                        clipRectF.set(
                            clipRectF.left, barRectF.top,
                            paddingLeft + initValueX, barRectF.bottom
                        )
                    } else {
                        clipRectF.set(
                            clipRectF.left, barRectF.top,
                            paddingLeft + startValueX, barRectF.bottom
                        )
                    }
                    canvas.drawRoundRect(
                        clipRectF,
                        halfBarHeight.toFloat(),
                        halfBarHeight.toFloat(),
                        forePaint
                    )
                }
            }


            // A section that is both first and last keeps both ends rounded, so no square overdraw
            // is done.
            if (!(isFirst && isLast)) {
                //剔除半圆矩形
                if (isFirst) {
                    // Square-cornered body of the first section, starting halfBarHeight in from
                    // its rounded left end. Example: paddingLeft 16, end 0 and half 3 put its left
                    // edge at 19.
                    barRect.set(
                        end + halfBarHeight + paddingLeft,
                        paddingTop + sectionNameHeight,
                        start + paddingLeft,
                        barHeight + paddingTop + sectionNameHeight
                    )
                    canvas.drawRect(barRect, defaultPaint)

                    // This condition matches the one above, so clipRectF holds the rounded
                    // highlight; its square part starts halfBarHeight in from that highlight's
                    // left edge.
                    if (initEqualsStartPoint) {
                        if (index == sectionIndexes[0]
                            && valueArea.startValue.toFloat() != initFloat
                        ) {
                            clipRect.set(
                                (clipRectF.left + halfBarHeight).toInt(), paddingTop + sectionNameHeight,
                                (clipRectF.right).toInt(), barHeight + paddingTop + sectionNameHeight
                            )
                            canvas.drawRect(clipRect, forePaint)
                        }
                    } else {
                        // Only sectionIndexes[0] is checked here: once the two indexes differ, the
                        // higher one is at least 1, so the first section can only be the lower
                        // one.
                        if (index == sectionIndexes[0]) {
                            if (startValueX < initValueX) {
                                clipRect.set(
                                    (paddingLeft + startValueX + halfBarHeight).toInt(), barRect.top,
                                    barRect.right, barRect.bottom
                                )
                            } else {
                                clipRect.set(
                                    (paddingLeft + initValueX + halfBarHeight).toInt(),
                                    barRect.top,
                                    barRect.right,
                                    barRect.bottom
                                )
                            }
                            canvas.drawRect(clipRect, forePaint)
                        }
                    }
                } else {
                    // Square-cornered body of the last section, stopping halfBarHeight before its
                    // rounded right end.
                    barRect.set(
                        end + paddingLeft, paddingTop + sectionNameHeight,
                        start - halfBarHeight + paddingLeft, barHeight + paddingTop + sectionNameHeight
                    )
                    canvas.drawRect(barRect, defaultPaint)
                    if (initEqualsStartPoint) {
                        if (index == sectionIndexes[0]
                            && valueArea.startValue.toFloat() != initFloat
                        ) {
                            clipRect.set(
                                (clipRectF.left).toInt(), paddingTop + sectionNameHeight,
                                (clipRectF.right - halfBarHeight).toInt(),
                                barHeight + paddingTop + sectionNameHeight
                            )
                            canvas.drawRect(clipRect, forePaint)
                        }
                    } else {
                        // Only sectionIndexes[1] is checked here: if the lower index were the last
                        // section, the higher one would be too, and the same-section branch would
                        // have been taken.
                        if (index == sectionIndexes[1]) {
                            if (startValueX < initValueX) {
                                clipRect.set(
                                    barRect.left, barRect.top,
                                    (paddingLeft + initValueX).toInt(), barRect.bottom
                                )
                            } else {
                                clipRect.set(
                                    barRect.left, barRect.top,
                                    (paddingLeft + startValueX).toInt(), barRect.bottom
                                )
                            }
                            canvas.drawRect(clipRect, forePaint)
                        }
                    }

                }
            }

        } else {
            // Middle sections have no rounded ends, so plain rectangles are enough.
            canvas.drawRect(barRect, defaultPaint)
            if (initEqualsStartPoint) {
                if (index == sectionIndexes[0]) {
                    if (startValueX > initValueX) {
                        clipRect.set(
                            (paddingLeft + initValueX).toInt(), paddingTop + sectionNameHeight,
                            (paddingLeft + startValueX).toInt(),
                            barHeight + paddingTop + sectionNameHeight
                        )
                    } else {
                        clipRect.set(
                            (paddingLeft + startValueX).toInt(), paddingTop + sectionNameHeight,
                            (paddingLeft + initValueX).toInt(),
                            barHeight + paddingTop + sectionNameHeight
                        )
                    }
                    canvas.drawRect(clipRect, forePaint)
                }
            } else {
                // A section strictly between the two indexes is fully highlighted; the sections at
                // the two indexes are highlighted only in part.
                if (index>sectionIndexes[0]&& index <sectionIndexes[1]){
                    canvas.drawRect(barRect, forePaint)
                }else{
                    if (index == sectionIndexes[0]) {
                        if (startValueX < initValueX) {
                            clipRect.set(
                                (paddingLeft + startValueX).toInt(), barRect.top,
                                barRect.right, barRect.bottom
                            )
                        } else {
                            clipRect.set(
                                (paddingLeft + initValueX).toInt(), barRect.top,
                                barRect.right, barRect.bottom
                            )
                        }
                        canvas.drawRect(clipRect, forePaint)
                    }
                    if (index == sectionIndexes[1]) {
                        if (startValueX < initValueX) {
                            clipRect.set(
                                barRect.left, barRect.top,
                                (initValueX + paddingLeft).toInt(), barRect.bottom
                            )
                        } else {
                            clipRect.set(
                                barRect.left, barRect.top,
                                (paddingLeft + startValueX).toInt(), barRect.bottom
                            )
                        }
                        canvas.drawRect(clipRect, forePaint)
                    }
                }


            }

        }
        //刻度text
        val value = if (isLast) {
            // The last section's label shows the raw maxValue when there is one, otherwise its own
            // value.
            varSuspensionBean?.valueArea?.maxValue ?: section.sectionValue
        } else {
            section.sectionValue
        }
        // The labels use the rectangles saved before trimming, so they line up with the section's
        // full span.
        drawSectionValue(canvas, value, index, sectionCount, valueRect)

        //名称name
        val name = section.sectionName
        drawSectionName(canvas, name, sectionNameRect)
    }

    /**
     * Draws below the bar. The RIGHT-aligned value is shifted right by half its width, which
     * centers it on the boundary at rect.right; the last value gets no shift, so it ends at the
     * bar's right end. Section 0 also puts the minimum at the far left, and a single section also
     * draws the maximum.
     */
    private fun drawSectionValue(canvas: Canvas, value: String, index: Int, sectionCount: Int, rect: Rect) {
        sectionValuePaint = Paint().apply {
            textSize = sectionValueTextSize.toFloat()
            color = valueColor
            isAntiAlias = true
            textAlign = Paint.Align.RIGHT
        }
        // Offset from the row's vertical center to the baseline. Example: ascent -11 and descent 3
        // give a height of 14 and an offset of 7 - 3 = 4.
        val fontTotalHeight = sectionValuePaint.descent() - sectionValuePaint.ascent()
        val baseline1 = (fontTotalHeight / 2 - sectionValuePaint.descent())
        //每个刻度
        val gapWIdth = if (index != sectionCount - 1) {
            sectionValuePaint.measureText(value) / 2
        } else {
            0f
        }

        //第一个刻度显示最小值,只有一个阶段时也显示最大值
        if (index == 0) {
            originPaint.textAlign = Paint.Align.LEFT
            originPaint.textSize = sectionValueTextSize.toFloat()
            // A missing minValue is shown as "0". The text goes through SpanTextHelper and is
            // reduced to a plain string, and it is empty when the value labels are hidden.
            val originValue: String = if (sectionValueMarkStatus == 1) {
                (varSuspensionBean?.valueArea?.minValue ?: "0").run {
                    SpanTextHelper.buildSpannableFromText(this).toString()
                }
            } else {
                ""
            }
            // (2*bottom + rowHeight)/2 is the middle of the value row under the bar.
            canvas.drawText(
                originValue, paddingLeft.toFloat(),
                (rect.bottom + rect.bottom + sectionValueHeight) / 2f + baseline1, originPaint
            )

            if (sectionCount==1){
                val maxValue: String = if (sectionValueMarkStatus == 1) {
                    (varSuspensionBean?.valueArea?.maxValue ?: "0").run {
                        SpanTextHelper.buildSpannableFromText(this).toString()
                    }
                } else {
                    ""
                }
                // originPaint is LEFT-aligned, so moving left by the measured width of value
                // places the text's right end near rect.right; for a single section, value is the
                // maxValue or the section's own value.
                canvas.drawText(
                    maxValue,rect.right - sectionValuePaint.measureText(value),
                    (rect.bottom + rect.bottom + sectionValueHeight) / 2f + baseline1, originPaint)
            }
        }

        // When the labels are hidden, drawText still runs with an empty string.
        val showValue = if (sectionValueMarkStatus == 1) {
            SpanTextHelper.buildSpannableFromText(value).toString()
        } else {
            ""
        }
        canvas.drawText(
            showValue,
            rect.right + gapWIdth, (rect.bottom + rect.bottom + sectionValueHeight) / 2f + baseline1, sectionValuePaint
        )
    }

    /**
     * Centers the name in the row above its section. If the raw name is wider than the section,
     * the processed text is cut down with an ellipsis.
     */
    private fun drawSectionName(canvas: Canvas, name: String, rect: Rect) {
        sectionNamePaint = Paint().apply {
            textSize = sectionNameTextSize.toFloat()
            color = sectionNameColor
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        val fontTotalHeight = sectionNamePaint.descent() - sectionNamePaint.ascent()
        val baseline1 = (fontTotalHeight / 2 - sectionNamePaint.descent())
        val measureText = sectionNamePaint.measureText(name)
        // The fit test measures the raw name, not the text SpanTextHelper produces from it.
        if (rect.right - rect.left > measureText) {
            val content = if (sectionNameMarkStatus == 1) {
                SpanTextHelper.buildSpannableFromText(name).toString()
            } else {
                ""
            }
            canvas.drawText(
                content,
                (rect.left + rect.right) / 2f, (rect.top + rect.bottom) / 2f + baseline1, sectionNamePaint
            )
        } else {
            val nameBuider = StringBuilder()
            val buildSpannable = SpanTextHelper.buildSpannableFromText(name).toString()
            buildSpannable.run {
                // An empty processed name draws nothing.
                if (this.isNotEmpty()) {
                    // Characters are added until the text is too wide; then the last fitting
                    // character and the overflow are replaced with "...". Example: a 40 px section
                    // with 10 px characters and "abcdefg" overflows at "e" (i=4) and becomes
                    // "abc...".
                    for (i in 0..this.length-1) {
                        nameBuider.append(this[i])
                        if (sectionNamePaint.measureText(nameBuider.toString()) > rect.right - rect.left) {
                            // If even the first character is too wide, a single "." is shown.
                            if (i < 1) {
                                nameBuider.replace(0, nameBuider.length, ".")
                            } else {
                                nameBuider.replace(i-1, nameBuider.length, "...")
                            }
                            break
                        }
                    }
                    // Hidden names are drawn as an empty string.
                    val content = if (sectionNameMarkStatus == 1) {
                        nameBuider.toString()
                    } else {
                        ""
                    }
                    canvas.drawText(
                        content,
                        (((rect.left + rect.right) / 2)).toFloat(), (rect.top + rect.bottom) / 2f + baseline1, sectionNamePaint
                    )
                }
            }
        }
    }

    /**
     * 拖动游标
     */
    private fun drawCursor(canvas: Canvas) {
        // Without a cursorArea, neither the cursor nor the start-value number is drawn.
        val cursorArea = varSuspensionBean?.cursorArea ?: return
        // Both styles are placed at valueToX(startValue). Because getAssumeValue uses the real
        // min/max whenever they parse, this matches the linear mapping drawSection uses.
        when (cursorArea.cursorStyleType) {
            1 -> {
                try {
                    // A null or unparsable color, or a null label, throws and is caught, so no
                    // text cursor is drawn.
                    cursorPaint.color = Color.parseColor(cursorArea.cursorCorlor!!.trim())
                    val baseline1 = (cursorPaint.descent() - cursorPaint.ascent() / 2 - cursorPaint.descent())
                    val labelLength = cursorPaint.measureText(cursorArea.cursorStyleValue)
                    // The label is centered on the start x, with its baseline 1dp above the top of
                    // the bar.
                    canvas.drawText(
                        cursorArea.cursorStyleValue!!,
                        paddingLeft + valueToX(
                            varSuspensionBean?.valueArea?.startValue?.toIntOrNull() ?: 0
                        ) - labelLength / 2f,
                        paddingTop + sectionNameHeight - dp2px(1f).toFloat(),
                        cursorPaint
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The bitmap was scaled to cursorWidth, so subtracting half of it centers the cursor
            // on the start x. The top offset centers it on the bar vertically. Example: a 20 px
            // bitmap with a 6 px bar starts 7 px above the top of the bar.
            2 -> {
                // Stays null until the Glide load delivers, so nothing is drawn until then.
                cursorBitmap.run {
                    this?.let {
                        canvas.drawBitmap(
                            it,
                            paddingLeft + (valueToX(varSuspensionBean?.valueArea?.startValue?.toIntOrNull() ?: 0) - cursorWidth / 2f),
                            paddingTop + (sectionNameHeight - (it.height - barHeight) / 2f),
                            null
                        )
                    }
                }
            }
        }
        // The number is drawn only when cursorShowNumber is 1, whatever the cursor style.
        if (cursorArea.cursorShowNumber == 1) {
            val pair = varSuspensionBean?.valueArea?.startValue ?: ""
            val width = cursorInitPosPaint.measureText(pair)
            drawCursorInitPos(canvas, width)
        }
    }

    /**
     * The start value is centered on the start x. Once startX, which includes paddingLeft, reaches
     * getBarWidth, the text is instead right-aligned to that x so it ends there rather than
     * running past it.
     */
    private fun drawCursorInitPos(canvas: Canvas, textWidth: Float) {
        // The usual centering offset: half the text height minus the descent.
        val baseline1 = (cursorInitPosPaint.descent() - cursorInitPosPaint.ascent()) / 2 - cursorInitPosPaint.descent()
        var startX = valueToX(
            varSuspensionBean?.valueArea?.startValue?.toIntOrNull() ?: 0
        ) + paddingLeft
        val content = varSuspensionBean?.valueArea?.startValue ?: ""
        canvas.drawText(
            content,
            if (startX < getBarWidth()) {
                startX - textWidth / 2
            } else {
                startX-textWidth
            },
            paddingTop + sectionNameHeight / 2f - baseline1 + dp2px(1f), cursorInitPosPaint
        )
    }

    /**
     * The bitmap arrives through the SimpleTarget callback, which hands it to setCursorBitmap for
     * scaling and a redraw; a failure while starting the load is caught and printed.
     */
    private fun loadCursorBitmap(path: String?) {
        context ?: return
        try {
            Glide.with(context).load(path).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    setCursorBitmap(resource)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the previous section bitmaps, then creates one empty map per section, at the same
     * index as in sectionList, and starts an async load for every style-type-2 fill (key 0 for the
     * bottom, key 1 for the top). A null or empty list returns early and keeps the old bitmaps.
     */
    @SuppressLint("UseSparseArrays")
    private fun reloadSectionBitmaps() {
        val sectionList = varSuspensionBean?.sectionArea?.sectionList ?: return
        if (sectionList.isEmpty()) return

        sectionBitmaps.forEach {
            // The comparison with true also covers a missing entry: null?.isRecycled is null, and
            // the recycle call that follows does nothing.
            if (it[0]?.isRecycled != true) it[0]?.recycle()
            if (it[1]?.isRecycled != true) it[1]?.recycle()
        }
        sectionBitmaps.clear()

        // The maps are added before each load starts, so a later callback can find its slot
        // through getOrNull(index).
        for (index in sectionList.indices) {
            sectionBitmaps.add(HashMap<Int, Bitmap>())
            val section = sectionList[index]
            if (section.sectionBottomStyleType == 2) {
                loadSectionBitmap(section.sectionBottomStyleValue, index, 0)
            }
            if (section.sectionTopStyleType == 2) {
                loadSectionBitmap(section.sectionTopStyleValue, index, 1)
            }
        }
        if (context != null) {
            requestLayout()
            postInvalidate()
        }
    }

    /**
     * Scales the loaded image uniformly so its height equals barHeight. Example: a 100x60 image
     * with a 12 px bar is scaled by 0.2 to 20x12. If the list no longer has this index when the
     * result arrives, the bitmap is not stored.
     */
    private fun loadSectionBitmap(path: String?, index: Int, key: Int) {
        if (context == null) return
        try {
            Glide.with(context).load(path).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    resource?.run {
                        val i = barHeight * 1.0f / resource.height
                        // The one shared matrix is reset before each use and used immediately,
                        // inside the callback.
                        bitmapMatrix.also {
                            it.reset()
                            it.postScale(i, i)
                        }
                        sectionBitmaps.getOrNull(index)?.put(
                            key, Bitmap.createBitmap(resource, 0, 0, width, height, bitmapMatrix, true))
                        requestLayout()
                        postInvalidate()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scales the cursor image uniformly so its width equals cursorWidth. Example: cursorWidth 24
     * and a 48x96 image give a factor of 0.5, so 24x48.
     */
    private fun setCursorBitmap(bitmap: Bitmap?) {
        bitmap?.run {
            val i = cursorWidth * 1.0f / this.width
            bitmapMatrix.also {
                it.reset()
                it.postScale(i, i)
            }
            cursorBitmap = Bitmap.createBitmap(this, 0, 0, width, height, bitmapMatrix, true)
            requestLayout()
            invalidate()
        }
    }

    /**
     * The single input of the view. Assigning it refreshes the label visibility flags and the
     * cached start/init values, starts the cursor bitmap load for style 2, rebuilds the section
     * bitmaps, then requests layout and a redraw. With null, only the outline is drawn because
     * every helper returns early.
     */
    var varSuspensionBean: VarSuspensionBean? = null
        set(value) {
            field = value
            value?.run {
                sectionNameMarkStatus = sectionArea?.sectionNameMarkStatus ?: 1
                sectionValueMarkStatus = sectionArea?.sectionValueMarkStatus ?: 1

                startValue = valueArea?.startValue?.toIntOrNull() ?: 0
                initPos = valueArea?.initPos ?: 0

                cursorArea?.let {
                    if (it.cursorStyleType == 2) {
                        loadCursorBitmap(it.cursorStyleValue)
                    }
                }
                reloadSectionBitmaps()
            }
            requestLayout()
            invalidate()
        }

    //总进度条宽
    private fun getBarWidth(): Int {
        // Content width plus barGap, read from the current width, so it is 0 before the first
        // layout. Example: width 360, padding 16 on each side and gap 0 give 328.
        return width - paddingLeft - paddingRight + barGap
    }

    //刻度
    private fun drawMarks(canvas: Canvas) {
        // Ticks are drawn only when markStatus is 1 and markSectionValue is positive. Type 0
        // treats markSectionValue as a percentage step; type 1 treats it as a step in value units
        // over the real range, or over the derived range.
        val markBean = varSuspensionBean?.valueArea ?: return
        // Paired with the restore below, this undoes the translations drawMarkLines builds up.
        canvas.save()
        if (markBean.markStatus == 1 && markBean.markSectionValue > 0) {
            when (markBean.markType) {
                0 -> {
                    // Example: a step of 10 gives 10 intervals of barWidth/10; the tenth lands
                    // exactly at the end of the bar and is skipped, leaving 9 lines.
                    drawMarkLines(100f / markBean.markSectionValue, canvas)
                }
                1 -> {
                    val max = markBean.maxValue.toIntOrNull()
                    val min = markBean.minValue.toIntOrNull()
                    if (max != null && min != null) {
                        // Example: range 0..50 with a step of 10 gives 5 intervals and 4 visible
                        // lines.
                        drawMarkLines((max - min).toFloat() / markBean.markSectionValue, canvas)
                    } else {
                        // When min or max does not parse, the interval count comes from the range
                        // getAssumeValue derives.
                        getAssumeValue().takeIf { it.size >= 2 }?.run {
                            val assumeMax = this[1]
                            val assumeMin = this[0]
                            drawMarkLines((assumeMax - assumeMin) / markBean.markSectionValue, canvas)
                        }
                    }
                }
            }

        }
        canvas.restore()
    }

    /**
     * value is the number of intervals and barWidth here is the spacing between them. Each pass
     * shifts the canvas one spacing further, so a line drawn at paddingLeft appears at paddingLeft
     * + index*spacing, running from the bar top to its middle. A value below 1 draws nothing.
     */
    private fun drawMarkLines(value: Float, canvas: Canvas) {
        val barWidth = getBarWidth() / value
        val intValue = value.toInt()
        for (index in 1..intValue) {
            canvas.translate(barWidth, 0f)
            // Ticks at or past the end of the bar are skipped.
            if (index * barWidth < getBarWidth()) {
                canvas.drawLine(
                    paddingLeft.toFloat(), paddingTop + sectionNameHeight.toFloat(),
                    paddingLeft.toFloat(), paddingTop + sectionNameHeight + barHeight / 2f, markPaint
                )
            }
        }
    }

    private var clipRect: Rect = Rect()
    private var clipRectF: RectF = RectF()

    private var cursorRect: RectF = RectF()

    private lateinit var defaultPaint: Paint
    private lateinit var forePaint: Paint
    private lateinit var cursorPaint: Paint
    private lateinit var cursorInitPosPaint: Paint
    private lateinit var markPaint: Paint
    private lateinit var shapePaint: Paint
    private var cursorBitmap: Bitmap? = null

    private var startValue = 0
    private var initPos = 0

    private var bitmapMatrix: Matrix = Matrix()
    /**
     * One entry per position in the unfiltered sectionList; key 0 is the bottom (background)
     * bitmap and key 1 the top (foreground) bitmap, each scaled to barHeight.
     */
    private val sectionBitmaps = ArrayList<HashMap<Int, Bitmap>>()
    //总进度条高度
    private var barHeight = dp2px(6f)
    //进度条合并空格
    private var barGap = 0
    //进度条默认色
    private var defaultColor = CommonUtils.getColorRes(R.color.color_F4F5F9)
    //进度条前景色
    private var foreColor = CommonUtils.getColorRes(R.color.color_F4F5F9)
    //是否显示阶段名称
    private var sectionNameMarkStatus = 1
    //是否显示阶段数值
    private var sectionValueMarkStatus = 1
    //阶段名称的画笔
    private lateinit var sectionNamePaint: Paint
    //阶段名称字体大小
    private var sectionNameTextSize = 12
    //阶段名称字体颜色
    private var sectionNameColor = CommonUtils.getColorRes(R.color.color_6B7490)
    //阶段名称的显示的高度
    private var sectionNameHeight = dp2px(18f)

    //阶段数值的画笔
    private lateinit var sectionValuePaint: Paint
    //起始刻度的画笔
    private lateinit var originPaint: Paint
    //阶段数值的显示的高度
    private var sectionValueHeight = dp2px(18f)
    //阶段刻度字体大小
    private var sectionValueTextSize = 12
    //阶段刻度字体颜色
    private var valueColor = CommonUtils.getColorRes(R.color.color_354168)

    /**
     * Set from the first or last section's height and then reused to trim its rounded end.
     */
    private var halfBarHeight = 0

    /**
     * The width the cursor bitmap is scaled to, and the value used to center it on the start x.
     */
    private var cursorWidth = dp2px(8f)

    /**
     * Shared across sections; every drawSection call overwrites them, so their contents are valid
     * only within one call.
     */
    private var barRect = Rect()
    private var sectionNameRect = Rect()
    private var barRectF: RectF = RectF()
    private var valueRect = Rect()


    /**
     * Holds the lower and higher of the section indexes containing the initial position and the
     * start value; drawSection recomputes it on every call.
     */
    private val sectionIndexes = IntArray(2)
    /**
     * Returns [min, max]. Each bound comes from the bean when it parses; otherwise it is derived
     * from the numeric section values plus startValue and, for initPosType 2, initPos, by scaling
     * the extreme outward. Example: values [10,50] with start 30 give 10*0.2=2 and 50*1.2=60. The
     * list is empty when the bean or its valueArea is null.
     */
    private fun getAssumeValue(): ArrayList<Float> {
        val valuePair = ArrayList<Float>()
        val bean = varSuspensionBean ?: return valuePair
        val valueList = ArrayList<Int>()
        bean.sectionArea?.sectionList?.forEach {
            it.sectionValue.toIntOrNull()?.let { value ->
                valueList.add(value)
            }
        }
        bean.valueArea?.let { areaBean ->
            if (areaBean.initPosType == 2) valueList.add(areaBean.initPos)
            // The list always holds at least the start value, so min() and max() are non-null
            // here.
            valueList.add(areaBean.startValue.toIntOrNull() ?: 0)
            val minValue = valueList.min()
            val maxValue = valueList.max()
            var minFloat =
                areaBean.minValue.toIntOrNull()?.toFloat() ?: if (minValue!! >= 0) minValue.times(0.2f) else minValue.times(1.2f)
            var maxFloat =
                areaBean.maxValue.toIntOrNull()?.toFloat() ?: if (maxValue!! >= 0) maxValue.times(1.2f) else maxValue.times(0.2f)
            // A range that truncates to 0..0, such as every value being 0, becomes 0..100.
            if (minFloat.toInt() == 0 && maxFloat.toInt() == 0) {
                minFloat = 0f
                maxFloat = 100f
            }
            valuePair.run {
                add(minFloat)
                add(maxFloat)
            }
            return valuePair
        }
        return valuePair
    }

    /**
     * Maps a value to an x relative to the bar, without padding. Example: width 300 and range
     * 2..60 map 30 to 300*28/58 ≈ 144.8. With no range it returns 0. Each call recomputes
     * getAssumeValue.
     */
    private fun valueToX(value: Int): Float {
        val valuePair = getAssumeValue()
        return if (valuePair.size == 2) {
            (getBarWidth() * (value - valuePair[0])) / (valuePair[1] - valuePair[0])
        } else {
            0f
        }
    }
}
