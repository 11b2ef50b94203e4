/*
 * Draws a chart's vertical axis. It shows an optional centred title, a "0" at the origin and three
 * value labels whose text comes from the largest and smallest entries of values. Each onDraw first
 * refreshes maxValue and minValue from values and then calls drawAxis. drawAxis leaves the canvas
 * translated, so a subclass drawing after super.onDraw shares the same bottom-left origin.
 * onMeasure must run before drawing so that padding and the negative contentHeight are set.
 * Touches go through a GestureDetector to this class's listener methods, where a single tap can
 * start the inherited animator.
 */
package com.telrodex.alpha.kline.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telrodex.alpha.R;
import com.telrodex.alpha.utils.CommonUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FramBase extends LBaseView implements GestureDetector.OnGestureListener{
    /**
     * 内容宽度和高度
     */
    protected float contentWidth = 0;
    /**
     * onMeasure sets this to a negative value, so after drawAxis translates to the bottom of the
     * view, y coordinates between 0 and contentHeight run upward; it stays 0 until the first
     * measure.
     */
    protected float contentHeight = 0;

    /**
     * Stays 0 until onMeasure sets it to 8 dp; drawAxis places the origin 3 paddings from the left
     * and 2 paddings above the bottom.
     */
    protected int padding = 0;

    /**
     * 边框颜色
     */
    protected int borderColor = Color.argb(255, 217, 217, 217);
    protected int lineColor = Color.argb(255, 74, 134, 232);
    protected int textSize = (int) 22;
    protected int labelSize = (int) 20;
    /**
     * Subclasses overwrite this with the size of the data, so the attribute or setter value only
     * lasts until then.
     */
    protected int showNum = 6;//显示几个

    protected Paint axisPaint;
    protected Paint labelPaint;
    protected Paint linePaint;
    protected Paint hintPaint;

    /**
     * values is the series that maxValue and minValue are computed from, and labels runs parallel
     * to it; dataValues and sourceLabels keep the lists a caller passed in. initAttributes creates
     * all four, so none of them is null after construction.
     */
    protected List<Double> values;
    protected List<String> labels;
    protected List<Double> dataValues;
    protected List<String> sourceLabels;
    /**
     * Both start at 0 and are recomputed on every draw; if values is empty they keep whatever they
     * held before.
     */
    protected Double maxValue = 0d, minValue = 0d;

    protected int tickCount = 0;

    protected String barTitle;
    private GestureDetector gestureDetector;

    // 构造方法
    public FramBase(Context context, AttributeSet attrs, int defStyleAttr) {
        // LBaseView's constructor, which sets up the animator, runs first; the other two
        // constructors chain here, so every construction path reaches initAttributes.
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public FramBase(Context context) {
        this(context, null);
    }

    public FramBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The styled attributes are read by index from the barCharts styleable, and each getter falls
     * back to the field's current value when the attribute has none. Dimensions are truncated to
     * int. The TypedArray must be recycled after the last read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        gestureDetector = new GestureDetector(context, this);
        dataValues = new ArrayList<>();
        sourceLabels = new ArrayList<>();
        values = new ArrayList<>();
        labels = new ArrayList<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.barCharts);
        borderColor = typedArray.getColor(1, borderColor);
        lineColor = typedArray.getColor(2, lineColor);
        textSize = (int) typedArray.getDimension(3, textSize);
        labelSize = (int) typedArray.getDimension(4, labelSize);
        barTitle = typedArray.getString(0);
        showNum = typedArray.getInteger(5, showNum);
        typedArray.recycle();
    }

    /**
     * Every touch event goes to the gesture detector, and its result decides whether this view
     * keeps receiving the rest of the gesture; that depends on onDown returning true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * axisPaint and labelPaint are not created in this class, so a subclass must assign them
     * before the first draw. The title is centred horizontally by subtracting half its measured
     * width, with its baseline at a tenth of the view height, before the translation.
     */
    protected void drawAxis(Canvas canvas) {
        if (barTitle != null) {
            canvas.drawText(barTitle, viewWidth / 2 - (axisPaint.measureText(barTitle) / 2), viewHeight / 10, axisPaint);
        }
        // The translation is never undone, so everything drawn later in the same onDraw, including
        // subclass drawing, uses this origin. For example, padding 24 and viewHeight 600 put the
        // origin at (72, 552).
        canvas.translate((padding * 3), viewHeight - (padding * 2));
        canvas.drawText("0", 0, 0, labelPaint);

        String topValue = "";
        String middleValue = "";
        String bottomValue = "";
        // The pattern always yields at least six fraction digits, so there is always a point to
        // split on, and the integer part is the text before it. For example, 105.3 becomes
        // "105.300000", and "105" is used.
        DecimalFormat str1 = new DecimalFormat("###########0.000000#", DecimalFormatSymbols.getInstance(Locale.US));
        String strValue1 = str1.format(maxValue);
        String strValue2 = str1.format(minValue);
        String max = strValue1.toString().split("\\.")[0];
        String min = strValue2.toString().split("\\.")[0];
        // Long.parseLong throws when the integer part does not fit in a long. DecimalFormat also
        // groups digits by locale by default, so the text may contain separators, and parsing
        // would then fail.
        long maxInt = Long.parseLong(max);
        long minInt = Long.parseLong(min);
        // A maximum of 1 or more gives whole-number labels built from the integer parts alone.
        if (maxInt > 0) {
            // Long division is used for the step. With max 105.3 and min 97.2 the parts are 105
            // and 97 and the difference is 8, giving top "106", middle 105 - 2 = "103" and bottom
            // 105 - 4 = "101".
            if (maxInt != minInt) {
                topValue = maxInt + 1 + "";
                String str = maxInt - (maxInt - minInt) / 4 + "";
                middleValue = str;
                String str2 = maxInt - (maxInt - minInt) / 2 + "";
                bottomValue = str2;
            } else if (maxInt != 1) {
                topValue = maxInt + 1 + "";
                middleValue = maxInt + "";
                bottomValue = maxInt - 1 + "";
            } else {
                topValue = maxInt + 1 + "";
                middleValue = maxInt + "";
                bottomValue = maxInt - 0.5 + "";
            }
        } else {
            String maxNum = "0";
            DecimalFormat strDecimalFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
            strDecimalFormat.setMaximumFractionDigits(8);
            strDecimalFormat.setGroupingSize(0);
            strDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
            String maxValue8;
            // Double.toString switches to E notation for magnitudes below 10^-3, for example
            // 5.0E-4, which has no plain fraction to read. The text is therefore passed through
            // CommonUtil.floorToScale with scale 8, and the digits after the point of its result
            // are used. maxValue8 is the text that the branches below parse.
            if (maxValue.toString().contains("E")) {
                maxValue8 = CommonUtil.floorToScale(maxValue.toString(), 8);
                maxNum = maxValue8.split("\\.")[1];
            } else {
                // For example, 0.0523 gives maxNum "0523".
                maxNum = maxValue.toString().split("\\.")[1];
                maxValue8 = maxValue.toString();
            }
            // Each nesting level checks one more fraction digit to find the first non-zero one. If
            // it sits at index k, that branch floors the value to k+1 fraction digits. The digit
            // at k+1 then picks the step: below 5 gives half a unit of that place, otherwise a
            // full unit. For 0.0523, index 1 holds '5', so the hundredths branch runs, and index 2
            // holds '2', so the step is 0.005. The length-1 checks let maxNum "0" pass every level
            // without indexing past its end.
            if ("0".equals(maxNum.subSequence(0, 1))) {
                if (maxNum.length() == 1 || "0".equals(maxNum.subSequence(1, 2))) {
                    if (maxNum.length() == 1 || "0".equals(maxNum.subSequence(2, 3))) {
                        if (maxNum.length() == 1 || "0".equals(maxNum.subSequence(3, 4))) {
                            if (maxNum.length() == 1 || "0".equals(maxNum.subSequence(4, 5))) {
                                if (maxNum.length() == 1 || "0".equals(maxNum.subSequence(5, 6))) {
                                    if (maxNum.length() == 1 || "0".equals(maxNum.subSequence(6, 7))) {
                                        // Reached when the first seven fraction digits are all
                                        // zero, or when maxNum is "0" (for example maxValue 0.0).
                                        // All three labels are blank, and only the "0" at the
                                        // origin shows.
                                        bottomValue = "";
                                        middleValue = "";
                                        topValue = "";
                                    } else {
                                        // The first non-zero digit is at index 6, so the value is
                                        // floored to 7 fraction digits and the output to 8. Both
                                        // formatters use US symbols and grouping size 0, so the
                                        // text has a '.' and no grouping marks and can be read
                                        // back by Double.parseDouble. FLOOR cuts toward negative
                                        // infinity instead of rounding.
                                        DecimalFormat strDecimalFormatFloor8 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                                        strDecimalFormatFloor8.setMaximumFractionDigits(7);
                                        strDecimalFormatFloor8.setGroupingSize(0);
                                        strDecimalFormatFloor8.setRoundingMode(RoundingMode.FLOOR);
                                        DecimalFormat strDecimalFormatFloor9 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                                        strDecimalFormatFloor9.setMaximumFractionDigits(8);
                                        strDecimalFormatFloor9.setGroupingSize(0);
                                        strDecimalFormatFloor9.setRoundingMode(RoundingMode.FLOOR);
                                        // When maxNum has no eighth digit, the length guard sends
                                        // the value to the full-step branch.
                                        if (maxNum.length() > 7 && Integer.parseInt(maxNum.subSequence(7, 8).toString()) < 5) {
                                            topValue = "" + strDecimalFormatFloor9.format(Double.parseDouble(strDecimalFormatFloor8.format(Double.parseDouble(maxValue8))) + 0.00000005);
                                            middleValue = "" + strDecimalFormatFloor9.format(Double.parseDouble(strDecimalFormatFloor8.format(Double.parseDouble(maxValue8))) + 0.00000000);
                                            bottomValue = "" + strDecimalFormatFloor9.format(Double.parseDouble(strDecimalFormatFloor8.format(Double.parseDouble(maxValue8))) - 0.00000005);
                                        } else {
                                            topValue = "" + strDecimalFormatFloor9.format(Double.parseDouble(strDecimalFormatFloor8.format(Double.parseDouble(maxValue8))) + 0.0000001);
                                            middleValue = "" + strDecimalFormatFloor9.format(Double.parseDouble(strDecimalFormatFloor8.format(Double.parseDouble(maxValue8))) + 0.0000000);
                                            // If the floored value is exactly one unit of its
                                            // place, subtracting a unit would leave 0, which the
                                            // origin label already shows. The bottom label is
                                            // therefore set to half a unit, and the branches for
                                            // the other places below follow the same rule.
                                            if (Double.parseDouble(strDecimalFormatFloor8.format(Double.parseDouble(maxValue8))) == 0.0000001) {
                                                bottomValue = "0.00000005";
                                            } else {
                                                bottomValue = "" + strDecimalFormatFloor9.format(Double.parseDouble(strDecimalFormatFloor8.format(Double.parseDouble(maxValue8))) - 0.0000001);
                                            }
                                        }
                                    }
                                } else {
                                    // The first non-zero digit is at index 5: the value is floored
                                    // to 6 places, the step is 5e-7 or 1e-6, and the output is
                                    // floored to 7 places.
                                    DecimalFormat strDecimalFormatFloor7 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                                    strDecimalFormatFloor7.setMaximumFractionDigits(6);
                                    strDecimalFormatFloor7.setGroupingSize(0);
                                    strDecimalFormatFloor7.setRoundingMode(RoundingMode.FLOOR);
                                    DecimalFormat strDecimalFormatFloor8 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                                    strDecimalFormatFloor8.setMaximumFractionDigits(7);
                                    strDecimalFormatFloor8.setGroupingSize(0);
                                    strDecimalFormatFloor8.setRoundingMode(RoundingMode.FLOOR);
                                    if (maxNum.length() > 6 && Integer.parseInt(maxNum.subSequence(6, 7).toString()) < 5) {
                                        topValue = "" + strDecimalFormatFloor8.format(Double.parseDouble(strDecimalFormatFloor7.format(Double.parseDouble(maxValue8))) + 0.0000005);
                                        middleValue = "" + strDecimalFormatFloor8.format(Double.parseDouble(strDecimalFormatFloor7.format(Double.parseDouble(maxValue8))) + 0.0000000);
                                        bottomValue = "" + strDecimalFormatFloor8.format(Double.parseDouble(strDecimalFormatFloor7.format(Double.parseDouble(maxValue8))) - 0.0000005);
                                    } else {
                                        topValue = "" + strDecimalFormatFloor8.format(Double.parseDouble(strDecimalFormatFloor7.format(Double.parseDouble(maxValue8))) + 0.000001);
                                        middleValue = "" + strDecimalFormatFloor8.format(Double.parseDouble(strDecimalFormatFloor7.format(Double.parseDouble(maxValue8))) + 0.0000000);
                                        if (Double.parseDouble(strDecimalFormatFloor7.format(Double.parseDouble(maxValue8))) == 0.000001) {
                                            bottomValue = "0.0000005";
                                        } else {
                                            bottomValue = "" + strDecimalFormatFloor8.format(Double.parseDouble(strDecimalFormatFloor7.format(Double.parseDouble(maxValue8))) - 0.000001);
                                        }
                                    }
                                }
                            } else {
                                // The first non-zero digit is at index 4: the value is floored to
                                // 5 places, the step is 5e-6 or 1e-5, and the output is floored to
                                // 6 places.
                                DecimalFormat strDecimalFormatFloor6 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                                strDecimalFormatFloor6.setMaximumFractionDigits(5);
                                strDecimalFormatFloor6.setGroupingSize(0);
                                strDecimalFormatFloor6.setRoundingMode(RoundingMode.FLOOR);
                                DecimalFormat strDecimalFormatFloor7 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                                strDecimalFormatFloor7.setMaximumFractionDigits(6);
                                strDecimalFormatFloor7.setGroupingSize(0);
                                strDecimalFormatFloor7.setRoundingMode(RoundingMode.FLOOR);
                                if (maxNum.length() > 5 && Integer.parseInt(maxNum.subSequence(5, 6).toString()) < 5) {
                                    topValue = "" + strDecimalFormatFloor7.format(Double.parseDouble(strDecimalFormatFloor6.format(Double.parseDouble(maxValue8))) + 0.000005);
                                    middleValue = "" + strDecimalFormatFloor7.format(Double.parseDouble(strDecimalFormatFloor6.format(Double.parseDouble(maxValue8))) + 0.000000);
                                    bottomValue = "" + strDecimalFormatFloor7.format(Double.parseDouble(strDecimalFormatFloor6.format(Double.parseDouble(maxValue8))) - 0.000005);
                                } else {
                                    topValue = "" + strDecimalFormatFloor7.format(Double.parseDouble(strDecimalFormatFloor6.format(Double.parseDouble(maxValue8))) + 0.00001);
                                    middleValue = "" + strDecimalFormatFloor7.format(Double.parseDouble(strDecimalFormatFloor6.format(Double.parseDouble(maxValue8))) + 0.0000000);
                                    if (Double.parseDouble(strDecimalFormatFloor6.format(Double.parseDouble(maxValue8))) == 0.00001) {
                                        bottomValue = "0.000005";
                                    } else {
                                        bottomValue = "" + strDecimalFormatFloor7.format(Double.parseDouble(strDecimalFormatFloor6.format(Double.parseDouble(maxValue8))) - 0.00001);
                                    }
                                }
                            }
                        } else {
                            // The first non-zero digit is at index 3: the value is floored to 4
                            // places, the step is 5e-5 or 1e-4, and the output is floored to 5
                            // places.
                            DecimalFormat strDecimalFormatFloor5 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                            strDecimalFormatFloor5.setMaximumFractionDigits(4);
                            strDecimalFormatFloor5.setGroupingSize(0);
                            strDecimalFormatFloor5.setRoundingMode(RoundingMode.FLOOR);
                            DecimalFormat strDecimalFormatFloor6 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                            strDecimalFormatFloor6.setMaximumFractionDigits(5);
                            strDecimalFormatFloor6.setGroupingSize(0);
                            strDecimalFormatFloor6.setRoundingMode(RoundingMode.FLOOR);
                            if (maxNum.length() > 4 && Integer.parseInt(maxNum.subSequence(4, 5).toString()) < 5) {
                                topValue = "" + strDecimalFormatFloor6.format(Double.parseDouble(strDecimalFormatFloor5.format(Double.parseDouble(maxValue8))) + 0.00005);
                                middleValue = "" + strDecimalFormatFloor6.format(Double.parseDouble(strDecimalFormatFloor5.format(Double.parseDouble(maxValue8))) + 0.00000);
                                bottomValue = "" + strDecimalFormatFloor6.format(Double.parseDouble(strDecimalFormatFloor5.format(Double.parseDouble(maxValue8))) - 0.00005);
                            } else {
                                topValue = "" + strDecimalFormatFloor6.format(Double.parseDouble(strDecimalFormatFloor5.format(Double.parseDouble(maxValue8))) + 0.0001);
                                middleValue = "" + strDecimalFormatFloor6.format(Double.parseDouble(strDecimalFormatFloor5.format(Double.parseDouble(maxValue8))) + 0.0000000);
                                if (Double.parseDouble(strDecimalFormatFloor5.format(Double.parseDouble(maxValue8))) == 0.0001) {
                                    bottomValue = "0.00005";
                                } else {
                                    bottomValue = "" + strDecimalFormatFloor6.format(Double.parseDouble(strDecimalFormatFloor5.format(Double.parseDouble(maxValue8))) - 0.0001);
                                }
                            }
                        }
                    } else {
                        // The first non-zero digit is at index 2: the value is floored to 3
                        // places, the step is 0.0005 or 0.001, and the output is floored to 4
                        // places.
                        DecimalFormat strDecimalFormatFloor4 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                        strDecimalFormatFloor4.setMaximumFractionDigits(3);
                        strDecimalFormatFloor4.setGroupingSize(0);
                        strDecimalFormatFloor4.setRoundingMode(RoundingMode.FLOOR);
                        DecimalFormat strDecimalFormatFloor5 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                        strDecimalFormatFloor5.setMaximumFractionDigits(4);
                        strDecimalFormatFloor5.setGroupingSize(0);
                        strDecimalFormatFloor5.setRoundingMode(RoundingMode.FLOOR);
                        if (maxNum.length() > 3 && Integer.parseInt(maxNum.subSequence(3, 4).toString()) < 5) {
                            topValue = "" + strDecimalFormatFloor5.format(Double.parseDouble(strDecimalFormatFloor4.format(Double.parseDouble(maxValue8))) + 0.0005);
                            middleValue = "" + strDecimalFormatFloor5.format(Double.parseDouble(strDecimalFormatFloor4.format(Double.parseDouble(maxValue8))) + 0.0000);
                            bottomValue = "" + strDecimalFormatFloor5.format(Double.parseDouble(strDecimalFormatFloor4.format(Double.parseDouble(maxValue8))) - 0.0005);
                        } else {
                            topValue = "" + strDecimalFormatFloor5.format(Double.parseDouble(strDecimalFormatFloor4.format(Double.parseDouble(maxValue8))) + 0.001);
                            middleValue = "" + strDecimalFormatFloor5.format(Double.parseDouble(strDecimalFormatFloor4.format(Double.parseDouble(maxValue8))) + 0.0000);
                            if (Double.parseDouble(strDecimalFormatFloor4.format(Double.parseDouble(maxValue8))) == 0.001) {
                                bottomValue = "0.0005";
                            } else {
                                bottomValue = "" + strDecimalFormatFloor5.format(Double.parseDouble(strDecimalFormatFloor4.format(Double.parseDouble(maxValue8))) - 0.001);
                            }
                        }
                    }
                } else {
                    // The first non-zero digit is at index 1: the value is floored to 2 places,
                    // the step is 0.005 or 0.01, and the output is floored to 3 places.
                    DecimalFormat strDecimalFormatFloor3 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                    strDecimalFormatFloor3.setMaximumFractionDigits(2);
                    strDecimalFormatFloor3.setGroupingSize(0);
                    strDecimalFormatFloor3.setRoundingMode(RoundingMode.FLOOR);
                    DecimalFormat strDecimalFormatFloor4 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                    strDecimalFormatFloor4.setMaximumFractionDigits(3);
                    strDecimalFormatFloor4.setGroupingSize(0);
                    strDecimalFormatFloor4.setRoundingMode(RoundingMode.FLOOR);
                    if (maxNum.length() > 2 && Integer.parseInt(maxNum.subSequence(2, 3).toString()) < 5) {
                        topValue = "" + strDecimalFormatFloor4.format(Double.parseDouble(strDecimalFormatFloor3.format(Double.parseDouble(maxValue8))) + 0.005);
                        middleValue = "" + strDecimalFormatFloor4.format(Double.parseDouble(strDecimalFormatFloor3.format(Double.parseDouble(maxValue8))) + 0.000);
                        bottomValue = "" + strDecimalFormatFloor4.format(Double.parseDouble(strDecimalFormatFloor3.format(Double.parseDouble(maxValue8))) - 0.005);
                    } else {
                        topValue = "" + strDecimalFormatFloor4.format(Double.parseDouble(strDecimalFormatFloor3.format(Double.parseDouble(maxValue8))) + 0.01);
                        middleValue = "" + strDecimalFormatFloor4.format(Double.parseDouble(strDecimalFormatFloor3.format(Double.parseDouble(maxValue8))) + 0.000);
                        if (Double.parseDouble(strDecimalFormatFloor3.format(Double.parseDouble(maxValue8))) == 0.01) {
                            bottomValue = 0.005 + "";
                        } else {
                            bottomValue = "" + strDecimalFormatFloor4.format(Double.parseDouble(strDecimalFormatFloor3.format(Double.parseDouble(maxValue8))) - 0.01);
                        }
                    }
                }
            } else {
                // The first fraction digit is non-zero: the value is floored to 1 place, the step
                // is 0.05 or 0.1, and the output is floored to 2 places.
                DecimalFormat strDecimalFormatFloor2 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                strDecimalFormatFloor2.setMaximumFractionDigits(1);
                strDecimalFormatFloor2.setGroupingSize(0);
                strDecimalFormatFloor2.setRoundingMode(RoundingMode.FLOOR);
                DecimalFormat strDecimalFormatFloor3 = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                strDecimalFormatFloor3.setMaximumFractionDigits(2);
                strDecimalFormatFloor3.setGroupingSize(0);
                strDecimalFormatFloor3.setRoundingMode(RoundingMode.FLOOR);
                if (maxNum.length() > 1 && Integer.parseInt(maxNum.subSequence(1, 2).toString()) < 5) {
                    topValue = "" + strDecimalFormatFloor3.format(Double.parseDouble(strDecimalFormatFloor2.format(Double.parseDouble(maxValue8))) + 0.05);
                    middleValue = "" + strDecimalFormatFloor3.format(Double.parseDouble(strDecimalFormatFloor2.format(Double.parseDouble(maxValue8))) + 0.00);
                    bottomValue = "" + strDecimalFormatFloor3.format(Double.parseDouble(strDecimalFormatFloor2.format(Double.parseDouble(maxValue8))) - 0.05);
                } else {
                    // For example, 0.15 floors to 0.1, and its second digit '5' is not below 5, so
                    // the full step applies. That gives top "0.2", middle "0.1", and, because 0.1
                    // equals one unit, bottom "0.05".
                    topValue = "" + strDecimalFormatFloor3.format(Double.parseDouble(strDecimalFormatFloor2.format(Double.parseDouble(maxValue8))) + 0.1);
                    middleValue = "" + strDecimalFormatFloor3.format(Double.parseDouble(strDecimalFormatFloor2.format(Double.parseDouble(maxValue8))) + 0.00);
                    if (Double.parseDouble(strDecimalFormatFloor2.format(Double.parseDouble(maxValue8))) == 0.1) {
                        bottomValue = 0.05 + "";
                    } else {
                        bottomValue = "" + strDecimalFormatFloor3.format(Double.parseDouble(strDecimalFormatFloor2.format(Double.parseDouble(maxValue8))) - 0.1);
                    }
                }
            }
        }
        // The labels are drawn at x 0 of the translated canvas, at the full height, two thirds and
        // one third of contentHeight. Because contentHeight is negative they rise above the
        // origin; with contentHeight -480 they sit at y -480, -320 and -160. Empty labels draw
        // nothing.
        canvas.drawText(topValue, 0, contentHeight, labelPaint);
        canvas.drawText(middleValue, 0, contentHeight * 2 / 3, labelPaint);
        canvas.drawText(bottomValue, 0, contentHeight / 3, labelPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After measuring, padding becomes 8 dp and the content area is derived from the view
        // size. For example, a width of 1080, a height of 600 and density 3 give padding 24,
        // contentWidth 1032 and contentHeight -480.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        padding = dpToPx(8);
        contentWidth = viewWidth - (padding * 2);
        contentHeight = -viewHeight * 4 / 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The extremes must be refreshed before drawAxis formats them, so initAnimator runs first.
        super.onDraw(canvas);
        initAnimator();
        drawAxis(canvas);
    }

    /**
     * This method is separate from LBaseView's private method of the same name, which the base
     * constructors call; this one only recomputes the extremes. With an empty values list,
     * Collections.max throws NoSuchElementException, which is caught and printed, and drawAxis
     * then uses the previous extremes, which are 0 before any data.
     */
    protected void initAnimator() {
        try {
            maxValue = Collections.max(values);
            minValue = Collections.min(values);

            double v = maxValue;
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * These setters only store the value and request no redraw, so the change shows on the next
     * draw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // canClickAnimation is false unless set. When it is on, a tap starts the animator from 0.2
        // again, and each of its frames requests a redraw.
        if (canClickAnimation){
            animator.start();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
