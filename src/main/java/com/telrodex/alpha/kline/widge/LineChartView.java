/*
 * Draws a line series on top of the base class's axis. setData copies the caller's values and
 * labels into the inherited lists and schedules a redraw. onDraw lets the base refresh maxValue
 * and draw the axis, which also translates the canvas. drawLine then plots one point per value in
 * that translated space and writes each x-axis label just below the origin. The paints are created
 * after the base constructor has read textSize and labelSize.
 */
package com.telrodex.alpha.kline.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.telrodex.alpha.R;

import java.util.List;

public class LineChartView extends FramBase implements GestureDetector.OnGestureListener {

    private Paint textPaint;

    // 构造方法
    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The base constructor must run first so that textSize and labelSize hold attribute values
        // before initPaints uses them.
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        initPaints();
    }

    /**
     * axisPaint takes textSize, labelPaint takes its size from a dimension resource rather than
     * labelSize, and textPaint takes labelSize.
     */
    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setTextSize(textSize);

        hintPaint = new Paint();

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.colorGrey6));
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.normal_20sp));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(labelSize);
        textPaint.setStrokeWidth(dpToPx(2));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.font_blue));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This must come after super.onDraw, because drawLine relies on the refreshed maxValue and
        // on the origin that drawAxis translated to.
        super.onDraw(canvas);
        drawLine(canvas);
    }

    private int redColor = Color.RED;
    private int blueColor = Color.BLUE;

    private void drawLine(Canvas canvas) {
        Path path = new Path();
        //绘制折线和x轴字体
        if (values.size() != 0) {
            // showNum is reset to the data size on each draw, so no point is skipped and every
            // index below exists in values.
            showNum = values.size();
            // Zero values are placed directly on the baseline, so even with maxValue 0 they avoid
            // the 0/0 that the formula would give.
            float beginHeight = values.get(0).doubleValue() == 0 ? 0 : (float) (contentHeight * 0.95f / maxValue * values.get(0));
            path.moveTo(contentWidth * 0.5f / showNum, beginHeight);
            for (int i = 0; i < showNum; i++) {
                // Each point sits at the centre of its slot. For example, contentWidth 1032 with 6
                // points gives slots of 172, with x at 86, 258 and so on.
                float x = (i + 0.5f) * contentWidth / showNum;
                float y;
                // With contentHeight -480 and maxValue 50, the value 25 gives -480 × 0.95 / 50 ×
                // 25 = -228, which is 228 px above the origin; the maximum reaches 95% of the
                // content height.
                y = values.get(i).doubleValue() == 0 ? 0 : (float) (contentHeight * 0.95f / maxValue * values.get(i));
                path.lineTo(x, y);
                if (labels.get(i) != null) {
                    // A y of padding, with positive y pointing down, puts the label just below the
                    // origin, centred on the point. labels must have at least as many entries as
                    // values.
                    canvas.drawText(labels.get(i), x - labelPaint.measureText(labels.get(i)) / 2, padding, labelPaint); // x轴
                }
            }
            canvas.drawPath(path, linePaint);
        }

    }

    /**
     * The lists are stored by reference, and their contents are copied into values and labels.
     * sourceLabels needs at least as many entries as list, or subList throws.
     */
    public void setData(List<Double> list, List<String> sourceLabels) {
        this.dataValues = list;
        this.sourceLabels = sourceLabels;
        if (labels.size() > 0) {
            labels.clear();
        }
        if (values.size() > 0) {
            values.clear();
        }
        showNum = list.size();
        // showNum was just set to list.size(), so the subList branch runs and copies every value
        // and the same number of labels.
        if (showNum > list.size()) {
            values.addAll(list);
            labels.addAll(sourceLabels);
        } else {
            values.addAll(list.subList(0, showNum));
            labels.addAll(sourceLabels.subList(0, showNum));
        }
        postInvalidate();
    }

    @Override
    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

}
